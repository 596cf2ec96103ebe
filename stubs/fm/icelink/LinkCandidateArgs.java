// Stand-in for the maker's peer-link engine (package fm.icelink), which trades offers, answers and
// candidates as text and carries no media: a link made a candidate.
package fm.icelink;

/**
 * <summary>A link made a candidate to send to its peer.</summary>
 */
public class LinkCandidateArgs extends BaseLinkArgs
{
    private Candidate _candidate;

    public Candidate getCandidate()
    {
        return _candidate;
    }

    LinkCandidateArgs(Conference conference, String peerId, Object peerState, Candidate candidate)
    {
        super(conference, peerId, peerState);
        _candidate = candidate;
    }
}
