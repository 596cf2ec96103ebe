/*
 * Runs ClientExtensions join and leave against real clients on the in-process URL and records each
 * callback as a string in the per-test events list. Each test compares that list, or the
 * conference link lists, with an exact expected sequence. The static counter gives each test
 * instance its own channel, so peers joined in one test never meet those of another. The join
 * helper installs a receive callback that logs the receiver, the data and the sender's id and
 * name.
 */
package fm.icelink.websync;

import static org.junit.jupiter.api.Assertions.*;

import fm.SingleAction;
import fm.icelink.Conference;
import fm.websync.Client;
import fm.websync.PublishArgs;
import fm.websync.Record;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Runs each job of the library with real clients on the in-process server and real conferences.
 */
class ClientExtensionsTest
{
    private static final String URL = "inprocess://test";
    /**
     * Nothing serves this URL, so any request sent to it is refused.
     */
    private static final String NO_SERVER = "inprocess://nowhere";
    private static int channels = 0;

    /**
     * JUnit makes a new instance for each test, so each test gets the next channel, /test0, /test1
     * and so on.
     */
    private final String channel = "/test" + (channels++);
    private final List<String> events = new ArrayList<String>();

    private static Client client(String name)
    {
        Client client = new Client(URL);
        // The name is stored raw rather than JSON-quoted, so getValueJson returns it as given in
        // the event strings.
        client.getBoundRecords().put("name", new Record("name", name));
        return client;
    }

    private static String id(Client client)
    {
        return client.getInstanceId().toString();
    }

    private Conference join(Client client, JoinConferenceArgs args) throws Exception
    {
        // This replaces any receive callback already set on the args.
        args.setOnReceive(e -> events.add(e.getClient().getBoundRecords().get("name").getValueJson() + " got " + e.getDataJson() + " from " + e.getPublishingPeer().getInstanceId() + "/" + e.getPublishingPeer().getBoundRecords().get("name").getValueJson()));
        ClientExtensions.joinConference(client, args);
        // Returns the conference held by the args so the caller can check its links.
        return args.getConference();
    }

    private Conference join(Client client) throws Exception
    {
        return join(client, new JoinConferenceArgs(channel, new Conference()));
    }

    @Test
    void joinCallsSuccessWithUsersThenComplete() throws Exception
    {
        Client alice = client("alice"), bob = client("bob");
        join(alice);
        JoinConferenceArgs args = new JoinConferenceArgs(channel, new Conference());
        // Bob's user list holds both peers, and alice comes first, so the expected line is "2"
        // followed by alice's id and no rejoin.
        args.setOnSuccess(e -> events.add("success " + e.getConferenceChannel() + " " + e.getUsers().length + " " + e.getUsers()[0].getUserId() + " " + e.getIsRejoin()));
        args.setOnComplete(e -> events.add("complete"));
        join(bob, args);
        // Success is called before complete.
        assertEquals(List.of("success " + channel + " 2 " + id(alice) + " false", "complete"), events);
    }

    @Test
    void joinChecksTheChannelThenTheConference()
    {
        Client alice = client("alice");
        // An empty channel fails with the same message as a null channel.
        for (String bad : new String[] { "", null })
        {
            Exception ex = assertThrows(Exception.class, () -> ClientExtensions.joinConference(alice, new JoinConferenceArgs(bad, new Conference())));
            assertEquals("Conference channel cannot be null.", ex.getMessage());
        }
        // With both channel and conference null, the channel error is reported, so the channel is
        // checked first.
        Exception ex = assertThrows(Exception.class, () -> ClientExtensions.joinConference(alice, new JoinConferenceArgs(null, null)));
        assertEquals("Conference channel cannot be null.", ex.getMessage());
        ex = assertThrows(Exception.class, () -> ClientExtensions.joinConference(alice, new JoinConferenceArgs(channel, null)));
        assertEquals("Conference cannot be null.", ex.getMessage());
    }

    @Test
    void refusedJoinCallsFailureThenCompleteAndDropsTheState() throws Exception
    {
        Client alice = client("alice");
        JoinConferenceArgs args = new JoinConferenceArgs(channel, new Conference());
        args.setRequestUrl(NO_SERVER);
        args.setOnFailure(e -> events.add("failure " + e.getConferenceChannel() + " " + e.getException().getMessage()));
        args.setOnComplete(e -> events.add("complete"));
        join(alice, args);
        // The failure message names the refused URL, and complete follows the failure.
        assertEquals(List.of("failure " + channel + " No server is at " + NO_SERVER + ".", "complete"), events);

        // A leave that found the state would go to the missing server and fail.
        LeaveConferenceArgs leaveArgs = new LeaveConferenceArgs(channel);
        leaveArgs.setRequestUrl(NO_SERVER);
        leaveArgs.setOnSuccess(e -> events.add("left"));
        ClientExtensions.leaveConference(alice, leaveArgs);
        // The entry at index 2 follows the failure and complete entries.
        assertEquals("left", events.get(2));
    }

    @Test
    void peersLinkWithEveryOtherPeer() throws Exception
    {
        Client[] clients = { client("alice"), client("bob"), client("carol") };
        Conference[] conferences = new Conference[3];
        for (int i = 0; i < 3; i++)
        {
            Client local = clients[i];
            JoinConferenceArgs args = new JoinConferenceArgs(channel, new Conference());
            args.setShouldLink(new ShouldLinkCallback() { public boolean invoke(ShouldLinkArgs e) {
                events.add(local.getBoundRecords().get("name").getValueJson() + " asks " + e.getJoinedPeer().getInstanceId() + "/" + e.getJoinedPeer().getBoundRecords().get("name").getValueJson() + " " + e.getInitiator());
                return true;
            }});
            conferences[i] = join(local, args);
        }
        for (int i = 0; i < 3; i++)
        {
            List<String> others = new ArrayList<String>();
            for (int j = 0; j < 3; j++)
            {
                if (j != i)
                {
                    others.add(id(clients[j]));
                }
            }
            // Links are listed in the order the other peers joined.
            assertEquals(others, conferences[i].getLinkedPeerIds());
        }
        // Each pair is asked twice: first the earlier joiner with initiator true, then the
        // newcomer with false, for the pairs alice–bob, alice–carol and bob–carol.
        assertEquals(List.of(
            "alice asks " + id(clients[1]) + "/bob true", "bob asks " + id(clients[0]) + "/alice false",
            "alice asks " + id(clients[2]) + "/carol true", "carol asks " + id(clients[0]) + "/alice false",
            "bob asks " + id(clients[2]) + "/carol true", "carol asks " + id(clients[1]) + "/bob false"), events);
    }

    @Test
    void refusingShouldLinkStopsTheLinkOnEitherSide() throws Exception
    {
        // The refusing peer joins first, so it is asked as the initiator; then second, so it is
        // asked when the offer arrives.
        for (boolean refuserFirst : new boolean[] { true, false })
        {
            // Appending the boolean gives each round its own channel, so the peers of the two
            // rounds never meet.
            JoinConferenceArgs refusing = new JoinConferenceArgs(channel + refuserFirst, new Conference());
            refusing.setShouldLink(new ShouldLinkCallback() { public boolean invoke(ShouldLinkArgs e) {
                events.add("asked " + e.getInitiator());
                return false;
            }});
            JoinConferenceArgs other = new JoinConferenceArgs(channel + refuserFirst, new Conference());
            join(client("a"), refuserFirst ? refusing : other);
            join(client("b"), refuserFirst ? other : refusing);
            assertEquals(List.of(), refusing.getConference().getLinkedPeerIds());
            assertEquals(List.of(), other.getConference().getLinkedPeerIds());
        }
        // The refuser is asked exactly once in each round, and neither side ends up linked.
        assertEquals(List.of("asked true", "asked false"), events);
    }

    @Test
    void messagesReachOtherPeersButNotTheSenderNorSignalling() throws Exception
    {
        Client alice = client("alice"), bob = client("bob"), carol = client("carol");
        join(alice);
        join(bob);
        join(carol);
        // Joining and linking alone raise no receive events.
        assertEquals(List.of(), events);

        alice.publish(new PublishArgs(channel, "1", null));
        // Publishing on the per-instance channel under the conference reaches only carol, and the
        // tag "other" on the next publish does not stop delivery.
        bob.publish(new PublishArgs("/fm.icelink.websync.instance" + channel + "/" + id(carol), "2", null));
        bob.publish(new PublishArgs("/fm.icelink.websync.instance" + channel + "/" + id(carol), "3", "other"));
        // Alice does not receive her own message.
        assertEquals(List.of(
            "bob got 1 from " + id(alice) + "/alice", "carol got 1 from " + id(alice) + "/alice",
            "carol got 2 from " + id(bob) + "/bob", "carol got 3 from " + id(bob) + "/bob"), events);
    }

    @Test
    void aLeavingPeerIsUnlinkedUnlessAskedToKeepIt() throws Exception
    {
        Client bob = client("bob"), carol = client("carol");
        Conference alice = join(client("alice"));
        JoinConferenceArgs keep = new JoinConferenceArgs(channel, new Conference());
        keep.setUnlinkOnUserLeave(false);
        Conference dave = join(client("dave"), keep);
        join(bob);
        join(carol);

        // Alice keeps the default and drops bob but keeps carol; dave turned off unlinking on user
        // leave and keeps bob.
        ClientExtensions.leaveConference(bob, new LeaveConferenceArgs(channel));
        assertFalse(alice.getLinkedPeerIds().contains(id(bob)));
        assertTrue(alice.getLinkedPeerIds().contains(id(carol)));
        assertTrue(dave.getLinkedPeerIds().contains(id(bob)));
    }

    @Test
    void leaveCallsSuccessThenCompleteAndUnlinksUnlessAskedToKeep() throws Exception
    {
        // Neither drops a link when the other leaves, so only the leave's own option does.
        Client alice = client("alice"), bob = client("bob");
        JoinConferenceArgs aliceArgs = new JoinConferenceArgs(channel, new Conference()), bobArgs = new JoinConferenceArgs(channel, new Conference());
        aliceArgs.setUnlinkOnUserLeave(false);
        bobArgs.setUnlinkOnUserLeave(false);
        Conference aliceConference = join(alice, aliceArgs);
        Conference bobConference = join(bob, bobArgs);

        LeaveConferenceArgs args = new LeaveConferenceArgs(channel);
        // With unlinking on success turned off, alice keeps her link to bob after she leaves.
        args.setUnlinkAllOnSuccess(false);
        ClientExtensions.leaveConference(alice, args);
        assertEquals(List.of(id(bob)), aliceConference.getLinkedPeerIds());

        args = new LeaveConferenceArgs(channel);
        args.setOnSuccess(e -> events.add("success " + e.getConferenceChannel()));
        args.setOnComplete(e -> events.add("complete"));
        ClientExtensions.leaveConference(bob, args);
        assertEquals(List.of("success " + channel, "complete"), events);
        // The default leave drops every link.
        assertEquals(List.of(), bobConference.getLinkedPeerIds());

        // Never joined: both callbacks at once.
        args.setConferenceChannel(channel + "/never");
        ClientExtensions.leaveConference(bob, args);
        assertEquals(List.of("success " + channel, "complete", "success " + channel + "/never", "complete"), events);

        // Leave checks the channel just as join does.
        Exception ex = assertThrows(Exception.class, () -> ClientExtensions.leaveConference(bob, new LeaveConferenceArgs("")));
        assertEquals("Conference channel cannot be null.", ex.getMessage());
    }

    @Test
    void refusedLeaveCallsFailureThenComplete() throws Exception
    {
        Client alice = client("alice");
        join(alice);
        LeaveConferenceArgs args = new LeaveConferenceArgs(channel);
        args.setRequestUrl(NO_SERVER);
        // The failure args carry the exception, and complete follows the failure.
        args.setOnFailure(e -> events.add("failure " + e.getConferenceChannel() + " " + (e.getException() != null)));
        args.setOnComplete(e -> events.add("complete"));
        ClientExtensions.leaveConference(alice, args);
        assertEquals(List.of("failure " + channel + " true", "complete"), events);
    }

    @Test
    void peerClientOfALinkEventHasThePeersIdAndRecords()
    {
        Conference conference = new Conference();
        HashMap<String, Record> records = client("bob").getBoundRecords();
        List<PeerClient> peers = new ArrayList<PeerClient>();
        // The offer event fires inside link, so the list is filled before the assertions, and the
        // peer client reuses the same records map given as peer state.
        conference.addOnLinkOfferAnswer(e -> peers.add(BaseLinkArgsExtensions.getPeerClient(e)));
        conference.link("bob-id", records, true);
        assertEquals("bob-id", peers.get(0).getInstanceId());
        assertSame(records, peers.get(0).getBoundRecords());
    }

    @Test
    void aThrowingCallbackDoesNotStopCompleteAndIsRethrownElsewhere() throws Exception
    {
        BlockingQueue<Throwable> rethrown = new LinkedBlockingQueue<Throwable>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // The default handler catches exceptions rethrown on other threads, and finally restores
        // the previous one.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> rethrown.add(ex));
        try
        {
            JoinConferenceArgs args = new JoinConferenceArgs(channel, new Conference());
            args.setOnSuccess(e -> { throw new IllegalStateException("boom"); });
            args.setOnComplete(e -> events.add("complete"));
            Client alice = client("alice");
            join(alice, args);
            // A throwing success callback does not stop complete from running.
            assertEquals(List.of("complete"), events);
            // The poll waits because the exception is rethrown later on a new thread, wrapped so
            // that its cause is the callback's exception.
            assertEquals("boom", rethrown.poll(5, TimeUnit.SECONDS).getCause().getMessage());

            JoinConferenceArgs receiving = new JoinConferenceArgs(channel, new Conference());
            receiving.setOnReceive(e -> { throw new IllegalStateException("bang"); });
            ClientExtensions.joinConference(client("bob"), receiving);
            alice.publish(new PublishArgs(channel, "1", null));
            // An exception from a receive callback is rethrown the same way.
            assertEquals("bang", rethrown.poll(5, TimeUnit.SECONDS).getCause().getMessage());
        }
        finally
        {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
