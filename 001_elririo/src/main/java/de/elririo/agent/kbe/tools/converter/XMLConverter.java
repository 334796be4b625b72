/*
 * The KBConverter that ConverterFactory hands out for mode 2, the XML format.
 */
package de.elririo.agent.kbe.tools.converter;

import de.elririo.agent.kbe.core.KnowledgeBase;

public class XMLConverter implements KBConverter {

	public String convert(KnowledgeBase kb) {
		String newText = null;
		//to be implemented!
		return newText;
	}

}
