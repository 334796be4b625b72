/*
 * Represents a directory facilitator entry as a typed tuple: the agent's identifier as name, plus
 * sets of service descriptions, protocols, ontologies and languages. Used as a search pattern
 * through GenericKVT's subsumes, only the slots set in the pattern must match, so a pattern with
 * only services set ignores the entry's name and languages.
 */
package de.elririo.agent.repr.acl;

import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.common.VTSet;

import java.util.Hashtable;

/**
 * Directory facilitator entry of an agent: its identifier and services; as a pattern it
 * {@link #subsumes(Object) subsumes} the entries it matches.
 */
public class DfAgentDescription extends GenericKVT {

	public static final String FRAME = "df-agent-description";
	public static final PairElement CONTEXT = null;
	public static final PairElement KEY_NAME = new PairElement(CONTEXT, "name");
	public static final PairElement KEY_SERVICES = new PairElement(CONTEXT, "services");
	public static final PairElement KEY_PROTOCOLS = new PairElement(CONTEXT, "protocols");
	public static final PairElement KEY_ONTOLOGIES = new PairElement(CONTEXT, "ontologies");
	public static final PairElement KEY_LANGUAGES = new PairElement(CONTEXT, "languages");

	protected static final Hashtable TYPE_MAP = new Hashtable();

	static {
		// Here the name is an AgentIdentifier, not a string as in ServiceDescription.
		TYPE_MAP.put(KEY_NAME, AgentIdentifier.class);
		TYPE_MAP.put(KEY_SERVICES, new Class[] { VTSet.class, ServiceDescription.class });
		TYPE_MAP.put(KEY_PROTOCOLS, new Class[] { VTSet.class, String.class });
		TYPE_MAP.put(KEY_ONTOLOGIES, new Class[] { VTSet.class, String.class });
		TYPE_MAP.put(KEY_LANGUAGES, new Class[] { VTSet.class, String.class });
	}

	public DfAgentDescription() {
		super(FRAME, CONTEXT, TYPE_MAP);
	}

	/**
	 * Returns null when no name slot is set.
	 */
	public AgentIdentifier getName() {
		return (AgentIdentifier) get(KEY_NAME);
	}
}
