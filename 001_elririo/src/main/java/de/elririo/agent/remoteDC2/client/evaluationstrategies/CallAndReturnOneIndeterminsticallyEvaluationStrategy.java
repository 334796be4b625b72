/*
 * Runs exactly one of the matching method calls, picked uniformly at random, and returns its
 * result; the other listeners are not called.
 */
package de.elririo.agent.remoteDC2.client.evaluationstrategies;

import de.elririo.agent.remoteDC2.client.ChannelListener;
import de.elririo.agent.remoteDC2.client.MethodCallCommand;
import de.elririo.agent.remoteDC2.interfaces.IRoleExchangeChannelSpecification;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class CallAndReturnOneIndeterminsticallyEvaluationStrategy implements EvaluationStrategy  {
	
	/**
	 * Shared by all instances of this strategy.
	 */
	private static Random random = new Random();

	@Override
	public Serializable evaluate(Set<MethodCallCommand> methodCallCommands, IRoleExchangeChannelSpecification channelSpecification) {
		List<MethodCallCommand> commandList = new ArrayList<MethodCallCommand>(methodCallCommands);
		
		// The set must be non-empty, since nextInt(0) throws IllegalArgumentException;
		// CallHandlerForwarder throws before evaluating in that case.
		MethodCallCommand chosenCommand = commandList.get(random.nextInt(methodCallCommands.size()));
		return chosenCommand.run();
	}

	@Override
	public void notifyOnAddedListener(ChannelListener listener) {
		// do nothing: a random command is chosen on each evaluation
	}

}
