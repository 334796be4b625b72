/* Stand-in for the old BDI agent library: only the members this project calls. */
package jadex.runtime;

/**
 * A belief set: facts under a name, each held once, in the order added.
 */
public interface IBeliefSet {

	/** The facts as an array of the class the agent definition gives. */
	public Object[] getFacts();

	public void addFact(Object fact);

	public void removeFacts();

	public int size();
}
