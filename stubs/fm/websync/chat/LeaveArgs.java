// Stand-in for the maker's messaging client, chat part (package fm.websync.chat): the args of a leave.
package fm.websync.chat;

import fm.SingleAction;
import fm.websync.BaseInputArgs;

/**
 * <summary>Leaves chat channels.</summary>
 */
public class LeaveArgs extends BaseInputArgs
{
    private String[] _channels;

    public String[] getChannels()
    {
        return _channels;
    }

    /**
     * This stub's leave never reads the tag. The real client leaves only the subscription with
     * this tag.
     */
    private String _tag;

    public String getTag()
    {
        return _tag;
    }

    private SingleAction<LeaveSuccessArgs> _onSuccess;

    public SingleAction<LeaveSuccessArgs> getOnSuccess()
    {
        return _onSuccess;
    }

    public void setOnSuccess(SingleAction<LeaveSuccessArgs> value)
    {
        _onSuccess = value;
    }

    private SingleAction<LeaveFailureArgs> _onFailure;

    public SingleAction<LeaveFailureArgs> getOnFailure()
    {
        return _onFailure;
    }

    public void setOnFailure(SingleAction<LeaveFailureArgs> value)
    {
        _onFailure = value;
    }

    public LeaveArgs(String[] channels, String tag)
    {
        _channels = channels;
        _tag = tag;
    }
}
