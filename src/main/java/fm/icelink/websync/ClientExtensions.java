/*
 * Bridges a WebSync chat client to an IceLink conference: joinConference subscribes the client to
 * a conference channel and an instance channel, and the chat callbacks then turn WebSync events
 * into conference actions, while offers, answers and candidates the conference produces are
 * published back through a State object. One State per join is stored three times: as a dynamic
 * value on the client under each channel name, and on the conference under
 * State.getConferenceKey(). Every handler uses that State to reach the conference, the flags and
 * the user's callbacks. Remote peers are recognised by the nickname "fm.icelink.websync"; their
 * joins and leaves drive link and unlink, and their tagged messages on the instance channel carry
 * negotiation data. A failed join or a successful leave removes the three mappings, and each
 * outcome is reported to the user's success or failure callback and then to the complete callback.
 */
package fm.icelink.websync;

import fm.AsyncException;
import fm.Global;
import fm.Log;
import fm.SingleAction;
import fm.StringExtensions;
import fm.icelink.Candidate;
import fm.icelink.Conference;
import fm.icelink.LinkCandidateArgs;
import fm.icelink.LinkOfferAnswerArgs;
import fm.icelink.OfferAnswer;
import fm.websync.BaseSuccessArgs;
import fm.websync.Client;
import fm.websync.Record;
import fm.websync.chat.JoinArgs;
import fm.websync.chat.JoinFailureArgs;
import fm.websync.chat.JoinReceiveArgs;
import fm.websync.chat.JoinSuccessArgs;
import fm.websync.chat.LeaveArgs;
import fm.websync.chat.LeaveFailureArgs;
import fm.websync.chat.LeaveSuccessArgs;
import fm.websync.chat.UserJoinArgs;
import fm.websync.chat.UserLeaveArgs;

import java.util.HashMap;

  /**
   * Implements WebSync methods.
   */
  public abstract class ClientExtensions
  {

        /**
         * Shared by every conference this class serves, because each handler finds its State from
         * the conference in the event rather than from captured data. The same object is passed to
         * addOnLinkCandidate and removeOnLinkCandidate, so a later removal matches the earlier
         * registration.
         */
        private static SingleAction<LinkCandidateArgs> _onLinkCandidateEvent;
        /**
         * Shared across conferences like the candidate handler and paired in the same way: added
         * in onJoinSuccess, removed in onJoinSuccess before re-adding and in onLeaveSuccess.
         */
        private static SingleAction<LinkOfferAnswerArgs> _onLinkOfferAnswerEvent;

    /**
     * Built once at class load, so onJoinSuccess and onLeaveSuccess always add and remove these
     * exact instances and never a fresh copy that the conference would not recognise.
     */
    static
    {
        _onLinkOfferAnswerEvent = new SingleAction<LinkOfferAnswerArgs>() { public void invoke(LinkOfferAnswerArgs e) {
            try { ClientExtensions.onLinkOfferAnswer(e); } catch (Exception ex) {}
        }};
        _onLinkCandidateEvent = new SingleAction<LinkCandidateArgs>() { public void invoke(LinkCandidateArgs e) {
            try { ClientExtensions.onLinkCandidate(e); } catch (Exception ex) {}
        }};
    }

    /**
     * Joins the specified conference.
     * @param {Client} client
     * @param {JoinConferenceArgs} joinConferenceArgs 
     */
	public static Client joinConference(Client client, JoinConferenceArgs joinConferenceArgs)
    throws Exception
{
            // Both values are read before any check, and the channel is tested first, so with a
            // missing channel and a null conference the caller sees the channel message; neither
            // check stores anything, so a rejected call leaves the client and conference
            // untouched.
            Conference conference = joinConferenceArgs.getConference();
            String conferenceChannel = joinConferenceArgs.getConferenceChannel();

            if(StringExtensions.isNullOrEmpty(conferenceChannel))
            {
                throw new Exception("Conference channel cannot be null.");
            }
            if(conference == null)
            {
                throw new Exception("Conference cannot be null.");
            }
            
            // The State holds the callbacks and flags for the lifetime of this join; the static
            // handlers below receive only WebSync or IceLink args and read everything else from
            // here, not from joinConferenceArgs.
            State state = new State();
            state.setClient(client);
            state.setConference(conference);
            state.setConferenceChannel(conferenceChannel);
            state.setOnJoinSuccess(joinConferenceArgs.getOnSuccess());
            state.setOnJoinFailure(joinConferenceArgs.getOnFailure());
            state.setOnJoinComplete(joinConferenceArgs.getOnComplete());
            state.setOnJoinReceive(joinConferenceArgs.getOnReceive());
            state.setUnlinkExistingOnUserJoin(joinConferenceArgs.getUnlinkExistingOnUserJoin());
            state.setUnlinkOnUserLeave(joinConferenceArgs.getUnlinkOnUserLeave());
            state.setJoinShouldLink(joinConferenceArgs.getShouldLink());

            // Mapping the State under both channel names lets any chat handler find it from
            // e.getChannel(), whichever of the two channels an event arrives on; the
            // conference-side key serves onLinkCandidate and onLinkOfferAnswer, which only have
            // the conference. They are stored before the join request so they are in place when
            // its first callback looks them up.
            client.setDynamicValue(state.getConferenceChannel(), state);
            client.setDynamicValue(state.getInstanceChannel(), state);
            conference.setDynamicValue(State.getConferenceKey(), state);

            // The nickname is the marker that onUserJoin, onUserLeave and onJoinReceive compare on
            // other clients to recognise IceLink instances, and the user id set below is what a
            // remote instance receives as peerInstanceId when this client joins or publishes.
            JoinArgs joinArgs = new JoinArgs(new String[] { state.getConferenceChannel(), state.getInstanceChannel() }, "fm.icelink.websync");
            joinArgs.setUserId(state.getInstanceId());
            joinArgs.setUserNickname("fm.icelink.websync");
            joinArgs.setRequestUrl(joinConferenceArgs.getRequestUrl());
            joinArgs.setSynchronous(joinConferenceArgs.getSynchronous());
            // Each wrapper forwards to a static handler; no per-call data is captured, since the
            // handlers recover the State from the client by channel name.
            joinArgs.setOnSuccess(new SingleAction<JoinSuccessArgs>() { public void invoke(JoinSuccessArgs e) {
                try { ClientExtensions.onJoinSuccess(e); } catch (Exception ex) {}
            }});
            joinArgs.setOnFailure(new SingleAction<JoinFailureArgs>() { public void invoke(JoinFailureArgs e) {
                try { ClientExtensions.onJoinFailure(e); } catch (Exception ex) {}
            }});
            joinArgs.setOnReceive(new SingleAction<JoinReceiveArgs>() { public void invoke(JoinReceiveArgs e) {
                try { ClientExtensions.onJoinReceive(e); } catch (Exception ex) {}
            }});
            joinArgs.setOnUserJoin(new SingleAction<UserJoinArgs>() { public void invoke(UserJoinArgs e) {
                try { ClientExtensions.onUserJoin(e); } catch (Exception ex) {}
            }});
            joinArgs.setOnUserLeave(new SingleAction<UserLeaveArgs>() { public void invoke(UserLeaveArgs e) {
                try { ClientExtensions.onUserLeave(e); } catch (Exception ex) {}
            }});
            joinArgs.setDynamicProperties(joinConferenceArgs.getDynamicProperties());

            // Extensions set on the user's args travel with the WebSync join request, and dynamic
            // properties are carried over just above.
            joinArgs.copyExtensions(joinConferenceArgs);

            return fm.websync.chat.ClientExtensions.join(client, joinArgs);
}

    /**
     * Leaves the specified conference.
     * @param {Client} client
     * @param {LeaveConferenceArgs} leaveConferenceArgs 
     */
	public static Client leaveConference(Client client, LeaveConferenceArgs leaveConferenceArgs)
    throws Exception
{
            // Only the channel is needed here; the conference and earlier join options come from
            // the State stored by joinConference.
            String conferenceChannel = leaveConferenceArgs.getConferenceChannel();

            if(StringExtensions.isNullOrEmpty(conferenceChannel))
            {
                throw new Exception("Conference channel cannot be null.");
            }

            // No State is found when this client never joined the channel here, or when a failed
            // join or an earlier successful leave already removed the mapping.
            State state = (State)Global.tryCast(client.getDynamicValue(conferenceChannel), State.class);

            if(state == null)
            {
                // if the conference channel isn't mapped, we can just skip it
                LeaveSuccessArgs e = new LeaveSuccessArgs();
                e.setClient(client);
                e.setDynamicProperties(leaveConferenceArgs.getDynamicProperties());
                e.copyExtensions(leaveConferenceArgs);

                // A temporary State only carries the channel and the leave callbacks so
                // raiseLeaveSuccess can report success and complete without sending any request;
                // it is never stored and no conference is given to it.
                State tempState = new State();
                tempState.setClient(client);
                tempState.setConferenceChannel(conferenceChannel);
                tempState.setOnLeaveSuccess(leaveConferenceArgs.getOnSuccess());
                tempState.setOnLeaveFailure(leaveConferenceArgs.getOnFailure());
                tempState.setOnLeaveComplete(leaveConferenceArgs.getOnComplete());

                raiseLeaveSuccess(tempState, e);

                return client;
            }
            
            // Leave options are written onto the existing State, replacing those of any earlier
            // leave call, because onLeaveSuccess and onLeaveFailure receive only WebSync args and
            // must read these options from here.
            state.setUnlinkAllOnLeaveSuccess(leaveConferenceArgs.getUnlinkAllOnSuccess());
            state.setOnLeaveSuccess(leaveConferenceArgs.getOnSuccess());
            state.setOnLeaveFailure(leaveConferenceArgs.getOnFailure());
            state.setOnLeaveComplete(leaveConferenceArgs.getOnComplete());

            // Both channels are left in one request, matching the pair joined in joinConference,
            // so neither subscription is left behind.
            LeaveArgs leaveArgs = new LeaveArgs(new String[] { state.getConferenceChannel(), state.getInstanceChannel() }, "fm.icelink.websync");
            leaveArgs.setRequestUrl(leaveConferenceArgs.getRequestUrl());
            leaveArgs.setSynchronous(leaveConferenceArgs.getSynchronous());
            leaveArgs.setOnSuccess(new SingleAction<LeaveSuccessArgs>() { public void invoke(LeaveSuccessArgs e) {
                try { ClientExtensions.onLeaveSuccess(e); } catch (Exception ex) {}
            }});
            leaveArgs.setOnFailure(new SingleAction<LeaveFailureArgs>() { public void invoke(LeaveFailureArgs e) {
                try { ClientExtensions.onLeaveFailure(e); } catch (Exception ex) {}
            }});
            leaveArgs.setDynamicProperties(leaveConferenceArgs.getDynamicProperties());

            leaveArgs.copyExtensions(leaveConferenceArgs);

            return fm.websync.chat.ClientExtensions.leave(client, leaveArgs);
}

    /**
     * Undoes the three mappings joinConference made, then reports failure and complete. The
     * conference reference is cleared only after raiseJoinFailure returns, so the callbacks run
     * while the State still holds it.
     */
    private static void onJoinFailure(JoinFailureArgs e)
throws Exception
{
            State state = (State)Global.tryCast(e.getClient().getDynamicValue(e.getChannel()), State.class);
            if(state != null)
            {
                state.getClient().unsetDynamicValue(state.getConferenceChannel());
                state.getClient().unsetDynamicValue(state.getInstanceChannel());
                state.getConference().unsetDynamicValue(State.getConferenceKey());

                raiseJoinFailure(state, e);

                state.setConference(null);
            }
            else
            {
                Log.error("The IceLink/WebSync extension state was removed unexpectedly. WebSync could not join the conference channel, but without an extension state, a callback cannot be invoked.");
            }
}

    /**
     * Dispatches each received message. Messages on the conference channel always go to the user's
     * onReceive. Messages on the instance channel from a client with the IceLink nickname are
     * routed by tag: an offer or answer goes to receiveOfferAnswer, and a candidate goes to
     * receiveCandidate; any other tag goes to the user. For example, an instance-channel message
     * tagged State.getCandidateTag() from such a peer becomes a receiveCandidate call with the
     * peer's user id and never reaches onReceive.
     */
    private static void onJoinReceive(JoinReceiveArgs e)
throws Exception
{
            State state = (State)Global.tryCast(e.getClient().getDynamicValue(e.getChannel()), State.class);
            if(state != null)
            {
                // Checked before the nickname, so even IceLink peers' messages on the shared
                // conference channel are treated as user data.
                if(Global.equals(e.getChannel(), state.getConferenceChannel()))
                {
                    raiseJoinReceive(state, e);
                }
                else if(Global.equals(e.getPublishingUser().getUserNickname(), "fm.icelink.websync"))
                {
                    if(Global.equals(e.getTag(), State.getOfferAnswerTag()))
                    {
                        // The peer's id and bound records come from the publishing side, the same
                        // pair onUserJoin gathers from the subscribed client, so either path can
                        // identify the same peer to the conference.
                        String peerInstanceId = e.getPublishingUser().getUserId();
                        HashMap<String, Record> peerBoundRecords = e.getPublishingClient().getBoundRecords();
                        OfferAnswer offerAnswer = OfferAnswer.fromJson(e.getDataJson());

                        if(offerAnswer.getIsOffer())
                        {
                            // Only offers are gated; initiator is false because the peer started
                            // this negotiation. An answer below is passed to the conference
                            // without consulting shouldLink.
                            if(raiseShouldLink(state, e, peerInstanceId, peerBoundRecords, false))
                            {
                                state.getConference().receiveOfferAnswer(offerAnswer, peerInstanceId, peerBoundRecords);
                            }
                            else
                            {
                                Log.debug("A remote WebSync client sent an offer, but an answer will not be created (denied by user code).");
                            }
                        }
                        else
                        {
                            state.getConference().receiveOfferAnswer(offerAnswer, peerInstanceId, peerBoundRecords);
                        }
                    }
                    else if(Global.equals(e.getTag(), State.getCandidateTag()))
                    {
                        Candidate candidate = Candidate.fromJson(e.getDataJson());
                        state.getConference().receiveCandidate(candidate, e.getPublishingUser().getUserId());
                    }
                    else
                    {
                        // An IceLink peer's message with an unknown tag is not discarded but
                        // handed to the user like any other data.
                        raiseJoinReceive(state, e);
                    }
                }
                else
                {
                    raiseJoinReceive(state, e);
                }
            }
            else
            {
                Log.error("The IceLink/WebSync extension state was removed unexpectedly. WebSync received a message, but without an extension state, the message must be discarded.");
            }
}

    /**
     * Removing before adding keeps a repeated success on the same conference, such as a rejoin,
     * from adding the shared handlers a second time. Handlers are attached only after the join
     * succeeds, so a failed join never wires the conference to this client.
     */
    private static void onJoinSuccess(JoinSuccessArgs e)
throws Exception
{
            State state = (State)Global.tryCast(e.getClient().getDynamicValue(e.getChannel()), State.class);
            if(state != null)
            {
                state.getConference().removeOnLinkOfferAnswer(_onLinkOfferAnswerEvent);
                state.getConference().removeOnLinkCandidate(_onLinkCandidateEvent);
                state.getConference().addOnLinkOfferAnswer(_onLinkOfferAnswerEvent);
                state.getConference().addOnLinkCandidate(_onLinkCandidateEvent);

                raiseJoinSuccess(state, e);
            }
            else
            {
                Log.error("The IceLink/WebSync extension state was removed unexpectedly. WebSync joined the conference channel, but without an extension state, a callback cannot be invoked.");
            }
}

    /**
     * The mappings are left in place here, unlike onLeaveSuccess, so the State can still be found
     * by a later leave attempt on the same channel.
     */
    private static void onLeaveFailure(LeaveFailureArgs e)
throws Exception
{
            State state = (State)Global.tryCast(e.getClient().getDynamicValue(e.getChannel()), State.class);
            if(state != null)
            {
                raiseLeaveFailure(state, e);
            }
            else
            {
                Log.error("The IceLink/WebSync extension state was removed unexpectedly. WebSync could not leave the conference channel, but without an extension state, a callback cannot be invoked.");
            }
}

    /**
     * Detaches the link handlers first so conference events after this point are no longer
     * published, then removes the three mappings. unlinkAll runs only when the leave call asked
     * for it; otherwise existing links stay up. The conference reference is cleared after the
     * callbacks, so they can still reach it through the State.
     */
    private static void onLeaveSuccess(LeaveSuccessArgs e)
throws Exception
{
            State state = (State)Global.tryCast(e.getClient().getDynamicValue(e.getChannel()), State.class);
            if(state != null)
            {
                state.getConference().removeOnLinkCandidate(_onLinkCandidateEvent);
                state.getConference().removeOnLinkOfferAnswer(_onLinkOfferAnswerEvent);
                state.getClient().unsetDynamicValue(state.getConferenceChannel());
                state.getClient().unsetDynamicValue(state.getInstanceChannel());
                state.getConference().unsetDynamicValue(State.getConferenceKey());

                if(state.getUnlinkAllOnLeaveSuccess())
                {
                    state.getConference().unlinkAll("Local WebSync client left the conference.");
                }

                raiseLeaveSuccess(state, e);

                state.setConference(null);
            }
            else
            {
                Log.error("The IceLink/WebSync extension state was removed unexpectedly. WebSync left the conference channel, but without an extension state, a callback cannot be invoked.");
            }
}

    /**
     * The State is found through the conference key because IceLink events carry only the
     * conference. The peer's instance id, taken from the link's peer client, addresses the publish
     * so the candidate reaches that one peer.
     */
    private static void onLinkCandidate(LinkCandidateArgs e)
throws Exception
{
            State state = (State)Global.tryCast(e.getConference().getDynamicValue(State.getConferenceKey()), State.class);
            if(state != null)
            {
                state.publishCandidate(BaseLinkArgsExtensions.getPeerClient(e).getInstanceId(), e.getCandidate());
            }
            else
            {
                Log.error("The IceLink/WebSync extension state was removed unexpectedly. IceLink generated a candidate, but without an extension state, the candidate must be discarded.");
            }
}

    /**
     * Mirrors onLinkCandidate for offers and answers: the peer's instance id from the link args
     * selects which remote instance the State publishes to.
     */
    private static void onLinkOfferAnswer(LinkOfferAnswerArgs e)
throws Exception
{
            State state = (State)Global.tryCast(e.getConference().getDynamicValue(State.getConferenceKey()), State.class);
            if(state != null)
            {
                state.publishOfferAnswer(BaseLinkArgsExtensions.getPeerClient(e).getInstanceId(), e.getOfferAnswer());
            }
            else
            {
                Log.error("The IceLink/WebSync extension state was removed unexpectedly. IceLink generated an offer/answer, but without an extension state, the offer/answer must be discarded.");
            }
}

    /**
     * This side starts the negotiation when a peer joins, so raiseShouldLink is told it is the
     * initiator. Clients joined under other nicknames are ignored, and link is only attempted
     * after the user's shouldLink allows it.
     */
    private static void onUserJoin(UserJoinArgs e)
throws Exception
{
            // if the user isn't an IceLink instance then we can skip it
            if (Global.equals(e.getJoinedUser().getUserNickname(), "fm.icelink.websync"))
            {
                State state = (State)Global.tryCast(e.getClient().getDynamicValue(e.getChannel()), State.class);
                if(state != null)
                {
                    // This is the id the peer set as its user id in its own joinConference, the
                    // same id its offers, answers and candidates are published with.
                    String peerInstanceId = e.getJoinedUser().getUserId();
                    // The bound records come from the peer's client, here the subscribed client and
                    // in onJoinReceive the publishing client.
                    HashMap<String, Record> peerBoundRecords = e.getSubscribedClient().getBoundRecords();

                    if(raiseShouldLink(state, e, peerInstanceId, peerBoundRecords, true))
                    {
                        // The unlinkExistingOnUserJoin flag from the join is passed through,
                        // letting the conference decide whether an existing link to this peer is
                        // replaced.
                        state.getConference().link(peerInstanceId, peerBoundRecords, state.getUnlinkExistingOnUserJoin());
                    }
                    else
                    {
                        Log.debug("A remote WebSync client joined the conference, but an offer will not be created (denied by user code).");
                    }
                }
                else
                {
                    Log.error("The IceLink/WebSync extension state was removed unexpectedly. A remote WebSync client joined the conference, but without an extension state, a link cannot be created.");
                }
            }
}

    /**
     * Removes the link to a departing IceLink peer only when unlinkOnUserLeave was set at join;
     * otherwise the link is left to the conference.
     */
    private static void onUserLeave(UserLeaveArgs e)
throws Exception
{
            // if the user isn't an IceLink instance then we can skip it
            if (Global.equals(e.getLeftUser().getUserNickname(), "fm.icelink.websync"))
            {
                State state = (State)Global.tryCast(e.getClient().getDynamicValue(e.getChannel()), State.class);
                if(state != null)
                {
                    if(state.getUnlinkOnUserLeave())
                    {
                        state.getConference().unlink(e.getLeftUser().getUserId(), "Remote WebSync client left the conference.");
                    }
                }
                else
                {
                    Log.error("The IceLink/WebSync extension state was removed unexpectedly. A remote WebSync client left the conference, but without an extension state, the link cannot be dropped.");
                }
            }
}

    /**
     * Reports failure then complete; the two are independent, so complete still runs when no
     * failure callback was given, and a throwing failure callback does not stop it. Each exception
     * goes to the client's unhandled-exception handler, or is rethrown asynchronously when that
     * handler does not take it.
     */
    private static void raiseJoinFailure(State state, JoinFailureArgs args)
throws Exception
{
            SingleAction<JoinConferenceFailureArgs> onFailure = state.getOnJoinFailure();
            if(onFailure != null)
            {
                JoinConferenceFailureArgs failureArgs = new JoinConferenceFailureArgs();
                failureArgs.__conferenceChannel = state.getConferenceChannel();
                failureArgs.__isRejoin = args.getIsRejoin();
                failureArgs.setRetry(args.getRetry());
                failureArgs.setClient(args.getClient());
                failureArgs.setException(args.getException());
                failureArgs.setTimestamp(args.getTimestamp());
                failureArgs.setDynamicProperties(args.getDynamicProperties());
                failureArgs.copyExtensions(args);

                try
                {
                    onFailure.invoke(failureArgs);
                }
                catch(Exception ex)
                {
                    if(!args.getClient().raiseUnhandledException(ex))
                    {
                        AsyncException.asyncThrow(ex, "Client -> Join -> OnFailure");
                    }
                }

                // A retry value changed by the user's callback is copied back onto the WebSync
                // args, so the decision made in the callback is the one the chat layer sees.
                args.setRetry(failureArgs.getRetry());
            }

            SingleAction<JoinConferenceCompleteArgs> onComplete = state.getOnJoinComplete();
            if(onComplete != null)
            {
                JoinConferenceCompleteArgs completeArgs = new JoinConferenceCompleteArgs();
                completeArgs.__isRejoin = args.getIsRejoin();
                completeArgs.setClient(args.getClient());
                completeArgs.setTimestamp(args.getTimestamp());
                completeArgs.setDynamicProperties(args.getDynamicProperties());
                completeArgs.copyExtensions(args);

                try
                {
                    onComplete.invoke(completeArgs);
                }
                catch(Exception ex)
                {
                    if(!args.getClient().raiseUnhandledException(ex))
                    {
                        AsyncException.asyncThrow(ex, "Client -> Join -> OnComplete");
                    }
                }
            }
}

    /**
     * As with the other callbacks, an exception goes to the client's unhandled-exception handler,
     * or is rethrown asynchronously.
     */
    private static void raiseJoinReceive(State state, JoinReceiveArgs args)
throws Exception
{
            // The publishing peer is built from the sender's user id and its client's bound
            // records, the same pair the link path uses, so the user can identify which IceLink
            // instance sent the data.
            SingleAction<JoinConferenceReceiveArgs> onReceive = state.getOnJoinReceive();
            if(onReceive != null)
            {
                JoinConferenceReceiveArgs receiveArgs = new JoinConferenceReceiveArgs(args.getChannel(), args.getDataJson(), args.getDataBytes(), args.getConnectionType(), args.getReconnectAfter());
                receiveArgs.__publishingPeer = new PeerClient(args.getPublishingUser().getUserId(), args.getPublishingClient().getBoundRecords());
                receiveArgs.setClient(args.getClient());
                receiveArgs.setTimestamp(args.getTimestamp());
                receiveArgs.setDynamicProperties(args.getDynamicProperties());
                receiveArgs.copyExtensions(args);

                try
                {
                    onReceive.invoke(receiveArgs);
                }
                catch(Exception ex)
                {
                    if(!args.getClient().raiseUnhandledException(ex))
                    {
                        AsyncException.asyncThrow(ex, "Client -> Join -> OnReceive");
                    }
                }
            }
}

    /**
     * Reports success then complete, passing the channel, the user list from the join and whether
     * this was a rejoin. As in raiseJoinFailure, complete runs even when no success callback was
     * given.
     */
    private static void raiseJoinSuccess(State state, JoinSuccessArgs args)
throws Exception
{
            SingleAction<JoinConferenceSuccessArgs> onSuccess = state.getOnJoinSuccess();
            if(onSuccess != null)
            {
                JoinConferenceSuccessArgs successArgs = new JoinConferenceSuccessArgs();
                successArgs.__conferenceChannel = state.getConferenceChannel();
                successArgs.__users = args.getUsers();
                successArgs.__isRejoin = args.getIsRejoin();
                successArgs.setClient(args.getClient());
                successArgs.setTimestamp(args.getTimestamp());
                successArgs.setDynamicProperties(args.getDynamicProperties());
                successArgs.copyExtensions(args);

                try
                {
                    onSuccess.invoke(successArgs);
                }
                catch(Exception ex)
                {
                    if(!args.getClient().raiseUnhandledException(ex))
                    {
                        AsyncException.asyncThrow(ex, "Client -> Join -> OnSuccess");
                    }
                }
            }

            SingleAction<JoinConferenceCompleteArgs> onComplete = state.getOnJoinComplete();
            if(onComplete != null)
            {
                JoinConferenceCompleteArgs completeArgs = new JoinConferenceCompleteArgs();
                completeArgs.__isRejoin = args.getIsRejoin();
                completeArgs.setClient(args.getClient());
                completeArgs.setTimestamp(args.getTimestamp());
                completeArgs.setDynamicProperties(args.getDynamicProperties());
                completeArgs.copyExtensions(args);

                try
                {
                    onComplete.invoke(completeArgs);
                }
                catch(Exception ex)
                {
                    if(!args.getClient().raiseUnhandledException(ex))
                    {
                        AsyncException.asyncThrow(ex, "Client -> Join -> OnComplete");
                    }
                }
            }
}

    /**
     * Mirrors raiseJoinFailure for leaving: failure then complete, each guarded separately, with
     * no rejoin flag to carry.
     */
    private static void raiseLeaveFailure(State state, LeaveFailureArgs args)
throws Exception
{
            SingleAction<LeaveConferenceFailureArgs> onFailure = state.getOnLeaveFailure();
            if(onFailure != null)
            {
                LeaveConferenceFailureArgs failureArgs = new LeaveConferenceFailureArgs();
                failureArgs.__conferenceChannel = state.getConferenceChannel();
                failureArgs.setRetry(args.getRetry());
                failureArgs.setClient(args.getClient());
                failureArgs.setException(args.getException());
                failureArgs.setTimestamp(args.getTimestamp());
                failureArgs.setDynamicProperties(args.getDynamicProperties());
                failureArgs.copyExtensions(args);

                try
                {
                    onFailure.invoke(failureArgs);
                }
                catch(Exception ex)
                {
                    if(!args.getClient().raiseUnhandledException(ex))
                    {
                        AsyncException.asyncThrow(ex, "Client -> Leave -> OnFailure");
                    }
                }

                // As in raiseJoinFailure, the callback's retry choice is written back onto the
                // WebSync args.
                args.setRetry(failureArgs.getRetry());
            }

            SingleAction<LeaveConferenceCompleteArgs> onComplete = state.getOnLeaveComplete();
            if(onComplete != null)
            {
                LeaveConferenceCompleteArgs completeArgs = new LeaveConferenceCompleteArgs();
                completeArgs.setClient(args.getClient());
                completeArgs.setTimestamp(args.getTimestamp());
                completeArgs.setDynamicProperties(args.getDynamicProperties());
                completeArgs.copyExtensions(args);

                try
                {
                    onComplete.invoke(completeArgs);
                }
                catch(Exception ex)
                {
                    if(!args.getClient().raiseUnhandledException(ex))
                    {
                        AsyncException.asyncThrow(ex, "Client -> Leave -> OnComplete");
                    }
                }
            }
}

    /**
     * Called both from onLeaveSuccess and from leaveConference when no State was mapped; only the
     * channel and the leave callbacks are read from the State, which is why a temporary State with
     * no conference is enough.
     */
    private static void raiseLeaveSuccess(State state, LeaveSuccessArgs args)
throws Exception
{
            SingleAction<LeaveConferenceSuccessArgs> onSuccess = state.getOnLeaveSuccess();
            if(onSuccess != null)
            {
                LeaveConferenceSuccessArgs successArgs = new LeaveConferenceSuccessArgs();
                successArgs.__conferenceChannel = state.getConferenceChannel();
                successArgs.setClient(args.getClient());
                successArgs.setTimestamp(args.getTimestamp());
                successArgs.setDynamicProperties(args.getDynamicProperties());
                successArgs.copyExtensions(args);

                try
                {
                    onSuccess.invoke(successArgs);
                }
                catch(Exception ex)
                {
                    if(!args.getClient().raiseUnhandledException(ex))
                    {
                        AsyncException.asyncThrow(ex, "Client -> Leave -> OnSuccess");
                    }
                }
            }

            SingleAction<LeaveConferenceCompleteArgs> onComplete = state.getOnLeaveComplete();
            if(onComplete != null)
            {
                LeaveConferenceCompleteArgs completeArgs = new LeaveConferenceCompleteArgs();
                completeArgs.setClient(args.getClient());
                completeArgs.setTimestamp(args.getTimestamp());
                completeArgs.setDynamicProperties(args.getDynamicProperties());
                completeArgs.copyExtensions(args);

                try
                {
                    onComplete.invoke(completeArgs);
                }
                catch(Exception ex)
                {
                    if(!args.getClient().raiseUnhandledException(ex))
                    {
                        AsyncException.asyncThrow(ex, "Client -> Leave -> OnComplete");
                    }
                }
            }
}

    /**
     * Returns the user's decision, or true when no shouldLink callback was set at join, so by
     * default every IceLink peer is linked. The initiator flag tells the callback whether this
     * side would send the offer (a peer joined) or answer one (an offer arrived). Unlike the raise
     * methods, the call is not wrapped, so an exception propagates out of onUserJoin or
     * onJoinReceive and no link or offer handling follows.
     */
    private static boolean raiseShouldLink(State state, BaseSuccessArgs args, String peerInstanceId, HashMap<String, Record> peerBoundRecords, boolean initiator)
throws Exception
{
            ShouldLinkCallback shouldLink = state.getJoinShouldLink();
            if(shouldLink != null)
            {
                ShouldLinkArgs shouldLinkArgs = new ShouldLinkArgs();
                shouldLinkArgs.__joinedPeer = new PeerClient(peerInstanceId, peerBoundRecords);
                shouldLinkArgs.__initiator = initiator;
                shouldLinkArgs.setClient(args.getClient());
                shouldLinkArgs.setTimestamp(args.getTimestamp());
                shouldLinkArgs.setDynamicProperties(args.getDynamicProperties());
                shouldLinkArgs.copyExtensions(args);

                return shouldLink.invoke(shouldLinkArgs);
            }
            else
            {
                return true;
            }
}
  }
