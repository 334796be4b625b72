/*
 * Exposes the InternalMTS operations as a proxy onto an instance of the net named "InternalMTS",
 * so that each Java call becomes a synchronisation on a channel of that net. The constructor loads
 * and initializes the net on the simulation thread, then passes the platform over the "new"
 * channel. Each later method runs its work as a task on SimulationThreadPool and blocks until that
 * task is done. Arguments are bound into a Tuple by unification and sent with
 * SynchronisationRequest.synchronize against this instance. Void operations use one channel named
 * after the method; getters read a cast slot of the same tuple, while transportMessage and
 * canReach make a second call on "result", keyed by a value the first call returned.
 */
package de.elririo.agent.platform;

import de.elririo.agent.repr.acl.ApService;
import de.elririo.agent.repr.acl.MessageEnvelope;
import de.elririo.agent.transport.InternalMTS;
import de.elririo.agent.transport.TransportService;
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

import java.net.URI;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.apache.log4j.Logger;

/**
 * Being a NetInstanceImpl itself, the stub is the net instance it drives: initNet in the
 * constructor sets this object up, and every synchronisation below names it as the target.
 */
public class InternalMTSstub extends NetInstanceImpl implements InternalMTS {
    private static final Logger logger = Logger.getLogger(InternalMTSstub.class);

    /**
     * Alias for the outer object, needed because inside the anonymous Runnable and Callable tasks
     * the keyword this refers to the task, not to the net instance the channels belong to.
     */
    private final NetInstance _instance = this;

    /**
     * Works in two blocking phases: the setup task must finish, since future.get() waits for it,
     * before the platform is bound and sent on "new", so "new" is only ever requested on a net
     * that initNet has already prepared.
     */
    public InternalMTSstub(Platform platform) {
        final Object platformValue = platform;
        Future<?> future = SimulationThreadPool.getCurrent().submitAndWait(new
                Callable<Object>() {
                    @Override
                    public Object call() throws RuntimeException {
                        try {
                            // A NetNotFoundException or Impossible thrown here is wrapped in a
                            // RuntimeException; by the Future contract it then reaches the
                            // caller's future.get() as an ExecutionException.
                            Net net = Net.forName("InternalMTS");
                            // Create net
                            net.setEarlyTokens(true);
                            initNet(net, true);
                            // get engine and transaction id
                            createConfirmation(SimulatorPlugin.getCurrent()
                                    .getCurrentEnvironment().getSimulator()
                                    .currentStepIdentifier());
                            // The setup task produces no value; returning null only marks
                            // completion for the waiting future.get().
                            return null;
                        } catch (NetNotFoundException e) {
                            throw new RuntimeException(e.toString(), e);
                        } catch (Impossible e) {
                            throw new RuntimeException(e.toString(), e);
                        }
                    }
                });
        // A failure here is logged and stops construction before synchronising on "new".
        try
        {
            // Blocks the constructing thread until the net setup has run on the simulation thread,
            // so the steps below see an initialized instance.
            future.get();
        }
        catch (InterruptedException e)
        {
            logger.error("Timeout while waiting for simulation thread to finish",
                    e);
            throw new RuntimeException(e.toString(), e);
        }
        catch (ExecutionException e)
        {
            logger.error("Simulation thread threw an exception", e);
            throw new RuntimeException(e.toString(), e);
        }
        // One-slot tuple carrying the platform as the sole argument of "new"; unlike the other
        // operations, this binding happens on the constructing thread, and only the
        // synchronisation itself is handed to the pool.
        final Tuple inTuple = new Tuple(1);
        try {
            Unify.unify(inTuple.getComponent(0), platformValue, null);
        } catch (Impossible e) {
            throw new RuntimeException("Unification failed unexpectedly.", e);
        }
        // This synchronisation runs inside a submitted task, like every other channel call.
        SimulationThreadPool.getCurrent().executeAndWait(new
                Runnable() {
            @Override
            public void run() {
                // Slot 0 holds the platform; the returned tuple is not read, so "new" passes
                // information into the net only.
                Tuple outTuple =
                        SynchronisationRequest.synchronize(_instance, "new", inTuple);
                outTuple.hashCode();
            }
        });
    }

    @Override
    public void addAgent(Agent agent) {
        // Copied into a final Object so the anonymous Runnable can capture it.
        final Object agentValue = agent;
        SimulationThreadPool.getCurrent().executeAndWait(new
                Runnable() {
            @Override
            public void run() {
                // A new one-slot tuple whose slot 0 is bound to the agent; an Impossible from that
                // binding is turned into a RuntimeException inside the task.
                Tuple inTuple = new Tuple(1);
                try {
                    Unify.unify(inTuple.getComponent(0), agentValue, null);
                } catch (Impossible e) {
                    throw new RuntimeException("Unification failed unexpectedly.", e);
                }
                Tuple outTuple =
                        SynchronisationRequest.synchronize(_instance, "addAgent", inTuple);
                outTuple.hashCode();
            }
        });
    }

    @Override
    public void addAgentRestricted(Agent agent) {
        final Object agentValue = agent;
        SimulationThreadPool.getCurrent().executeAndWait(new
                Runnable() {
            @Override
            public void run() {
                Tuple inTuple = new Tuple(1);
                try {
                    Unify.unify(inTuple.getComponent(0), agentValue, null);
                } catch (Impossible e) {
                    throw new RuntimeException("Unification failed unexpectedly.", e);
                }
                Tuple outTuple =
                        SynchronisationRequest.synchronize(_instance, "addAgentRestricted", inTuple);
                outTuple.hashCode();
            }
        });
    }

    @Override
    public void removeAgent(Agent agent) {
        final Object agentValue = agent;
        SimulationThreadPool.getCurrent().executeAndWait(new
                Runnable() {
            @Override
            public void run() {
                Tuple inTuple = new Tuple(1);
                try {
                    Unify.unify(inTuple.getComponent(0), agentValue, null);
                } catch (Impossible e) {
                    throw new RuntimeException("Unification failed unexpectedly.", e);
                }
                Tuple outTuple =
                        SynchronisationRequest.synchronize(_instance, "removeAgent", inTuple);
                outTuple.hashCode();
            }
        });
    }

    @Override
    public void restrictAgent(Agent agent) {
        final Object agentValue = agent;
        SimulationThreadPool.getCurrent().executeAndWait(new
                Runnable() {
            @Override
            public void run() {
                Tuple inTuple = new Tuple(1);
                try {
                    Unify.unify(inTuple.getComponent(0), agentValue, null);
                } catch (Impossible e) {
                    throw new RuntimeException("Unification failed unexpectedly.", e);
                }
                Tuple outTuple =
                        SynchronisationRequest.synchronize(_instance, "restrictAgent", inTuple);
                outTuple.hashCode();
            }
        });
    }

    @Override
    public void freeAgent(Agent agent) {
        final Object agentValue = agent;
        SimulationThreadPool.getCurrent().executeAndWait(new
                Runnable() {
            @Override
            public void run() {
                Tuple inTuple = new Tuple(1);
                try {
                    Unify.unify(inTuple.getComponent(0), agentValue, null);
                } catch (Impossible e) {
                    throw new RuntimeException("Unification failed unexpectedly.", e);
                }
                Tuple outTuple =
                        SynchronisationRequest.synchronize(_instance, "freeAgent", inTuple);
                outTuple.hashCode();
            }
        });
    }

    /**
     * Here the net fills the single slot instead of reading it: slot 0 starts unbound, and the
     * array is read back from slot 0 of the tuple the synchronisation returns.
     */
    public String[] getAcceptedRepresentations() {

        Future<?> future = SimulationThreadPool.getCurrent().submitAndWait(new Callable<String[]>() {
            @Override
            public String[] call() throws RuntimeException {
                Tuple inTuple = new Tuple(1);
                try {
                    // Links unbound slot 0 to a cast expression of type String[], so the value the
                    // net binds there arrives as that type and the cast on the returned component
                    // holds.
                    CallExpression.expressionConstraint(
                            new Variable(),
                            new CastFunction(String[].class),
                            new Variable(inTuple.getComponent(0),null),
                            null);
                } catch (Impossible e) {
                    throw new RuntimeException("Unification failed unexpectedly.", e);
                }
                Tuple outTuple =
                        SynchronisationRequest.synchronize(
                                _instance,
                                "getAcceptedRepresentations",
                                inTuple);
                outTuple.hashCode();
                Object result = outTuple.getComponent(0);
                return ((String[]) result);
            }
        });
        try
        {
            // A failed or interrupted task is only logged, and the method then returns null, so
            // callers have to handle a null array.
            return ((String[]) future.get());
        }
        catch (InterruptedException e)
        {
            logger.error("Timeout while waiting for simulation thread to finish",e);
        }
        catch (ExecutionException e)
        {
            logger.error("Simulation thread threw an exception", e);
        }
        return null;
    }

    @Override
    public ApService getDescription() {

        Future<?> future = SimulationThreadPool.getCurrent().submitAndWait(new Callable<ApService>() {
            @Override
            public ApService call() throws RuntimeException {
                Tuple inTuple = new Tuple(1);
                try {
                    CallExpression.expressionConstraint(
                            new Variable(),
                            new CastFunction(ApService.class),
                            new Variable(inTuple.getComponent(0),null),
                            null);
                } catch (Impossible e) {
                    throw new RuntimeException("Unification failed unexpectedly.", e);
                }
                Tuple outTuple =
                        SynchronisationRequest.synchronize(
                                _instance,
                                "getDescription",
                                inTuple);
                outTuple.hashCode();
                Object result = outTuple.getComponent(0);
                return ((ApService) result);
            }
        });
        try
        {
            return ((ApService) future.get());
        }
        catch (InterruptedException e)
        {
            logger.error("Timeout while waiting for simulation thread to finish",e);
        }
        catch (ExecutionException e)
        {
            logger.error("Simulation thread threw an exception", e);
        }
        return null;
    }

    /**
     * Hands the transport service to the net on "setTransportService" in one slot, following the
     * same void pattern as addAgent.
     */
    public void setTransportService(TransportService transportManager) {
        final Object serviceValue = transportManager;
        SimulationThreadPool.getCurrent().executeAndWait(new
                Runnable() {
            @Override
            public void run() {
                Tuple inTuple = new Tuple(1);
                try {
                    Unify.unify(inTuple.getComponent(0), serviceValue, null);
                } catch (Impossible e) {
                    throw new RuntimeException("Unification failed unexpectedly.", e);
                }
                Tuple outTuple =
                        SynchronisationRequest.synchronize(_instance, "setTransportService", inTuple);
                outTuple.hashCode();
            }
        });
    }

    @Override
    public String transportMessage(URI aliasOfReceiver,
                                   MessageEnvelope envelope,
                                   Object message) {
        // Final Object copies so the anonymous Callable can capture the three arguments.
        final Object envelopeValue = envelope;
        final Object toValue = aliasOfReceiver;
        final Object messageValue = message;
        Future<?> future = SimulationThreadPool.getCurrent().submitAndWait(new Callable<String>() {
            @Override
            public String call() throws RuntimeException {
                // Layout of the four slots: slot 0 stays unbound for the net to fill with the
                // handle, and slots 1 to 3 take the receiver URI, the envelope and the message in
                // parameter order.
                Tuple inTuple = new Tuple(4);
                try {
                    Unify.unify(inTuple.getComponent(1), toValue, null);
                } catch (Impossible e) {
                    throw new RuntimeException("Unification failed unexpectedly.", e);
                }
                try {
                    Unify.unify(inTuple.getComponent(2), envelopeValue, null);
                } catch (Impossible e) {
                    throw new RuntimeException("Unification failed unexpectedly.", e);
                }
                try {
                    Unify.unify(inTuple.getComponent(3), messageValue, null);
                } catch (Impossible e) {
                    throw new RuntimeException("Unification failed unexpectedly.", e);
                }
                Tuple outTuple =
                        SynchronisationRequest.synchronize(_instance, "transportMessage", inTuple);
                outTuple.hashCode();
                // Whatever the net bound into slot 0 ties this call to its answer; it is passed
                // unchanged as slot 0 of the "result" request.
                Object instance = outTuple.getComponent(0);
                // Reuses the variable for a second, two-slot tuple: slot 0 carries the handle,
                // slot 1 stays unbound and is tied through a cast to String to receive the answer.
                inTuple = new Tuple(2);
                try {
                    Unify.unify(inTuple.getComponent(0), instance, null);
                } catch (Impossible e) {
                    throw new RuntimeException("Unification failed unexpectedly.", e);
                }
                try {
                    CallExpression.expressionConstraint(
                            new Variable(),
                            new CastFunction(String.class),
                            new Variable(inTuple.getComponent(1),null),
                            null);
                } catch (Impossible e) {
                    throw new RuntimeException("Unification failed unexpectedly.", e);
                }
                outTuple =
                        SynchronisationRequest.synchronize(_instance, "result", inTuple);
                outTuple.hashCode();
                Object result = outTuple.getComponent(1);
                return ((String) result);
            }
        });
        try
        {
            // The String computed by the task; if the wait is interrupted or the task threw, the
            // error is logged and null is returned instead.
            return ((String) future.get());
        }
        catch (InterruptedException e)
        {
            logger.error("Timeout while waiting for simulation thread to finish",e);
        }
        catch (ExecutionException e)
        {
            logger.error("Simulation thread threw an exception", e);
        }
        return null;
    }

    /**
     * Same two-step pattern as transportMessage: "canReach" gets only the alias in slot 1 and
     * yields a handle in slot 0, which "result" then answers with a boolean in slot 1.
     */
    public boolean canReach(URI alias) {
        final Object uriValue = alias;
        Future<?> future = SimulationThreadPool.getCurrent().submitAndWait(new Callable<Boolean>() {
            @Override
            public Boolean call() throws RuntimeException {
                Tuple inTuple = new Tuple(2);
                try {
                    Unify.unify(inTuple.getComponent(1), uriValue, null);
                } catch (Impossible e) {
                    throw new RuntimeException("Unification failed unexpectedly.", e);
                }
                Tuple outTuple =
                        SynchronisationRequest.synchronize(_instance, "canReach", inTuple);
                outTuple.hashCode();
                Object instance = outTuple.getComponent(0);
                inTuple = new Tuple(2);
                try {
                    Unify.unify(inTuple.getComponent(0), instance, null);
                } catch (Impossible e) {
                    throw new RuntimeException("Unification failed unexpectedly.", e);
                }
                try {
                    CallExpression.expressionConstraint(
                            new Variable(),
                            new CastFunction(boolean.class),
                            new Variable(inTuple.getComponent(1),null),
                            null);
                } catch (Impossible e) {
                    throw new RuntimeException("Unification failed unexpectedly.", e);
                }
                outTuple =
                        SynchronisationRequest.synchronize(_instance, "result", inTuple);
                outTuple.hashCode();
                Object result = outTuple.getComponent(1);
                // The cast to primitive boolean leaves a Value wrapper in slot 1, so
                // booleanValue() unwraps it before the result is boxed into the Boolean the Future
                // carries.
                return ((Value) result).booleanValue();
            }
        });
        try
        {
            // The Boolean from the task is unboxed here; on interruption or task failure the
            // method falls through to false, so false means either unreachable or a failed query.
            return ((Boolean) future.get()).booleanValue();
        }
        catch (InterruptedException e)
        {
            logger.error("Timeout while waiting for simulation thread to finish",e);
        }
        catch (ExecutionException e)
        {
            logger.error("Simulation thread threw an exception", e);
        }
        return false;
    }

    public void disconnect() {
        // Sends an empty tuple on "disconnect", since that channel takes no arguments, and blocks
        // until the synchronisation task has run.
        SimulationThreadPool.getCurrent().executeAndWait(new Runnable() {
            @Override
            public void run() {
                Tuple inTuple = new Tuple(0);
                Tuple outTuple =
                        SynchronisationRequest.synchronize(_instance, "disconnect", inTuple);
                outTuple.hashCode();
            }
        });
    }
}
