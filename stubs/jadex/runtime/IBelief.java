/* Stand-in for the old BDI agent library: only the members this project calls. */
package jadex.runtime;

/**
 * A belief: one fact under a name.
 */
public interface IBelief {

	public Object getFact();

	public void setFact(Object fact);
}
