/*
 * Turns SL text into tuple objects in two stages. SlNode.parse yields a tree of atoms and lists,
 * and build walks that tree, choosing a class for each list in create and filling it in fill,
 * which calls build again for each value. The class requested by the caller, or by a GenericKVT's
 * type requirement for a slot, is passed down as a Class array; atom converts words to that class
 * or, when there is none, infers numbers and truth values. Every public method starts from node(),
 * so the text is parsed anew on each call.
 */
package de.elririo.agent.repr.sl;

import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.GenericMutable;
import de.elririo.agent.repr.common.GenericVT;
import de.elririo.agent.repr.common.KVT;
import de.elririo.agent.repr.common.KVTFactory;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.common.SlFormat;
import de.elririo.agent.repr.common.VT;
import de.elririo.agent.repr.common.VTFactory;
import de.elririo.agent.repr.common.VTSequence;
import de.elririo.agent.repr.common.VTSet;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;

/**
 * Reads SL text into tuples. Nested values are typed by the type map of the tuple being filled
 * (see {@link GenericKVT}) and by the frames registered in {@link KVTFactory} and
 * {@link VTFactory}; untyped words read as numbers, truth values or strings.
 */
public class Sl1Parser {

	private final String text;
	/**
	 * A stream read error is kept instead of being thrown from the constructor, and the first
	 * parse call reports it as a ParseException.
	 */
	private final IOException readError;

	public Sl1Parser(String text) {
		this.text = text;
		this.readError = null;
	}

	/**
	 * Reads the whole stream as UTF-8 text.
	 */
	public Sl1Parser(InputStream in) {
		String t = null;
		IOException error = null;
		try {
			// Reads to the end of the stream without closing it; the caller still owns the stream.
			t = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			error = e;
		}
		this.text = t;
		this.readError = error;
	}

	private SlNode node() throws ParseException {
		if (readError != null) {
			throw new ParseException("Cannot read SL text: " + readError);
		}
		if (text == null) {
			throw new ParseException("No SL text");
		}
		return SlNode.parse(text);
	}

	/**
	 * Fills the given tuple from <code>(frame :slot value ...)</code>; the frame must be the
	 * tuple's.
	 */
	public void fillKeyValueTuple(GenericKVT kvt) throws ParseException {
		SlNode n = node();
		// GenericKVT.readFrame decides whether the parsed frame fits; a node without a frame
		// reaches it as the text null.
		checkFrame(n, kvt.readFrame(String.valueOf(n.frame())), kvt.getFrame());
		fill(kvt, n, null);
	}

	/**
	 * Fills the given tuple from <code>(frame value ...)</code>; the frame must be the tuple's.
	 */
	public void fillValueTuple(GenericVT vt) throws ParseException {
		SlNode n = node();
		// Value tuples need an exact frame match; a node without a frame fails because
		// equals(null) is false.
		checkFrame(n, vt.getFrame().equals(n.frame()), vt.getFrame());
		fill(vt, n, null);
	}

	private static void checkFrame(SlNode n, boolean ok, String frame) throws ParseException {
		if (!ok) {
			throw new ParseException("Expected frame " + frame + ", found: " + n);
		}
	}

	/**
	 * Returns a key-value tuple of the class registered for its frame, else a GenericKVT.
	 */
	public KVT keyValueTuple() throws ParseException {
		// Requesting KVT makes create pick a registered KVT class or a GenericKVT. Text that could
		// only be read as a positional tuple, or a bare word, raises ParseException.
		return (KVT) build(node(), new Class[] { KVT.class });
	}

	/**
	 * Returns a value tuple of the class registered for its frame, else a GenericVT.
	 */
	public VT valueTuple() throws ParseException {
		return (VT) build(node(), new Class[] { VT.class });
	}

	/**
	 * Reads SL content: a parenthesised list of expressions, e.g. <code>((action ...))</code>.
	 */
	public SlContent content() throws ParseException {
		SlNode n = node();
		// Content must be a non-empty list without a frame, e.g. ((p a) (q b)); a single
		// expression such as (p a), which has a frame, is rejected.
		if (n.items == null || n.items.isEmpty() || n.frame() != null) {
			throw new ParseException("SL content must be a list of expressions: " + n);
		}
		SlContent content = new SlContent();
		for (SlNode e : n.items) {
			if (e.items == null) {
				throw new ParseException("SL content element is no expression: " + e);
			}
			// Each element is built untyped, so only the frame registries and the node's shape
			// decide its class.
			content.add(build(e, null));
		}
		return content;
	}

	/**
	 * Builds the value of an expression. The requirement is null (untyped), <code>{class}</code>
	 * or <code>{VTSequence.class, element class}</code>.
	 */
	static Object build(SlNode n, Class[] req) throws ParseException {
		// Only the first entry types this node. The second entry, when present, is passed down as
		// the type of each element of a sequence or set.
		Class c = req == null ? null : req[0];
		if (n.atom != null) {
			// A word is converted to c, or inferred when c is null.
			return atom(n, c);
		}
		String frame = n.frame();
		if (frame == null) {
			throw new ParseException("Expression without frame: " + n);
		}
		GenericMutable t = create(frame, c, n);
		// A KVT ignores this element type in fill and takes each slot's type from the tuple
		// itself.
		fill(t, n, req != null && req.length > 1 ? new Class[] { req[1] } : null);
		return t;
	}

	private static GenericMutable create(String frame, Class c, SlNode n) throws ParseException {
		// sequence and set always map to VTSequence and VTSet. Other frames try KVTFactory first
		// and then VTFactory, so a frame registered in both builds the KVT class.
		Class k = frame.equals(VTSequence.FRAME) ? VTSequence.class
			: frame.equals(VTSet.FRAME) ? VTSet.class : KVTFactory.lookup(frame);
		if (k == null) {
			k = VTFactory.lookup(frame);
		}
		// A registered class is used only when it fits the requested type; otherwise the requested
		// type itself is tried next.
		if (k != null && (c == null || c.isAssignableFrom(k))) {
			return newInstance(k);
		}
		// A concrete requested class other than the two generic ones is created, and kept only if
		// it accepts the frame; this covers a subclass that is asked for by type but not
		// registered.
		if (c != null && GenericMutable.class.isAssignableFrom(c) && !Modifier.isAbstract(c.getModifiers())
			&& c != GenericKVT.class && c != GenericVT.class) {
			GenericMutable t = newInstance(c);
			if (t instanceof GenericKVT ? ((GenericKVT) t).readFrame(frame) : t.getFrame().equals(frame)) {
				return t;
			}
		}
		// Without a registered or requested class, the shape decides: a frame alone, or a keyword
		// as the first value, gives a GenericKVT, e.g. (p :a 1), while (p 1 2) gives a GenericVT.
		boolean keyValue = n.items.size() == 1 || n.items.get(1).isKeyword();
		Class g = keyValue ? GenericKVT.class : GenericVT.class;
		// Also reached when a requested class refused the frame; then parsing goes on only if the
		// requested type can hold the generic class.
		if (c == null || c.isAssignableFrom(g)) {
			return keyValue ? new GenericKVT(frame) : new GenericVT(frame);
		}
		throw new ParseException("Unknown frame " + frame + " where " + c.getName() + " is required: " + n);
	}

	private static GenericMutable newInstance(Class c) throws ParseException {
		try {
			return (GenericMutable) c.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new ParseException("Cannot create " + c.getName() + ": " + e);
		}
	}

	private static void fill(GenericMutable t, SlNode n, Class[] elementReq) throws ParseException {
		List<SlNode> items = n.items;
		if (t instanceof GenericKVT) {
			GenericKVT kvt = (GenericKVT) t;
			// Items after the frame come in pairs: item 1 is a keyword and item 2 its value, and
			// so on. A value in a keyword position, a trailing keyword, or two keywords in a row
			// is an error.
			for (int i = 1; i < items.size(); i += 2) {
				SlNode k = items.get(i);
				if (!k.isKeyword()) {
					throw new ParseException("Value " + k + " without slot name in " + n);
				}
				if (i + 1 >= items.size() || items.get(i + 1).isKeyword()) {
					throw new ParseException("Slot " + k + " without value in " + n);
				}
				// Drops the leading colon; the tuple itself maps the name to its PairElement key.
				PairElement key = kvt.keyFor(k.atom.substring(1));
				try {
					// The value is built with the slot's own type requirement, so nested tuples
					// and words take the declared type. An IllegalArgumentException from put is
					// turned into a ParseException.
					kvt.put(key, build(items.get(i + 1), kvt.getTypeRequirement(key)));
				} catch (IllegalArgumentException e) {
					throw new ParseException(e.getMessage());
				}
			}
		} else {
			// Every item after the frame is a value, added in order, each built with the element
			// type passed down from the enclosing slot.
			for (SlNode v : items.subList(1, items.size())) {
				if (v.isKeyword()) {
					throw new ParseException("Slot name " + v + " in value tuple " + n);
				}
				((VT) t).add(build(v, elementReq));
			}
		}
	}

	private static Object atom(SlNode n, Class c) throws ParseException {
		String s = n.atom;
		if (n.isKeyword()) {
			throw new ParseException("Slot name " + s + " where a value is expected");
		}
		if (c == null || c == Object.class) {
			// Quoted text always stays a string, so a quoted 42 is the string 42 while a bare 42
			// is inferred as a number.
			return n.quoted ? s : infer(s);
		}
		// A tuple type can only be filled from a list, never from a word.
		if (GenericMutable.class.isAssignableFrom(c)) {
			throw new ParseException("Word " + s + " where " + c.getName() + " is required");
		}
		try {
			if (c == String.class) {
				return s;
			} else if (c == Integer.class || c == int.class) {
				return Integer.valueOf(s);
			} else if (c == Long.class || c == long.class) {
				return Long.valueOf(s);
			} else if (c == Float.class || c == float.class) {
				return Float.valueOf(s);
			} else if (c == Double.class || c == double.class) {
				return Double.valueOf(s);
			} else if (c == Boolean.class || c == boolean.class) {
				// Boolean.valueOf alone would read any other word as false, so only the exact
				// words true and false are accepted.
				if (!s.equals("true") && !s.equals("false")) {
					throw new IllegalArgumentException("no truth value");
				}
				return Boolean.valueOf(s);
			} else if (c == Date.class) {
				// Uses the FIPA pattern from SlFormat; DateFormat.parse does not reject text left
				// over after a valid date.
				return SlFormat.parseDate(s);
			} else if (c == URI.class) {
				return new URI(s);
			} else if (c.isEnum()) {
				// Enum constants are matched by exact name.
				return Enum.valueOf(c, s);
			}
			// Any other type needs a public constructor taking one String. Every failure, such as
			// a missing constructor or a number out of range, becomes a ParseException naming the
			// word and the type.
			return c.getConstructor(String.class).newInstance(s);
		} catch (Exception e) {
			throw new ParseException("Cannot read " + s + " as " + c.getName() + ": " + e);
		}
	}

	/**
	 * Reads an untyped word: integers, decimals and truth values as such, else as string.
	 */
	private static Object infer(String s) {
		try {
			if (SlFormat.INTEGER.matcher(s).matches()) {
				long l = Long.parseLong(s);
				// Values that fit in an int become Integer, larger ones Long. For example, 5 gives
				// Integer 5, while 3000000000 gives Long because casting it to int changes its
				// value.
				return l == (int) l ? (Object) Integer.valueOf((int) l) : (Object) Long.valueOf(l);
			} else if (SlFormat.FLOAT.matcher(s).matches()) {
				// Integers were taken by the branch above, so this catches decimals and exponents,
				// e.g. 1.5 or 2e3, as Float.
				return Float.valueOf(s);
			}
		} catch (NumberFormatException e) {
			// Reached when an integer is too large even for a long; the word then stays a string.
			return s;
		}
		// Truth values are matched case-sensitively, so True stays a string.
		return s.equals("true") || s.equals("false") ? (Object) Boolean.valueOf(s) : s;
	}
}
