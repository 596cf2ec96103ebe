// Stand-in for the maker's messaging client, chat part (package fm.websync.chat): the args of a join.
package fm.websync.chat;

import fm.SingleAction;
import fm.websync.BaseInputArgs;

/**
 * <summary>Joins chat channels as a user.</summary>
 */
public class JoinArgs extends BaseInputArgs
{
    private String[] _channels;

    public String[] getChannels()
    {
        return _channels;
    }

    /**
     * The stub's join never reads this tag, so two joins of one channel by one client both stay,
     * and one leave removes both. The real client tells such subscriptions apart by tag.
     */
    private String _tag;

    public String getTag()
    {
        return _tag;
    }

    private String _userId;

    public String getUserId()
    {
        return _userId;
    }

    public void setUserId(String value)
    {
        _userId = value;
    }

    private String _userNickname;

    public String getUserNickname()
    {
        return _userNickname;
    }

    public void setUserNickname(String value)
    {
        _userNickname = value;
    }

    private SingleAction<JoinSuccessArgs> _onSuccess;

    public SingleAction<JoinSuccessArgs> getOnSuccess()
    {
        return _onSuccess;
    }

    public void setOnSuccess(SingleAction<JoinSuccessArgs> value)
    {
        _onSuccess = value;
    }

    private SingleAction<JoinFailureArgs> _onFailure;

    public SingleAction<JoinFailureArgs> getOnFailure()
    {
        return _onFailure;
    }

    public void setOnFailure(SingleAction<JoinFailureArgs> value)
    {
        _onFailure = value;
    }

    private SingleAction<JoinReceiveArgs> _onReceive;

    public SingleAction<JoinReceiveArgs> getOnReceive()
    {
        return _onReceive;
    }

    public void setOnReceive(SingleAction<JoinReceiveArgs> value)
    {
        _onReceive = value;
    }

    private SingleAction<UserJoinArgs> _onUserJoin;

    public SingleAction<UserJoinArgs> getOnUserJoin()
    {
        return _onUserJoin;
    }

    public void setOnUserJoin(SingleAction<UserJoinArgs> value)
    {
        _onUserJoin = value;
    }

    private SingleAction<UserLeaveArgs> _onUserLeave;

    public SingleAction<UserLeaveArgs> getOnUserLeave()
    {
        return _onUserLeave;
    }

    public void setOnUserLeave(SingleAction<UserLeaveArgs> value)
    {
        _onUserLeave = value;
    }

    public JoinArgs(String[] channels, String tag)
    {
        _channels = channels;
        _tag = tag;
    }
}
