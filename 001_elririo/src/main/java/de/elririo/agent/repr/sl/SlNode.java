/*
 * Reads SL text into a tree of nodes, each a word, a quoted string or a parenthesised list. parse
 * starts at position 0 and lets read recurse through nested lists, with every level sharing one
 * cursor. When a list closes, a slot name written onto the word before it is split off into a
 * separate keyword node. frame and isKeyword then let callers tell the frame name and the slot
 * names apart from values. toString writes the tree back as SL.
 */
package de.elririo.agent.repr.sl;

import java.util.ArrayList;
import java.util.List;

/**
 * One SL expression as read: a word, a quoted string, or a parenthesised list of expressions.
 */
final class SlNode {

	/** The word or string; null for a list. */
	final String atom;
	/**
	 * True when the atom came from a double-quoted string, so "x" and x stay different; a quoted
	 * atom is never a keyword or a frame.
	 */
	final boolean quoted;
	/** The list's expressions; null for an atom. */
	final List<SlNode> items;

	SlNode(String atom, boolean quoted) {
		this.atom = atom;
		this.quoted = quoted;
		this.items = null;
	}

	SlNode(List<SlNode> items) {
		this.atom = null;
		this.quoted = false;
		this.items = items;
	}

	/**
	 * True for a slot name, i.e. a word starting with a colon.
	 */
	boolean isKeyword() {
		// A lone ":" is an ordinary word, because a keyword needs at least one character after the
		// colon.
		return atom != null && !quoted && atom.length() > 1 && atom.charAt(0) == ':';
	}

	/**
	 * Returns the frame of a list whose first expression is a word; else null.
	 */
	String frame() {
		if (items == null || items.isEmpty()) {
			return null;
		}
		SlNode f = items.get(0);
		// A list that starts with a slot name, a string or a nested list has no frame.
		return f.atom != null && !f.quoted && !f.isKeyword() ? f.atom : null;
	}

	/**
	 * Reads exactly one expression from the text.
	 */
	static SlNode parse(String text) throws ParseException {
		// A one-element array lets the recursive read calls advance one shared cursor.
		int[] pos = { 0 };
		SlNode n = read(text, pos);
		skipSpace(text, pos);
		// Only whitespace may follow the expression, so "(a) (b)" fails once "(a)" has been read.
		if (pos[0] < text.length()) {
			throw new ParseException("Text after the expression at " + pos[0] + ": " + text);
		}
		return n;
	}

	private static void skipSpace(String t, int[] pos) {
		while (pos[0] < t.length() && Character.isWhitespace(t.charAt(pos[0]))) {
			pos[0]++;
		}
	}

	private static SlNode read(String t, int[] pos) throws ParseException {
		skipSpace(t, pos);
		if (pos[0] >= t.length()) {
			throw new ParseException("Unexpected end of SL text: " + t);
		}
		char c = t.charAt(pos[0]);
		if (c == '(') {
			pos[0]++;
			List<SlNode> items = new ArrayList<SlNode>();
			while (true) {
				skipSpace(t, pos);
				if (pos[0] >= t.length()) {
					throw new ParseException("Missing ')' at the end of SL text: " + t);
				}
				if (t.charAt(pos[0]) == ')') {
					pos[0]++;
					// Splitting waits until the list is closed, because it must look ahead at the
					// items that follow.
					return new SlNode(splitRunOnKeywords(items));
				}
				items.add(read(t, pos));
			}
		} else if (c == ')') {
			throw new ParseException("Unbalanced ')' at " + pos[0] + ": " + t);
		} else if (c == '"') {
			StringBuilder sb = new StringBuilder();
			for (pos[0]++; pos[0] < t.length(); pos[0]++) {
				char d = t.charAt(pos[0]);
				if (d == '"') {
					pos[0]++;
					return new SlNode(sb.toString(), true);
				}
				// A backslash takes the next character literally. A backslash as the last
				// character is kept as itself, and the string then ends unterminated.
				if (d == '\\' && pos[0] + 1 < t.length()) {
					d = t.charAt(++pos[0]);
				}
				sb.append(d);
			}
			throw new ParseException("Unterminated string in SL text: " + t);
		}
		int start = pos[0];
		// A word runs until a parenthesis, a quote, whitespace or the end. It is never empty,
		// because c is none of the stopping characters.
		while (pos[0] < t.length() && "()\"".indexOf(t.charAt(pos[0])) < 0
			&& !Character.isWhitespace(t.charAt(pos[0]))) {
			pos[0]++;
		}
		return new SlNode(t.substring(start, pos[0]), false);
	}

	/**
	 * Splits a slot name written onto the word before it, as in
	 * <code>(agent-identifier:name a@p:resolvers (sequence ...))</code>: in the frame, and in a
	 * slot value that is followed by another value instead of a slot name.
	 */
	private static List<SlNode> splitRunOnKeywords(List<SlNode> items) {
		if (!items.isEmpty()) {
			split(items, 0, false);
		}
		// Index 0 is the frame, so slot pairs start at 1. Splits insert items, which is why size
		// is read again on every pass. In the example, the frame split gives [agent-identifier,
		// :name, a@p:resolvers, (sequence ...)]. At i=1, :name is followed by a value and then a
		// non-keyword, so item 2 becomes a@p and :resolvers.
		for (int i = 1; i + 2 < items.size(); i++) {
			SlNode next = items.get(i + 2);
			if (items.get(i).isKeyword() && !next.isKeyword()) {
				split(items, i + 1, true);
			}
		}
		return items;
	}

	private static void split(List<SlNode> items, int i, boolean last) {
		SlNode n = items.get(i);
		if (n.atom == null || n.quoted || n.isKeyword()) {
			return;
		}
		String s = n.atom;
		int at = -1;
		for (int k = 1; k + 1 < s.length(); k++) {
			// k starts at 1, so a leading colon never splits, and the colon must be followed by a
			// letter. With last set the rightmost such colon wins, otherwise the leftmost: "a:b:c"
			// splits to "a:b", ":c" for a value and to "a", ":b:c" for a frame.
			if (s.charAt(k) == ':' && Character.isLetter(s.charAt(k + 1)) && (last || at < 0)) {
				at = k;
			}
		}
		if (at > 0) {
			items.set(i, new SlNode(s.substring(0, at), false));
			items.add(i + 1, new SlNode(s.substring(at), false));
		}
	}

	public String toString() {
		if (atom != null) {
			return quoted ? '"' + atom + '"' : atom;
		}
		StringBuilder sb = new StringBuilder("(");
		for (SlNode n : items) {
			// Items are separated by one space, and none comes before the first.
			sb.append(sb.length() > 1 ? " " : "").append(n);
		}
		return sb.append(')').toString();
	}
}
