/*
 * Represents a FIPA agent identifier as a typed key-value tuple holding a name string, a sequence
 * of address URIs and a sequence of resolver identifiers. It is built from SL text or from its
 * parts. Comparison comes in two forms: equals, inherited from the tuple, compares all slots,
 * while equalsFipa compares only the name.
 */
package de.elririo.agent.repr.acl;

import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.common.VTSequence;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.net.URI;
import java.util.Hashtable;
import java.util.Objects;

/**
 * FIPA agent identifier
 * <code>(agent-identifier :name n :addresses (sequence uri ...) :resolvers (sequence aid ...))</code>.
 */
public class AgentIdentifier extends GenericKVT {

	public static final String FRAME = "agent-identifier";
	public static final PairElement CONTEXT = null;
	public static final PairElement KEY_NAME = new PairElement(CONTEXT, "name");
	public static final PairElement KEY_ADDRESSES = new PairElement(CONTEXT, "addresses");
	public static final PairElement KEY_RESOLVERS = new PairElement(CONTEXT, "resolvers");

	protected static final Hashtable TYPE_MAP = new Hashtable();

	static {
		TYPE_MAP.put(KEY_NAME, String.class);
		// put checks only for a VTSequence; URI names the kind of its elements.
		TYPE_MAP.put(KEY_ADDRESSES, new Class[] { VTSequence.class, URI.class });
		TYPE_MAP.put(KEY_RESOLVERS, new Class[] { VTSequence.class, AgentIdentifier.class });
	}

	/** The platform's agent management system. */
	public static final AgentIdentifier AMS = new AgentIdentifier("ams", null, null);

	public AgentIdentifier() {
		super(FRAME, CONTEXT, TYPE_MAP);
	}

	/**
	 * Reads the SL text of an agent identifier.
	 */
	public AgentIdentifier(String sl) throws ParseException {
		this();
		try {
			// Parser errors are rethrown as this package's ParseException with the same message.
			new Sl1Parser(sl).fillKeyValueTuple(this);
		} catch (de.elririo.agent.repr.sl.ParseException e) {
			throw new ParseException(e.getMessage());
		}
	}

	/**
	 * Addresses and resolvers may be null.
	 */
	public AgentIdentifier(String name, VTSequence addresses, VTSequence resolvers) {
		this();
		setName(name);
		// Null addresses or resolvers remove those slots, so the AMS constant, which is built
		// after the type map is filled, holds the name slot alone.
		setAddresses(addresses);
		setResolvers(resolvers);
	}

	public String getName() {
		return (String) get(KEY_NAME);
	}

	public void setName(String name) {
		put(KEY_NAME, name);
	}

	public VTSequence getAddresses() {
		return (VTSequence) get(KEY_ADDRESSES);
	}

	public void setAddresses(VTSequence addresses) {
		put(KEY_ADDRESSES, addresses);
	}

	public VTSequence getResolvers() {
		return (VTSequence) get(KEY_RESOLVERS);
	}

	public void setResolvers(VTSequence resolvers) {
		put(KEY_RESOLVERS, resolvers);
	}

	/**
	 * FIPA equality: the same name, whatever the addresses and resolvers.
	 */
	public boolean equalsFipa(AgentIdentifier other) {
		// Two identifiers without names count as equal; a null other never does.
		return other != null && Objects.equals(getName(), other.getName());
	}
}
