// Stand-in for the maker's messaging client (package fm.websync): a record bound to a client.
package fm.websync;

/**
 * <summary>A key and a JSON value bound to a client.</summary>
 */
public class Record
{
    private String _key;

    public String getKey()
    {
        return _key;
    }

    private String _valueJson;

    public String getValueJson()
    {
        return _valueJson;
    }

    public Record(String key, String valueJson)
    {
        _key = key;
        _valueJson = valueJson;
    }
}
