/* Stand-in for the old BDI agent library: only the members this project calls. */
package jadex.runtime;

/**
 * The beliefs and belief sets of an agent, by name.
 */
public interface IBeliefbase {

	public IBelief getBelief(String name);

	public IBeliefSet getBeliefSet(String name);
}
