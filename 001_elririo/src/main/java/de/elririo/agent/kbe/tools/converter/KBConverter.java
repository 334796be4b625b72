/*
 * Contract for rendering a whole knowledge base as one string.
 */
package de.elririo.agent.kbe.tools.converter;

import de.elririo.agent.kbe.core.KnowledgeBase;

public interface KBConverter {
	public String convert(KnowledgeBase kb);
}
