/*
 * Declares what every SL tuple offers: a frame name, SL text through toString(), and the deep copy
 * that SlFormat.copy relies on.
 */
package de.elririo.agent.repr.common;

import java.io.Serializable;

/**
 * A tuple of the content language: a frame with values, printed as SL by toString().
 */
public interface GenericMutable extends VTPrintable, Serializable {

	String getFrame();

	/**
	 * Returns a copy whose nested tuples are copies, too.
	 */
	Object deepClone();
}
