/*
 * Behaves as a VTSet with frame set: it prints, deduplicates and compares as one.
 */
package de.elririo.agent.repr.common;

/**
 * A set of entries kept to be searched, e.g. the message patterns of an agent's protocols.
 */
public class VTIndex extends VTSet {

	public VTIndex() {
		super();
	}
}
