/*
 * Parses text into a KnowledgeSection, reporting problems through an ErrorHolder.
 */
package de.elririo.agent.kbe.core;

import de.elririo.agent.kbe.view.error.ErrorHolder;

public interface KBParser {
	
	final static String PARSER = "PARSER";
	KnowledgeSection parse(String text, ErrorHolder eHolder);

}
