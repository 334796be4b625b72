package de.elririo.agent.remoteDC2.server;

import de.elririo.agent.remoteDC2.interfaces.IRoleExchangeChannelSpecification;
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
import de.elririo.util.Value;

import java.io.Serializable;
import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.apache.log4j.Logger;

/**
 * This class provides the functionality to collaborate with Agents. It
 * synchronizes with the channels of the net DCJavaNetInteraction2, e.g.
 * newPlan, readKB, newKB and removeKB, running each synchronization in the
 * simulation thread.
 */
public class DCJavaNetInteraction2 extends NetInstanceImpl implements
		IDCJavaNetInteraction {

	/** Used logger. */
	private static final Logger logger = Logger
			.getLogger(DCJavaNetInteraction2.class);
	/** The used interface to talk to Java-net (<code>this</code>). */
	private final NetInstance _instance = this;

	/**
	 * Synchronizes with the newPlan channel of this net instance, passing the
	 * protocol name. Blocks until the synchronization has been performed in
	 * the simulation thread.
	 * 
	 * @param protname
	 *            The protocol name set in the plan.
	 */
	public void newPlan(String protname) {
		// Copied into final locals so the anonymous Runnable can capture them.
		final Object protnameCopy = protname;
		SimulationThreadPool.getCurrent().executeAndWait(new Runnable() {
			public void run() {
				// prepare input tuple
				Tuple inTuple = new Tuple(1);
				try {
					// Components of a new Tuple start unbound, so binding one here is not expected
					// to fail. Impossible is rethrown unchecked inside the simulation thread.
					Unify.unify(inTuple.getComponent(0), protnameCopy, null);
				} catch (Impossible e) {
					throw new RuntimeException(
							"Unification failed unexpectedly.", e);
				}

				// synchronize with the newPlan channel
				SynchronisationRequest.synchronize(_instance, "newPlan", inTuple);
			}
		});
	}

	/**
	 * Synchronizes with the newPlan channel of this net instance, passing the
	 * protocol name and the content. Blocks until the synchronization has been
	 * performed in the simulation thread.
	 * 
	 * @param protname
	 *            The protocol name set in the plan.
	 * @param content
	 *            The content set in the plan.
	 */
	public void newPlan(String protname, final Serializable content) {
		final Object contentCopy = content;
		final Object protnameCopy = protname;

		SimulationThreadPool.getCurrent().executeAndWait(new Runnable() {

			public void run() {
				// prepare input tuple
				Tuple inTuple = new Tuple(2);
				try {
					Unify.unify(inTuple.getComponent(0), protnameCopy, null);
				} catch (Impossible e) {
					throw new RuntimeException(
							"Unification failed unexpectedly.", e);
				}
				try {
					Unify.unify(inTuple.getComponent(1), contentCopy, null);
				} catch (Impossible e) {
					throw new RuntimeException(
							"Unification failed unexpectedly.", e);
				}

				// synchronize with the newPlan channel
				SynchronisationRequest.synchronize(_instance, "newPlan", inTuple);
			}
		});

	}

	/**
	 * Synchronizes with the readKB channel of this net instance. The key is
	 * passed to the net, the second tuple component is constrained to be a
	 * {@link Serializable} and returned as the value for the key.
	 * 
	 * @param key
	 *            The key-token in the KB.
	 * @return The value for the key-token, or <code>null</code> if the
	 *         simulation thread failed or was interrupted.
	 */
	public Serializable readKB(String key) {
		final String keyCopy = key;
		Future<Serializable> task = SimulationThreadPool.getCurrent()
				.submitAndWait(new Callable<Serializable>() {
					public Serializable call()
							throws RuntimeException {

						// Component 0 carries the key in. Component 1 stays unbound for the net to
						// fill in during the synchronization.
						Tuple inTuple = new Tuple(2);
						try {
							Unify.unify(inTuple.getComponent(0), keyCopy, null);
						} catch (Impossible e) {
							throw new RuntimeException(
									"Unification failed unexpectedly.", e);
						}
						// add constraint that this component needs to be a
						// Serializable
						try {
							// Constrains the unbound component 1 through a cast to Serializable,
							// so any value the net binds there must pass that cast. This is what
							// makes the cast at the return safe.
							CallExpression.expressionConstraint(new Variable(),
									new CastFunction(Serializable.class),
									new Variable(inTuple.getComponent(1), null),
									null);
						} catch (Impossible e) {
							throw new RuntimeException(
									"Unification failed unexpectedly.", e);
						}

						// synchronize with the readKB channel
						Tuple outTuple = SynchronisationRequest.synchronize(_instance, "readKB",
								inTuple);

						// get result from tuple
						Object result = outTuple.getComponent(1);

						return (Serializable) result;
					}

				});

		try {
			// submitAndWait has already waited, so get only hands over the result or the failure.
			// Any failure is logged and turned into null, so null does not show whether the key
			// was found.
			return task.get();
		} catch (InterruptedException e) {
			logger.error("Timeout while waiting for simulation thread to finish", e);
		} catch (ExecutionException e) {
			logger.error("Simulation thread threw an exception", e);
		}
		return null;
	}

	/**
	 * Synchronizes with the existsKB channel of this net instance. The key is
	 * passed to the net, the second tuple component is constrained to be a
	 * boolean and returned.
	 * 
	 * @param key
	 *            The key-token in the KB.
	 * @return Whether the key exists in the KB; <code>false</code> if the
	 *         simulation thread failed or was interrupted.
	 */
	public boolean existsKB(String key) {
		final String keyCopy = key;
		Future<Boolean> task = SimulationThreadPool.getCurrent()
				.submitAndWait(new Callable<Boolean>() {
					public Boolean call()
							throws RuntimeException {

						Tuple inTuple = new Tuple(2);
						try {
							Unify.unify(inTuple.getComponent(0), keyCopy, null);
						} catch (Impossible e) {
							throw new RuntimeException(
									"Unification failed unexpectedly.", e);
						}
						// add constraint that this component needs to be a
						// boolean
						try {
							// Same pattern as readKB, but the cast is to primitive boolean.
							CallExpression.expressionConstraint(new Variable(),
									new CastFunction(boolean.class),
									new Variable(inTuple.getComponent(1), null),
									null);
						} catch (Impossible e) {
							throw new RuntimeException(
									"Unification failed unexpectedly.", e);
						}

						// synchronize with the existsKB channel
						Tuple outTuple = SynchronisationRequest.synchronize(_instance, "existsKB",
								inTuple);

						// get result from tuple
						Object result = outTuple.getComponent(1);

						// The net hands primitive results over wrapped in Value, so the value is
						// unwrapped rather than cast to Boolean.
						return ((Value) result).booleanValue();
					}

				});

		try {
			// false is also the fallback after a failure, so "absent" and "failed" give the same
			// answer.
			return ((Boolean) task.get()).booleanValue();
		} catch (InterruptedException e) {
			logger.error("Timeout while waiting for simulation thread to finish", e);
		} catch (ExecutionException e) {
			logger.error("Simulation thread threw an exception", e);
		}
		return false;
	}

	/**
	 * Synchronizes with the newKB channel of this net instance, passing the key
	 * and the value. Blocks until the synchronization has been performed in the
	 * simulation thread.
	 * 
	 * @param key
	 *            The key-token in the KB.
	 * @param value
	 *            The value for the key-token.
	 */
	public void newKB(String key, final Serializable value) {
		final String keyCopy = key;
		final Object valueCopy = value;
		SimulationThreadPool.getCurrent().executeAndWait(new Runnable() {

			public void run() {

				Tuple inTuple = new Tuple(2);
				try {
					Unify.unify(inTuple.getComponent(0), keyCopy, null);
				} catch (Impossible e) {
					throw new RuntimeException(
							"Unification failed unexpectedly.", e);
				}
				try {
					Unify.unify(inTuple.getComponent(1), valueCopy, null);
				} catch (Impossible e) {
					throw new RuntimeException(
							"Unification failed unexpectedly.", e);
				}

				// synchronize with the newKB channel
				SynchronisationRequest.synchronize(_instance, "newKB", inTuple);

			}
		});
	}

	/**
	 * Synchronizes with the removeKB channel of this net instance, passing the
	 * key. Blocks until the synchronization has been performed in the
	 * simulation thread.
	 * 
	 * @param key
	 *            The key-token in the KB.
	 */
	public void removeKB(String key) {
		final Object keyCopy = key;
		SimulationThreadPool.getCurrent().executeAndWait(new Runnable() {

			public void run() {

				Tuple inTuple = new Tuple(1);
				try {
					Unify.unify(inTuple.getComponent(0), keyCopy, null);
				} catch (Impossible e) {
					throw new RuntimeException(
							"Unification failed unexpectedly.", e);
				}

				// synchronize with the removeKB channel
				SynchronisationRequest.synchronize(_instance, "removeKB", inTuple);
			}
		});

	}

	/**
	 * Synchronizes with the extractKB channel of this net instance. The key is
	 * passed to the net, the second tuple component is constrained to be a
	 * {@link Serializable} and returned as the extracted value.
	 * 
	 * @param key
	 *            The key-token in the KB.
	 * @return The extracted value, or <code>null</code> if the simulation
	 *         thread failed or was interrupted.
	 */
	public Serializable extractKB(String key) {
		final String keyCopy = key;
		Future<Serializable> task = SimulationThreadPool.getCurrent()
				.submitAndWait(new Callable<Serializable>() {
					public Serializable call()
							throws RuntimeException {
						// prepare input tuple
						Tuple inTuple = new Tuple(2);
						try {
							Unify.unify(inTuple.getComponent(0), keyCopy, null);
						} catch (Impossible e) {
							throw new RuntimeException(
									"Unification failed unexpectedly.", e);
						}
						// add constraint that this component needs to be a
						// Serializable
						try {
							CallExpression.expressionConstraint(new Variable(),
									new CastFunction(Serializable.class),
									new Variable(inTuple.getComponent(1), null),
									null);
						} catch (Impossible e) {
							throw new RuntimeException(
									"Unification failed unexpectedly.", e);
						}

						// synchronize with the extractKB channel
						Tuple outTuple = SynchronisationRequest.synchronize(_instance, "extractKB",
								inTuple);

						// get result from tuple
						Object result = outTuple.getComponent(1);

						return (Serializable) result;
					}

				});

		try {
			return task.get();
		} catch (InterruptedException e) {
			logger.error("Timeout while waiting for simulation thread to finish", e);
		} catch (ExecutionException e) {
			logger.error("Simulation thread threw an exception", e);
		}
		return null;
	}

	/**
	 * Synchronizes with the replaceKB channel of this net instance, passing the
	 * key and the new content. Blocks until the synchronization has been
	 * performed in the simulation thread.
	 * 
	 * @param key
	 *            The key-token in the KB.
	 * @param content
	 *            The new value for the key-token.
	 */
	public void replaceKB(String key, final Serializable content) {

		final String keyCopy = key;
		final Object contentCopy = content;
		SimulationThreadPool.getCurrent().executeAndWait(new Runnable() {

			public void run() {

				Tuple inTuple = new Tuple(2);
				try {
					Unify.unify(inTuple.getComponent(0), keyCopy, null);
				} catch (Impossible e) {
					throw new RuntimeException(
							"Unification failed unexpectedly.", e);
				}
				try {
					Unify.unify(inTuple.getComponent(1), contentCopy, null);
				} catch (Impossible e) {
					throw new RuntimeException(
							"Unification failed unexpectedly.", e);
				}

				// synchronize with the replaceKB channel
				SynchronisationRequest.synchronize(_instance, "replaceKB", inTuple);

			}
		});
	}

	/**
	 * Synchronizes with the modifyKB channel of this net instance, passing the
	 * key and the changed value. Blocks until the synchronization has been
	 * performed in the simulation thread.
	 * 
	 * @param key
	 *            The key-token in the KB.
	 * @param value
	 *            The changed value.
	 */
	public void modifyKB(String key, final Serializable value) {
		final String keyCopy = key;
		final Object valueCopy = value;
		SimulationThreadPool.getCurrent().executeAndWait(new Runnable() {

			public void run() {

				Tuple inTuple = new Tuple(2);
				try {
					Unify.unify(inTuple.getComponent(0), keyCopy, null);
				} catch (Impossible e) {
					throw new RuntimeException(
							"Unification failed unexpectedly.", e);
				}
				try {
					Unify.unify(inTuple.getComponent(1), valueCopy, null);
				} catch (Impossible e) {
					throw new RuntimeException(
							"Unification failed unexpectedly.", e);
				}

				// synchronize with the modifyKB channel
				SynchronisationRequest.synchronize(_instance, "modifyKB", inTuple);

			}
		});
	}

	/**
	 * Synchronizes with the setKnownChannels channel of this net instance,
	 * passing the collection of channels. The synchronization is scheduled in
	 * the simulation thread without waiting for it.
	 * 
	 * @param channelsData
	 *            A collection containing all channels as
	 *            {@link IRoleExchangeChannelSpecification}-Objects.
	 * 
	 */
	@SuppressWarnings("unchecked")
	public void setKnownChannels(Collection channelsData) {
		final Object channelsCopy = channelsData;
		// Unlike the KB methods, this only schedules the work and returns at once. The net may not
		// have the channels yet when the caller continues, and an exception inside run never
		// reaches the caller.
		SimulationThreadPool.getCurrent().execute(new Runnable() {
			public void run() {

				Tuple inTuple = new Tuple(1);
				try {
					Unify.unify(inTuple.getComponent(0), channelsCopy, null);
				} catch (Impossible e) {
					throw new RuntimeException(
							"Unification failed unexpectedly.", e);
				}

				// synchronize with the setKnownChannels channel
				SynchronisationRequest.synchronize(_instance, "setKnownChannels", inTuple);
			}
		});
	}

	/**
	 * Synchronizes with the addKnownChannel channel of this net instance,
	 * passing the new channel. The synchronization is scheduled in the
	 * simulation thread without waiting for it.
	 * 
	 * @param channelData
	 *            The new channel as {@link IRoleExchangeChannelSpecification}.
	 */
	public void addKnownChannel(IRoleExchangeChannelSpecification channelData) {
		final Object channelCopy = channelData;
		// Asynchronous like setKnownChannels: the caller returns before the net has seen the
		// channel.
		SimulationThreadPool.getCurrent().execute(new Runnable() {
			public void run() {

				Tuple inTuple = new Tuple(1);
				try {
					Unify.unify(inTuple.getComponent(0), channelCopy, null);
				} catch (Impossible e) {
					throw new RuntimeException(
							"Unification failed unexpectedly.", e);
				}

				// synchronize with the addKnownChannel channel
				SynchronisationRequest.synchronize(_instance, "addKnownChannel", inTuple);

			}
		});
	}

	/**
	 * Synchronizes with the removeKnownChannel channel of this net instance,
	 * passing the removed channel. The synchronization is scheduled in the
	 * simulation thread without waiting for it.
	 * 
	 * @param channelData
	 *            The removed channel as {@link IRoleExchangeChannelSpecification}
	 *            .
	 */
	public void removeKnownChannel(IRoleExchangeChannelSpecification channelData) {
		final Object channelCopy = channelData;
		// Asynchronous like setKnownChannels: the caller returns before the net has seen the
		// removal.
		SimulationThreadPool.getCurrent().execute(new Runnable() {
			public void run() {

				Tuple inTuple = new Tuple(1);
				try {
					Unify.unify(inTuple.getComponent(0), channelCopy, null);
				} catch (Impossible e) {
					throw new RuntimeException(
							"Unification failed unexpectedly.", e);
				}

				// synchronize with the removeKnownChannel channel
				SynchronisationRequest.synchronize(_instance, "removeKnownChannel", inTuple);
			}
		});
	}

	/**
	 * Synchronizes with the simpleDCExchange channel of this net instance,
	 * passing the channel name and the object. Blocks until the
	 * synchronization has been performed in the simulation thread.
	 * 
	 * @param channelname
	 *            The name of the channel.
	 * @param object
	 *            The object to exchange.
	 */
	public void simpleDCExchange(String channelname, Serializable object) {
		// fix the copies
		String chname = channelname;
		// The value is bound into the tuple inside the Runnable, so final copies are needed.
		final Object channelnameCopy = chname;
		final Object objectCopy = object;

		SimulationThreadPool.getCurrent().executeAndWait(new Runnable() {
			public void run() {

				Tuple inTuple = new Tuple(2);

				try {
					Unify.unify(inTuple.getComponent(0), channelnameCopy, null);
				} catch (Impossible e) {
					throw new RuntimeException(
							"Unification failed unexpectedly.", e);
				}
				try {
					Unify.unify(inTuple.getComponent(1), objectCopy, null);
				} catch (Impossible e) {
					throw new RuntimeException(
							"Unification failed unexpectedly.", e);
				}

				// synchronize with the simpleDCExchange channel
				SynchronisationRequest.synchronize(_instance, "simpleDCExchange", inTuple);

			}
		});

	}

	/**
	 * Starts a new exchange: synchronizes with methodDcNewExchange and then
	 * with resultDcNewExchange on the net instance returned by the first
	 * synchronization.
	 * 
	 * @param chname
	 *            The name of the channel.
	 * @param object
	 *            The object to exchange.
	 * @return The id of the new exchange, or 0 if the simulation thread failed
	 *         or was interrupted.
	 */
	public int dcNewExchange(String chname, Serializable object) {
		// fix the copies
		final Object chnameCopy = chname;
		final Object objectCopy = object;

		Future<Integer> task = SimulationThreadPool.getCurrent()
				.submitAndWait(new Callable<Integer>() {
					public Integer call()
							throws RuntimeException {
						Tuple outTuple;
						Tuple inTuple;

						// create input Tuple
						inTuple = new Tuple(3);
						// Component 0 is left unbound. The first synchronization binds it to the
						// net instance that handles this exchange.
						try {
							Unify.unify(inTuple.getComponent(1), chnameCopy,
									null);
						} catch (Impossible e) {
							throw new RuntimeException(
									"Unification failed unexpectedly.", e);
						}
						try {
							Unify.unify(inTuple.getComponent(2), objectCopy,
									null);
						} catch (Impossible e) {
							throw new RuntimeException(
									"Unification failed unexpectedly.", e);
						}

						// synch methodName
						outTuple = SynchronisationRequest.synchronize(_instance, "methodDcNewExchange",
								inTuple);
						// This instance is the link between the two synchronizations. The second
						// one is matched against it, so the result belongs to this exchange.
						Object instance = outTuple.getComponent(0);

						// prepare a new input tuple for second synchronisation
						inTuple = new Tuple(2);
						try {
							Unify.unify(inTuple.getComponent(0), instance, null);
						} catch (Impossible e) {
							throw new RuntimeException(
									"Unification failed unexpectedly.", e);
						}
						// create expression:
						// xx:result -> cast((int)Object)
						try {
							// The result component is constrained by a cast to primitive int. It
							// therefore arrives wrapped in Value and is unwrapped with intValue.
							CallExpression.expressionConstraint(new Variable(),
									new CastFunction(int.class), new Variable(
											inTuple.getComponent(1), null), null);
						} catch (Impossible e) {
							throw new RuntimeException(
									"Unification failed unexpectedly.", e);
						}

						// synchronize with the resultDcNewExchange channel
						outTuple = SynchronisationRequest.synchronize(_instance, "resultDcNewExchange",
								inTuple);
						// get result from tuple
						Object result = outTuple.getComponent(1);
						// unpack and return result
						return Integer.valueOf(((Value) result).intValue());
					}
				});
		try {
			// On failure 0 is returned. Callers that pass the id on, as DCModelManager.dcExchange
			// does, then use 0 as the id.
			return task.get().intValue();
		} catch (InterruptedException e) {
			logger.error("Timeout while waiting for simulation thread to finish", e);
		} catch (ExecutionException e) {
			logger.error("Simulation thread threw an exception", e);
		}

		return 0;
	}

	/**
	 * Sends an object of an exchange: synchronizes with dcExchangeOutbound and
	 * then with resultDcExchangeOutbound on the net instance returned by the
	 * first synchronization.
	 * 
	 * @param chname
	 *            The name of the channel.
	 * @param object
	 *            The object to exchange.
	 * @param id
	 *            The id of the exchange.
	 */
	public void dcExchangeOutbound(String chname, Serializable object, int id) {
		// fix the copies
		final Object chnameCopy = chname;
		final Object objectCopy = object;
		// The id is wrapped in Value, the same form in which the net hands primitive results back
		// in the other methods.
		final Object idCopy = new Value(Integer.valueOf(id));

		SimulationThreadPool.getCurrent().executeAndWait(new Runnable() {
			public void run() {
				Tuple outTuple;
				Tuple inTuple;

				// create input Tuple
				inTuple = new Tuple(4);
				// The tuple layout is: 0 left unbound for the handling instance, 1 channel name, 2
				// object, 3 exchange id.
				try {
					Unify.unify(inTuple.getComponent(1), chnameCopy, null);
				} catch (Impossible e) {
					throw new RuntimeException(
							"Unification failed unexpectedly.", e);
				}
				try {
					Unify.unify(inTuple.getComponent(2), objectCopy, null);
				} catch (Impossible e) {
					throw new RuntimeException(
							"Unification failed unexpectedly.", e);
				}
				// pass the exchange id
				try {
					Unify.unify(inTuple.getComponent(3), idCopy, null);
				} catch (Impossible e) {
					throw new RuntimeException(
							"Unification failed unexpectedly.", e);
				}

				// synch methodName
				outTuple = SynchronisationRequest.synchronize(_instance, "dcExchangeOutbound", inTuple);
				Object instance = outTuple.getComponent(0);

				// prepare a new input tuple for second synchronisation
				inTuple = new Tuple(1);
				// The second synchronization carries only the instance. Its result tuple is not
				// read.
				try {
					Unify.unify(inTuple.getComponent(0), instance, null);
				} catch (Impossible e) {
					throw new RuntimeException(
							"Unification failed unexpectedly.", e);
				}

				// synchronize with the resultDcExchangeOutbound channel
				outTuple = SynchronisationRequest.synchronize(_instance, "resultDcExchangeOutbound",
						inTuple);

			}
		});

	}

	/**
	 * Receives the object of an exchange: synchronizes with dcExchangeInbound
	 * and then with resultDcExchangeInbound on the net instance returned by the
	 * first synchronization.
	 * 
	 * @param chname
	 *            The name of the channel.
	 * @param id
	 *            The id of the exchange.
	 * @return The received object, or <code>null</code> if the simulation
	 *         thread failed or was interrupted.
	 */
	public Serializable dcExchangeInbound(String chname, int id) {
		// fix the copies
		final Object chnameCopy = chname;
		final Object idCopy = new Value(Integer.valueOf(id));

		Future<Serializable> task = SimulationThreadPool.getCurrent()
				.submitAndWait(new Callable<Serializable>() {
					public Serializable call()
							throws RuntimeException {
						Tuple outTuple;
						Tuple inTuple;

						// create input Tuple
						inTuple = new Tuple(3);
						// The tuple layout is: 0 left unbound for the handling instance, 1 channel
						// name, 2 exchange id.
						try {
							Unify.unify(inTuple.getComponent(1), chnameCopy,
									null);
						} catch (Impossible e) {
							throw new RuntimeException(
									"Unification failed unexpectedly.", e);
						}
						try {
							Unify.unify(inTuple.getComponent(2), idCopy, null);
						} catch (Impossible e) {
							throw new RuntimeException(
									"Unification failed unexpectedly.", e);
						}

						// synch methodName
						outTuple = SynchronisationRequest.synchronize(_instance, "dcExchangeInbound",
								inTuple);
						Object instance = outTuple.getComponent(0);

						// prepare a new input tuple for second synchronisation
						inTuple = new Tuple(2);
						try {
							Unify.unify(inTuple.getComponent(0), instance, null);

						} catch (Impossible e) {
							throw new RuntimeException(
									"Unification failed unexpectedly.", e);
						}
						// create constraint xx:y -> (Serializable)xx
						try {
							// Same cast constraint as in readKB. Component 1 of the second
							// synchronization must be Serializable.
							CallExpression.expressionConstraint(new Variable(),
									new CastFunction(Serializable.class),
									new Variable(inTuple.getComponent(1), null),
									null);
						} catch (Impossible e) {
							throw new RuntimeException(
									"Unification failed unexpectedly.", e);
						}

						// synchronize with the resultDcExchangeInbound channel
						outTuple = SynchronisationRequest.synchronize(_instance, "resultDcExchangeInbound",
								inTuple);
						// get result from tuple
						Object result = outTuple.getComponent(1);
						// unpack and return result
						return (Serializable) result;
					}
				});
		try {
			return task.get();
		} catch (InterruptedException e) {
			logger.error("Timeout while waiting for simulation thread to finish", e);
		} catch (ExecutionException e) {
			logger.error("Simulation thread threw an exception", e);
		}
		return null;
	}

	/**
	 * Creates an instance of the net DCJavaNetInteraction2 with early tokens
	 * enabled.
	 */
	public DCJavaNetInteraction2() {
		
		// run net creation in simulation thread
		Future<Object> task = SimulationThreadPool.getCurrent()
				.submitAndWait(new Callable<Object>() {
					public Object call()
								throws RuntimeException {
						try {
							// The net is looked up by name, so a net named DCJavaNetInteraction2
							// must be loadable by the simulator. Otherwise NetNotFoundException is
							// rethrown.
							Net net = Net.forName("DCJavaNetInteraction2");
							// Early tokens are set on the net before initNet, so they apply when
							// this instance is initialised.
							net.setEarlyTokens(true);
							initNet(net, true);
							// confirm the creation in the current simulation step
							createConfirmation(SimulatorPlugin.getCurrent()
									.getCurrentEnvironment().getSimulator()
									.currentStepIdentifier());
						} catch (NetNotFoundException e) {
							throw new RuntimeException(e.toString(), e);
						} catch (Impossible e) {
							throw new RuntimeException(e.toString(), e);
						}
						return null;
					}
				});
		
		try {
			// If net creation fails, the error is logged and rethrown, so the constructor does not
			// return normally.
			task.get();
		} catch (InterruptedException e) {
			logger.error("Timeout while waiting for simulation thread to finish", e);
			Thread.currentThread().interrupt();
			throw new RuntimeException("Interrupted while creating the net instance.", e);
		} catch (ExecutionException e) {
			logger.error("Simulation thread threw an exception", e);
			throw new RuntimeException("Net instance could not be created.", e);
		}

	}

}
