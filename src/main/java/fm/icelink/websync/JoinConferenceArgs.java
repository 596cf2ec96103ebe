package fm.icelink.websync;

import fm.SingleAction;
import fm.icelink.Conference;
import fm.websync.BaseInputArgs;

/**
 * <summary>Join a WebSync conference.</summary>
 */
public class JoinConferenceArgs extends BaseInputArgs
{
    /**
     * Stays null only if the caller later sets it to null; the public constructor stores whatever
     * is passed, null included.
     */
    private Conference _conference = null;

    /**
     * <summary>The conference to join.</summary>
     */
    public Conference getConference()
    {
        return _conference;
    }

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

    private SingleAction<JoinConferenceCompleteArgs> _onComplete = null;

    /**
     * <summary>The action to be executed when the join operation completes.</summary>
     * <remarks>This callback will always be executed, regardless of the success or failure of the operation.</remarks>
     */
    public SingleAction<JoinConferenceCompleteArgs> getOnComplete()
    {
        return _onComplete;
    }

    private SingleAction<JoinConferenceFailureArgs> _onFailure = null;

    /**
     * <summary>The action to be executed when the join operation fails.</summary>
     * <remarks>This callback will be executed if the operation fails.</remarks>
     */
    public SingleAction<JoinConferenceFailureArgs> getOnFailure()
    {
        return _onFailure;
    }

    private SingleAction<JoinConferenceReceiveArgs> _onReceive = null;

    /**
     * <summary>The action to be executed when the client receives a message.</summary>
     * <remarks>
     *     NOTE: This callback will never be executed for messages originating from the same client.
     *     These messages will only be received by the Publish and Notify callbacks.
     * </remarks>
     */
    public SingleAction<JoinConferenceReceiveArgs> getOnReceive()
    {
        return _onReceive;
    }

    private SingleAction<JoinConferenceSuccessArgs> _onSuccess = null;

    /**
     * <summary>The action to be executed when the join operation succeeds.</summary>
     * <remarks>This callback will be executed if the operation succeeds.</remarks>
     */
    public SingleAction<JoinConferenceSuccessArgs> getOnSuccess()
    {
        return _onSuccess;
    }

    /**
     * Package-private, so callers outside this package cannot set it. It starts false because the
     * constructors never touch it.
     */
    private boolean _rejoin;

    boolean getRejoin()
    {
        return _rejoin;
    }

    /**
     * Only code in this package can mark a join as a rejoin.
     */
    void setRejoin(boolean _value)
    {
        _rejoin = _value;
    }

    /**
     * Null unless set. The base ShouldLinkCallback always answers true.
     */
    private ShouldLinkCallback _shouldLink;

    /**
     * <summary>Optional callback that customizes whether the client should establish a peer-to-peer link with another peer in the conference.</summary>
     */
    public ShouldLinkCallback getShouldLink()
    {
        return _shouldLink;
    }

    /**
     * Java would start this at false, but every instance passes through the private constructor,
     * so it actually starts true.
     */
    private boolean _unlinkExistingOnUserJoin;

    /**
     * <summary>Whether the client should unlink all existing peers after joining the conference.</summary>
     * <remarks>This flag is useful if the client wants to avoid duplicate links (e.g. due to the client rejoining a conference and existing peers recreating links).</remarks>
     */
    public boolean getUnlinkExistingOnUserJoin()
    {
        return _unlinkExistingOnUserJoin;
    }

    private boolean _unlinkOnUserLeave;

    /**
     * <summary>Whether the client should unlink all existing peers after leaving the conference.</summary>
     * <remarks>This flag is useful if the client wants to automatically unlink all peer-to-peer links when the client leaves the conference.</remarks>
     */
    public boolean getUnlinkOnUserLeave()
    {
        return _unlinkOnUserLeave;
    }

    // Constructors

    private JoinConferenceArgs()
    {
        // Both unlink flags default to true. A caller who wants to keep existing links on join or
        // leave must clear them explicitly after construction.
        setUnlinkExistingOnUserJoin(true); // default
        setUnlinkOnUserLeave(true); // default
    }

    /**
     * <summary>Instantiate a new instance of the <see cref="JoinConferenceArgs"/> class.</summary>
     * <param name="conferenceChannel">The name of the channel that distinguishes the conference from other conferences.</param>
     * <param name="conference">The conference data.</param>
     */
    public JoinConferenceArgs(String conferenceChannel, Conference conference)
    {
        // Must run before the setters below so that the defaults are applied first. Any value a
        // caller sets afterwards is then not overwritten.
        this(); // default

        // No validation is done here: a null or empty channel and a null conference are stored as
        // given.
        setConferenceChannel(conferenceChannel);
        setConference(conference);
    }

    // Properties

    /**
     * <summary>The conference to join.</summary>
     */
    public void setConference(Conference value)
    {
        _conference = value;
    }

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
     * <summary>The action to be executed when the join operation completes.</summary>
     * <remarks>This callback will always be executed, regardless of the success or failure of the operation.</remarks>
     */
    public void setOnComplete(SingleAction<JoinConferenceCompleteArgs> value)
    {
        _onComplete = value;
    }

    /**
     * <summary>The action to be executed when the join operation fails.</summary>
     * <remarks>This callback will be executed if the operation fails.</remarks>
     */
    public void setOnFailure(SingleAction<JoinConferenceFailureArgs> value)
    {
        _onFailure = value;
    }

    /**
     * <summary>The action to be executed when the client receives a message.</summary>
     * <remarks>
     *     NOTE: This callback will never be executed for messages originating from the same client.
     *     These messages will only be received by the Publish and Notify callbacks.
     * </remarks>
     */
    public void setOnReceive(SingleAction<JoinConferenceReceiveArgs> value)
    {
        _onReceive = value;
    }

    /**
     * <summary>The action to be executed when the join operation succeeds.</summary>
     * <remarks>This callback will be executed if the operation succeeds.</remarks>
     */
    public void setOnSuccess(SingleAction<JoinConferenceSuccessArgs> value)
    {
        _onSuccess = value;
    }

    /**
     * <summary>Optional callback that customizes whether the client should establish a peer-to-peer link with another peer in the conference.</summary>
     */
    public void setShouldLink(ShouldLinkCallback value)
    {
        _shouldLink = value;
    }

    /**
     * <summary>Whether the client should unlink all existing peers after joining the conference.</summary>
     * <remarks>This flag is useful if the client wants to avoid duplicate links (e.g. due to the client rejoining a conference and existing peers recreating links).</remarks>
     */
    public void setUnlinkExistingOnUserJoin(boolean value)
    {
        _unlinkExistingOnUserJoin = value;
    }

    /**
     * <summary>Whether the client should unlink all existing peers after leaving the conference.</summary>
     * <remarks>This flag is useful if the client wants to automatically unlink all peer-to-peer links when the client leaves the conference.</remarks>
     */
    public void setUnlinkOnUserLeave(boolean value)
    {
        _unlinkOnUserLeave = value;
    }
}
