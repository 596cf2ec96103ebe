// Stand-in for the maker's peer-link engine (package fm.icelink), which trades offers, answers and
// candidates as text and carries no media: the base of link event args.
package fm.icelink;

/**
 * <summary>The args of an event of the link to one peer.</summary>
 */
public class BaseLinkArgs
{
    private Conference _conference;

    public Conference getConference()
    {
        return _conference;
    }

    private String _peerId;

    public String getPeerId()
    {
        return _peerId;
    }

    private Object _peerState;

    public Object getPeerState()
    {
        return _peerState;
    }

    BaseLinkArgs(Conference conference, String peerId, Object peerState)
    {
        _conference = conference;
        _peerId = peerId;
        _peerState = peerState;
    }
}
