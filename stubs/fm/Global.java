// Stand-in for the maker's helper package fm: cast and comparison helpers.
package fm;

import java.util.Objects;

/**
 * <summary>Cast and comparison helpers.</summary>
 */
public abstract class Global
{
    /**
     * <summary>The object when it is of the given class, else null.</summary>
     */
    public static Object tryCast(Object value, Class<?> type)
    {
        return type.isInstance(value) ? value : null;
    }

    /**
     * <summary>Null-safe equality.</summary>
     */
    public static boolean equals(Object a, Object b)
    {
        return Objects.equals(a, b);
    }
}
