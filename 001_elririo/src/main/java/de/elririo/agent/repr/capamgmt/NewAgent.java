/*
 * Represents the CapaManagement action that asks for an agent to be started, as a typed tuple of
 * name, knowledge text and knowledge type, all strings. Its slot keys carry the ontology as
 * context, unlike the context-free ACL keys, and toAclMessage wraps the action into a request
 * through Sl0Creator.
 */
package de.elririo.agent.repr.capamgmt;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.Sl0Creator;

import java.util.Hashtable;

/**
 * Action asking a platform's agent management to start an agent of the given name from the given
 * knowledge, e.g. the text of a knowledge base of type "knowledgebase".
 */
public class NewAgent extends GenericKVT {

	public static final String FRAME = "new-agent";
	/**
	 * The context is the ontology name; GenericKVT.keyFor also gives this context to new keys.
	 */
	public static final PairElement CONTEXT = new PairElement(CapaManagementOntology.NAME);
	public static final PairElement SLOT_NAME = new PairElement(CONTEXT, "name");
	public static final PairElement SLOT_KNOWLEDGE = new PairElement(CONTEXT, "knowledge");
	public static final PairElement SLOT_KNOWLEDGE_TYPE = new PairElement(CONTEXT, "knowledge-type");

	protected static final Hashtable TYPE_MAP = new Hashtable();

	static {
		TYPE_MAP.put(SLOT_NAME, String.class);
		TYPE_MAP.put(SLOT_KNOWLEDGE, String.class);
		TYPE_MAP.put(SLOT_KNOWLEDGE_TYPE, String.class);
	}

	public NewAgent() {
		super(FRAME, CONTEXT, TYPE_MAP);
	}

	public NewAgent(String name, String knowledge, String knowledgeType) {
		this();
		// Null arguments leave their slots out, since put removes on null.
		put(SLOT_NAME, name);
		put(SLOT_KNOWLEDGE, knowledge);
		put(SLOT_KNOWLEDGE_TYPE, knowledgeType);
	}

	/**
	 * Wraps this action in a request to the receiver, usually the AMS.
	 */
	public AclMessage toAclMessage(AgentIdentifier receiver) {
		return Sl0Creator.createActionRequest(receiver, this);
	}
}
