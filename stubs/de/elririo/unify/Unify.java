/* Stand-in for the host's simulator: only the members this project calls. */
package de.elririo.unify;

/**
 * Unification of values and variables.
 */
public class Unify {

	private Unify() {
	}

	/**
	 * Binds an unbound side to the other, or checks that two values are
	 * equal. The recorder of the host is not needed here.
	 */
	public static void unify(Object left, Object right, Object recorder) throws Impossible {
		Object l = left instanceof Variable ? ((Variable) left).getValue() : left;
		Object r = right instanceof Variable ? ((Variable) right).getValue() : right;
		if (l instanceof Variable) {
			((Variable) l).bind(r);
		} else if (r instanceof Variable) {
			((Variable) r).bind(l);
		} else if (l == null ? r != null : !l.equals(r)) {
			throw new Impossible(l + " does not unify with " + r);
		}
	}
}
