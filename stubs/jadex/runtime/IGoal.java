/* Stand-in for the old BDI agent library: only the members this project calls. */
package jadex.runtime;

/**
 * A goal: its type and parameters. Dispatching it runs the plan the agent definition names for
 * that type.
 */
public interface IGoal {

	public IParameter getParameter(String name);
}
