/*
 * Renders a knowledge base as text by formatting each entry with formatter mode 1 and joining the
 * results, adding a newline only where the text so far lacks one.
 */
package de.elririo.agent.kbe.tools.converter;

import de.elririo.agent.kbe.core.Entry;
import de.elririo.agent.kbe.core.KnowledgeBase;
import de.elririo.agent.kbe.core.formatter.FormatterFactory;

public class HASHConverter implements KBConverter {

	public String convert(KnowledgeBase kb) {
		String newText = "";
		Entry[] entries = kb.getAllEntries();
		for(int i = 0; i < entries.length; i++) {
			String text = FormatterFactory.createFormatter(1).format(entries[i]);
			if(newText.length() > 0 && (!newText.endsWith("\n"))) {
				text = "\n" +  text;
			}
			newText += text;
		}
		return newText;
	}
}
