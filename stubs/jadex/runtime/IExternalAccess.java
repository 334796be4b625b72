/* Stand-in for the old BDI agent library: only the members this project calls. */
package jadex.runtime;

import jadex.adapter.fipa.AgentIdentifier;

/**
 * Access to an agent from its plans and from threads outside it.
 */
public interface IExternalAccess {

	public IBeliefbase getBeliefbase();

	public AgentIdentifier getAgentIdentifier();

	public IMessageEvent createMessageEvent(String type);

	/** Delivers the message to each of its receivers. */
	public void sendMessage(IMessageEvent message);

	public IGoal createGoal(String type);

	/** Runs the plan of the goal and returns when it has ended. */
	public void dispatchTopLevelGoalAndWait(IGoal goal);
}
