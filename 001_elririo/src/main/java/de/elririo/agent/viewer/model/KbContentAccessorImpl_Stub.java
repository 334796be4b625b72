/*
 * Acts as the client-side proxy for KbContentAccessor and forwards each of its six methods to a
 * remote object through the inherited ref. The static initializer checks whether RemoteRef offers
 * the four-argument invoke and resolves one Method object per remote method. When every lookup
 * succeeds, each call passes the Method, the boxed arguments and a per-method hash to that invoke.
 * Otherwise a call opens a RemoteCall with newCall, an operation index and interfaceHash, writes
 * the arguments in the order the skeleton reads them, invokes, reads any result and calls done.
 * RuntimeException, RemoteException and the declared MulanModificationException pass through
 * unchanged, and any other checked exception is wrapped in UnexpectedException.
 */
package de.elririo.agent.viewer.model;

import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;

public final class KbContentAccessorImpl_Stub extends java.rmi.server.RemoteStub
        implements KbContentAccessor, Remote {

    /**
     * This must list the operations in the same order as the skeleton's array, because the index
     * given to newCall selects both the entry here and the case in the skeleton's dispatch.
     */
    private static final Operation[] operations = { new Operation("void addEntry(java.lang.String, java.lang.String)"),
            new Operation("java.lang.String getEditRepresentation(int)"),
            new Operation("java.lang.String getLongRepresentation(int)"),
            new Operation("java.util.Vector getShortRepresentations()"), new Operation("void removeEntry(int)"),
            new Operation("void replaceObject(int, java.lang.String)") };

    /**
     * This must equal the skeleton's interfaceHash; on the index-based path a difference makes the
     * skeleton throw SkeletonMismatchException.
     */
    private static final long interfaceHash = -5584819608251220888L;

    /**
     * Fixed because RemoteStub instances are serializable, so the stream form stays stable across
     * recompiles.
     */
    private static final long serialVersionUID = 2;

    /**
     * This flag is decided once in the static initializer and is true only when every reflective
     * lookup there succeeded.
     */
    private static boolean useNewInvoke;

    /**
     * These Method fields are read only when useNewInvoke is true; on the other path they may be
     * left unset.
     */
    private static Method $method_addEntry_0;

    private static Method $method_getEditRepresentation_1;

    private static Method $method_getLongRepresentation_2;

    private static Method $method_getShortRepresentations_3;

    private static Method $method_removeEntry_4;

    private static Method $method_replaceObject_5;

    // Class objects, resolved lazily by name through class$
    static java.lang.Class remoteRefClass;
    static java.lang.Class remoteClass;
    static java.lang.Class methodClass;
    static java.lang.Class objectArrayClass;
    static java.lang.Class kbContentAccessorClass;
    static java.lang.Class stringClass;
    /**
     * contentAccessorClass is used for the three get methods, which are looked up on
     * ContentAccessor, while the other three are looked up on KbContentAccessor.
     */
    static java.lang.Class contentAccessorClass;

    /**
     * A missing class becomes NoClassDefFoundError, an Error that the initializer's
     * NoSuchMethodException handler does not catch, so class initialization of the stub fails
     * outright.
     */
    static java.lang.Class class$(String name) {
        Class c;
        try {
            c = Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
        return c;
    }

    static {
        // This getMethod call serves only as a probe: if RemoteRef lacks invoke(Remote, Method,
        // Object[], long), the NoSuchMethodException skips everything below.
        try {

            (remoteRefClass != null
                    ? remoteRefClass
                    : (remoteRefClass = class$("java.rmi.server.RemoteRef"))).getMethod(
                    "invoke",
                    new java.lang.Class[] {
                            (remoteClass != null ? remoteClass : (remoteClass = class$("java.rmi.Remote"))),
                            (methodClass != null ? methodClass : (methodClass = class$("java.lang.reflect.Method"))),
                            (objectArrayClass != null ? objectArrayClass
                                    : (objectArrayClass = class$("[Ljava.lang.Object;"))),
                            Long.TYPE });
            // The flag is set before the remote Method lookups, so a NoSuchMethodException from
            // any of them resets it to false in the catch.
            useNewInvoke = true;
            $method_addEntry_0 = (kbContentAccessorClass != null ? kbContentAccessorClass
                    : (kbContentAccessorClass = class$("de.elririo.agent.viewer.model.KbContentAccessor")))
                    .getMethod("addEntry", new java.lang.Class[] {
                            (stringClass != null ? stringClass : (stringClass = class$("java.lang.String"))),
                            (stringClass != null ? stringClass : (stringClass = class$("java.lang.String"))) });
            $method_getEditRepresentation_1 = (contentAccessorClass != null ? contentAccessorClass
                    : (contentAccessorClass = class$("de.elririo.agent.viewer.model.ContentAccessor")))
                            .getMethod("getEditRepresentation", new java.lang.Class[] { Integer.TYPE });
            $method_getLongRepresentation_2 = (contentAccessorClass != null ? contentAccessorClass
                    : (contentAccessorClass = class$("de.elririo.agent.viewer.model.ContentAccessor")))
                            .getMethod("getLongRepresentation", new java.lang.Class[] { Integer.TYPE });
            $method_getShortRepresentations_3 = (contentAccessorClass != null ? contentAccessorClass
                    : (contentAccessorClass = class$("de.elririo.agent.viewer.model.ContentAccessor")))
                            .getMethod("getShortRepresentations", new java.lang.Class[] {});
            $method_removeEntry_4 = (kbContentAccessorClass != null ? kbContentAccessorClass
                    : (kbContentAccessorClass = class$("de.elririo.agent.viewer.model.KbContentAccessor")))
                    .getMethod("removeEntry", new java.lang.Class[] { Integer.TYPE });
            $method_replaceObject_5 = (kbContentAccessorClass != null ? kbContentAccessorClass
                    : (kbContentAccessorClass = class$("de.elririo.agent.viewer.model.KbContentAccessor")))
                    .getMethod("replaceObject", new java.lang.Class[] { Integer.TYPE,
                            (stringClass != null ? stringClass : (stringClass = class$("java.lang.String"))) });

        } catch (NoSuchMethodException e) {
            // The index-based newCall path is used for every method from here on.
            useNewInvoke = false;

        }

    }

    // constructors
    public KbContentAccessorImpl_Stub() {
    }

    /**
     * The RemoteRef is kept by RemoteStub and reached through the inherited ref field in every
     * method below.
     */
    public KbContentAccessorImpl_Stub(RemoteRef ref) {
        super(ref);
    }

    // methods from remote interfaces

    // implementation of addEntry(String, String)
    public void addEntry(java.lang.String aspectString, java.lang.String aspectName)
            throws MulanModificationException, java.rmi.RemoteException {
        try {
            if (useNewInvoke) {
                // The hash here matches the one the skeleton maps to operation 0.
                ref.invoke(this, $method_addEntry_0, new java.lang.Object[] { aspectString, aspectName },
                        -947897214464855783L);

            } else {

                // Index 0 selects operations[0], the addEntry signature, which the skeleton
                // dispatches to its case 0.
                RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
                try {
                    java.io.ObjectOutput out = call.getOutputStream();
                    // The write order aspectString then aspectName must stay in step with the
                    // skeleton's reads.
                    out.writeObject(aspectString);
                    out.writeObject(aspectName);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                // For a void method no result is read; done is called straight after invoke.
                ref.invoke(call);
                ref.done(call);

            }
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (MulanModificationException e) {
            // The declared MulanModificationException is rethrown as it is, so callers can catch
            // it directly.
            throw e;
        } catch (Exception e) {
            // Any remaining checked exception is not declared by this method and so is wrapped.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of getEditRepresentation(int)
    public java.lang.String getEditRepresentation(int blockID) throws java.rmi.RemoteException {
        try {

            if (useNewInvoke) {

                // The int is boxed because the four-argument invoke takes its arguments as an
                // Object array.
                return (java.lang.String)ref.invoke(this, $method_getEditRepresentation_1,
                        new java.lang.Object[] { new Integer(blockID) }, 2468534805535818957L);

            } else {
                RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
                try {
                    java.io.ObjectOutput out = call.getOutputStream();
                    out.writeInt(blockID);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                ref.invoke(call);
                java.lang.String result;
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    // A result that is not a String fails the cast with ClassCastException, which
                    // reaches the caller through the RuntimeException branch.
                    result = (java.lang.String)in.readObject();
                } catch (java.io.IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } catch (java.lang.ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    // done runs in finally, so the call is finished whether or not reading the
                    // result succeeds.
                    ref.done(call);
                }
                return result;

            }
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of getLongRepresentation(int)
    public java.lang.String getLongRepresentation(int blockID) throws java.rmi.RemoteException {
        try {
            if (useNewInvoke) {

                // The hash here matches the one the skeleton maps to operation 2.
                return (java.lang.String)ref.invoke(this, $method_getLongRepresentation_2,
                        new java.lang.Object[] { new Integer(blockID) }, -7667161255155085673L);

            } else {

                RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
                try {
                    java.io.ObjectOutput out = call.getOutputStream();
                    out.writeInt(blockID);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                ref.invoke(call);
                java.lang.String result;
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    result = (java.lang.String)in.readObject();
                } catch (java.io.IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } catch (java.lang.ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    ref.done(call);
                }
                return result;

            }
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of getShortRepresentations()
    public java.util.Vector getShortRepresentations() throws java.rmi.RemoteException {
        try {
            if (useNewInvoke) {
                // A method with no arguments passes null instead of an empty array.
                return (java.util.Vector)ref.invoke(this, $method_getShortRepresentations_3, null,
                        4865066744588230351L);

            } else {
                RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
                // No output stream is opened because there are no arguments; the skeleton's case 3
                // likewise reads none.
                ref.invoke(call);
                java.util.Vector result;
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    result = (java.util.Vector)in.readObject();
                } catch (java.io.IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } catch (java.lang.ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    ref.done(call);
                }
                return result;

            }
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of removeEntry(int)
    public void removeEntry(int blockID) throws MulanModificationException, java.rmi.RemoteException {
        try {
            if (useNewInvoke) {

                // The hash here matches the skeleton's entry for operation 4.
                ref.invoke(this, $method_removeEntry_4, new java.lang.Object[] { new Integer(blockID) },
                        -6802317869131805194L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
                try {
                    java.io.ObjectOutput out = call.getOutputStream();
                    out.writeInt(blockID);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                ref.invoke(call);
                ref.done(call);

            }
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (MulanModificationException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of replaceObject(int, String)
    public void replaceObject(int id, java.lang.String representation)
            throws MulanModificationException, java.rmi.RemoteException {
        try {
            if (useNewInvoke) {

                // id is boxed as an Integer and passed before representation, the same order as
                // the interface's parameters.
                ref.invoke(this, $method_replaceObject_5, new java.lang.Object[] { new Integer(id), representation },
                        1426628754157989161L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
                try {
                    java.io.ObjectOutput out = call.getOutputStream();
                    // writeInt is used for id because the skeleton reads it back with readInt
                    // before reading the String.
                    out.writeInt(id);
                    out.writeObject(representation);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                ref.invoke(call);
                ref.done(call);

            }
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (MulanModificationException e) {
            throw e;
        } catch (Exception e) {
            // Exceptions reach this point only after the earlier handlers have passed through the
            // runtime, remote and declared types.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
}
