// Stand-in for the maker's helper package fm: rethrows an exception on another thread.
package fm;

/**
 * <summary>Throws an exception on a new thread, so that the caller goes on.</summary>
 */
public abstract class AsyncException
{
    public static void asyncThrow(Exception exception, String message)
    {
        new Thread(() -> { throw new RuntimeException(message, exception); }).start();
    }
}
