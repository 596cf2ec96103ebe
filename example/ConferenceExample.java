/*
 * Joins one messaging client per name given after the channel to a single peer conference, binding
 * each client's name as a JSON string record so the other peers can show it. The join callbacks
 * print who is already present, each message received and each link request, and they approve
 * every link. After all joins, each peer publishes a greeting and the links are printed. The peers
 * then leave in reverse join order, and the links are printed once more after the first of them
 * leaves. The static name map is filled before any join and read only when the links are printed.
 */
import fm.SingleAction;
import fm.icelink.Conference;
import fm.icelink.websync.ClientExtensions;
import fm.icelink.websync.JoinConferenceArgs;
import fm.icelink.websync.JoinConferenceReceiveArgs;
import fm.icelink.websync.JoinConferenceSuccessArgs;
import fm.icelink.websync.LeaveConferenceArgs;
import fm.icelink.websync.LeaveConferenceSuccessArgs;
import fm.icelink.websync.ShouldLinkArgs;
import fm.icelink.websync.ShouldLinkCallback;
import fm.websync.Client;
import fm.websync.PublishArgs;
import fm.websync.Record;
import fm.websync.chat.ChatUser;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Joins one peer for each NAME to the conference CHANNEL, lets them link and send a message each,
 * then has them leave, printing what each peer sees.
 * Usage: ConferenceExample CHANNEL NAME... (no arguments: /demo alice bob carol)
 */
public class ConferenceExample
{
    /**
     * All clients share the in-process server of this request URL.
     */
    private static final String REQUEST_URL = "inprocess://conference-example";

    /**
     * Maps each client's instance id string to its name so printLinks can turn the peer ids
     * reported by a conference back into names; it is filled for every client before any join.
     */
    private static final HashMap<String, String> names = new HashMap<String, String>();

    public static void main(String[] args) throws Exception
    {
        if (args.length == 0)
        {
            args = new String[] { "/demo", "alice", "bob", "carol" };
        }
        String channel = args[0];
        // One peer per name after the channel; the default arguments give 3.
        int count = args.length - 1;
        Client[] clients = new Client[count];
        Conference[] conferences = new Conference[count];
        for (int i = 0; i < count; i++)
        {
            clients[i] = new Client(REQUEST_URL);
            // Quoting stores the name as a JSON string, for example alice becomes "alice" with the
            // quotes kept, which is the form name() parses back with JSONTokener.
            clients[i].getBoundRecords().put("name", new Record("name", JSONObject.quote(args[i + 1])));
            conferences[i] = new Conference();
            names.put(clients[i].getInstanceId().toString(), args[i + 1]);
        }

        try
        {
            for (int i = 0; i < count; i++)
            {
                // Joins run one after another, so each new peer links with the peers already
                // present.
                ClientExtensions.joinConference(clients[i], joinArgs(channel, conferences[i], args[i + 1]));
            }
        }
        catch (Exception ex)
        {
            // Argument errors such as an empty channel throw from joinConference and end the
            // program here; a refused join reports through its failure callback instead and does
            // not throw.
            System.out.println("error: " + ex.getMessage());
            System.exit(1);
        }

        for (int i = 0; i < count; i++)
        {
            // The other peers' receive callbacks print the greeting; the sender does not receive
            // its own message.
            clients[i].publish(new PublishArgs(channel, JSONObject.quote("hello from " + args[i + 1]), null));
        }
        printLinks(args, conferences, count);

        for (int i = count - 1; i >= 0; i--)
        {
            // A fresh local on each pass gives the anonymous callback a fixed value to capture.
            String name = args[i + 1];
            LeaveConferenceArgs leaveArgs = new LeaveConferenceArgs(channel);
            leaveArgs.setOnSuccess(new SingleAction<LeaveConferenceSuccessArgs>() { public void invoke(LeaveConferenceSuccessArgs e) {
                System.out.println(name + " left " + e.getConferenceChannel());
            }});
            ClientExtensions.leaveConference(clients[i], leaveArgs);
            // Only after the last joiner leaves are the remaining peers printed; with 3 peers,
            // carol leaves and alice and bob each show only the other.
            if (i == count - 1)
            {
                printLinks(args, conferences, i);
            }
        }
    }

    private static JoinConferenceArgs joinArgs(String channel, Conference conference, String name)
    {
        JoinConferenceArgs joinArgs = new JoinConferenceArgs(channel, conference);
        joinArgs.setOnSuccess(new SingleAction<JoinConferenceSuccessArgs>() { public void invoke(JoinConferenceSuccessArgs e) {
            ArrayList<String> present = new ArrayList<String>();
            for (ChatUser user : e.getUsers())
            {
                present.add(name(user.getBoundRecords()));
            }
            System.out.println(name + " joined " + e.getConferenceChannel() + ", present: " + String.join(", ", present));
        }});
        joinArgs.setOnReceive(new SingleAction<JoinConferenceReceiveArgs>() { public void invoke(JoinConferenceReceiveArgs e) {
            System.out.println(name + " received " + e.getDataJson() + " from " + name(e.getPublishingPeer().getBoundRecords()));
        }});
        joinArgs.setShouldLink(new ShouldLinkCallback() { public boolean invoke(ShouldLinkArgs e) {
            // Returning true approves every link; the peer that joined earlier is asked with
            // initiator true.
            System.out.println(name + " links with " + name(e.getJoinedPeer().getBoundRecords()) + " (initiator: " + e.getInitiator() + ")");
            return true;
        }});
        return joinArgs;
    }

    private static void printLinks(String[] args, Conference[] conferences, int count)
    {
        for (int i = 0; i < count; i++)
        {
            ArrayList<String> linked = new ArrayList<String>();
            for (String peerId : conferences[i].getLinkedPeerIds())
            {
                linked.add(names.get(peerId));
            }
            System.out.println(args[i + 1] + " is linked with: " + String.join(", ", linked));
        }
    }

    private static String name(HashMap<String, Record> boundRecords)
    {
        // The cast holds only while the record holds a JSON string, as main writes it.
        return (String)new JSONTokener(boundRecords.get("name").getValueJson()).nextValue();
    }
}
