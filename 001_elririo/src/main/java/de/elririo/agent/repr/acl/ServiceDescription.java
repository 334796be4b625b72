/*
 * Represents a service an agent registers with the directory facilitator, as a typed tuple of
 * name, type, sets of protocols, ontologies and languages, and an ownership string. The
 * one-argument constructor marks its parameter with a runtime-visible annotation, so editors that
 * build the class by reflection can tell that it fills the name slot.
 */
package de.elririo.agent.repr.acl;

import de.elririo.agent.repr.common.ConstructorParameterAnnotation;
import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.common.VTSet;

import java.util.Hashtable;

/**
 * A service an agent offers, as registered with the directory facilitator.
 */
public class ServiceDescription extends GenericKVT {

	public static final String FRAME = "service-description";
	public static final PairElement CONTEXT = null;
	public static final PairElement KEY_NAME = new PairElement(CONTEXT, "name");
	public static final PairElement KEY_TYPE = new PairElement(CONTEXT, "type");
	public static final PairElement KEY_PROTOCOLS = new PairElement(CONTEXT, "protocols");
	public static final PairElement KEY_ONTOLOGIES = new PairElement(CONTEXT, "ontologies");
	public static final PairElement KEY_LANGUAGES = new PairElement(CONTEXT, "languages");
	public static final PairElement KEY_OWNERSHIP = new PairElement(CONTEXT, "ownership");

	protected static final Hashtable TYPE_MAP = new Hashtable();

	static {
		TYPE_MAP.put(KEY_NAME, String.class);
		TYPE_MAP.put(KEY_TYPE, String.class);
		// Each of these set slots needs a VTSet; put does not check the String element class.
		TYPE_MAP.put(KEY_PROTOCOLS, new Class[] { VTSet.class, String.class });
		TYPE_MAP.put(KEY_ONTOLOGIES, new Class[] { VTSet.class, String.class });
		TYPE_MAP.put(KEY_LANGUAGES, new Class[] { VTSet.class, String.class });
		TYPE_MAP.put(KEY_OWNERSHIP, String.class);
	}

	public ServiceDescription() {
		super(FRAME, CONTEXT, TYPE_MAP);
	}

	/**
	 * A service of that name, as the entry dialogs of the editor and the modeller create it.
	 */
	public ServiceDescription(@ConstructorParameterAnnotation("name") String name) {
		this();
		// A null name leaves the tuple empty, since put removes on null.
		put(KEY_NAME, name);
	}

	public String getName() {
		return (String) get(KEY_NAME);
	}
}
