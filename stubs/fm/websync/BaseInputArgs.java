// Stand-in for the maker's messaging client (package fm.websync): the base of request args.
package fm.websync;

/**
 * <summary>The base of the args of a request to the server.</summary>
 */
public class BaseInputArgs extends Extensible
{
    private String _requestUrl;

    /**
     * <summary>The server to send the request to; when null, the client's.</summary>
     */
    public String getRequestUrl()
    {
        return _requestUrl;
    }

    public void setRequestUrl(String value)
    {
        _requestUrl = value;
    }

    private boolean _synchronous;

    /**
     * <summary>Kept as set; the stand-in always answers in the caller's thread.</summary>
     */
    public boolean getSynchronous()
    {
        return _synchronous;
    }

    public void setSynchronous(boolean value)
    {
        _synchronous = value;
    }
}
