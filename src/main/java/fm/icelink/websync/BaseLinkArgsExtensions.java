package fm.icelink.websync;

import fm.icelink.BaseLinkArgs;

import java.util.HashMap;

/**
 * Provides extension methods for instances of {@link BaseLinkArgs}.
 */
public abstract class BaseLinkArgsExtensions {

	public static PeerClient getPeerClient(BaseLinkArgs linkArgs) {
		// A non-HashMap peer state throws ClassCastException; a null state passes the cast.
		return new PeerClient(linkArgs.getPeerId(), (HashMap) linkArgs.getPeerState());
	}

}
