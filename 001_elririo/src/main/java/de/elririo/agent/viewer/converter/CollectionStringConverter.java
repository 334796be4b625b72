/*
 * Renders collections as bracketed, comma-separated lists whose elements come from the shared
 * renderer chain, and parses such lists back. Parsing creates the collection by reflection and
 * each element through the shared parser chain. The boundary search skips over bracketed sublists,
 * so nested lists split correctly. The edit form starts with the class name and a colon, which
 * parse reads back; without a name, ArrayList is used.
 */
package de.elririo.agent.viewer.converter;

import de.elririo.plugin.PluginManager;

import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Converts Objects of a (sub)type of {@link java.util.Collection} to and from
 * string. In this implementation the elements have to be of types that can be
 * handled by the {@link ObjectStringConverter}.
 * 
 */

public class CollectionStringConverter implements ObjectStringParser,
        ObjectStringRenderer {

	/**
	 * Regex pattern that matches a valid collection data object representation.
	 * Collection classname is only mandatory for not predefined classnames. It
	 * is the correct format for a canonical classname in the group with an
	 * additional ending : -character.
	 */
	private final Pattern parsePattern = Pattern
			.compile(
					"^\\["
							+ "([^\\[\\],: ]+:)?"
							+ //mandatory if classname is not predefined
							"(.*)"
							+ "\\]$",
			Pattern.DOTALL);

	private static final String DEFAULT_COLLECTION_CLASS = "java.util.ArrayList";

	@Override
	public Object parse(String s) {
		Collection result = null;

		try {

			if (s.startsWith("[")) {

				// check pattern validity 
				Matcher matcher = parsePattern.matcher(s);
				// A string that does not start with "[" or does not match leaves the result null.
				// DOTALL lets the multi-line detailed forms match.
				if (matcher.matches()) {

					// Example: "[LinkedList: a, b]" gives group 1 "LinkedList:" and group 2 " a,
					// b". Any leading run free of brackets, commas, colons and spaces that ends in
					// a colon counts as the class name.
					String classname = matcher.group(1);
					if (classname == null) {
						classname = DEFAULT_COLLECTION_CLASS;
					} else {
						// cut off the colon
						classname = classname.substring(0, classname.length() - 1);
						classname = expandClassname(classname);

					}

					Class c = Class.forName(classname, true,
							PluginManager.getInstance().getBottomClassLoader());

					result = (Collection) c.newInstance();

					String content = matcher.group(2);
					// Empty content, as in the edit form "[java.util.ArrayList:]", gives an empty
					// collection.
					if (!content.equals("")) {
						int start = 0;
						int end = 0;

						// Example with content " a, b": whitespace is skipped to index 1, the
						// comma at 2 ends "a", then start moves to 3 and 4, and the end of the
						// content ends "b". Trailing whitespace stays in an element, and elements
						// the chain cannot parse are added as null.
						while (start < content.length()) {
							start = skipWhitespace(content, start);
							end = findElementBoundary(content, start);
							String elem = content.substring(start, end);
							result.add(ObjectStringConverter.getParserChain()
									.parse(elem));
							start = end + 1;
						}
					}
				}
			}
		} catch (Exception e) {
			result = null;
		}
		return result;
	}

	/**
	 * Returns the first non-whitespace index at or after start, or start itself if only whitespace
	 * remains.
	 */
	private static int skipWhitespace(String content, int start) {
		int i;
		for (i = start; i < content.length(); i++) {
			if (!Character.isWhitespace(content.charAt(i))) {
				break;
			}
		}
		if (i < content.length()) {
			return i;
		} else {
			return start;
		}
	}

	private static int findElementBoundary(String content, int pos) {
		return findBoundary(content, pos, ',');
	}

	private static int findMatchingBracket(String content, int pos) {
		return findBoundary(content, pos + 1, ']');
	}

	/**
	 * Scans from pos for the boundary character outside brackets; on "[" it jumps past the
	 * matching "]" through mutual recursion with findMatchingBracket. Example: in "[x,y],z" the
	 * inner comma is skipped and 5 is returned. If no boundary is found, the content length is
	 * returned.
	 */
	private static int findBoundary(String content, int pos, char boundary) {
		int c;
		while (pos < content.length()) {
			c = content.charAt(pos);
			if (c == '[') {
				pos = findMatchingBracket(content, pos) + 1;
			} else if (c == boundary) {
				return pos;
			} else {
				pos += 1;
			}
		}
		return content.length();
	}

	/**
	 * Maps short names to full class names; any other name passes through unchanged and must be
	 * fully qualified.
	 */
	private static String expandClassname(String classname) {
		if (classname.equals("ArrayList") || classname.equals("List")) {
			return "java.util.ArrayList";
		} else if (classname.equals("LinkedList")) {
			return "java.util.LinkedList";
		} else if (classname.equals("HashSet") || classname.equals("Set")) {
			return "java.util.HashSet";
		} else if (classname.equals("Tuple")) {
			return "de.elririo.unify.Tuple";
		} else if (classname.equals("VTSet")) {
			return "de.elririo.agent.repr.common.VTSet";
		} else if (classname.equals("VTSequence")) {
			return "de.elririo.agent.repr.common.VTSequence";
		} else {
			return classname;
		}
	}

	/**
	 * 
	 * @param o
	 *  - the object to be rendered
	 * @param detailed
	 *  - determines whether the output should be detailed (format) or not
	 * @param editable
	 *  - determines whether the output should be editable or not
	 * @return the representation, or null if o is not a collection
	 */
	private String getCollectionRepresentation(Object o, boolean detailed,
			boolean editable) {
		if (o instanceof Collection) {
			Collection c = (Collection) o;
			String s;
			// The editable empty form still carries the class name, so parse can rebuild the right
			// type.
			if (c.size() == 0) {
				if (editable) {
					return "[" + o.getClass().getCanonicalName() + ":]";
				} else {
					return "[]";
				}
			}
			String delim;
			if (detailed) {
				delim = ",\n ";
			} else {
				delim = ", ";
			}
			StringBuilder sb = new StringBuilder("[");
			if (editable) {
				sb.append(o.getClass().getCanonicalName() + ": ");
			}
			if (detailed) {
				sb.append("\n ");
			}
			if (c.size() > 0) {
				ObjectStringRenderer rc = ObjectStringConverter.getRendererChain();
				for (Object elem : (Collection) o) {
					if (!detailed) {
						s = rc.getShortRepresentation(elem);
					} else if (editable) {
						s = rc.getEditRepresentation(elem);
					} else {
						s = rc.getLongRepresentation(elem);
					}
					if (s != null) {
						sb.append(s);
					}
					sb.append(delim);
				}
				// Drops the delimiter after the last element. Example: a list of a and b renders
				// short as "[a, b]". The long form puts each element on its own indented line and
				// closes with a newline. The edit form adds "java.util.ArrayList: " after the
				// bracket and no final newline.
				sb.setLength(sb.length() - delim.length());
			}
			if (detailed && !editable) {
				sb.append("\n");
			}
			sb.append("]");
			return sb.toString();
		} else {
			return null;
		}
	}

	@Override
	public String getShortRepresentation(Object o) {
		return getCollectionRepresentation(o, false, false);
	}

	@Override
	public String getLongRepresentation(Object o) {
		return getCollectionRepresentation(o, true, false);
	}

	@Override
	public String getEditRepresentation(Object o) {
		return getCollectionRepresentation(o, true, true);
	}

}
