/*
 * Receives remote calls for a ModelMessageImpl and runs them on that object. dispatch picks one of
 * four no-argument operations, either by a per-method hash or by an operation index checked
 * against the interface hash. It calls the matching method on the target and writes the return
 * value to the call's result stream. getOperations hands out a copy of the operation table, so
 * callers cannot alter the shared static array.
 */
package de.elririo.agent.viewer.model;

import de.elririo.agent.repr.acl.AclMessage;

import java.io.IOException;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class ModelMessageImpl_Skel implements Skeleton 
{
    /**
     * Order matters: the position of each entry is the operation number that dispatch accepts when
     * opnum is non-negative.
     */
    private static final Operation[] operations = {
	new Operation("de.elririo.agent.viewer.model.IModelElement getChilds()[]"),
	new Operation("de.elririo.agent.repr.acl.AclMessage getMessage()"),
	new Operation("java.lang.String getName()"),
	new Operation("void update()")
    };
    
    private static final long interfaceHash = 3261762199147281854L;
    
    public Operation[] getOperations() {
	return (Operation[]) operations.clone();
    }
    
    public void dispatch(Remote obj, RemoteCall theCall, int opnum, long hash)
	throws Exception
    {
	int method;
	// A negative opnum means the caller named the method by its hash alone, so the hash selects
	// the case. A non-negative opnum is used directly, but only if the caller's hash equals
	// interfaceHash; otherwise SkeletonMismatchException is thrown.
	if (opnum < 0) {
	    if (hash == 6300486083523242731L) {
		method = 0;
	    } else if (hash == -6656126180948199402L) {
		method = 1;
	    } else if (hash == 6317137956467216454L) {
		method = 2;
	    } else if (hash == 1280084423979775606L) {
		method = 3;
	    } else {
		throw new UnmarshalException("invalid method hash");
	    }
	} else {
	    if (hash != interfaceHash)
		throw new SkeletonMismatchException("interface hash mismatch");
	    method = opnum;
	}
	
	ModelMessageImpl server = (ModelMessageImpl) obj;
	switch (method) {
	    case 0: // getChilds()[Lde.elririo.agent.viewer.model.IModelElement;
	    {
		// None of these methods take arguments, so the input stream is released before the server
		// method runs.
		theCall.releaseInputStream();
		IModelElement[] $result = server.getChilds();
		try {
		    // Passing true to getResultStream marks a normal return; an IOException while writing
		    // reaches the caller as a MarshalException.
		    ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (IOException ex) {
		    throw new MarshalException("error marshalling return", ex);
		}
		break;
	    }
		
	    case 1: // getMessage()Lde.elririo.agent.repr.acl.AclMessage;
	    {
		theCall.releaseInputStream();
		de.elririo.agent.repr.acl.AclMessage $result = server.getMessage();
		try {
		    ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (IOException ex) {
		    throw new MarshalException("error marshalling return", ex);
		}
		break;
	    }
		
	    case 2: // getName()Ljava.lang.String;
	    {
		theCall.releaseInputStream();
		java.lang.String $result = server.getName();
		try {
		    ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (IOException ex) {
		    throw new MarshalException("error marshalling return", ex);
		}
		break;
	    }
		
	    case 3: // update()V
	    {
		theCall.releaseInputStream();
		server.update();
		try {
		    // update returns nothing, but the result stream is still opened so the caller gets a
		    // normal-return reply.
		    theCall.getResultStream(true);
		} catch (IOException ex) {
		    throw new MarshalException("error marshalling return", ex);
		}
		break;
	    }
		
	    default:
		// Reached when a non-negative opnum passes the interface hash check but is above 3.
		throw new UnmarshalException("invalid method number");
	}
    }
    
}
