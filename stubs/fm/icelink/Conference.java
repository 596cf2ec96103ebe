// Stand-in for the maker's peer-link engine (package fm.icelink), which trades offers, answers and
// candidates as text and carries no media: a conference holds one link per peer. A link is up once
// it holds the peer's offer or answer and a candidate of the peer.
package fm.icelink;

import fm.Dynamic;
import fm.Log;
import fm.SingleAction;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * <summary>Links this peer with other peers; the offers, answers and candidates travel through its events.</summary>
 */
public class Conference extends Dynamic
{
    private static class Link
    {
        OfferAnswer remoteOfferAnswer;
        Candidate remoteCandidate;
    }

    private final String _id = UUID.randomUUID().toString();
    private final LinkedHashMap<String, Link> _links = new LinkedHashMap<String, Link>();
    private final ArrayList<SingleAction<LinkOfferAnswerArgs>> _onLinkOfferAnswer = new ArrayList<SingleAction<LinkOfferAnswerArgs>>();
    private final ArrayList<SingleAction<LinkCandidateArgs>> _onLinkCandidate = new ArrayList<SingleAction<LinkCandidateArgs>>();

    public void addOnLinkOfferAnswer(SingleAction<LinkOfferAnswerArgs> value)
    {
        _onLinkOfferAnswer.add(value);
    }

    public void removeOnLinkOfferAnswer(SingleAction<LinkOfferAnswerArgs> value)
    {
        _onLinkOfferAnswer.remove(value);
    }

    public void addOnLinkCandidate(SingleAction<LinkCandidateArgs> value)
    {
        _onLinkCandidate.add(value);
    }

    public void removeOnLinkCandidate(SingleAction<LinkCandidateArgs> value)
    {
        _onLinkCandidate.remove(value);
    }

    /**
     * <summary>Links with a peer by sending it an offer; an existing link is dropped first when unlinkExisting, else kept.</summary>
     */
    public void link(String peerId, Object peerState, boolean unlinkExisting)
    {
        if (_links.containsKey(peerId))
        {
            if (!unlinkExisting)
            {
                return;
            }
            unlink(peerId, "A new link replaces it.");
        }
        open(peerId, peerState, null);
    }

    /**
     * <summary>An offer (re)creates the link to the peer and is answered; an answer is stored on the existing link.</summary>
     */
    public void receiveOfferAnswer(OfferAnswer offerAnswer, String peerId, Object peerState)
    {
        if (offerAnswer.getIsOffer())
        {
            open(peerId, peerState, offerAnswer);
        }
        else if (_links.containsKey(peerId))
        {
            _links.get(peerId).remoteOfferAnswer = offerAnswer;
        }
        else
        {
            Log.debug("An answer from " + peerId + " has no link and is dropped.");
        }
    }

    /**
     * <summary>Stores the peer's candidate on the existing link.</summary>
     */
    public void receiveCandidate(Candidate candidate, String peerId)
    {
        if (_links.containsKey(peerId))
        {
            _links.get(peerId).remoteCandidate = candidate;
        }
        else
        {
            Log.debug("A candidate from " + peerId + " has no link and is dropped.");
        }
    }

    /**
     * <summary>The ids of the peers whose links are up.</summary>
     */
    public ArrayList<String> getLinkedPeerIds()
    {
        ArrayList<String> peerIds = new ArrayList<String>();
        for (Map.Entry<String, Link> link : _links.entrySet())
        {
            if (link.getValue().remoteOfferAnswer != null && link.getValue().remoteCandidate != null)
            {
                peerIds.add(link.getKey());
            }
        }
        return peerIds;
    }

    public void unlink(String peerId, String reason)
    {
        if (_links.remove(peerId) != null)
        {
            Log.info("Unlinked " + peerId + ": " + reason);
        }
    }

    public void unlinkAll(String reason)
    {
        for (String peerId : new ArrayList<String>(_links.keySet()))
        {
            unlink(peerId, reason);
        }
    }

    /**
     * Records the link, then raises its offer (or, for a received offer, its answer) and its candidate.
     */
    private void open(String peerId, Object peerState, OfferAnswer remoteOffer)
    {
        Link link = new Link();
        link.remoteOfferAnswer = remoteOffer;
        _links.put(peerId, link);

        boolean isOffer = remoteOffer == null;
        OfferAnswer offerAnswer = new OfferAnswer(isOffer, (isOffer ? "offer" : "answer") + " of " + _id + " to " + peerId);
        for (SingleAction<LinkOfferAnswerArgs> handler : new ArrayList<SingleAction<LinkOfferAnswerArgs>>(_onLinkOfferAnswer))
        {
            handler.invoke(new LinkOfferAnswerArgs(this, peerId, peerState, offerAnswer));
        }
        Candidate candidate = new Candidate("candidate of " + _id + " to " + peerId);
        for (SingleAction<LinkCandidateArgs> handler : new ArrayList<SingleAction<LinkCandidateArgs>>(_onLinkCandidate))
        {
            handler.invoke(new LinkCandidateArgs(this, peerId, peerState, candidate));
        }
    }
}
