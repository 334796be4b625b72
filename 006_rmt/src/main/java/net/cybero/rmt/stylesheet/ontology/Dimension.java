package net.cybero.rmt.stylesheet.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

/**
 * A height and width pair; both slots hold Integer values, as declared in TYPE_MAP.
 */
public class Dimension extends GenericKVT {

	/**
	 * Das Hauptelement, in dem dieses Element angesiedelt ist.
	 */
	public static final String ONTOLOGY_NAME = "StylesheetModel";

	/**
	 * Der Name der Repräsentation oder des KVTs.
	 */
	public static final String TYPE = "dimension";

	/**
	 * Der Überkontext des Elements.
	 */
	public static final PairElement CONTEXT = new PairElement(
			"StylesheetModel");

	/**
	 * Der Feldname <em>height</em>.
	 */
	public static final PairElement SLOT_HEIGHT = new PairElement(CONTEXT,
			"height");

	/**
	 * Der Feldname <em>width</em>.
	 */
	public static final PairElement SLOT_WIDTH = new PairElement(CONTEXT,
			"width");

	/**
	 * Der Typenmapping für die Repräsentation oder des KVTs.
	 */
	protected static final Hashtable TYPE_MAP = new Hashtable();

	/**
	 * Alle Felder, auf die direkt zugegriffen werden kann:
	 * <table>
	 * <tr><th>Key</th><th>Java Element</th><th>Beschreibung</th></tr>
	 * <tr><td><code>{@value #SLOT_HEIGHT}</code></td><td><code>{@link Integer}</code></td><td>Höhe der Figur</td>
	 * <tr><td><code>{@value #SLOT_WIDTH}</code></td><td><code>{@link Integer}</code></td><td>Breite der Figur</td>
	 * </table>
	 */
	static {
		// Each slot maps to Integer, matching the casts in getHeight and getWidth.
		TYPE_MAP.put(SLOT_HEIGHT, Integer.class);
		TYPE_MAP.put(SLOT_WIDTH, Integer.class);
	}

	/**
	 * Creates a new representation of Dimension.
	 */
	public Dimension() {
		super(TYPE, CONTEXT, TYPE_MAP);

	}
	
	/**
	 * Convert a string in JSL notation into an equivalent KVT.
	 */
	public static Dimension fromString(String kvtNotation) throws ParseException {
		final Dimension instance = new Dimension();
		final Sl1Parser parser = new Sl1Parser(kvtNotation);
		parser.fillKeyValueTuple(instance);
		return instance;
	}

	/**
	 * A null argument leaves that slot unset instead of storing null, so Dimension(10, null) holds
	 * only a height of 10.
	 */
	public Dimension(Integer height, Integer width) {
		this();
		if (height != null) {
			setHeight(height);
		}
		if (width != null) {
			setWidth(width);
		}
	}

	/**
	 * <em>Setter</em> für Höhe der Figur.
	 * Höhe der Figur
	 */
	public void setHeight(int param) {
		this.put(SLOT_HEIGHT, new Integer(param));
	}

	/**
	 * <em>Immutable Setter</em> für Höhe der Figur.
	 * Höhe der Figur
	 */
	public Dimension isetHeight(int param) {
		// Only the clone receives the new height; no put is made on this instance. Example: with
		// height 10, isetHeight(20) returns a copy holding 20.
		final Dimension clone = (Dimension) this.deepClone();
		clone.put(SLOT_HEIGHT, new Integer(param));
		return clone;
	}

	/**
	 * <em>Getter</em> für Höhe der Figur.
	 * Höhe der Figur
	 */

	public int getHeight() {
		// This unboxes the stored value. If the slot is unset and get returns null, it throws
		// NullPointerException.
		return (Integer) this.get(SLOT_HEIGHT);
	}

	/**
	 * <em>Setter</em> für Breite der Figur.
	 * Breite der Figur
	 */
	public void setWidth(int param) {
		this.put(SLOT_WIDTH, new Integer(param));
	}

	/**
	 * <em>Immutable Setter</em> für Breite der Figur.
	 * Breite der Figur
	 */
	public Dimension isetWidth(int param) {
		final Dimension clone = (Dimension) this.deepClone();
		clone.put(SLOT_WIDTH, new Integer(param));
		return clone;
	}

	/**
	 * <em>Getter</em> für Breite der Figur.
	 * Breite der Figur
	 */

	public int getWidth() {
		// The same unboxing as getHeight applies: an unset width fails if get returns null.
		return (Integer) this.get(SLOT_WIDTH);
	}

	/**
	 * Extract an instance of this KVT from an AclMessage. Returns null if no
	 * instance of this KVT is to be found.
	 */
	public static Dimension fromAclMessage(AclMessage message) {
		Dimension slTemp = null;
		slTemp = (Dimension) Sl0Creator.getTypesafeResult(Dimension.class, // our
																		    // class
				message, // the message which hopefully had this string
						 // representation as content
				false); // it is no error if no object could be found
		if (slTemp == null) {
			// This is tried only when the result form found nothing; a wrong runtime type throws
			// ClassCastException.
			slTemp = (Dimension) (Object) Sl0Creator.getTypesafePredicate(
					Dimension.class, message);
		}
		return slTemp;
	}
}
