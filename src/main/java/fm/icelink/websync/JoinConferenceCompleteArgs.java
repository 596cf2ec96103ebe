package fm.icelink.websync;

import fm.websync.BaseCompleteArgs;

/**
 * <summary>Event arguments on completion of a join conference operation.</summary>
 */
public class JoinConferenceCompleteArgs extends BaseCompleteArgs
{         
    /**
     * Package-private, so only code in this package fills it in. It reads false unless set.
     */
    boolean __isRejoin = false;
    /**
     * <summary>Whether the local client is rejoining the conference.</summary>
     */
    public boolean getIsRejoin()
    {
        return __isRejoin;
    }           
}
