// Stand-in for the maker's messaging client, chat part (package fm.websync.chat): the args of a join's failure.
package fm.websync.chat;

import fm.websync.BaseFailureArgs;

/**
 * <summary>The args of a failed join.</summary>
 */
public class JoinFailureArgs extends BaseFailureArgs
{
    String __channel = null;

    /**
     * <summary>The first channel of the join.</summary>
     */
    public String getChannel()
    {
        return __channel;
    }

    /**
     * <summary>Always false: the stand-in never reconnects, so it never rejoins.</summary>
     */
    public boolean getIsRejoin()
    {
        return false;
    }
}
