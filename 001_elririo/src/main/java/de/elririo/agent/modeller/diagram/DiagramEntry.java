/*
 * Keeps a knowledge base Entry for the diagram and turns it into one line of text and back.
 * getStorableRepresentation URL-encodes five fields and joins them with "&", and the String
 * constructor splits and decodes them in the same order. Subclasses supply the displayed text
 * through makeDiagramRepresentationString, which is only called when an entry is set.
 */
package de.elririo.agent.modeller.diagram;

import de.elririo.agent.kbe.core.Entry;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * An entry of a diagram section: it shows a knowledge base entry in the diagram. Subclasses give
 * the value class the entry editor offers and the text shown in the diagram. Each subclass needs a
 * constructor taking the text of getStorableRepresentation, so a drawing can be read back.
 */
public abstract class DiagramEntry extends ElementWithComments {

	/**
	 * Separates the fields of the storable representation; each field is URL-encoded.
	 */
	private static final String SEPARATOR = "&";

	protected Entry entry;

	public DiagramEntry() {
	}

	public DiagramEntry(Entry entry) {
		this.entry = entry;
	}

	/**
	 * Rebuilds the entry from its storable representation: name, value class, constructor call,
	 * argument types and comment.
	 */
	public DiagramEntry(String storableRepresentation) {
		// The limit -1 keeps trailing empty fields: an entry with an empty comment ends in "&",
		// and without -1 fields[4] would be missing. The text must hold at least five fields.
		String[] fields = storableRepresentation.split(SEPARATOR, -1);
		for (int i = 0; i < fields.length; i++)
			fields[i] = URLDecoder.decode(fields[i], StandardCharsets.UTF_8);
		ArrayList argTypes = new ArrayList();
		// An empty argument-type field gives an empty list rather than a list with one empty type.
		if (fields[3].length() > 0)
			argTypes.addAll(Arrays.asList(fields[3].split(";")));
		entry = new Entry(fields[0], fields[1], fields[2], argTypes, fields[4]);
	}

	/**
	 * The class the entry's value must have, as offered by the entry editor.
	 */
	public abstract Class getEntryValueClass();

	/**
	 * The text shown in the diagram for the entry.
	 */
	public abstract String makeDiagramRepresentationString();

	public Entry getEntry() {
		return entry;
	}

	public void setEntry(Entry entry) {
		this.entry = entry;
	}

	public String getDiagramRepresentation() {
		// Without an entry the subclass text is never built, so toString gives an empty string
		// instead of failing.
		return entry == null ? "" : makeDiagramRepresentationString();
	}

	public String getStorableRepresentation() {
		// Needs an entry; with none, entry.getName() throws a NullPointerException.
		String[] fields = { entry.getName(), entry.getValueClass(), entry.getConstructorCall(),
				entry.getArgTypesString(), entry.getComment() };
		StringBuilder retval = new StringBuilder();
		for (int i = 0; i < fields.length; i++) {
			if (i > 0)
				retval.append(SEPARATOR);
			// Encoding turns any "&" inside a field into %26, so the split on reading sees only
			// real separators. Null fields are written as empty and read back as empty strings,
			// not null.
			retval.append(URLEncoder.encode(fields[i] == null ? "" : fields[i], StandardCharsets.UTF_8));
		}
		return retval.toString();
	}

	public String toString() {
		return getDiagramRepresentation();
	}
}
