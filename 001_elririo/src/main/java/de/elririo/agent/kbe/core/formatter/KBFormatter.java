/*
 * Implemented by HashFormatter and XMLFormatter; FormatterFactory picks one by modus, and callers
 * then use either method.
 */
package de.elririo.agent.kbe.core.formatter;

import de.elririo.agent.kbe.core.Entry;
import de.elririo.agent.kbe.core.KnowledgeBase;

/**
 * Writes a knowledge base, or a single entry, as text of one format.
 */
public interface KBFormatter {

	public String format(KnowledgeBase knowledgeBase);

	public String format(Entry entry);

}
