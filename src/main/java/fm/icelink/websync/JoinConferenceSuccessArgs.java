package fm.icelink.websync;

import fm.websync.BaseSuccessArgs;
import fm.websync.chat.ChatUser;

/**
 * <summary>Event arguments on successful completion of a join conference operation.</summary>
 */
public class JoinConferenceSuccessArgs extends BaseSuccessArgs
{             
    /**
     * Null until code in this package assigns it after construction.
     */
    String __conferenceChannel = null;
    /**
     * <summary>The name of the channel that distinguishes the conference from other conferences.</summary>
     */
    public String getConferenceChannel()
    {
        return __conferenceChannel;
    }           

    boolean __isRejoin = false;
    /**
     * <summary>Whether the local client is rejoining the conference.</summary>
     */
    public boolean getIsRejoin()
    {
        return __isRejoin;
    }           

    /**
     * The getter returns this same array, not a copy, so changes made through it are visible to
     * every holder.
     */
    ChatUser[] __users = null;
    /**
     * <summary>The users present in the conference.</summary>
     */
    public ChatUser[] getUsers()
    {
        return __users;
    }           
}
