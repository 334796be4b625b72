/*
 * Acts as the client-side RMI proxy for a remote model agent: each of its seven interface methods
 * forwards the call through the inherited RemoteRef and returns the remote result. The static
 * initializer decides once, when the class loads, which of two calling conventions to use. If
 * RemoteRef offers invoke(Remote, Method, Object[], long) and every interface method can be found
 * reflectively, calls go through that single invoke with the reflected Method and its hash.
 * Otherwise they fall back to newCall/invoke/done with an index into the operations table and the
 * interface hash. Every method passes RuntimeException and RemoteException through unchanged and
 * wraps any other checked exception in UnexpectedException, since the interface declares only
 * RemoteException (plus MulanModelException for update).
 */
package de.elririo.agent.viewer.model;

import java.io.IOException;
import java.io.ObjectInput;
import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/* Stub class for use with pre-compiled RMI stub implementations */
public final class ModelAgentImpl_Stub
        extends RemoteStub
        implements IModelAgent, Remote {
    /**
     * This value is fixed so that stubs serialized to clients keep matching this class; changing
     * it makes deserializing an older serialized stub fail with InvalidClassException.
     */
    private static final long serialVersionUID = 2L;

    /**
     * Reflected interface methods, used only on the new invoke path; when useNewInvoke is true all
     * seven are non-null, because any failed lookup resets the flag.
     */
    private static Method $method_getAgentDescription_0;
    private static Method $method_getChilds_1;
    private static Method $method_getName_2;
    private static Method $method_getPlatform_3;
    private static Method $method_getStateOfAgent_4;
    private static Method $method_stopAgent_5;
    private static Method $method_update_6;

    /**
     * True only if the RemoteRef probe and all seven method lookups succeeded; every remote method
     * reads it to pick its calling convention.
     */
    private static boolean useNewInvoke;

    /**
     * Class objects are cached on first load, so repeated lookups of the same interface in the
     * static block resolve it only once; they are package-visible and filled lazily through
     * loadClass.
     */
    static Class remoteRefClass;
    static Class remoteClass;
    static Class methodClass;
    static Class objectArrayClass;
    static Class modelAgentClass;
    static Class modelElementClass;

    static {
        try {
            // Each ternary reuses the cached Class if it is already set, and otherwise loads it
            // and stores it in the same expression.
            Class $class = (remoteRefClass != null)
                    ? remoteRefClass
                    : (remoteRefClass = loadClass("java.rmi.server.RemoteRef"));

            // This is only a probe: the returned Method is discarded, and a NoSuchMethodException
            // here jumps to the catch, which leaves useNewInvoke false.
            $class.getMethod("invoke",
                             new Class[] {
                                     (remoteClass != null)
                                     ? remoteClass
                                     : (remoteClass = loadClass("java.rmi.Remote")),
                                     (methodClass != null)
                                     ? methodClass
                                     : (methodClass = loadClass("java.lang.reflect.Method")),
                                     (objectArrayClass != null)
                                     ? objectArrayClass
                                     : (objectArrayClass = loadClass("[Ljava.lang.Object;")),
                                     long.class
                             });
            // The flag is set before the interface lookups, so a method missing later still clears
            // it in the catch below.
            useNewInvoke = true;
            $class = (modelAgentClass != null)
                    ? modelAgentClass
                    : (modelAgentClass = loadClass("de.elririo.agent.viewer.model.IModelAgent"));
            // Each method is looked up on the interface that declares it: getAgentDescription,
            // getPlatform, getStateOfAgent and stopAgent on IModelAgent, and getChilds, getName
            // and update on IModelElement.
            $method_getAgentDescription_0 = $class.getMethod("getAgentDescription", new Class[] {
            });
            $class = (modelElementClass != null)
                     ? modelElementClass
                     : (modelElementClass = loadClass("de.elririo.agent.viewer.model.IModelElement"));
            $method_getChilds_1 = $class.getMethod("getChilds", new Class[] {
            });
            $class = (modelElementClass != null)
                     ? modelElementClass
                     : (modelElementClass = loadClass("de.elririo.agent.viewer.model.IModelElement"));
            $method_getName_2 = $class.getMethod("getName", new Class[] {
            });
            $class = (modelAgentClass != null)
                    ? modelAgentClass
                    : (modelAgentClass = loadClass("de.elririo.agent.viewer.model.IModelAgent"));
            $method_getPlatform_3 = $class.getMethod("getPlatform", new Class[] {
            });
            $class = (modelAgentClass != null)
                    ? modelAgentClass
                    : (modelAgentClass = loadClass("de.elririo.agent.viewer.model.IModelAgent"));
            $method_getStateOfAgent_4 = $class.getMethod("getStateOfAgent", new Class[] {
            });
            $class = (modelAgentClass != null)
                    ? modelAgentClass
                    : (modelAgentClass = loadClass("de.elririo.agent.viewer.model.IModelAgent"));
            $method_stopAgent_5 = $class.getMethod("stopAgent", new Class[] {
            });
            $class = (modelElementClass != null)
                     ? modelElementClass
                     : (modelElementClass = loadClass("de.elririo.agent.viewer.model.IModelElement"));
            $method_update_6 = $class.getMethod("update", new Class[] {
            });
        } catch (NoSuchMethodException e) {
            // Some Method fields may already be set at this point; they stay unused, because every
            // call checks the flag first.
            useNewInvoke = false;
        }
    }

    /** Default constructor needed for serialization */
    public ModelAgentImpl_Stub() {
    }

    /** Constructor taking a remote reference */
    public ModelAgentImpl_Stub(RemoteRef ref) {
        // Stores the reference in the inherited ref field, which every remote method below calls
        // through; the no-argument constructor leaves that field for deserialization to restore.
        super(ref);
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an Error that the static block's
     * NoSuchMethodException handler does not catch, so a missing class makes loading this stub
     * fail instead of falling back.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /** The interface hash */
    private final static long interfaceHash = -7019427926191728786L;

    /** Operations */
    private static final Operation[] operations = {
            new Operation("java.lang.String getAgentDescription()"),
            new Operation("de.elririo.agent.viewer.model.IModelElement getChilds()[]"),
            new Operation("java.lang.String getName()"),
            new Operation("de.elririo.agent.viewer.model.IModelPlatform getPlatform()"),
            new Operation("java.lang.String getStateOfAgent()"),
            new Operation("void stopAgent()"),
            new Operation("void update()")
    };

    /** Method hash (for getAgentDescription()) */
    private final static long method_getAgentDescription_0 = -6913331874580539946L;

    /** Method hash (for getChilds()) */
    private final static long method_getChilds_1 = 1876283372728172602L;

    /** Method hash (for getName()) */
    private final static long method_getName_2 = 6317137956467216454L;

    /** Method hash (for getPlatform()) */
    private final static long method_getPlatform_3 = -1847790189257426140L;

    /** Method hash (for getStateOfAgent()) */
    private final static long method_getStateOfAgent_4 = 7160885211416446537L;

    /** Method hash (for stopAgent()) */
    private final static long method_stopAgent_5 = 4281721510740155833L;

    /** Method hash (for update()) */
    private final static long method_update_6 = 1280084423979775606L;

    // implementation of getAgentDescription()
    public String getAgentDescription()
            throws RemoteException {
        // This branch is chosen once at class load, so every call on every instance of this stub
        // in the JVM takes the same path.
        if (useNewInvoke) {
            try {
                // No arguments are sent, so the argument array is null; the method hash identifies
                // the operation to the server side.
                return (String) ref.invoke(this, $method_getAgentDescription_0, null, method_getAgentDescription_0);
            } catch (RuntimeException e) {
                // Catch order matters: RuntimeException and RemoteException pass through as they
                // are, and only the remaining checked exceptions reach the UnexpectedException
                // wrapper.
                throw e;
            } catch (RemoteException e) {
                throw e;
            } catch (Exception e) {
                throw new UnexpectedException("undeclared checked exception", e);
            }
        } else {
            try {
                // In the old convention, index 0 selects the first entry of operations, so the
                // order of that array must match the indices these methods use (getChilds 1 up to
                // update 6).
                RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
                // Sends the call and waits for the reply; the result is then read from the call's
                // input stream.
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    // The reply carries the serialized String; a null return reads back as null,
                    // which the cast accepts.
                    return (String) in.readObject();
                } catch (IOException e) {
                    // Read failures become UnmarshalException, a subclass of RemoteException, so
                    // callers see only the declared exception type.
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    // Runs whether reading succeeded or failed, so the reference always gets the
                    // finished call back.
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
    }

    // implementation of getChilds()
    public IModelElement[] getChilds()
            throws RemoteException {
        if (useNewInvoke) {
            try {
                // The reply is deserialized and cast to the array type; a result of another type
                // fails with ClassCastException, which leaves through the RuntimeException catch
                // unchanged.
                return (IModelElement[]) ref.invoke(this, $method_getChilds_1, null, method_getChilds_1);
            } catch (RuntimeException e) {
                throw e;
            } catch (RemoteException e) {
                throw e;
            } catch (Exception e) {
                throw new UnexpectedException("undeclared checked exception", e);
            }
        } else {
            try {
                // Index 1 selects the getChilds entry of operations.
                RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    return (IModelElement[]) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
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
    }

    // implementation of getName()
    public String getName()
            throws RemoteException {
        if (useNewInvoke) {
            try {
                return (String) ref.invoke(this, $method_getName_2, null, method_getName_2);
            } catch (RuntimeException e) {
                throw e;
            } catch (RemoteException e) {
                throw e;
            } catch (Exception e) {
                throw new UnexpectedException("undeclared checked exception", e);
            }
        } else {
            try {
                // Index 2 is getName; the old path needs the operations entry even though the new
                // path uses only the hash.
                RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    return (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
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
    }

    // implementation of getPlatform()
    public IModelPlatform getPlatform()
            throws RemoteException {
        if (useNewInvoke) {
            try {
                return (IModelPlatform) ref.invoke(this, $method_getPlatform_3, null, method_getPlatform_3);
            } catch (RuntimeException e) {
                throw e;
            } catch (RemoteException e) {
                throw e;
            } catch (Exception e) {
                throw new UnexpectedException("undeclared checked exception", e);
            }
        } else {
            try {
                // Index 3 selects the getPlatform entry.
                RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    return (IModelPlatform) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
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
    }

    // implementation of getStateOfAgent()
    public String getStateOfAgent()
            throws RemoteException {
        if (useNewInvoke) {
            try {
                return (String) ref.invoke(this, $method_getStateOfAgent_4, null, method_getStateOfAgent_4);
            } catch (RuntimeException e) {
                throw e;
            } catch (RemoteException e) {
                throw e;
            } catch (Exception e) {
                throw new UnexpectedException("undeclared checked exception", e);
            }
        } else {
            try {
                // Index 4 selects the getStateOfAgent entry.
                RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    return (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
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
    }

    // implementation of stopAgent()
    public void stopAgent()
            throws RemoteException {
        if (useNewInvoke) {
            try {
                // This is a void operation, so the value returned by invoke is ignored.
                ref.invoke(this, $method_stopAgent_5, null, method_stopAgent_5);
            } catch (RuntimeException e) {
                throw e;
            } catch (RemoteException e) {
                throw e;
            } catch (Exception e) {
                throw new UnexpectedException("undeclared checked exception", e);
            }
        } else {
            try {
                // No result is read for a void call, so the call is finished with done right after
                // invoke.
                RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
                ref.invoke(call);
                ref.done(call);
            } catch (RuntimeException e) {
                throw e;
            } catch (RemoteException e) {
                throw e;
            } catch (Exception e) {
                throw new UnexpectedException("undeclared checked exception", e);
            }
        }
    }

    // implementation of update()
    public void update()
            throws MulanModelException, RemoteException {
        if (useNewInvoke) {
            try {
                // update also declares MulanModelException, so that exception passes through
                // unchanged instead of being wrapped.
                ref.invoke(this, $method_update_6, null, method_update_6);
            } catch (RuntimeException e) {
                throw e;
            } catch (RemoteException e) {
                throw e;
            } catch (MulanModelException e) {
                throw e;
            } catch (Exception e) {
                throw new UnexpectedException("undeclared checked exception", e);
            }
        } else {
            try {
                // Index 6 selects the update entry.
                RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
                ref.invoke(call);
                ref.done(call);
            } catch (RuntimeException e) {
                throw e;
            } catch (RemoteException e) {
                throw e;
            } catch (MulanModelException e) {
                throw e;
            } catch (Exception e) {
                throw new UnexpectedException("undeclared checked exception", e);
            }
        }
    }
}
