/*
 * Acts as the server-side receiver of remote calls for KbContentAccessorImpl and routes each one
 * to one of six server methods. dispatch first settles an operation number. When index is negative
 * it looks the number up from a per-method hash; otherwise it uses index itself after the
 * interface hash checks out. Each case then reads its arguments from the call's input stream,
 * releases that stream, invokes the server object and opens the result stream, writing a value
 * only for the three methods that return one.
 */
package de.elririo.agent.viewer.model;

import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class KbContentAccessorImpl_Skel implements Skeleton {
    /**
     * The position of each entry is its operation number, so this order must match the case labels
     * in dispatch and the indexes the stub passes to newCall. getOperations hands out copies of
     * this shared array.
     */
    private static final Operation[] operations = { new Operation("void addEntry(java.lang.String, java.lang.String)"),
            new Operation("java.lang.String getEditRepresentation(int)"),
            new Operation("java.lang.String getLongRepresentation(int)"),
            new Operation("java.util.Vector getShortRepresentations()"), new Operation("void removeEntry(int)"),
            new Operation("void replaceObject(int, java.lang.String)") };

    /**
     * A call that names its operation by a non-negative index must carry exactly this value, or
     * dispatch throws SkeletonMismatchException before touching the server object.
     */
    private static final long interfaceHash = -5584819608251220888L;

    /**
     * remoteObj must be a KbContentAccessorImpl because of the cast below. Any failure to read
     * arguments surfaces as UnmarshalException, a failure to write the result as MarshalException,
     * and exceptions from the server methods propagate unchanged.
     */
    public void dispatch(Remote remoteObj, RemoteCall remoteCall, int index, long wantedHash) throws Exception {
        int opnum;

        // A negative index means the caller identified the method by its hash rather than by its
        // position in operations.
        if (index < 0) {
            // Each constant matches the hash the stub passes for the same method; for example,
            // -947897214464855783L is sent by the stub's addEntry and maps to operation 0 here.
            if (wantedHash == -947897214464855783L) {
                opnum = 0;
            } else if (wantedHash == 2468534805535818957L) {
                opnum = 1;
            } else if (wantedHash == -7667161255155085673L) {
                opnum = 2;
            } else if (wantedHash == 4865066744588230351L) {
                opnum = 3;
            } else if (wantedHash == -6802317869131805194L) {
                opnum = 4;
            } else if (wantedHash == 1426628754157989161L) {
                opnum = 5;
            } else {
                // An unrecognised hash is rejected before the cast or any argument is read.
                throw new UnmarshalException("invalid method hash");
            }
        } else {
            if (wantedHash != interfaceHash) {
                throw new SkeletonMismatchException("interface hash mismatch");
            }

            // The index is taken as given; anything above 5 falls through to the default case.
            opnum = index;
        }

        KbContentAccessorImpl server = (KbContentAccessorImpl)remoteObj;

        switch (opnum) {
        case 0: // addEntry(String, String)
        {
            java.lang.String aspectString;
            java.lang.String aspectName;

            // Arguments must be read in the order the stub writes them: aspectString first, then
            // aspectName.
            try {
                java.io.ObjectInput in = remoteCall.getInputStream();
                aspectString = (java.lang.String)in.readObject();
                aspectName = (java.lang.String)in.readObject();
            } catch (java.io.IOException ex) {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            } catch (java.lang.ClassNotFoundException ex) {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            } finally {
                // The input stream is released in every case, including after a read failure.
                // Because the release happens before the server method runs, all arguments are
                // consumed before any work starts.
                remoteCall.releaseInputStream();
            }

            server.addEntry(aspectString, aspectName);

            try {
                // The result stream is opened even for a void method, which tells the caller the
                // call returned normally; nothing is written to it.
                remoteCall.getResultStream(true);
            } catch (java.io.IOException ex) {
                throw new MarshalException("error marshalling return", ex);
            }
        }
            break;

        case 1: // getEditRepresentation(int)
        {
            int blockID;

            try {
                java.io.ObjectInput in = remoteCall.getInputStream();
                // The int argument travels as a raw int paired with the stub's writeInt, so only
                // IOException can occur here and no ClassNotFoundException handler is needed.
                blockID = in.readInt();
            } catch (java.io.IOException ex) {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            } finally {
                remoteCall.releaseInputStream();
            }

            java.lang.String result = server.getEditRepresentation(blockID);

            try {
                java.io.ObjectOutput out = remoteCall.getResultStream(true);
                out.writeObject(result);
            } catch (java.io.IOException ex) {
                throw new MarshalException("error marshalling return", ex);
            }
        }
            break;

        case 2: // getLongRepresentation(int)
        {
            int blockID;

            try {
                java.io.ObjectInput in = remoteCall.getInputStream();
                blockID = in.readInt();
            } catch (java.io.IOException ex) {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            } finally {
                remoteCall.releaseInputStream();
            }

            java.lang.String result = server.getLongRepresentation(blockID);

            try {
                java.io.ObjectOutput out = remoteCall.getResultStream(true);
                out.writeObject(result);
            } catch (java.io.IOException ex) {
                throw new MarshalException("error marshalling return", ex);
            }
        }
            break;

        case 3: // getShortRepresentations()
        {
            // With no arguments to read, the input stream is released immediately.
            remoteCall.releaseInputStream();

            java.util.Vector result = server.getShortRepresentations();

            try {
                java.io.ObjectOutput out = remoteCall.getResultStream(true);
                out.writeObject(result);
            } catch (java.io.IOException ex) {
                throw new MarshalException("error marshalling return", ex);
            }
        }
            break;

        case 4: // removeEntry(int)
        {
            int blockID;

            try {
                java.io.ObjectInput in = remoteCall.getInputStream();
                blockID = in.readInt();
            } catch (java.io.IOException ex) {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            } finally {
                remoteCall.releaseInputStream();
            }

            server.removeEntry(blockID);

            try {
                remoteCall.getResultStream(true);
            } catch (java.io.IOException ex) {
                throw new MarshalException("error marshalling return", ex);
            }
        }
            break;

        case 5: // replaceObject(int, String)
        {
            int id;
            java.lang.String representation;

            try {
                java.io.ObjectInput in = remoteCall.getInputStream();
                // id is read as an int before the String, mirroring the stub's writeInt followed
                // by writeObject.
                id = in.readInt();
                representation = (java.lang.String)in.readObject();
            } catch (java.io.IOException ex) {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            } catch (java.lang.ClassNotFoundException ex) {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            } finally {
                remoteCall.releaseInputStream();
            }

            server.replaceObject(id, representation);

            try {
                remoteCall.getResultStream(true);
            } catch (java.io.IOException ex) {
                throw new MarshalException("error marshalling return", ex);
            }
        }
            break;

        default:
            // Only the index path can reach this case, with an index above 5, because the hash
            // path always yields 0 to 5.
            throw new UnmarshalException("invalid method number");
        }
    }

    public Operation[] getOperations() {
        // Returning a clone keeps callers from reordering or replacing entries in the shared
        // static array that fixes operation numbering.
        return (Operation[])operations.clone();
    }

}
