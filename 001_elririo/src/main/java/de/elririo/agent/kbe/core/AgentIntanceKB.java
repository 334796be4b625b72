/*
 * Holds a root section typed KnowledgeBase plus a separate list of role sections registered
 * through addRole. getRoles returns a fresh array, so callers that change it don't alter the list.
 */
package de.elririo.agent.kbe.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The knowledge base of one agent: the role sections it plays, written as a KnowledgeBase
 * document holding one Role per role.
 */
public class AgentIntanceKB extends KnowledgeBase {

	private final List<KnowledgeSection> roles = new ArrayList<KnowledgeSection>();

	public AgentIntanceKB() {
		super(TYPE_KNOWLEDGE_BASE);
		knowledge = new KnowledgeSection(null, "KnowledgeBase", "KnowledgeBase");
	}

	/**
	 * The section stays part of its own KB; only the list of roles refers to it.
	 */
	public void addRole(KnowledgeSection roleSection) {
		roles.add(roleSection);
	}

	public KnowledgeSection[] getRoles() {
		return roles.toArray(new KnowledgeSection[roles.size()]);
	}

}
