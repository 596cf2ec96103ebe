// Stand-in for the maker's messaging client, chat part (package fm.websync.chat): the args of a leave's failure.
package fm.websync.chat;

import fm.websync.BaseFailureArgs;

/**
 * <summary>The args of a failed leave.</summary>
 */
public class LeaveFailureArgs extends BaseFailureArgs
{
    String __channel = null;

    /**
     * <summary>The first channel of the leave.</summary>
     */
    public String getChannel()
    {
        return __channel;
    }
}
