// Stand-in for the maker's messaging client, chat part (package fm.websync.chat): the args of a join's success.
package fm.websync.chat;

import fm.websync.BaseSuccessArgs;

/**
 * <summary>The args of a successful join.</summary>
 */
public class JoinSuccessArgs extends BaseSuccessArgs
{
    String __channel = null;

    /**
     * <summary>The first channel joined.</summary>
     */
    public String getChannel()
    {
        return __channel;
    }

    ChatUser[] __users = null;

    /**
     * <summary>The users on the first channel, the joiner included.</summary>
     */
    public ChatUser[] getUsers()
    {
        return __users;
    }

    /**
     * <summary>Always false: the stand-in never reconnects, so it never rejoins.</summary>
     */
    public boolean getIsRejoin()
    {
        return false;
    }
}
