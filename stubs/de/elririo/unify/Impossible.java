/* Stand-in for the host's simulator: only the members this project calls. */
package de.elririo.unify;

/**
 * Thrown when two values cannot be unified, or a constraint fails.
 */
public class Impossible extends Exception {

	private static final long serialVersionUID = 1L;

	public Impossible() {
		super();
	}

	public Impossible(String message) {
		super(message);
	}
}
