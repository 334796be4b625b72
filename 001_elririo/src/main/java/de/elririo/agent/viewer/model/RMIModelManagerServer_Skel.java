/*
 * RMI skeleton for RMIModelManagerServer that serves two operations, elements and getManager.
 * dispatch settles the operation number from the method hash or checks the interface hash, then
 * casts the target to RMIModelManagerServer. It reads at most one String argument through a
 * String-only deserialization filter, releases the input stream, calls the server, and writes the
 * returned object to a result stream opened for a normal return. Any IOException while reading
 * becomes an UnmarshalException, and any IOException while writing becomes a MarshalException.
 */
package de.elririo.agent.viewer.model;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class RMIModelManagerServer_Skel implements Skeleton {
    /**
     * Index 0 is elements and index 1 is getManager; dispatch numbers follow this order.
     */
    private static final Operation[] operations = { new Operation("de.elririo.agent.viewer.model.IModelManager elements()[]"),
                                                    new Operation("de.elririo.agent.viewer.model.IModelManager getManager(java.lang.String)") };
    private static final long interfaceHash = -3420589354022255021L;

    public Operation[] getOperations() {
        return (Operation[]) operations.clone();
    }

    /**
     * Installs the filter only when the stream has none; it rejects every class except String.
     */
    private static String readStringArgument(ObjectInput in) throws IOException, ClassNotFoundException {
        if (in instanceof ObjectInputStream) {
            ObjectInputStream ois = (ObjectInputStream) in;
            if (ois.getObjectInputFilter() == null) {
                ois.setObjectInputFilter(info -> {
                    Class<?> cl = info.serialClass();
                    if (cl == null || cl == String.class) {
                        return ObjectInputFilter.Status.UNDECIDED;
                    }
                    return ObjectInputFilter.Status.REJECTED;
                });
            }
        }
        return (String) in.readObject();
    }

    public void dispatch(Remote remote, RemoteCall call, int opnum, long hash) throws Exception {
        // A negative opnum means the client sent a method hash, mapped here to 0 or 1; otherwise
        // opnum is used directly and the hash must match the interface hash.
        if (opnum < 0) {
            if (hash == -7423710518092037862L) {
                opnum = 0;
            } else if (hash == -2531212010897494488L) {
                opnum = 1;
            } else {
                throw new UnmarshalException("invalid method hash");
            }
        } else {
            if (hash != -3420589354022255021L) {
                throw new SkeletonMismatchException("interface hash mismatch");
            }

        }
        // A remote of any other class fails here with a ClassCastException.
        RMIModelManagerServer server = (RMIModelManagerServer) remote;
        switch (opnum) {
            case 0:
                // elements takes no arguments, so the request stream is released right away.
                call.releaseInputStream();
                IModelManager[] managers = server.elements();
                try {
                    // The whole array is serialized in one writeObject call; a failure while
                    // writing any manager ends the call with a MarshalException.
                    call.getResultStream(true).writeObject(managers);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 1:
                String identifier;
                try {
                    ObjectInput in = call.getInputStream();
                    identifier = readStringArgument(in);
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    // The finally block releases the input stream even when reading the identifier
                    // fails.
                    call.releaseInputStream();
                }

                DefaultModelManager manager = server.getManager(identifier);
                try {
                    // An unknown identifier yields null, which is written as a null reference
                    // instead of raising an error.
                    call.getResultStream(true).writeObject(manager);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }

            default:
                // Reached for an opnum other than 0 or 1.
                throw new UnmarshalException("invalid method number");
        }
    }
}
