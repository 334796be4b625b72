/*
 * Serializes entries into the text form, one block per entry. The whole-KB variant concatenates
 * the single-entry blocks of getAllEntries, with a newline after each.
 */
package de.elririo.agent.kbe.core.formatter;

import de.elririo.agent.kbe.core.Entry;
import de.elririo.agent.kbe.core.KnowledgeBase;

/**
 * Writes entries as the key=value text the agents read, each closed by a "%%%" line:
 * "/** comment **&#47;\nname=class java.lang.Integer 5\n%%%". String values are written as they are.
 */
public class HashFormatter implements KBFormatter {

	public String format(KnowledgeBase knowledgeBase) {
		StringBuilder retval = new StringBuilder();
		Entry[] entries = knowledgeBase.getAllEntries();
		for (int i = 0; i < entries.length; i++)
			retval.append(format(entries[i])).append('\n');
		return retval.toString();
	}

	public String format(Entry entry) {
		StringBuilder retval = new StringBuilder();
		// A null or empty comment writes no comment line at all.
		if (entry.getComment() != null && entry.getComment().length() > 0)
			retval.append("/** ").append(entry.getComment()).append(" **/\n");
		retval.append(entry.getName()).append('=');
		String valueClass = entry.getValueClass();
		// The class prefix is left out both for String and for a null class, so a String value
		// comes out bare, as "greeting=hello" followed by the separator line.
		if (valueClass != null && !valueClass.equals(String.class.getName()))
			retval.append("class ").append(valueClass).append(' ');
		// With no constructor call, the line ends right after the = or the class prefix.
		if (entry.getConstructorCall() != null)
			retval.append(entry.getConstructorCall());
		return retval.append("\n%%%").toString();
	}

}
