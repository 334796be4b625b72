/*
 * Defines an offer-game action that carries one Game in its game slot, typed through TYPE_MAP for
 * the base class. Instances are built empty or from a Game, parsed from SL text, or extracted from
 * an ACL message. They are sent as an action request or a result inform via Sl0Creator.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

public class OfferGameAction extends GenericKVT { 
	public static final String TYPE = "offer-game-action";
	public static final PairElement CONTEXT = new PairElement("Settler");
	public static final PairElement SLOT_GAME = new PairElement(CONTEXT, "game");
	protected static final java.util.Hashtable TYPE_MAP = new java.util.Hashtable();

	static {
		TYPE_MAP.put(SLOT_GAME, de.elririo.agent.settler.ontology.Game.class);
	}

	public OfferGameAction() {
		super(TYPE, CONTEXT, TYPE_MAP);
	}

	public static OfferGameAction fromString(String str) throws ParseException {
		OfferGameAction instance = new OfferGameAction();
		Sl1Parser parser = new Sl1Parser(str);
		parser.fillKeyValueTuple(instance);
		return instance;
	}

	/**
	 * A null game leaves the game slot unset.
	 */
	public OfferGameAction(de.elririo.agent.settler.ontology.Game game) {
		this();
		if (game != null) {
			setGame(game);
		}
	}

	public void setGame(de.elririo.agent.settler.ontology.Game value) {
		put(SLOT_GAME, value);
	}

	public de.elririo.agent.settler.ontology.Game getGame() {
		return (de.elririo.agent.settler.ontology.Game) get(SLOT_GAME);
	}

	/**
	 * When the result lookup throws any exception or yields null, the message is read as an action
	 * instead.
	 */
	public static OfferGameAction fromAclMessage(AclMessage message) {
		OfferGameAction slTemp = null;
		try {
			slTemp = (OfferGameAction) Sl0Creator.getTypesafeResult(OfferGameAction.class, message);
		} catch (Exception e) {
		}
		if (slTemp == null) {
			return (OfferGameAction) Sl0Creator.getTypesafeAction(OfferGameAction.class, message);
		} else {
			return slTemp;
		}
	}

	public AclMessage toAclMessage(AgentIdentifier receiver) {
		return Sl0Creator.createActionRequest(receiver, this);
	}

	/**
	 * Wraps the same object as toAclMessage, but as an inform, with the literal "no_op" passed to
	 * createResultInform.
	 */
	public AclMessage toAclInform(AgentIdentifier receiver) {
		return Sl0Creator.createResultInform(receiver, "no_op", this);
	}
}
