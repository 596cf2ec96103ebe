// Stand-in for the maker's messaging client, chat part (package fm.websync.chat): a message received on a joined channel.
package fm.websync.chat;

import fm.websync.ConnectionType;
import fm.websync.SubscribeReceiveArgs;

/**
 * <summary>A message received on a joined channel, with the user who published it.</summary>
 */
public class JoinReceiveArgs extends SubscribeReceiveArgs
{
    private ChatUser _publishingUser;

    public ChatUser getPublishingUser()
    {
        return _publishingUser;
    }

    public JoinReceiveArgs(String channel, String dataJson, byte[] dataBytes, ConnectionType connectionType, int reconnectAfter, ChatUser publishingUser)
    {
        super(channel, dataJson, dataBytes, connectionType, reconnectAfter);
        _publishingUser = publishingUser;
    }
}
