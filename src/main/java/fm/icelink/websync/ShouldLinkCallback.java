package fm.icelink.websync;

/**
 * <summary>Callback that decides whether the client should establish a peer-to-peer link with another peer in the conference.</summary>
 */
public class ShouldLinkCallback
{
    /**
     * <summary>Indicate whether the client should establish a peer-to-peer link with another peer in the conference.</summary>
     * <param name="args">The event arguments.</param>
     * <returns>true if the client should establish a peer-to-peer link with another peer in the conference; otherwise, false.</returns>
     */
    public boolean invoke(ShouldLinkArgs args)
    {
        // The base callback links with every peer. Subclass it and override invoke to refuse some
        // links.
        return true;
    }
}
