/*
 * Keeps the slots of an SL key-value tuple in insertion order, checks each value against the type
 * map on put, and prints the tuple back as SL text. Subclasses pass their shared static type map
 * and a context, and slot names become PairElement keys through keyFor. The same slot data drives
 * equals, the pattern match in subsumes and deepClone.
 */
package de.elririo.agent.repr.common;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Key-value tuple <code>(frame :slot value ...)</code>. The type map names the class a slot's
 * value must have: a <code>Class</code>, or <code>{VTSequence.class, Element.class}</code> for a
 * sequence or set of elements. Slots outside the type map take any value.
 */
public class GenericKVT implements KVT, Cloneable {

	/**
	 * A primitive Class never passes isInstance, so a requirement such as int.class is checked
	 * against Integer instead.
	 */
	private static final Map<Class, Class> BOXES = new HashMap<Class, Class>();

	static {
		BOXES.put(int.class, Integer.class);
		BOXES.put(long.class, Long.class);
		BOXES.put(float.class, Float.class);
		BOXES.put(double.class, Double.class);
		BOXES.put(boolean.class, Boolean.class);
	}

	private String frame;
	private final PairElement context;
	private final Map typeMap;
	/**
	 * Insertion order fixes the printed order; putting an existing key again keeps its place,
	 * while remove followed by put moves it to the end.
	 */
	private LinkedHashMap<PairElement, Object> values = new LinkedHashMap<PairElement, Object>();

	public GenericKVT(String frame, PairElement context, Map typeMap) {
		this.frame = frame;
		this.context = context;
		// The map is stored, not copied, so all instances of a subclass share its static TYPE_MAP;
		// null gives an empty map, which leaves every slot untyped.
		this.typeMap = typeMap == null ? new HashMap() : typeMap;
	}

	/**
	 * A tuple of a frame no class describes: no context, any slots.
	 */
	public GenericKVT(String frame) {
		this(frame, null, null);
	}

	public String getFrame() {
		return frame;
	}

	/**
	 * Takes the frame read from SL text; returns false when it does not name this tuple.
	 */
	public boolean readFrame(String frame) {
		return this.frame.equals(frame);
	}

	/**
	 * Returns the slot key of that unqualified name: a typed or set key of that name, else a new
	 * key in this tuple's context.
	 */
	public PairElement keyFor(String name) {
		// getKnownKeys returns a fresh set, so adding the set keys here leaves the type map alone;
		// typed keys are searched first.
		Set keys = getKnownKeys();
		keys.addAll(values.keySet());
		for (Object k : keys) {
			if (((PairElement) k).getUnqualified().equals(name)) {
				return (PairElement) k;
			}
		}
		// For example, an AclMessage asked for "sender" returns KEY_SENDER, while an unknown
		// "x-foo" gets a new key in this tuple's context.
		return new PairElement(context, name);
	}

	/**
	 * Returns the class a slot's value must have, as <code>{class}</code> or
	 * <code>{VTSequence.class, element class}</code>; null for an untyped slot.
	 */
	public Class[] getTypeRequirement(PairElement key) {
		Object t = typeMap.get(key);
		return t instanceof Class ? new Class[] { (Class) t } : (Class[]) t;
	}

	/**
	 * Returns the keys of the type map, set or not.
	 */
	public Set getKnownKeys() {
		return new LinkedHashSet(typeMap.keySet());
	}

	/**
	 * Sets a slot; null removes it.
	 *
	 * @throws IllegalArgumentException when the slot's type requirement rejects the value
	 */
	public Object put(PairElement key, Object value) {
		if (value == null) {
			// Returns the removed value; null is never stored, so a stored value is never null.
			return values.remove(key);
		}
		Class[] req = getTypeRequirement(key);
		if (req != null) {
			// Only the first class is checked, so for {VTSet.class, AgentIdentifier.class} the
			// value must be a VTSet, and its elements are not looked at.
			Class c = BOXES.containsKey(req[0]) ? BOXES.get(req[0]) : req[0];
			if (!c.isInstance(value)) {
				throw new IllegalArgumentException("Slot " + key + " of " + frame + " needs "
					+ c.getName() + ", not " + value.getClass().getName());
			}
		}
		return values.put(key, value);
	}

	public Object put(String key, Object value) {
		return put(keyFor(key), value);
	}

	public Object get(PairElement key) {
		return values.get(key);
	}

	public Object get(String key) {
		return values.get(keyFor(key));
	}

	public Object remove(PairElement key) {
		return values.remove(key);
	}

	public Object remove(String key) {
		return values.remove(keyFor(key));
	}

	/**
	 * Returns the keys that hold a value, in the order they were set.
	 */
	public Set keySet() {
		return values.keySet();
	}

	public int size() {
		return values.size();
	}

	/**
	 * True when every slot set here is set in the other tuple of the same frame to a value this
	 * one's value subsumes: equal values, tuples that subsume, collections whose every element
	 * subsumes one of the other's.
	 */
	public boolean subsumes(Object other) {
		// The same frame is required, not the same class; an empty pattern of that frame subsumes
		// every such tuple, and slots that only the other has are ignored.
		if (!(other instanceof GenericKVT) || !frame.equals(((GenericKVT) other).frame)) {
			return false;
		}
		for (Map.Entry<PairElement, Object> e : values.entrySet()) {
			if (!matches(e.getValue(), ((GenericKVT) other).get(e.getKey()))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Nested tuples recurse through subsumes; two collections of the same frame match when each
	 * pattern element matches some value element, whatever the order or count, so a one-element
	 * pattern matches a larger collection holding a match; anything else falls back to equals.
	 */
	static boolean matches(Object pattern, Object value) {
		if (pattern instanceof GenericKVT) {
			return ((GenericKVT) pattern).subsumes(value);
		} else if (pattern instanceof GenericVT && value instanceof GenericVT
			&& ((GenericVT) pattern).getFrame().equals(((GenericVT) value).getFrame())) {
			for (Object p : (GenericVT) pattern) {
				boolean found = false;
				for (Object v : (GenericVT) value) {
					found = found || matches(p, v);
				}
				if (!found) {
					return false;
				}
			}
			return true;
		}
		return pattern.equals(value);
	}

	public Object deepClone() {
		try {
			// super.clone copies the fields, so frame, context and type map stay shared; only the
			// values map is rebuilt, with copied values.
			GenericKVT copy = (GenericKVT) super.clone();
			copy.values = new LinkedHashMap<PairElement, Object>();
			for (Map.Entry<PairElement, Object> e : values.entrySet()) {
				copy.values.put(e.getKey(), SlFormat.copy(e.getValue()));
			}
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Same as {@link #deepClone()}.
	 */
	public Object clone() {
		return deepClone();
	}

	/**
	 * Equal when frame and slot values are equal.
	 */
	public boolean equals(Object o) {
		return o instanceof GenericKVT && frame.equals(((GenericKVT) o).frame)
			&& values.equals(((GenericKVT) o).values);
	}

	public int hashCode() {
		return frame.hashCode() * 31 + values.hashCode();
	}

	/**
	 * Returns the SL text <code>(frame :slot value ...)</code>.
	 */
	public String toString() {
		return print(frame, null);
	}

	/**
	 * Prints under the given frame, leaving out one slot (may be null).
	 */
	protected String print(String frame, PairElement skip) {
		StringBuilder sb = new StringBuilder("(").append(frame);
		for (Map.Entry<PairElement, Object> e : values.entrySet()) {
			// A null skip prints every slot; AclMessage skips its performative, which it prints as
			// the frame instead.
			if (!e.getKey().equals(skip)) {
				sb.append(" :").append(e.getKey().getUnqualified()).append(' ');
				SlFormat.append(sb, e.getValue());
			}
		}
		return sb.append(')').toString();
	}
}
