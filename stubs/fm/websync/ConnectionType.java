// Stand-in for the maker's messaging client (package fm.websync): how a message arrived.
package fm.websync;

/**
 * <summary>The type of connection a message was received on.</summary>
 */
public enum ConnectionType
{
    /**
     * <summary>Delivered by the in-process server of the stand-in.</summary>
     */
    InProcess
}
