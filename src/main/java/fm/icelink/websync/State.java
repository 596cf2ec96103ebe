package fm.icelink.websync;

import fm.SingleAction;
import fm.StringExtensions;
import fm.icelink.Candidate;
import fm.icelink.Conference;
import fm.icelink.OfferAnswer;
import fm.websync.Client;
import fm.websync.PublishArgs;

/**
 * Package-private holder for one conference: the WebSync client, the channel, the join and leave
 * callbacks and the unlink flags. It also holds the helpers that address messages to a single peer
 * instance.
 */
class State
{
	private Client _client;

	public Client getClient()
    {
        return _client;
    }

    public void setClient(Client value)
    {
        _client = value;
    }

    private Conference _conference;

    public Conference getConference()
    {
        return _conference;
    }

    public void setConference(Conference value)
    {
        _conference = value;
    }

    private String _conferenceChannel;

    public String getConferenceChannel()
    {
        return _conferenceChannel;
    }

    public void setConferenceChannel(String value)
    {
        _conferenceChannel = value;
    }
    
    /**
     * The channel that targets this client's own instance. It is built the same way
     * publishCandidate and publishOfferAnswer build the channel of the peer they address.
     */
    public String getInstanceChannel()
    {
        return buildInstanceChannel(getConferenceChannel(), getInstanceId());
    }
    
    public String getInstanceId()
	{
		// The client must be set first; with no client this throws NullPointerException.
		return getClient().getInstanceId().toString();
	}

    /**
     * The tag separates candidate messages from offer/answer messages on the same instance
     * channel. Peers compare it verbatim, so changing it breaks exchange with peers that use the
     * current value.
     */
    public static String getCandidateTag()
    {
    	return "fm.icelink.websync.candidate";
    }
    
    public static String getConferenceKey()
    {
    	return "fm.icelink.websync.state";
    }
    
    /**
     * Must differ from the candidate tag; receivers tell the two message kinds apart only by tag.
     */
    public static String getOfferAnswerTag()
    {
    	return "fm.icelink.websync.offeranswer";
    }
    
    private ShouldLinkCallback _joinShouldLink;
	
	public ShouldLinkCallback getJoinShouldLink()
	{
		return _joinShouldLink;
	}
	public void setJoinShouldLink(ShouldLinkCallback value)
	{
		_joinShouldLink = value;
	}
	
	private SingleAction<JoinConferenceCompleteArgs> _onJoinComplete;
	
	/**
	 * <summary>The action to be executed when the join operation completes.</summary>
	 * <remarks>This callback will always be executed, regardless of the success or failure of the operation.</remarks>
	 */
	
	public SingleAction<JoinConferenceCompleteArgs> getOnJoinComplete()
	{
		return _onJoinComplete;
	}
	public void setOnJoinComplete(SingleAction<JoinConferenceCompleteArgs> value)
	{
		_onJoinComplete = value;
	}
	
	private SingleAction<JoinConferenceFailureArgs> _onJoinFailure;
	
	/**
	 * <summary>The action to be executed when the join operation fails.</summary>
	 * <remarks>This callback will be executed if the operation fails.</remarks>
	 */
	
	public SingleAction<JoinConferenceFailureArgs> getOnJoinFailure()
	{
		return _onJoinFailure;
	}
	public void setOnJoinFailure(SingleAction<JoinConferenceFailureArgs> value)
	{
		_onJoinFailure = value;
	}
	
	private SingleAction<JoinConferenceReceiveArgs> _onJoinReceive;
	
	/**
	 * <summary>The action to be executed when the client receives a message.</summary>
	 * <remarks>
	 * NOTE: This callback will never be executed for messages originating from the same client.
	 * These messages will only be received by the Publish and Notify callbacks.
	 * </remarks>
	 */
	
	public SingleAction<JoinConferenceReceiveArgs> getOnJoinReceive()
	{
		return _onJoinReceive;
	}
	public void setOnJoinReceive(SingleAction<JoinConferenceReceiveArgs> value)
	{
		_onJoinReceive = value;
	}
	
	private SingleAction<JoinConferenceSuccessArgs> _onJoinSuccess;
	
	/**
	 * <summary>The action to be executed when the join operation succeeds.</summary>
	 * <remarks>This callback will be executed if the operation succeeds.</remarks>
	 */
	
	public SingleAction<JoinConferenceSuccessArgs> getOnJoinSuccess()
	{
		return _onJoinSuccess;
	}
	public void setOnJoinSuccess(SingleAction<JoinConferenceSuccessArgs> value)
	{
		_onJoinSuccess = value;
	}
	
	private SingleAction<LeaveConferenceCompleteArgs> _onLeaveComplete;
	
	/**
	 * <summary>The action to be executed when the leave operation completes.</summary>
	 * <remarks>This callback will always be executed, regardless of the success or failure of the operation.</remarks>
	 */
	
	public SingleAction<LeaveConferenceCompleteArgs> getOnLeaveComplete()
	{
		return _onLeaveComplete;
	}
	public void setOnLeaveComplete(SingleAction<LeaveConferenceCompleteArgs> value)
	{
		_onLeaveComplete = value;
	}
	
	private SingleAction<LeaveConferenceFailureArgs> _onLeaveFailure;
	
	/**
	 * <summary>The action to be executed when the leave operation fails.</summary>
	 * <remarks>This callback will be executed if the operation fails.</remarks>
	 */
	
	public SingleAction<LeaveConferenceFailureArgs> getOnLeaveFailure()
	{
		return _onLeaveFailure;
	}
	public void setOnLeaveFailure(SingleAction<LeaveConferenceFailureArgs> value)
	{
		_onLeaveFailure = value;
	}
	
	private SingleAction<LeaveConferenceSuccessArgs> _onLeaveSuccess;
	
	/**
	 * <summary>The action to be executed when the leave operation succeeds.</summary>
	 * <remarks>This callback will be executed if the operation succeeds.</remarks>
	 */
	
	public SingleAction<LeaveConferenceSuccessArgs> getOnLeaveSuccess()
	{
		return _onLeaveSuccess;
	}
	public void setOnLeaveSuccess(SingleAction<LeaveConferenceSuccessArgs> value)
	{
		_onLeaveSuccess = value;
	}
	
	private boolean _unlinkAllOnLeaveSuccess;
	
	/**
	 * <summary>Whether the client should unlink all existing peers after leaving the conference.</summary>
	 * <remarks>This flag is useful if the client wants to automatically unlink all peer-to-peer links when the client leaves the conference.</remarks>
	 */
	
	public boolean getUnlinkAllOnLeaveSuccess()
	{
		return _unlinkAllOnLeaveSuccess;
	}
	public void setUnlinkAllOnLeaveSuccess(boolean value)
	{
		_unlinkAllOnLeaveSuccess = value;
	}
	
	private boolean _unlinkExistingOnUserJoin;
	
	/**
	 * <summary>Whether the client should unlink all existing peers after joining the conference.</summary>
	 * <remarks>This flag is useful if the client wants to avoid duplicate links (e.g. due to the client rejoining a conference and existing peers recreating links).</remarks>
	 */
	
	public boolean getUnlinkExistingOnUserJoin()
	{
		return _unlinkExistingOnUserJoin;
	}
	public void setUnlinkExistingOnUserJoin(boolean value)
	{
		_unlinkExistingOnUserJoin = value;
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
	public void setUnlinkOnUserLeave(boolean value)
	{
		_unlinkOnUserLeave = value;
	}
	
	/**
	 * Publishes to the target peer's instance channel, not to this client's. The client and
	 * conference channel must already be set.
	 */
	public void publishCandidate(String instanceId, Candidate candidate) throws Exception
	{
		String channel = buildInstanceChannel(this.getConferenceChannel(), instanceId);
		
		this.getClient().publish(new PublishArgs(channel, candidate.toJson(), getCandidateTag()));
	}

	/**
	 * Same channel as publishCandidate but a different tag, so the receiver can route offers and
	 * answers separately from candidates.
	 */
	public void publishOfferAnswer(String instanceId, OfferAnswer offerAnswer) throws Exception
	{
		String channel = buildInstanceChannel(this.getConferenceChannel(), instanceId);
		
		this.getClient().publish(new PublishArgs(channel, offerAnswer.toJson(), getOfferAnswerTag()));
	}
	
	private static String buildInstanceChannel(String conferenceChannel, String instanceId)
	{
		// The conference channel is joined onto the prefix with no separator. For example, "/room"
		// and "42" give "/fm.icelink.websync.instance/room/42", and a channel without a leading
		// slash merges into the prefix.
		return StringExtensions.concat("/fm.icelink.websync.instance", conferenceChannel, "/", instanceId);
	}

	/**
	 * Nothing is initialized here: references are null and flags false until their setters run.
	 * getInstanceId and getInstanceChannel fail until a client is set.
	 */
	public State()
	{
	}
}
