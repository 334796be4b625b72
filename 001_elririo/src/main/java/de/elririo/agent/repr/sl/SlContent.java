/*
 * Holds the expressions of one message content in order and prints them inside one outer pair of
 * parentheses, each through SlFormat.append. Sl1Parser.content builds instances, and Sl0Creator
 * prints them into messages.
 */
package de.elririo.agent.repr.sl;

import de.elririo.agent.repr.common.SlFormat;
import de.elririo.agent.repr.common.VTPrintable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * SL content: the expressions of a message content, printed as <code>(expression ...)</code>.
 */
public class SlContent implements VTPrintable, Serializable, Iterable {

	private final ArrayList<Object> elements = new ArrayList<Object>();

	public SlContent() {
	}

	public SlContent(Object element) {
		add(element);
	}

	public void add(Object element) {
		elements.add(element);
	}

	public Object get(int index) {
		// Unlike GenericVT.get, an index past the end throws IndexOutOfBoundsException.
		return elements.get(index);
	}

	public Iterator iterator() {
		return elements.iterator();
	}

	public boolean equals(Object o) {
		return o instanceof SlContent && elements.equals(((SlContent) o).elements);
	}

	public int hashCode() {
		return elements.hashCode();
	}

	public String toString() {
		StringBuilder sb = new StringBuilder("(");
		for (Object e : elements) {
			// The builder holds only the opening parenthesis until the first element is written,
			// so the space goes before the second and later elements only; (p) and (q) print as
			// ((p) (q)).
			SlFormat.append(sb.length() > 1 ? sb.append(' ') : sb, e);
		}
		return sb.append(')').toString();
	}
}
