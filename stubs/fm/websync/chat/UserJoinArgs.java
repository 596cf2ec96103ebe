// Stand-in for the maker's messaging client, chat part (package fm.websync.chat): another user joined a channel.
package fm.websync.chat;

import fm.websync.BaseSuccessArgs;
import fm.websync.Client;

/**
 * <summary>The args a subscriber receives when another user joins its channel.</summary>
 */
public class UserJoinArgs extends BaseSuccessArgs
{
    String __channel = null;

    public String getChannel()
    {
        return __channel;
    }

    ChatUser __joinedUser = null;

    public ChatUser getJoinedUser()
    {
        return __joinedUser;
    }

    /**
     * <summary>The client that joined.</summary>
     */
    public Client getSubscribedClient()
    {
        return __joinedUser.getClient();
    }
}
