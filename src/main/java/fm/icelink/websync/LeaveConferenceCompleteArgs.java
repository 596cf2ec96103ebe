package fm.icelink.websync;

import fm.websync.BaseCompleteArgs;

/**
 * <summary>Event arguments on completion of a leave conference operation.</summary>
 */
public class LeaveConferenceCompleteArgs extends BaseCompleteArgs
{
}
