// Stand-in for the maker's messaging client, chat part (package fm.websync.chat): join and leave
// chat channels on the in-process server of the request URL. Every callback runs in the caller's
// thread before the call returns.
package fm.websync.chat;

import fm.websync.BaseInputArgs;
import fm.websync.BaseOutputArgs;
import fm.websync.Client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * <summary>Chat methods of a client.</summary>
 */
public abstract class ClientExtensions
{
    /**
     * <summary>Subscribes the client to every channel as a chat user, then tells the other subscribers.</summary>
     */
    public static Client join(Client client, JoinArgs args)
    {
        String channel = args.getChannels()[0];
        List<String> channels = Arrays.asList(args.getChannels());
        ArrayList<Subscription> server = Client.getServer(serverUrl(client, args));
        // A URL that no client was made with fails at once: the first channel and an exception
        // naming the URL go to onFailure. The real client instead sends the join to its server and
        // fails only when that request fails.
        if (server == null)
        {
            JoinFailureArgs e = fill(new JoinFailureArgs(), client, args);
            e.__channel = channel;
            e.setException(noServer(client, args));
            if (args.getOnFailure() != null)
            {
                args.getOnFailure().invoke(e);
            }
            return client;
        }

        ChatUser user = new ChatUser(args.getUserId(), args.getUserNickname(), client);
        for (String joined : args.getChannels())
        {
            server.add(new Subscription(joined, user, args));
        }

        if (args.getOnSuccess() != null)
        {
            ArrayList<ChatUser> users = new ArrayList<ChatUser>();
            for (Subscription subscription : server)
            {
                if (subscription.getChannel().equals(channel))
                {
                    users.add(subscription.getUser());
                }
            }
            JoinSuccessArgs e = fill(new JoinSuccessArgs(), client, args);
            e.__channel = channel;
            e.__users = users.toArray(new ChatUser[0]);
            args.getOnSuccess().invoke(e);
        }

        for (Subscription subscription : new ArrayList<Subscription>(server))
        {
            Client subscriber = subscription.getUser().getClient();
            if (subscriber != client && channels.contains(subscription.getChannel()) && subscription.getArgs().getOnUserJoin() != null)
            {
                UserJoinArgs e = fill(new UserJoinArgs(), subscriber, subscription.getArgs());
                e.__channel = subscription.getChannel();
                e.__joinedUser = user;
                subscription.getArgs().getOnUserJoin().invoke(e);
            }
        }
        return client;
    }

    /**
     * <summary>Unsubscribes the client from every channel, then tells the remaining subscribers.</summary>
     */
    public static Client leave(Client client, LeaveArgs args)
    {
        String channel = args.getChannels()[0];
        List<String> channels = Arrays.asList(args.getChannels());
        ArrayList<Subscription> server = Client.getServer(serverUrl(client, args));
        if (server == null)
        {
            LeaveFailureArgs e = fill(new LeaveFailureArgs(), client, args);
            e.__channel = channel;
            e.setException(noServer(client, args));
            if (args.getOnFailure() != null)
            {
                args.getOnFailure().invoke(e);
            }
            return client;
        }

        ChatUser leftUser = null;
        // This stub removes every subscription this client has to a listed channel, whatever tag
        // it joined with. The real client matches subscriptions by tag as well.
        for (Subscription subscription : new ArrayList<Subscription>(server))
        {
            if (subscription.getUser().getClient() == client && channels.contains(subscription.getChannel()))
            {
                server.remove(subscription);
                leftUser = subscription.getUser();
            }
        }

        if (args.getOnSuccess() != null)
        {
            LeaveSuccessArgs e = fill(new LeaveSuccessArgs(), client, args);
            e.__channel = channel;
            args.getOnSuccess().invoke(e);
        }

        if (leftUser != null)
        {
            for (Subscription subscription : new ArrayList<Subscription>(server))
            {
                if (channels.contains(subscription.getChannel()) && subscription.getArgs().getOnUserLeave() != null)
                {
                    UserLeaveArgs e = fill(new UserLeaveArgs(), subscription.getUser().getClient(), subscription.getArgs());
                    e.__channel = subscription.getChannel();
                    e.__leftUser = leftUser;
                    subscription.getArgs().getOnUserLeave().invoke(e);
                }
            }
        }
        return client;
    }

    /**
     * The args' request URL when one is set, else the client's.
     */
    private static String serverUrl(Client client, BaseInputArgs args)
    {
        return args.getRequestUrl() != null ? args.getRequestUrl() : client.getRequestUrl();
    }

    private static Exception noServer(Client client, BaseInputArgs args)
    {
        return new Exception("No server is at " + serverUrl(client, args) + ".");
    }

    /**
     * Gives callback args the client, the time, and the request's dynamic properties and extensions.
     */
    private static <T extends BaseOutputArgs> T fill(T e, Client client, BaseInputArgs args)
    {
        e.setClient(client);
        e.setTimestamp(new Date());
        e.setDynamicProperties(args.getDynamicProperties());
        e.copyExtensions(args);
        return e;
    }
}
