// Stand-in for the maker's messaging client (package fm.websync): the args of a publish.
package fm.websync;

/**
 * <summary>A message to publish on a channel.</summary>
 */
public class PublishArgs extends BaseInputArgs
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

    private String _tag;

    public String getTag()
    {
        return _tag;
    }

    public PublishArgs(String channel, String dataJson, String tag)
    {
        _channel = channel;
        _dataJson = dataJson;
        _tag = tag;
    }
}
