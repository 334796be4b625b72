/*
 * Turns slot values into SL text and copies them for deep cloning. Tuples and SlContent call
 * append for each value, and Sl1Parser reads the text back using the same patterns and parseDate.
 * A string is written bare only when a reader would take it back as the same string.
 */
package de.elririo.agent.repr.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Writes values as SL text: tuples as themselves, dates as FIPA date-times, and strings as words
 * or, where a word would read back otherwise, as quoted strings.
 */
public final class SlFormat {

	/** FIPA SL date-time, e.g. 20240131T235959000. */
	public static final String DATE_PATTERN = "yyyyMMdd'T'HHmmssSSS";

	/** Words an untyped reader takes for numbers or truth values. */
	public static final Pattern INTEGER = Pattern.compile("[-+]?\\d+");
	/**
	 * The last alternative, plain digits, lets FLOAT match integers too, so one FLOAT test in
	 * append covers 12, -.5 and 1e3 alike.
	 */
	public static final Pattern FLOAT = Pattern.compile("[-+]?(\\d+\\.\\d*|\\.\\d+|\\d+)([eE][-+]?\\d+)?");

	private SlFormat() {
	}

	/**
	 * Appends the SL text of a value.
	 */
	public static void append(StringBuilder sb, Object value) {
		if (value instanceof String) {
			String s = (String) value;
			// Example: the string 42 matches FLOAT and is written quoted, so it reads back as a
			// string instead of the integer 42; the string abc goes on to word.
			boolean other = FLOAT.matcher(s).matches() || s.equals("true") || s.equals("false");
			sb.append(other ? quote(s) : word(s));
		} else if (value instanceof Date) {
			sb.append(formatDate((Date) value));
		} else if (value instanceof VTPrintable || value instanceof Number || value instanceof Boolean) {
			sb.append(value);
		} else {
			// Any other object, including null, is written through String.valueOf and word, so
			// null becomes the bare word null.
			sb.append(word(String.valueOf(value)));
		}
	}

	/**
	 * Returns s as it stands when it reads back as one word, else quoted.
	 */
	public static String word(String s) {
		// An empty string, or one starting with a colon or a hash, is never left bare. The loop
		// stops at the first whitespace, parenthesis or double quote, so a string like a b with a
		// space comes back quoted.
		boolean plain = !s.isEmpty() && s.charAt(0) != ':' && s.charAt(0) != '#';
		for (int i = 0; plain && i < s.length(); i++) {
			char c = s.charAt(i);
			plain = !Character.isWhitespace(c) && c != '(' && c != ')' && c != '"';
		}
		return plain ? s : quote(s);
	}

	public static String quote(String s) {
		// Backslashes are escaped before quotes; the other order would double the backslash just
		// added in front of each quote.
		return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}

	public static String formatDate(Date d) {
		// Uses a new SimpleDateFormat for each call, because instances of that class must not be
		// shared between threads. The JVM's default time zone applies when formatting and parsing.
		return new SimpleDateFormat(DATE_PATTERN).format(d);
	}

	public static Date parseDate(String s) throws ParseException {
		return new SimpleDateFormat(DATE_PATTERN).parse(s);
	}

	/**
	 * Copies a slot value: tuples deeply, dates as new dates; other values are immutable.
	 */
	public static Object copy(Object value) {
		if (value instanceof GenericMutable) {
			return ((GenericMutable) value).deepClone();
		} else if (value instanceof Date) {
			// Date is mutable, so it gets its own copy; everything else is returned as the same
			// reference.
			return ((Date) value).clone();
		}
		return value;
	}
}
