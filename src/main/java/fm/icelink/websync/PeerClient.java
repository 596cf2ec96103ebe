package fm.icelink.websync;

import fm.websync.Record;

import java.util.HashMap;

/**
 * <summary>An instance of a WebSync client that is a peer in a WebSync conference.</summary>
 */
public class PeerClient
{
    /**
     * The map is held and returned by reference, so anything added or removed through
     * getBoundRecords is seen by every holder of this peer.
     */
    private HashMap<String, Record> _boundRecords;

    /**
     * <summary>The records bound to this instance.</summary>
     */
    public HashMap<String, Record> getBoundRecords()
    {
        return _boundRecords;
    }

    private String _instanceId;

    /**
     * <summary>The ID of this client instance.</summary>
     */
    public String getInstanceId()
    {
        return _instanceId;
    }

    // Constructors

    /**
     * <summary>Instantiate a new instance of the <see cref="PeerClient"/> class.</summary>
     * <param name="instanceId">The ID of this client instance.</param>
     * <param name="boundRecords">The records bound to this instance.</param>
     */
    public PeerClient(String instanceId, HashMap<String, Record> boundRecords)
    {
        // No checks are made: a null ID or null map is stored as given, and later readers must
        // allow for either.
        setInstanceId(instanceId);
        setBoundRecords(boundRecords);
    }

    // Properties

    /**
     * <summary>The records bound to this instance.</summary>
     */
    public void setBoundRecords(HashMap<String, Record> value)
    {
        _boundRecords = value;
    }

    /**
     * <summary>The ID of this client instance.</summary>
     */
    public void setInstanceId(String value)
    {
        _instanceId = value;
    }
}
