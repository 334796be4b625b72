/*
 * Represents a game phase with a single String name slot. A phase is created empty or with a name,
 * parsed from SL text, or extracted from an ACL message, first as a result and, failing that, as a
 * predicate.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

public class Phase extends GenericKVT { 
	public static final String TYPE = "phase";
	public static final PairElement CONTEXT = new PairElement("Settler");
	public static final PairElement SLOT_NAME = new PairElement(CONTEXT, "name");
	protected static final java.util.Hashtable TYPE_MAP = new java.util.Hashtable();

	static {
		// Declares the only slot and its class for the base class's typing.
		TYPE_MAP.put(SLOT_NAME, String.class);
	}

	public Phase() {
		super(TYPE, CONTEXT, TYPE_MAP);
	}

	public static Phase fromString(String str) throws ParseException {
		Phase instance = new Phase();
		Sl1Parser parser = new Sl1Parser(str);
		parser.fillKeyValueTuple(instance);
		return instance;
	}

	/**
	 * A null name leaves the slot unset.
	 */
	public Phase(String name) {
		this();
		if (name != null) {
			setName(name);
		}
	}

	public void setName(String value) {
		put(SLOT_NAME, value);
	}

	public String getName() {
		return (String) get(SLOT_NAME);
	}

	/**
	 * Exceptions from the result lookup are swallowed so that the predicate lookup still runs.
	 */
	public static Phase fromAclMessage(AclMessage message) {
		Phase slTemp = null;
		try {
			slTemp = (Phase) Sl0Creator.getTypesafeResult(Phase.class, message);
		} catch (Exception e) {
		}
		if (slTemp == null) {
			return (Phase) Sl0Creator.getTypesafePredicate(Phase.class, message);
		} else {
			return slTemp;
		}
	}
}
