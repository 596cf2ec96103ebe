// Stand-in for the maker's helper package fm: string helpers.
package fm;

/**
 * <summary>String helpers.</summary>
 */
public abstract class StringExtensions
{
    public static boolean isNullOrEmpty(String value)
    {
        return value == null || value.isEmpty();
    }

    public static String concat(String... values)
    {
        StringBuilder builder = new StringBuilder();
        for (String value : values)
        {
            builder.append(value);
        }
        return builder.toString();
    }
}
