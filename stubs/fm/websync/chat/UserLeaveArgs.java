// Stand-in for the maker's messaging client, chat part (package fm.websync.chat): another user left a channel.
package fm.websync.chat;

import fm.websync.BaseSuccessArgs;

/**
 * <summary>The args a subscriber receives when another user leaves its channel.</summary>
 */
public class UserLeaveArgs extends BaseSuccessArgs
{
    String __channel = null;

    public String getChannel()
    {
        return __channel;
    }

    ChatUser __leftUser = null;

    public ChatUser getLeftUser()
    {
        return __leftUser;
    }
}
