/*
 * Holds a "trade-transaction" key-value tuple in the "Settler" context with two PlayerId slots,
 * player1 and player2, and two Resources slots, resources1to2 and resources2to1. Each slot holds a
 * single value. Instances are built empty, from SL text, from an ACL message, or from four
 * arguments, and are read and written through one typed getter and setter per slot.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class TradeTransaction extends GenericKVT {

	public static final String TYPE = "trade-transaction";

	public static final PairElement CONTEXT = new PairElement("Settler");

	public static final PairElement SLOT_PLAYER1 = new PairElement(CONTEXT,
			"player1");

	public static final PairElement SLOT_PLAYER2 = new PairElement(CONTEXT,
			"player2");

	public static final PairElement SLOT_RESOURCES1TO2 = new PairElement(
			CONTEXT, "resources1to2");

	public static final PairElement SLOT_RESOURCES2TO1 = new PairElement(
			CONTEXT, "resources2to1");

	/**
	 * Four entries, all single-class; both player slots share PlayerId and both resource slots
	 * share Resources.
	 */
	protected static final Hashtable TYPE_MAP = new Hashtable();

	static {
		TYPE_MAP.put(SLOT_PLAYER1, PlayerId.class);
		TYPE_MAP.put(SLOT_PLAYER2, PlayerId.class);
		TYPE_MAP.put(SLOT_RESOURCES1TO2, Resources.class);
		TYPE_MAP.put(SLOT_RESOURCES2TO1, Resources.class);
	}

	public TradeTransaction() {
		super(TYPE, CONTEXT, TYPE_MAP);
	}

	/**
	 * Parses SL text into a fresh, empty instance; a ParseException propagates and no partial
	 * result is returned.
	 */
	public static TradeTransaction fromString(String str) throws ParseException {
		TradeTransaction instance = new TradeTransaction();
		Sl1Parser parser = new Sl1Parser(str);
		parser.fillKeyValueTuple(instance);
		return instance;
	}

	/**
	 * Each null argument is skipped, leaving its slot as the no-argument constructor left it.
	 */
	public TradeTransaction(PlayerId player1, PlayerId player2,
			Resources resources1to2, Resources resources2to1) {
		this();
		if (player1 != null)
			setPlayer1(player1);
		if (player2 != null)
			setPlayer2(player2);
		if (resources1to2 != null)
			setResources1to2(resources1to2);
		if (resources2to1 != null)
			setResources2to1(resources2to1);
	}

	public void setPlayer1(PlayerId value) {
		put(SLOT_PLAYER1, value); // set the player1 attribute
	}

	public PlayerId getPlayer1() {
		return (PlayerId) get(SLOT_PLAYER1); // get the player1 attribute
	}

	public void setPlayer2(PlayerId value) {
		put(SLOT_PLAYER2, value); // set the player2 attribute
	}

	public PlayerId getPlayer2() {
		return (PlayerId) get(SLOT_PLAYER2); // get the player2 attribute
	}

	public void setResources1to2(Resources value) {
		put(SLOT_RESOURCES1TO2, value); // set the resources1to2 attribute
	}

	/**
	 * Casts the stored value to Resources; a value of another class in this slot raises
	 * ClassCastException.
	 */
	public Resources getResources1to2() {
		return (Resources) get(SLOT_RESOURCES1TO2); // get the resources1to2 attribute
	}

	public void setResources2to1(Resources value) {
		put(SLOT_RESOURCES2TO1, value); // set the resources2to1 attribute
	}

	public Resources getResources2to1() {
		return (Resources) get(SLOT_RESOURCES2TO1); // get the resources2to1 attribute
	}

	/**
	 * Falls back to the predicate reading when the result reading throws or returns null; an
	 * exception from the predicate reading is not caught here.
	 */
	public static TradeTransaction fromAclMessage(AclMessage message) {

		TradeTransaction slTemp = null;
		try {
			slTemp = (TradeTransaction) Sl0Creator.getTypesafeResult(
					TradeTransaction.class, message);
		} catch (Exception ex) {
		}
		if (slTemp == null)
			return (TradeTransaction) Sl0Creator.getTypesafePredicate(
					TradeTransaction.class, message);
		else
			return (TradeTransaction) slTemp;
	}
}
