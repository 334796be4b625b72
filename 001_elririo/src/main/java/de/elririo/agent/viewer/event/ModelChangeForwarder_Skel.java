/*
 * Server-side dispatcher for ModelChangeForwarder. It maps an incoming RMI call to connect,
 * disconnect or notify, reads the arguments from the call's input stream, runs the method on the
 * target object and signals a normal return. Operation numbers 0, 1 and 2 follow the order of the
 * operations table and match the per-method hashes and operation indexes used by
 * ModelChangeForwarder_Stub.
 */
package de.elririo.agent.viewer.event;

import de.elririo.agent.viewer.TerminationReason;
import de.elririo.agent.viewer.model.IModelManager;

import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class ModelChangeForwarder_Skel implements Skeleton {
    /**
     * The index in this array is the operation number used by dispatch; its order must match the
     * stub's table.
     */
    private static final Operation[] operations = {
        new Operation("void connect(de.elririo.agent.viewer.model.IModelManager)"),
        new Operation(
            "void disconnect(de.elririo.agent.viewer.model.IModelManager, de.elririo.agent.viewer.TerminationReason)"),
        new Operation(
            "void notify(de.elririo.agent.viewer.event.ModelChangedEvent)")
    };

    /**
     * Must equal the stub's interfaceHash; a call that names an operation number is rejected when
     * its hash differs.
     */
    private static final long interfaceHash = -3403591401106505068L;

    public void dispatch(Remote obj, RemoteCall theCall, int opnum, long hash)
        throws Exception {
        // A negative opnum means the caller named the method by a per-method hash, the same three
        // constants the stub passes to ref.invoke; any other hash raises UnmarshalException.
        if (opnum < 0) {
            if (hash == -5720775665877927790L) {
                opnum = 0;
            } else if (hash == 6961100186595517763L) {
                opnum = 1;
            } else if (hash == 8962564250753594920L) {
                opnum = 2;
            } else {
                throw new UnmarshalException("invalid method hash");
            }
        } else {
            if (hash != interfaceHash) {
                throw new SkeletonMismatchException("interface hash mismatch");
            }
        }

        // The cast throws ClassCastException if the target is not a ModelChangeForwarder.
        ModelChangeForwarder server = (ModelChangeForwarder) obj;

        switch (opnum) {
        case 0: {
            IModelManager mg;
            try {
                ObjectInput in = theCall.getInputStream();
                mg = (IModelManager) in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                // The input stream is released in finally, before the server method runs, whether
                // reading succeeded or failed.
                theCall.releaseInputStream();
            }
            // Exceptions thrown by connect are not caught here; they leave dispatch before any
            // result stream is opened.
            server.connect(mg);
            try {
                // Passing true marks a normal return; these void methods write nothing more to the
                // stream.
                theCall.getResultStream(true);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }

            break;
        }

        case 1: {
            IModelManager mg;
            TerminationReason reason;
            try {
                ObjectInput in = theCall.getInputStream();
                mg = (IModelManager) in.readObject();
                // Arguments are read in the order the stub writes them: manager first, then
                // reason.
                reason = (TerminationReason) in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                theCall.releaseInputStream();
            }
            server.disconnect(mg, reason);
            try {
                theCall.getResultStream(true);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }

            break;
        }

        case 2: {
            ModelChangedEvent ev;
            try {
                ObjectInput in = theCall.getInputStream();
                ev = (ModelChangedEvent) in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                theCall.releaseInputStream();
            }
            server.notify(ev);
            try {
                theCall.getResultStream(true);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }

            break;
        }

        default:
            throw new UnmarshalException("invalid method number");
        }
    }

    public Operation[] getOperations() {
        // A clone is returned so callers cannot change the shared static table.
        return (Operation[]) operations.clone();
    }
}
