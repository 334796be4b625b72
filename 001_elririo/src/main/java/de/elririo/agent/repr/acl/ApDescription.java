/*
 * Represents a FIPA platform description as a typed tuple of a name and a set of ApService
 * entries; only the empty constructor exists, so slots are filled through put.
 */
package de.elririo.agent.repr.acl;

import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.common.VTSet;

import java.util.Hashtable;

/**
 * Description of an agent platform: its name and services.
 */
public class ApDescription extends GenericKVT {

	public static final String FRAME = "ap-description";
	public static final PairElement CONTEXT = null;
	public static final PairElement KEY_NAME = new PairElement(CONTEXT, "name");
	public static final PairElement KEY_AP_SERVICES = new PairElement(CONTEXT, "ap-services");

	protected static final Hashtable TYPE_MAP = new Hashtable();

	static {
		TYPE_MAP.put(KEY_NAME, String.class);
		// put requires a VTSet here; ApService names the kind of its elements.
		TYPE_MAP.put(KEY_AP_SERVICES, new Class[] { VTSet.class, ApService.class });
	}

	public ApDescription() {
		super(FRAME, CONTEXT, TYPE_MAP);
	}
}
