package fm.icelink.websync;

import fm.websync.ConnectionType;
import fm.websync.SubscribeReceiveArgs;

/**
 * <summary>Event arguments on receiving a message on the specified channel as part of a join conference operation.</summary>
 */
public class JoinConferenceReceiveArgs extends SubscribeReceiveArgs
{         
    /**
     * Not set by the constructor. It stays null until code in this package assigns the publishing
     * peer, so handlers may see null if that never happens.
     */
    PeerClient __publishingPeer = null;
    /**
     * <summary>The peer that published the message.</summary>
     */
    public PeerClient getPublishingPeer()
    {
        return __publishingPeer;
    }           

    // Constructors

    /**
     * <summary>Instantiate a new instance of the <see cref="JoinConferenceReceiveArgs"/> class.</summary>
     * <param name="channel">The name of the channel that distinguishes the conference from other conferences.</param>
     * <param name="dataJson">The data to send in JSON serialization format.</param>
     * <param name="dataBytes">The data to send in byte array serialization format.</param>
     * <param name="connectionType">The type of connection the data was received on.</param>
     * <param name="reconnectAfter">The number of milliseconds to wait before the client reconnects to the server.</param>
     */
    public JoinConferenceReceiveArgs(String channel, String dataJson, byte[] dataBytes, ConnectionType connectionType, int reconnectAfter)
    {
        // Every argument passes unchanged to SubscribeReceiveArgs. reconnectAfter is a count of
        // milliseconds.
        super(channel, dataJson, dataBytes, connectionType, reconnectAfter);
    }
}
