// Stand-in for the maker's peer-link engine (package fm.icelink), which trades offers, answers and
// candidates as text and carries no media: a candidate.
package fm.icelink;

import org.json.JSONObject;

/**
 * <summary>A network candidate sent to a peer.</summary>
 */
public class Candidate
{
    private String _sdpCandidateAttribute;

    public String getSdpCandidateAttribute()
    {
        return _sdpCandidateAttribute;
    }

    public Candidate(String sdpCandidateAttribute)
    {
        _sdpCandidateAttribute = sdpCandidateAttribute;
    }

    public String toJson()
    {
        return new JSONObject().put("sdpCandidateAttribute", _sdpCandidateAttribute).toString();
    }

    public static Candidate fromJson(String json)
    {
        return new Candidate(new JSONObject(json).getString("sdpCandidateAttribute"));
    }
}
