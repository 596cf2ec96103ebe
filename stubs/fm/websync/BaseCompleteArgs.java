// Stand-in for the maker's messaging client (package fm.websync): the base of complete args.
package fm.websync;

/**
 * <summary>The base of the args of a complete callback.</summary>
 */
public class BaseCompleteArgs extends BaseOutputArgs
{
}
