package fm.icelink.websync;

import fm.websync.BaseSuccessArgs;

/**
 * <summary>Event arguments on successful completion of a leave conference operation.</summary>
 */
public class LeaveConferenceSuccessArgs extends BaseSuccessArgs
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
