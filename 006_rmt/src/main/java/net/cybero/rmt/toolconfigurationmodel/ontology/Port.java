/*
 * Key-value tuple with a context of its own built from the ontology name, three typed slots and
 * read-only accessors. fromString creates an empty instance and fills it from SL text.
 */
package net.cybero.rmt.toolconfigurationmodel.ontology;

import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

/**
 * A port of a node figure: the channel id that relation ends name ("node:channel") and its
 * location as fractions (0..1) of the figure's display box.
 */
public class Port extends GenericKVT {

	public static final String TYPE = "port";

	public static final String ONTOLOGY_NAME = ToolConfigurationModelOntology.ONTOLOGY_NAME;

	/**
	 * Built here from the ontology name rather than inherited, and all three slot keys are made in
	 * it.
	 */
	public static final PairElement CONTEXT = new PairElement(ONTOLOGY_NAME);

	public static final PairElement SLOT_CHANNELID = new PairElement(CONTEXT, "channel-id");
	public static final PairElement SLOT_LOCATIONX = new PairElement(CONTEXT, "location-x");
	public static final PairElement SLOT_LOCATIONY = new PairElement(CONTEXT, "location-y");

	protected static final Hashtable TYPE_MAP = new Hashtable();

	static {
		// The location slots are typed Double, which the getters unbox.
		TYPE_MAP.put(SLOT_CHANNELID, String.class);
		TYPE_MAP.put(SLOT_LOCATIONX, Double.class);
		TYPE_MAP.put(SLOT_LOCATIONY, Double.class);
	}

	public Port() {
		// The context is passed to the superclass together with the type and the slot table.
		super(TYPE, CONTEXT, TYPE_MAP);
	}

	public static Port fromString(String source) throws ParseException {
		Port instance = new Port();
		Sl1Parser parser = new Sl1Parser(source);
		parser.fillKeyValueTuple(instance);
		return instance;
	}

	public String getChannelId() {
		return (String) get(SLOT_CHANNELID);
	}

	public double getLocationX() {
		// The stored Double is unboxed to a double; if get returns null for an unset slot,
		// unboxing throws NullPointerException.
		return (Double) get(SLOT_LOCATIONX);
	}

	public double getLocationY() {
		// Unboxed like getLocationX, with the same behaviour for an unset slot.
		return (Double) get(SLOT_LOCATIONY);
	}
}
