// Stand-in for the maker's messaging client (package fm.websync): a message received on a channel.
package fm.websync;

/**
 * <summary>A message received on a subscribed channel.</summary>
 */
public class SubscribeReceiveArgs extends BaseSuccessArgs
{
    private String _channel;

    public String getChannel()
    {
        return _channel;
    }

    private String _dataJson;

    public String getDataJson()
    {
        return _dataJson;
    }

    private byte[] _dataBytes;

    public byte[] getDataBytes()
    {
        return _dataBytes;
    }

    private ConnectionType _connectionType;

    public ConnectionType getConnectionType()
    {
        return _connectionType;
    }

    private int _reconnectAfter;

    public int getReconnectAfter()
    {
        return _reconnectAfter;
    }

    /**
     * Set by the client that delivers the message.
     */
    String __tag = null;

    public String getTag()
    {
        return __tag;
    }

    Client __publishingClient = null;

    public Client getPublishingClient()
    {
        return __publishingClient;
    }

    public SubscribeReceiveArgs(String channel, String dataJson, byte[] dataBytes, ConnectionType connectionType, int reconnectAfter)
    {
        _channel = channel;
        _dataJson = dataJson;
        _dataBytes = dataBytes;
        _connectionType = connectionType;
        _reconnectAfter = reconnectAfter;
    }
}
