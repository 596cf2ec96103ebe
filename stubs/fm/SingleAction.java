// Stand-in for the maker's helper package fm: an action that takes one argument.
package fm;

/**
 * <summary>An action that takes one argument.</summary>
 */
public interface SingleAction<T>
{
    void invoke(T p);
}
