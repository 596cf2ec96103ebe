// Stand-in for the maker's messaging client, chat part (package fm.websync.chat): a user in a channel.
package fm.websync.chat;

import fm.websync.Client;
import fm.websync.Record;

import java.util.HashMap;

/**
 * <summary>A client joined to chat channels under a user id and nickname.</summary>
 */
public class ChatUser
{
    private String _userId;

    public String getUserId()
    {
        return _userId;
    }

    private String _userNickname;

    public String getUserNickname()
    {
        return _userNickname;
    }

    private Client _client;

    public Client getClient()
    {
        return _client;
    }

    /**
     * <summary>The records bound to the user's client.</summary>
     */
    public HashMap<String, Record> getBoundRecords()
    {
        return _client.getBoundRecords();
    }

    ChatUser(String userId, String userNickname, Client client)
    {
        _userId = userId;
        _userNickname = userNickname;
        _client = client;
    }
}
