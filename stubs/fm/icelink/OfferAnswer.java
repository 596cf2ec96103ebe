// Stand-in for the maker's peer-link engine (package fm.icelink), which trades offers, answers and
// candidates as text and carries no media: an offer or an answer.
package fm.icelink;

import org.json.JSONObject;

/**
 * <summary>A session description sent to a peer: an offer, or the answer to one.</summary>
 */
public class OfferAnswer
{
    private boolean _isOffer;

    public boolean getIsOffer()
    {
        return _isOffer;
    }

    private String _sdpMessage;

    public String getSdpMessage()
    {
        return _sdpMessage;
    }

    public OfferAnswer(boolean isOffer, String sdpMessage)
    {
        _isOffer = isOffer;
        _sdpMessage = sdpMessage;
    }

    public String toJson()
    {
        return new JSONObject().put("isOffer", _isOffer).put("sdpMessage", _sdpMessage).toString();
    }

    public static OfferAnswer fromJson(String json)
    {
        JSONObject o = new JSONObject(json);
        return new OfferAnswer(o.getBoolean("isOffer"), o.getString("sdpMessage"));
    }
}
