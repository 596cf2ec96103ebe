package fm.icelink.websync;

import fm.websync.BaseSuccessArgs;

/**
 * <summary>Event arguments to decide whether the client should establish a peer-to-peer link with another peer in the conference.</summary>
 */
public class ShouldLinkArgs extends BaseSuccessArgs
{             
    /**
     * Package-private; it reads false unless code in this package sets it.
     */
    boolean __initiator = false;
    /**
     * <summary>Whether this client is the link initiator.</summary>
     */
    public boolean getInitiator()
    {
        return __initiator;
    }           

    /**
     * The peer the link decision is about. It is null until code in this package assigns it.
     */
    PeerClient __joinedPeer = null;

    public PeerClient getJoinedPeer()
    {
        return __joinedPeer;
    }           
}
