// Stand-in for the maker's peer-link engine (package fm.icelink), which trades offers, answers and
// candidates as text and carries no media: a link made an offer or answer.
package fm.icelink;

/**
 * <summary>A link made an offer or an answer to send to its peer.</summary>
 */
public class LinkOfferAnswerArgs extends BaseLinkArgs
{
    private OfferAnswer _offerAnswer;

    public OfferAnswer getOfferAnswer()
    {
        return _offerAnswer;
    }

    LinkOfferAnswerArgs(Conference conference, String peerId, Object peerState, OfferAnswer offerAnswer)
    {
        super(conference, peerId, peerState);
        _offerAnswer = offerAnswer;
    }
}
