/*
 * Returns one shared formatter per format; each is created on its first request and reused for
 * every later call.
 */
package de.elririo.agent.kbe.core.formatter;

import de.elririo.agent.kbe.core.KnowledgeBase;

/**
 * Hands out the formatter of a format: 1 the "%%%" separated key=value text, 2 XML.
 */
public class FormatterFactory {

	/**
	 * Both fields stay null until their modus is first requested, and then keep the same instance.
	 */
	private static KBFormatter hashFormatter;

	private static KBFormatter xmlFormatter;

	/**
	 * Any modus other than 1 gives the XML formatter.
	 */
	public static KBFormatter createFormatter(int modus) {
		if (modus == KnowledgeBase.MODUS_HASH) {
			if (hashFormatter == null)
				hashFormatter = new HashFormatter();
			return hashFormatter;
		}
		if (xmlFormatter == null)
			xmlFormatter = new XMLFormatter();
		return xmlFormatter;
	}

}
