/*
 * One method per format, so each knowledge base format can supply its own converter; callers must
 * expect null, which SLKBConverter returns when parsing fails.
 */
package de.elririo.agent.standard;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Turns a knowledge base text of one format into the table an agent starts with: entry names
 * mapped to values, message templates mapped to protocol names, and under "protocols" the
 * <code>VTIndex</code> of those templates.
 */
public interface KBConverter {

	public Hashtable<Serializable, Object> convert(String src);

}
