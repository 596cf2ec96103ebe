package fm.icelink.websync;

import fm.SingleAction;
import fm.websync.BaseInputArgs;

/**
 * <summary>Leave a WebSync conference.</summary>
 */
public class LeaveConferenceArgs extends BaseInputArgs
{     
    /**
     * No validation here: null or empty values are stored as given.
     */
    private String _conferenceChannel = null;

    /**
     * <summary>The name of the channel that distinguishes the conference from other conferences.</summary>
     * <remarks>
     *     <para>
     *         <b>WebSync on Demand</b>
     *         <br/>
     *         All named channels on WebSync on Demand must be pre-allocated and secured via the
     *         WebSync on Demand Portal.
     *     </para>
     * </remarks>
     */
    public String getConferenceChannel()
    {
        return _conferenceChannel;
    }

    private SingleAction<LeaveConferenceCompleteArgs> _onComplete = null;

    /**
     * <summary>The action to be executed when the leave operation completes.</summary>
     * <remarks>This callback will always be executed, regardless of the success or failure of the operation.</remarks>
     */
    public SingleAction<LeaveConferenceCompleteArgs> getOnComplete()
    {
        return _onComplete;
    }

    private SingleAction<LeaveConferenceFailureArgs> _onFailure = null;

    /**
     * <summary>The action to be executed when the leave operation fails.</summary>
     * <remarks>This callback will be executed if the operation fails.</remarks>
     */
    public SingleAction<LeaveConferenceFailureArgs> getOnFailure()
    {
        return _onFailure;
    }

    private SingleAction<LeaveConferenceSuccessArgs> _onSuccess = null;

    /**
     * <summary>The action to be executed when the leave operation succeeds.</summary>
     * <remarks>This callback will be executed if the operation succeeds.</remarks>
     */
    public SingleAction<LeaveConferenceSuccessArgs> getOnSuccess()
    {
        return _onSuccess;
    }

    /**
     * Java would start this at false, but the only public constructor chains through the private
     * one, so every instance starts true.
     */
    private boolean _unlinkAllOnSuccess;

    /**
     * <summary>Whether the client should unlink all existing peers after leaving the conference.</summary>
     * <remarks>This flag is useful if the client wants to automatically unlink all peer-to-peer links when the client leaves the conference.</remarks>
     */
    public boolean getUnlinkAllOnSuccess()
    {
        return _unlinkAllOnSuccess;
    }

    // Constructors

    private LeaveConferenceArgs()
    {
        // Unlinking all peers after a successful leave is on by default. The caller must clear it
        // to keep existing links.
        setUnlinkAllOnSuccess(true); // default
    }

    /**
     * <summary>Instantiate a new instance of the <see cref="LeaveConferenceArgs"/> class.</summary>
     * <param name="conferenceChannel">The name of the channel that distinguishes the conference from other conferences.</param>
     */
    public LeaveConferenceArgs(String conferenceChannel)
    {
        // Runs first so the default is in place before the channel is set. A later
        // setUnlinkAllOnSuccess call still wins.
        this(); // default

        setConferenceChannel(conferenceChannel);
    }

    // Properties

    /**
     * <summary>The name of the channel that distinguishes the conference from other conferences.</summary>
     * <remarks>
     *     <para>
     *         <b>WebSync on Demand</b>
     *         <br/>
     *         All named channels on WebSync on Demand must be pre-allocated and secured via the
     *         WebSync on Demand Portal.
     *     </para>
     * </remarks>
     */
    public void setConferenceChannel(String value)
    {
        _conferenceChannel = value;
    }

    /**
     * <summary>The action to be executed when the leave operation completes.</summary>
     * <remarks>This callback will always be executed, regardless of the success or failure of the operation.</remarks>
     */
    public void setOnComplete(SingleAction<LeaveConferenceCompleteArgs> value)
    {
        _onComplete = value;
    }

    /**
     * <summary>The action to be executed when the leave operation fails.</summary>
     * <remarks>This callback will be executed if the operation fails.</remarks>
     */
    public void setOnFailure(SingleAction<LeaveConferenceFailureArgs> value)
    {
        _onFailure = value;
    }

    /**
     * <summary>The action to be executed when the leave operation succeeds.</summary>
     * <remarks>This callback will be executed if the operation succeeds.</remarks>
     */
    public void setOnSuccess(SingleAction<LeaveConferenceSuccessArgs> value)
    {
        _onSuccess = value;
    }

    /**
     * <summary>Whether the client should unlink all existing peers after leaving the conference.</summary>
     * <remarks>This flag is useful if the client wants to automatically unlink all peer-to-peer links when the client leaves the conference.</remarks>
     */
    public void setUnlinkAllOnSuccess(boolean value)
    {
        _unlinkAllOnSuccess = value;
    }
}
