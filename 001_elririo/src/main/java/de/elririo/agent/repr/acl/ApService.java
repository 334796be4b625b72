/*
 * Represents one platform service as a typed tuple of name, type and a sequence of address URIs,
 * as listed in an ApDescription.
 */
package de.elririo.agent.repr.acl;

import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.common.VTSequence;

import java.net.URI;
import java.util.Hashtable;

/**
 * A service of the agent platform, e.g. a message transport.
 */
public class ApService extends GenericKVT {

	public static final String FRAME = "ap-service";
	public static final PairElement CONTEXT = null;
	public static final PairElement KEY_NAME = new PairElement(CONTEXT, "name");
	public static final PairElement KEY_TYPE = new PairElement(CONTEXT, "type");
	public static final PairElement KEY_ADDRESSES = new PairElement(CONTEXT, "addresses");

	protected static final Hashtable TYPE_MAP = new Hashtable();

	static {
		TYPE_MAP.put(KEY_NAME, String.class);
		TYPE_MAP.put(KEY_TYPE, String.class);
		TYPE_MAP.put(KEY_ADDRESSES, new Class[] { VTSequence.class, URI.class });
	}

	public ApService() {
		super(FRAME, CONTEXT, TYPE_MAP);
	}

	public ApService(String name, String type) {
		this();
		// A null name or type leaves that slot out, since put removes on null; addresses are set
		// separately through put.
		put(KEY_NAME, name);
		put(KEY_TYPE, type);
	}
}
