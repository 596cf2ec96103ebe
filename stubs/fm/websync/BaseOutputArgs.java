// Stand-in for the maker's messaging client (package fm.websync): the base of callback args.
package fm.websync;

import java.util.Date;

/**
 * <summary>The base of the args a callback receives: the client and when it happened.</summary>
 */
public class BaseOutputArgs extends Extensible
{
    private Client _client;

    public Client getClient()
    {
        return _client;
    }

    public void setClient(Client value)
    {
        _client = value;
    }

    private Date _timestamp;

    public Date getTimestamp()
    {
        return _timestamp;
    }

    public void setTimestamp(Date value)
    {
        _timestamp = value;
    }
}
