/*
 * Holds a trade offer as a "trade-offer" key-value tuple in the "Settler" context with four
 * single-valued slots: offered and requested Resources, plus two PlayerId slots, player and
 * participant. TYPE_MAP ties each slot to its value class and is handed to the superclass.
 * Instances come from the no-argument constructor, from SL text, from an ACL message, or from the
 * four-argument constructor, which skips null arguments. Each slot then has a plain setter and a
 * casting getter.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class TradeOffer extends GenericKVT {

	public static final String TYPE = "trade-offer";

	public static final PairElement CONTEXT = new PairElement("Settler");

	public static final PairElement SLOT_OFFEREDRESOURCES = new PairElement(
			CONTEXT, "offered-resources");

	public static final PairElement SLOT_PARTICIPANT = new PairElement(CONTEXT,
			"participant");

	public static final PairElement SLOT_PLAYER = new PairElement(CONTEXT,
			"player");

	public static final PairElement SLOT_REQUESTEDRESOURCES = new PairElement(
			CONTEXT, "requested-resources");

	/**
	 * Each entry maps a slot to a single Class, unlike the Class-array entries used for sequence
	 * slots, so every value here is one object.
	 */
	protected static final Hashtable TYPE_MAP = new Hashtable();

	static {
		TYPE_MAP.put(SLOT_OFFEREDRESOURCES, Resources.class);
		TYPE_MAP.put(SLOT_PARTICIPANT, PlayerId.class);
		TYPE_MAP.put(SLOT_PLAYER, PlayerId.class);
		TYPE_MAP.put(SLOT_REQUESTEDRESOURCES, Resources.class);
	}

	public TradeOffer() {
		super(TYPE, CONTEXT, TYPE_MAP);
	}

	/**
	 * Fills an empty instance from SL text; parse failures surface as ParseException.
	 */
	public static TradeOffer fromString(String str) throws ParseException {
		TradeOffer instance = new TradeOffer();
		Sl1Parser parser = new Sl1Parser(str);
		parser.fillKeyValueTuple(instance);
		return instance;
	}

	/**
	 * Null arguments are skipped, so a partly filled offer can be built by passing null for the
	 * parts not yet known.
	 */
	public TradeOffer(Resources offeredresources, PlayerId participant,
			PlayerId player, Resources requestedresources) {
		this();
		if (offeredresources != null)
			setOfferedResources(offeredresources);
		if (participant != null)
			setParticipant(participant);
		if (player != null)
			setPlayer(player);
		if (requestedresources != null)
			setRequestedResources(requestedresources);
	}

	public void setOfferedResources(Resources value) {
		put(SLOT_OFFEREDRESOURCES, value); // set the offered-resources attribute
	}

	/**
	 * The cast expects a Resources in this slot; a value of another class would fail here with
	 * ClassCastException.
	 */
	public Resources getOfferedResources() {
		return (Resources) get(SLOT_OFFEREDRESOURCES); // get the offered-resources attribute
	}

	public void setParticipant(PlayerId value) {
		put(SLOT_PARTICIPANT, value); // set the participant attribute
	}

	public PlayerId getParticipant() {
		return (PlayerId) get(SLOT_PARTICIPANT); // get the participant attribute
	}

	public void setPlayer(PlayerId value) {
		put(SLOT_PLAYER, value); // set the player attribute
	}

	public PlayerId getPlayer() {
		return (PlayerId) get(SLOT_PLAYER); // get the player attribute
	}

	public void setRequestedResources(Resources value) {
		put(SLOT_REQUESTEDRESOURCES, value); // set the requested-resources attribute
	}

	public Resources getRequestedResources() {
		return (Resources) get(SLOT_REQUESTEDRESOURCES); // get the requested-resources attribute
	}

	/**
	 * The result reading is tried first with its exceptions ignored; on a null result the
	 * predicate reading is returned directly.
	 */
	public static TradeOffer fromAclMessage(AclMessage message) {

		TradeOffer slTemp = null;
		try {
			slTemp = (TradeOffer) Sl0Creator.getTypesafeResult(
					TradeOffer.class, message);
		} catch (Exception ex) {
		}
		if (slTemp == null)
			return (TradeOffer) Sl0Creator.getTypesafePredicate(
					TradeOffer.class, message);
		else
			return (TradeOffer) slTemp;
	}
}
