/*
 * Pairs an incoming ACL message with the TradeOffer parsed from it. The offer is parsed once, in
 * the constructor, and both final fields stay fixed afterwards. Equality and hash code go by the
 * message alone, so a wrapper can be found in a collection again through any wrapper built from an
 * equal message.
 */
package de.elririo.agent.settler.roles.player.gui;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.settler.ontology.ResourcesHelper;
import de.elririo.agent.settler.ontology.TradeOffer;

import java.io.Serializable;

/**
 * An incoming trade offer: the message it came in, which accept and refuse hand back to the
 * trader, and the offer read from it.
 */
public class TradeOfferWrapper implements Serializable {

	private static final long serialVersionUID = 1L;

	private final AclMessage _data;

	private final TradeOffer _tradeOffer;

	public TradeOfferWrapper(AclMessage data) {
		_data = data;
		// Parsing happens here once; the getters only hand back the stored results.
		_tradeOffer = TradeOffer.fromAclMessage(data);
	}

	public AclMessage get_data() {
		return _data;
	}

	public TradeOffer get_tradeOffer() {
		return _tradeOffer;
	}

	/**
	 * Two wrappers of equal messages are the same offer.
	 */
	@Override
	public boolean equals(Object o) {
		// instanceof is false for null, so equals(null) is false. The parsed offer is not
		// compared, because it follows from the message.
		return o instanceof TradeOfferWrapper && _data.equals(((TradeOfferWrapper) o)._data);
	}

	@Override
	public int hashCode() {
		// The hash is taken from the same field as equals, which keeps the two consistent.
		return _data.hashCode();
	}

	/**
	 * For example "Alain offers 2 Wood for 1 Ore".
	 */
	@Override
	public String toString() {
		// trim drops whitespace at the ends of each resource text, so the sentence keeps single
		// spaces around "offers" and "for".
		return _tradeOffer.getPlayer().getName() + " offers "
				+ ResourcesHelper.resourcesToString(_tradeOffer.getOfferedResources()).trim() + " for "
				+ ResourcesHelper.resourcesToString(_tradeOffer.getRequestedResources()).trim();
	}
}
