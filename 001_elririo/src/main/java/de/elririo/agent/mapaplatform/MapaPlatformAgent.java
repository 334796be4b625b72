/*
 * Acts as the Java side of a Mapa platform net instance. Each public method hands its work to the
 * simulation thread pool, packs the arguments into a tuple by unification and synchronizes this
 * instance on a named channel of the net, such as "startup", "start_agent", "terminate" or
 * "transportMessage". The constructor must finish first, because it loads and initialises the net
 * that every later call synchronizes with. Methods without a result block through executeAndWait.
 * getPlatform and transportMessage use submitAndWait, read their result from the output tuple, and
 * return null after logging if the wait is interrupted or the task throws.
 */
package de.elririo.agent.mapaplatform;

import de.elririo.agent.platform.Platform;
import de.elririo.agent.repr.acl.MessageEnvelope;
import de.elririo.application.SimulatorPlugin;
import de.elririo.call.SynchronisationRequest;
import de.elririo.engine.simulator.SimulationThreadPool;
import de.elririo.expression.CallExpression;
import de.elririo.formalism.function.CastFunction;
import de.elririo.net.Net;
import de.elririo.net.NetInstance;
import de.elririo.net.NetInstanceImpl;
import de.elririo.net.NetNotFoundException;
import de.elririo.unify.Impossible;
import de.elririo.unify.Tuple;
import de.elririo.unify.Unify;
import de.elririo.unify.Variable;

import java.io.Reader;
import java.net.URI;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.apache.log4j.Logger;

/**
 * The MapaPlatformAgent is derived from NetInstanceImpl and forwards its method calls to the channels of the
 * Mapa platform net, supporting the initialization of Mapa agent nets and routing of messages to them.
 */
public class MapaPlatformAgent extends NetInstanceImpl {

	private static final long serialVersionUID = 7496074979511738093L;
	private static final Logger logger = Logger.getLogger(MapaPlatformAgent.class);
	/**
	 * Holds this object under a name the anonymous Runnable and Callable classes below can use.
	 * Inside them, "this" would mean the anonymous object, not the net instance that synchronize
	 * needs.
	 */
	private final NetInstance _instance = this;

	/**
	 * Binds the platform into a one-component tuple and blocks until the net's startup channel has
	 * synchronized on the simulation thread.
	 */
	public void startup(final Platform platform) {
		final Object platformValue = platform;
		SimulationThreadPool.getCurrent().executeAndWait(
				new Runnable() {
					@Override
					public void run() {
						Tuple inTuple = new Tuple(1);
						try {
							// Unifying a fresh, unbound tuple component with the value binds it. A
							// failure is not expected here, so it is rethrown unchecked.
							Unify.unify(inTuple.getComponent(0), platformValue, null);
						} catch (Impossible e) {
							throw new RuntimeException("Unification failed unexpectedly.", e);
						}
						SynchronisationRequest.synchronize(_instance, "startup", inTuple);
					}
				}
		);
	}

	/**
	 * Passes the identifier, the agent net name and the name of the file to load, in that order,
	 * to the start_agent channel. The overload below sends a Reader in the third slot instead.
	 */
	public void startAgent(final String identifier, final String wbNetName, final String wbFile) {
		final Object wbNetNameValue = wbNetName;
		final Object wbFileValue = wbFile;
		final Object identifierValue = identifier;
		SimulationThreadPool.getCurrent().executeAndWait(
				new Runnable() {
					@Override
					public void run() {
						Tuple inTuple = new Tuple(3);
						try {
							Unify.unify(inTuple.getComponent(0), identifierValue, null);
						} catch (Impossible e) {
							throw new RuntimeException("Unification failed unexpectedly.", e);
						}
						try {
							Unify.unify(inTuple.getComponent(1), wbNetNameValue, null);
						} catch (Impossible e) {
							throw new RuntimeException("Unification failed unexpectedly.", e);
						}
						try {
							Unify.unify(inTuple.getComponent(2), wbFileValue, null);
						} catch (Impossible e) {
							throw new RuntimeException("Unification failed unexpectedly.", e);
						}
						SynchronisationRequest.synchronize(_instance, "start_agent", inTuple);
					}
				}
		);
	}

	public void startAgent(final String identifier, final String wbNetName, final Reader wbSource) {
		final Object wbNetNameValue = wbNetName;
		final Object identifierValue = identifier;
		final Object wbSourceValue = wbSource;
		SimulationThreadPool.getCurrent().executeAndWait(
				new Runnable() {
					@Override
					public void run() {
						Tuple inTuple = new Tuple(3);
						try {
							Unify.unify(inTuple.getComponent(0), identifierValue, null);
						} catch (Impossible e) {
							throw new RuntimeException("Unification failed unexpectedly.", e);
						}
						try {
							Unify.unify(inTuple.getComponent(1), wbNetNameValue, null);
						} catch (Impossible e) {
							throw new RuntimeException("Unification failed unexpectedly.", e);
						}
						try {
							Unify.unify(inTuple.getComponent(2), wbSourceValue, null);
						} catch (Impossible e) {
							throw new RuntimeException("Unification failed unexpectedly.", e);
						}
						SynchronisationRequest.synchronize(_instance, "start_agent", inTuple);
					}
				}
		);
	}

	public void terminate() {
		SimulationThreadPool.getCurrent().executeAndWait(
				new Runnable() {
					@Override
					public void run() {
						// A zero-component tuple: terminate, terminateMAS and
						// finishTerminationOfMas carry no arguments and differ only in the channel
						// name.
						Tuple inTuple = new Tuple(0);
						SynchronisationRequest.synchronize(_instance, "terminate", inTuple);
					}
				}
		);
	}

	public void terminateMAS() {
		SimulationThreadPool.getCurrent().executeAndWait(
				new Runnable() {
					@Override
					public void run() {
						Tuple inTuple = new Tuple(0);
						SynchronisationRequest.synchronize(_instance, "terminateMAS", inTuple);
					}
				}
		);
	}

	public void finishTerminationOfMas() {
		SimulationThreadPool.getCurrent().executeAndWait(
				new Runnable() {
					@Override
					public void run() {
						Tuple inTuple = new Tuple(0);
						SynchronisationRequest.synchronize(_instance, "finishTerminationOfMas", inTuple);
					}
				}
		);
	}

	public Platform getPlatform() {
		Future<Platform> future = SimulationThreadPool.getCurrent().submitAndWait(
				new Callable<Platform>() {
					@Override
					public Platform call() {
						Tuple inTuple = new Tuple(1);
						try {
							// Rather than binding a value, component 0 is left open and tied by a
							// cast constraint to Platform. The net fills it during
							// synchronization, and the value is then read from the output tuple.
							CallExpression.expressionConstraint(new Variable(), new CastFunction(Platform.class), new Variable(inTuple.getComponent(0), null), null);
						} catch (Impossible e) {
							throw new RuntimeException("Unification failed unexpectedly.", e);
						}
						Tuple outTuple = SynchronisationRequest.synchronize(_instance, "getPlatform", inTuple);
						Object returnValue;
						returnValue = outTuple.getComponent(0);
						return (Platform) returnValue;
					}
				}
		);
		// future.get blocks until the task has run. An InterruptedException is logged as a
		// timeout, and an exception from the task arrives wrapped in ExecutionException; in both
		// cases null is returned.
		try {
			return future.get();
		} catch (InterruptedException e) {
			logger.error("Timeout while waiting for simulation thread to finish", e);
		} catch (ExecutionException e) {
			logger.error("Simulation thread threw an exception", e);
		}
		return null;
	}

	/**
	 * Takes two synchronizations. First, the transportMessage channel consumes destination,
	 * envelope and message and yields an object in component 0. That object is then handed to the
	 * result channel together with an open String-cast slot, whose bound value becomes the return
	 * value.
	 */
	public String transportMessage(final URI to, final MessageEnvelope envelope, final Object message) {
		final Object toValue = to;
		final Object envelopeValue = envelope;
		final Object messageValue = message;
		Future<String> future = SimulationThreadPool.getCurrent().submitAndWait(
				new Callable<String>() {
					@Override
					public String call() {
						Tuple inTuple = new Tuple(3);
						try {
							Unify.unify(inTuple.getComponent(0), toValue, null);
						} catch (Impossible e) {
							throw new RuntimeException("Unification failed unexpectedly.", e);
						}
						try {
							Unify.unify(inTuple.getComponent(1), envelopeValue, null);
						} catch (Impossible e) {
							throw new RuntimeException("Unification failed unexpectedly.", e);
						}
						try {
							Unify.unify(inTuple.getComponent(2), messageValue, null);
						} catch (Impossible e) {
							throw new RuntimeException("Unification failed unexpectedly.", e);
						}
						// Invocation code.
						Tuple outTuple = SynchronisationRequest.synchronize(_instance, "transportMessage", inTuple);
						Object instance = outTuple.getComponent(0);
						// inTuple is reused for a new two-slot tuple: slot 0 carries the object
						// from the first step, and slot 1 stays open for the result string that is
						// read back from outTuple component 1.
						inTuple = new Tuple(2);
						try {
							Unify.unify(inTuple.getComponent(0), instance, null);
						} catch (Impossible e) {
							throw new RuntimeException("Unification failed unexpectedly.", e);
						}
						try {
							CallExpression.expressionConstraint(new Variable(), new CastFunction(String.class), new Variable(inTuple.getComponent(1), null), null);
						} catch (Impossible e) {
							throw new RuntimeException("Unification failed unexpectedly.", e);
						}
						outTuple = SynchronisationRequest.synchronize(_instance, "result", inTuple);
						Object returnValue;
						returnValue = outTuple.getComponent(1);
						return (String) returnValue;
					}
				}
		);
		try {
			return future.get();
		} catch (InterruptedException e) {
			logger.error("Timeout while waiting for simulation thread to finish", e);
		} catch (ExecutionException e) {
			logger.error("Simulation thread threw an exception", e);
		}
		return null;
	}

	/**
	 * Builds the net on the simulation thread: looks up the net by name, enables early tokens,
	 * initialises this instance from it and records a confirmation for the simulator's current
	 * step.
	 */
	public MapaPlatformAgent(final String netName) {
		Future<Object> future = SimulationThreadPool.getCurrent().submitAndWait(
				new Callable<Object>() {
					@Override
					public Object call() {
						try {
							Net net = Net.forName(netName);
							net.setEarlyTokens(true);
							initNet(net, true);
							createConfirmation(SimulatorPlugin.getCurrent().getCurrentEnvironment().getSimulator().currentStepIdentifier());
							return null;
						} catch (NetNotFoundException e) {
							throw new RuntimeException(e.toString(), e);
						} catch (Impossible e) {
							throw new RuntimeException(e.toString(), e);
						}
					}
				}
		);
		// Waits for setup to finish. A failure is only logged, so the constructor returns normally
		// even if the net was not initialised.
		try {
			future.get();
		} catch (InterruptedException e) {
			logger.error("Timeout while waiting for simulation thread to finish", e);
		} catch (ExecutionException e) {
			logger.error("Simulation thread threw an exception", e);
		}
	}
}
