/* Stand-in for the old BDI agent library: only the members this project calls. */
package jadex.runtime;

public interface IGoalbase {

	public IGoal createGoal(String type);
}
