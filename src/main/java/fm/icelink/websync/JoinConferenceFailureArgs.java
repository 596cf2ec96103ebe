package fm.icelink.websync;

import fm.websync.BaseFailureArgs;

/**
 * <summary>Event arguments on failure of a join conference operation.</summary>
 */
public class JoinConferenceFailureArgs extends BaseFailureArgs
{             
    /**
     * Package-private fields. Both stay at their defaults (null and false) until code in this
     * package assigns them after construction.
     */
    String __conferenceChannel = null;
    /**
     * <summary>The name of the channel that distinguishes the conference from other conferences.</summary>
     */
    public String getConferenceChannel()
    {
        return __conferenceChannel;
    }           

    boolean __isRejoin = false;
    /**
     * <summary>Whether the local client is rejoining the conference.</summary>
     */
    public boolean getIsRejoin()
    {
        return __isRejoin;
    }           
}
