/*
 * A GenericVT fixed to the frame sequence; Sl1Parser builds one for that frame and fills it in
 * order.
 */
package de.elririo.agent.repr.common;

import java.util.Collection;

/**
 * Ordered values <code>(sequence v1 v2 ...)</code>.
 */
public class VTSequence extends GenericVT {

	public static final String FRAME = "sequence";

	public VTSequence() {
		super(FRAME);
	}

	public VTSequence(Collection values) {
		this();
		// Goes through add, so the values keep the collection's iteration order.
		addAll(values);
	}
}
