/*
 * Client-side proxy for a remote ModelChangeForwarder that implements IModelChangeListener by
 * sending each call over RMI. The static initializer chooses, once per class load, how calls are
 * made. If RemoteRef has invoke(Remote, Method, Object[], long), each call passes the reflected
 * interface method and a per-method hash. Otherwise each call opens a RemoteCall with an operation
 * number and the interface hash and writes its arguments by hand. Both paths must agree with the
 * dispatcher's operation order and hash constants.
 */
package de.elririo.agent.viewer.event;

import de.elririo.agent.viewer.TerminationReason;
import de.elririo.agent.viewer.model.IModelManager;

import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class ModelChangeForwarder_Stub extends RemoteStub
    implements IModelChangeListener, Remote {
    /**
     * Operation numbers 0, 1 and 2 index this table; only the RemoteCall path uses it.
     */
    private static final Operation[] operations = {
        new Operation("void connect(de.elririo.agent.viewer.model.IModelManager)"),
        new Operation(
            "void disconnect(de.elririo.agent.viewer.model.IModelManager, de.elririo.agent.viewer.TerminationReason)"),
        new Operation(
            "void notify(de.elririo.agent.viewer.event.ModelChangedEvent)")
    };

    /**
     * Sent with every RemoteCall-path call; the dispatcher rejects the call if its own copy
     * differs.
     */
    private static final long interfaceHash = -3403591401106505068L;
    private static final long serialVersionUID = 2;

    /**
     * Set by the static initializer; it stays true only if the four-argument RemoteRef.invoke was
     * found and all three interface methods were resolved, since any NoSuchMethodException resets
     * it to false.
     */
    private static boolean useNewInvoke;
    /**
     * Reflected IModelChangeListener methods passed to RemoteRef.invoke; they are not used when
     * useNewInvoke is false.
     */
    private static java.lang.reflect.Method $method_connect_0;
    private static java.lang.reflect.Method $method_disconnect_1;
    private static java.lang.reflect.Method $method_notify_2;

    /**
     * Cached Class objects, each loaded at most once; the static block checks for null before
     * calling loadClass.
     */
    static Class $remoteRefClass;
    static Class $remoteClass;
    static Class $objectArrayClass;
    static Class $methodClass;
    static Class $listenerClass;
    static Class $modelManagerClass;
    static Class $modelChangedEventClass;
    static Class $terminationReasonClass;

    static {
        try {
            if ($remoteRefClass == null) {
                $remoteRefClass = loadClass("java.rmi.server.RemoteRef");
            }

            // Parameter types of RemoteRef.invoke(Remote, Method, Object[], long); getMethod acts
            // only as a probe and its result is discarded.
            Class[] classes = new Class[4];
            if ($remoteClass == null) {
                classes[0] = $remoteClass = loadClass("java.rmi.Remote");
            } else {
                classes[0] = $remoteClass;
            }
            if ($methodClass == null) {
                classes[1] = $methodClass = loadClass("java.lang.reflect.Method");
            } else {
                classes[1] = $methodClass;
            }
            if ($objectArrayClass == null) {
                classes[2] = $objectArrayClass = loadClass("[Ljava.lang.Object;");
            } else {
                classes[2] = $objectArrayClass;
            }
            classes[3] = Long.TYPE;
            // A NoSuchMethodException here skips the rest of the block and leaves useNewInvoke
            // false, so every call takes the RemoteCall path.
            $remoteRefClass.getMethod("invoke", classes);
            useNewInvoke = true;
            // Both branches load IModelChangeListener if needed and look up
            // connect(IModelManager); once the class is cached, the later lookups take their else
            // branches.
            if ($listenerClass == null) {
                $method_connect_0 = (($listenerClass = loadClass(
                            "de.elririo.agent.viewer.event.IModelChangeListener"))).getMethod("connect",
                    new Class[] {
                        ($modelManagerClass != null)
                        ? $modelManagerClass
                        : (($modelManagerClass = loadClass(
                        "de.elririo.agent.viewer.model.IModelManager")))
                    });
            } else {
                $method_connect_0 = (($listenerClass != null)
                    ? $listenerClass
                    : (($listenerClass = loadClass(
                    "de.elririo.agent.viewer.event.IModelChangeListener")))).getMethod("connect",
                        new Class[] {
                            ($modelManagerClass != null)
                            ? $modelManagerClass
                            : (($modelManagerClass = loadClass(
                            "de.elririo.agent.viewer.model.IModelManager")))
                        });
            }

            // disconnect is looked up with the parameters (IModelManager, TerminationReason), the
            // same order in which its arguments are written and read.
            if ($listenerClass == null) {
                $method_disconnect_1 = (($listenerClass = loadClass(
                            "de.elririo.agent.viewer.event.IModelChangeListener"))).getMethod("disconnect",
                    new Class[] {
                        ($modelManagerClass != null)
                        ? $modelManagerClass
                        : (($modelManagerClass = loadClass(
                        "de.elririo.agent.viewer.model.IModelManager"))),
                        ($terminationReasonClass != null)
                        ? $terminationReasonClass
                        : (($terminationReasonClass = loadClass("de.elririo.agent.viewer.TerminationReason")))
                    });
            } else {
                $method_disconnect_1 = (($listenerClass != null)
                    ? $listenerClass
                    : (($listenerClass = loadClass(
                    "de.elririo.agent.viewer.event.IModelChangeListener")))).getMethod("disconnect",
                        new Class[] {
                            ($modelManagerClass != null)
                            ? $modelManagerClass
                            : (($modelManagerClass = loadClass(
                            "de.elririo.agent.viewer.model.IModelManager"))),
                            ($terminationReasonClass != null)
                            ? $terminationReasonClass
                            : (($terminationReasonClass = loadClass("de.elririo.agent.viewer.TerminationReason")))
                        });
            }

            // notify takes a ModelChangedEvent, whose Class is loaded and cached here on first
            // use.
            if ($listenerClass == null) {
                $method_notify_2 = (($listenerClass = loadClass(
                            "de.elririo.agent.viewer.event.IModelChangeListener"))).getMethod("notify",
                    new Class[] {
                        ($modelChangedEventClass != null)
                        ? $modelChangedEventClass
                        : (($modelChangedEventClass = loadClass(
                        "de.elririo.agent.viewer.event.ModelChangedEvent")))
                    });
            } else {
                $method_notify_2 = (($listenerClass != null)
                    ? $listenerClass
                    : (($listenerClass = loadClass(
                    "de.elririo.agent.viewer.event.IModelChangeListener")))).getMethod("notify",
                        new Class[] {
                            ($modelChangedEventClass != null)
                            ? $modelChangedEventClass
                            : (($modelChangedEventClass = loadClass(
                            "de.elririo.agent.viewer.event.ModelChangedEvent")))
                        });
            }
        } catch (NoSuchMethodException e) {
            useNewInvoke = false;
        }
    }

    public ModelChangeForwarder_Stub() {
        super();
    }

    /**
     * The RemoteRef given here becomes the ref field that every remote method calls through.
     */
    public ModelChangeForwarder_Stub(RemoteRef ref) {
        super(ref);
    }

    public void connect(IModelManager mg)
        throws RemoteException {
        try {
            if (useNewInvoke) {
                // The dispatcher maps this hash to operation 0, connect.
                ref.invoke(this, $method_connect_0, new Object[] { mg },
                    -5720775665877927790L);
            } else {
                // RemoteCall path: operation index 0 together with interfaceHash tells the
                // dispatcher which method to run.
                RemoteCall call = ref.newCall(this, operations, 0,
                        interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(mg);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }

                // invoke sends the call and waits for the reply; done then lets the reference
                // clean up or reuse the connection.
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void disconnect(IModelManager mg, TerminationReason reason)
        throws RemoteException {
        try {
            if (useNewInvoke) {
                // The dispatcher maps this hash to operation 1, disconnect.
                ref.invoke(this, $method_disconnect_1,
                    new Object[] { mg, reason }, 6961100186595517763L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 1,
                        interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // mg is written before reason, the order in which the dispatcher reads them.
                    out.writeObject(mg);
                    out.writeObject(reason);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }

                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void notify(ModelChangedEvent ev)
        throws RemoteException {
        try {
            if (useNewInvoke) {
                // The dispatcher maps this hash to operation 2, notify.
                ref.invoke(this, $method_notify_2, new Object[] { ev },
                    8962564250753594920L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 2,
                        interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(ev);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }

                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, so a missing class aborts
     * initialization of the stub class instead of choosing the RemoteCall path.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
