// Stand-in for the maker's messaging client (package fm.websync): the base of failure args.
package fm.websync;

/**
 * <summary>The base of the args of a failure callback.</summary>
 */
public class BaseFailureArgs extends BaseOutputArgs
{
    private Exception _exception;

    public Exception getException()
    {
        return _exception;
    }

    public void setException(Exception value)
    {
        _exception = value;
    }

    private boolean _retry;

    /**
     * <summary>Whether the request should be retried; kept as set, the stand-in does not retry.</summary>
     */
    public boolean getRetry()
    {
        return _retry;
    }

    public void setRetry(boolean value)
    {
        _retry = value;
    }
}
