// Stand-in for the maker's messaging client, chat part (package fm.websync.chat): the args of a leave's success.
package fm.websync.chat;

import fm.websync.BaseSuccessArgs;

/**
 * <summary>The args of a successful leave.</summary>
 */
public class LeaveSuccessArgs extends BaseSuccessArgs
{
    String __channel = null;

    /**
     * <summary>The first channel left.</summary>
     */
    public String getChannel()
    {
        return __channel;
    }
}
