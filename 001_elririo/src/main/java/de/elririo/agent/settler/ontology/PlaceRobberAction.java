/*
 * Defines a place-robber action with two slots, the target Hextile and the robbed PlayerId, whose
 * classes are declared in TYPE_MAP. Instances are created empty or from both values, parsed from
 * SL text, or extracted from an ACL message. They are sent as an action request or a result inform
 * through Sl0Creator.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

public class PlaceRobberAction extends GenericKVT { 
	public static final String TYPE = "place-robber-action";
	public static final PairElement CONTEXT = new PairElement("Settler");
	public static final PairElement SLOT_HEXTILE = new PairElement(CONTEXT, "hextile");
	public static final PairElement SLOT_ROBBEDPLAYER = new PairElement(CONTEXT, "robbed-player");
	/**
	 * Shared by every instance and filled with both slot classes in the static block before any
	 * constructor runs.
	 */
	protected static final java.util.Hashtable TYPE_MAP = new java.util.Hashtable();

	static {
		TYPE_MAP.put(SLOT_HEXTILE, de.elririo.agent.settler.ontology.Hextile.class);
		TYPE_MAP.put(SLOT_ROBBEDPLAYER, de.elririo.agent.settler.ontology.PlayerId.class);
	}

	public PlaceRobberAction() {
		super(TYPE, CONTEXT, TYPE_MAP);
	}

	public static PlaceRobberAction fromString(String str) throws ParseException {
		PlaceRobberAction instance = new PlaceRobberAction();
		Sl1Parser parser = new Sl1Parser(str);
		parser.fillKeyValueTuple(instance);
		return instance;
	}

	/**
	 * Each argument is stored only when non-null, so either slot can be left unset, for example a
	 * hextile without a robbed player.
	 */
	public PlaceRobberAction(de.elririo.agent.settler.ontology.Hextile hextile, de.elririo.agent.settler.ontology.PlayerId robbedplayer) {
		this();
		if (hextile != null) {
			setHextile(hextile);
		}
		if (robbedplayer != null) {
			setRobbedPlayer(robbedplayer);
		}
	}

	public void setHextile(de.elririo.agent.settler.ontology.Hextile value) {
		put(SLOT_HEXTILE, value);
	}

	public de.elririo.agent.settler.ontology.Hextile getHextile() {
		return (de.elririo.agent.settler.ontology.Hextile) get(SLOT_HEXTILE);
	}

	public void setRobbedPlayer(de.elririo.agent.settler.ontology.PlayerId value) {
		put(SLOT_ROBBEDPLAYER, value);
	}

	public de.elririo.agent.settler.ontology.PlayerId getRobbedPlayer() {
		return (de.elririo.agent.settler.ontology.PlayerId) get(SLOT_ROBBEDPLAYER);
	}

	/**
	 * Tries the message as a result and discards any exception, then reads it as an action when
	 * that gives null.
	 */
	public static PlaceRobberAction fromAclMessage(AclMessage message) {
		PlaceRobberAction slTemp = null;
		try {
			slTemp = (PlaceRobberAction) Sl0Creator.getTypesafeResult(PlaceRobberAction.class, message);
		} catch (Exception e) {
		}
		if (slTemp == null) {
			return (PlaceRobberAction) Sl0Creator.getTypesafeAction(PlaceRobberAction.class, message);
		} else {
			return slTemp;
		}
	}

	public AclMessage toAclMessage(AgentIdentifier receiver) {
		return Sl0Creator.createActionRequest(receiver, this);
	}

	/**
	 * Passes the literal "no_op" with this action to createResultInform.
	 */
	public AclMessage toAclInform(AgentIdentifier receiver) {
		return Sl0Creator.createResultInform(receiver, "no_op", this);
	}
}
