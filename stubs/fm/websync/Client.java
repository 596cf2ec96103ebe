// Stand-in for the maker's messaging client (package fm.websync): a client of an in-process server.
// All clients made with one request URL share that URL's server, so nothing touches the network.
package fm.websync;

import fm.Dynamic;
import fm.websync.chat.ChatUser;
import fm.websync.chat.JoinReceiveArgs;
import fm.websync.chat.Subscription;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

/**
 * <summary>A messaging client; its server is the in-process one of its request URL.</summary>
 */
public class Client extends Dynamic
{
    /**
     * The subscriptions of each in-process server, by request URL.
     */
    private static final HashMap<String, ArrayList<Subscription>> _servers = new HashMap<String, ArrayList<Subscription>>();

    /**
     * <summary>The subscriptions of the server at the URL, or null when no client was made with it.</summary>
     */
    public static ArrayList<Subscription> getServer(String requestUrl)
    {
        return _servers.get(requestUrl);
    }

    private UUID _instanceId = UUID.randomUUID();

    public UUID getInstanceId()
    {
        return _instanceId;
    }

    private HashMap<String, Record> _boundRecords = new HashMap<String, Record>();

    /**
     * <summary>The live records bound to this client.</summary>
     */
    public HashMap<String, Record> getBoundRecords()
    {
        return _boundRecords;
    }

    private String _requestUrl;

    public String getRequestUrl()
    {
        return _requestUrl;
    }

    public Client(String requestUrl)
    {
        _requestUrl = requestUrl;
        _servers.putIfAbsent(requestUrl, new ArrayList<Subscription>());
    }

    /**
     * <summary>Delivers the message to every other client subscribed to its channel, before it returns.</summary>
     */
    public void publish(PublishArgs args)
    {
        ArrayList<Subscription> server = new ArrayList<Subscription>(getServer(_requestUrl));
        ChatUser publishingUser = null;
        for (Subscription subscription : server)
        {
            if (subscription.getUser().getClient() == this)
            {
                publishingUser = subscription.getUser();
                break;
            }
        }
        for (Subscription subscription : server)
        {
            Client receiver = subscription.getUser().getClient();
            if (receiver != this && subscription.getChannel().equals(args.getChannel()) && subscription.getArgs().getOnReceive() != null)
            {
                JoinReceiveArgs e = new JoinReceiveArgs(args.getChannel(), args.getDataJson(), null, ConnectionType.InProcess, 0, publishingUser);
                ((SubscribeReceiveArgs)e).__tag = args.getTag();
                ((SubscribeReceiveArgs)e).__publishingClient = this;
                e.setClient(receiver);
                e.setTimestamp(new Date());
                subscription.getArgs().getOnReceive().invoke(e);
            }
        }
    }

    /**
     * <summary>Hands an exception from a callback to the client's handlers; the stand-in has none.</summary>
     */
    public boolean raiseUnhandledException(Exception exception)
    {
        return false;
    }
}
