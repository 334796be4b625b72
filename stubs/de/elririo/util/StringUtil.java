/* Stands in for the host's GUI: small string helpers. */
package de.elririo.util;

import java.util.ArrayList;
import java.util.List;

/**
 * String helpers.
 */
public class StringUtil {

	public static boolean isNull(String s) {
		return s == null;
	}

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.isEmpty();
	}

	public static String trimToNull(String s) {
		if (s == null) {
			return null;
		}
		String t = s.trim();
		return t.isEmpty() ? null : t;
	}

	public static String trimToEmpty(String s) {
		return s == null ? "" : s.trim();
	}

	public static String join(List<?> parts, String separator) {
		StringBuilder b = new StringBuilder();
		for (Object part : parts) {
			if (b.length() > 0) {
				b.append(separator);
			}
			b.append(part);
		}
		return b.toString();
	}

	/**
	 * The trimmed, non-empty parts between the separators.
	 */
	public static String[] split(String s, String separator) {
		List<String> parts = new ArrayList<String>();
		if (s != null) {
			for (String part : s.split(java.util.regex.Pattern.quote(separator))) {
				if (!part.trim().isEmpty()) {
					parts.add(part.trim());
				}
			}
		}
		return parts.toArray(new String[0]);
	}

	/**
	 * The words (split at anything not a letter or digit) each begun with a
	 * capital and joined: "direct mapping" gives "DirectMapping".
	 */
	public static String camelCase(String s) {
		StringBuilder b = new StringBuilder();
		for (String word : s.split("[^\\p{Alnum}]+")) {
			if (!word.isEmpty()) {
				b.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
			}
		}
		return b.toString();
	}

	/**
	 * The part of a file name after its last dot, or "" if there is none.
	 */
	public static String getExtension(String fileName) {
		String name = fileName.substring(fileName.lastIndexOf(java.io.File.separatorChar) + 1);
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1);
	}
}
