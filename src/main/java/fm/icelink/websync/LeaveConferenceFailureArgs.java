package fm.icelink.websync;

import fm.websync.BaseFailureArgs;

/**
 * <summary>Event arguments on failure of a leave conference operation.</summary>
 */
public class LeaveConferenceFailureArgs extends BaseFailureArgs
{             
    /**
     * Package-private; it is null until code in this package assigns the channel.
     */
    String __conferenceChannel = null;
    /**
     * <summary>The name of the channel that distinguishes the conference from other conferences.</summary>
     */
    public String getConferenceChannel()
    {
        return __conferenceChannel;
    }           
}
