/* Stand-in for the old BDI agent library: only the members this project calls. */
package jadex.runtime;

import java.io.Serializable;

/**
 * A plan: its body runs when the message, goal or condition that the agent definition names for
 * it occurs. The plans of an agent run one at a time; a plan lets the others run while it waits.
 */
public abstract class Plan implements Serializable {

	private static final long serialVersionUID = 1L;

	transient AgentInstance agent;

	transient Object initialEvent;

	public abstract void body();

	public IBeliefbase getBeliefbase() {
		return agent;
	}

	public IGoalbase getGoalbase() {
		return agent;
	}

	public IExternalAccess getExternalAccess() {
		return agent;
	}

	/**
	 * The message or goal that started this plan.
	 */
	public Object getInitialEvent() {
		return initialEvent;
	}

	/**
	 * A parameter of the goal that started this plan.
	 */
	public IParameter getParameter(String name) {
		// Reads the parameter of that name straight from the goal that started the plan. A plan
		// started by a message fails here with a ClassCastException. A Jadex plan instead has
		// parameters of its own, which the agent definition fills from goal parameters through
		// mappings.
		return ((IGoal) initialEvent).getParameter(name);
	}

	/**
	 * Runs the plan of the goal and returns when it has ended.
	 * 
	 * @throws RuntimeException
	 *             when no plan handles the goal or its plan failed
	 */
	public void dispatchSubgoalAndWait(IGoal goal) {
		agent.runGoal(goal);
	}

	/**
	 * Waits for the next message of that type.
	 */
	public IMessageEvent waitForMessageEvent(String type) {
		return agent.waitForMessage(type);
	}

	public void waitFor(long millis) {
		agent.yieldStep();
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		} finally {
			agent.resumeStep();
		}
	}
}
