// Stand-in for the maker's messaging client (package fm.websync): the base of success args.
package fm.websync;

/**
 * <summary>The base of the args of a success callback.</summary>
 */
public class BaseSuccessArgs extends BaseOutputArgs
{
}
