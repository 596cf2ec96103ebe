// Stand-in for the maker's helper package fm: a log that prints to standard error.
package fm;

/**
 * <summary>Prints each message with its level to standard error.</summary>
 */
public abstract class Log
{
    public static void error(String message)
    {
        System.err.println("ERROR " + message);
    }

    public static void info(String message)
    {
        System.err.println("INFO " + message);
    }

    public static void debug(String message)
    {
        System.err.println("DEBUG " + message);
    }
}
