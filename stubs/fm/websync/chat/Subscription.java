// Stand-in for the maker's messaging client, chat part (package fm.websync.chat): one channel a
// user is joined to on the in-process server.
package fm.websync.chat;

/**
 * <summary>A user's subscription to one channel, with the args it joined with.</summary>
 */
public class Subscription
{
    private String _channel;

    public String getChannel()
    {
        return _channel;
    }

    private ChatUser _user;

    public ChatUser getUser()
    {
        return _user;
    }

    private JoinArgs _args;

    public JoinArgs getArgs()
    {
        return _args;
    }

    Subscription(String channel, ChatUser user, JoinArgs args)
    {
        _channel = channel;
        _user = user;
        _args = args;
    }
}
