/*
 * Receives remote calls for a ModelNetAgentImpl and runs them on that object. dispatch resolves
 * one of eleven no-argument operations, either by a per-method hash when opnum is negative or by
 * an operation index checked against the interface hash. It invokes the matching server method and
 * writes the result to the call's result stream. getOperations returns a copy of the static
 * operation table.
 */
package de.elririo.agent.viewer.model;

import de.elririo.remote.NetInstanceAccessor;

import java.io.IOException;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class ModelNetAgentImpl_Skel implements Skeleton 
{
    /**
     * Entries are kept in the order of the switch cases, so the entry at index i is the operation
     * that case i runs; adding an entry means renumbering both.
     */
    private static final Operation[] operations = {
	new Operation("java.lang.String getAgentDescription()"),
	new Operation("de.elririo.agent.viewer.model.IModelElement getChilds()[]"),
	new Operation("de.elririo.agent.viewer.model.IModelKnowledgeBase getKnowledgeBase()"),
	new Operation("de.elririo.agent.viewer.model.ProtocolsAccessor getKnownProtocols()"),
	new Operation("java.lang.String getName()"),
	new Operation("de.elririo.remote.NetInstanceAccessor getNetInstance()"),
	new Operation("de.elririo.agent.viewer.model.NotUnderstoodAccessor getNotUnderstoodMessages()"),
	new Operation("de.elririo.agent.viewer.model.IModelPlatform getPlatform()"),
	new Operation("java.lang.String getStateOfAgent()"),
	new Operation("void stopAgent()"),
	new Operation("void update()")
    };
    
    /**
     * Checked against the caller's hash for index-based calls; on a mismatch the call is refused
     * with SkeletonMismatchException before any method runs.
     */
    private static final long interfaceHash = -6820157600701046230L;
    
    public Operation[] getOperations() {
	return (Operation[]) operations.clone();
    }
    
    public void dispatch(Remote obj, RemoteCall theCall, int opnum, long hash)
	throws Exception
    {
	int method;
	// getChilds, getName and update are matched by the same hash constants as in
	// ModelMessageImpl_Skel, but they map to cases 1, 4 and 10 here.
	if (opnum < 0) {
	    if (hash == -6913331874580539946L) {
		method = 0;
	    } else if (hash == 6300486083523242731L) {
		method = 1;
	    } else if (hash == 9170671549823751579L) {
		method = 2;
	    } else if (hash == -6576930457860827349L) {
		method = 3;
	    } else if (hash == 6317137956467216454L) {
		method = 4;
	    } else if (hash == -4363302024926635244L) {
		method = 5;
	    } else if (hash == 6904227420385638991L) {
		method = 6;
	    } else if (hash == 5077939029186662554L) {
		method = 7;
	    } else if (hash == 7160885211416446537L) {
		method = 8;
	    } else if (hash == 4281721510740155833L) {
		method = 9;
	    } else if (hash == 1280084423979775606L) {
		method = 10;
	    } else {
		throw new UnmarshalException("invalid method hash");
	    }
	} else {
	    if (hash != interfaceHash)
		throw new SkeletonMismatchException("interface hash mismatch");
	    method = opnum;
	}
	
	// The cast expects the remote object this skeleton serves; any other object fails with
	// ClassCastException before a case runs.
	ModelNetAgentImpl server = (ModelNetAgentImpl) obj;
	switch (method) {
	    case 0: // getAgentDescription()Ljava.lang.String;
	    {
		// No operation takes arguments, so the input stream is released before the server method
		// is called.
		theCall.releaseInputStream();
		java.lang.String $result = server.getAgentDescription();
		try {
		    // true marks a normal return; an IOException while writing reaches the caller as a
		    // MarshalException.
		    ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (IOException ex) {
		    throw new MarshalException("error marshalling return", ex);
		}
		break;
	    }
		
	    case 1: // getChilds()[Lde.elririo.agent.viewer.model.IModelElement;
	    {
		theCall.releaseInputStream();
		IModelElement[] $result = server.getChilds();
		try {
		    ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (IOException ex) {
		    throw new MarshalException("error marshalling return", ex);
		}
		break;
	    }
		
	    case 2: // getKnowledgeBase()Lde.elririo.agent.viewer.model.ModelKnowledgeBaseImpl;
	    {
		theCall.releaseInputStream();
		// The operation table declares the interface IModelKnowledgeBase, but the value written is
		// whatever the server returns, which is null if no knowledge base net was found.
		de.elririo.agent.viewer.model.ModelKnowledgeBaseImpl $result = server.getKnowledgeBase();
		try {
		    ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (IOException ex) {
		    throw new MarshalException("error marshalling return", ex);
		}
		break;
	    }
		
	    case 3: // getKnownProtocols()Lde.elririo.agent.viewer.model.ProtocolsAccessorImpl;
	    {
		theCall.releaseInputStream();
		// getKnownProtocols builds and registers a new accessor on every call, and a
		// RemoteException from it leaves dispatch unchanged.
		de.elririo.agent.viewer.model.ProtocolsAccessorImpl $result = server.getKnownProtocols();
		try {
		    ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (IOException ex) {
		    throw new MarshalException("error marshalling return", ex);
		}
		break;
	    }
		
	    case 4: // getName()Ljava.lang.String;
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
		
	    case 5: // getNetInstance()Lde.elririo.remote.NetInstanceAccessor;
	    {
		theCall.releaseInputStream();
		NetInstanceAccessor $result = server.getNetInstance();
		try {
		    ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (IOException ex) {
		    throw new MarshalException("error marshalling return", ex);
		}
		break;
	    }
		
	    case 6: // getNotUnderstoodMessages()Lde.elririo.agent.viewer.model.NotUnderstoodAccessor;
	    {
		theCall.releaseInputStream();
		// As with getKnownProtocols, each call creates and registers a fresh accessor over the
		// live message map.
		de.elririo.agent.viewer.model.NotUnderstoodAccessor $result = server.getNotUnderstoodMessages();
		try {
		    ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (IOException ex) {
		    throw new MarshalException("error marshalling return", ex);
		}
		break;
	    }
		
	    case 7: // getPlatform()Lde.elririo.agent.viewer.model.ModelPlatformImpl;
	    {
		theCall.releaseInputStream();
		de.elririo.agent.viewer.model.ModelPlatformImpl $result = server.getPlatform();
		try {
		    ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (IOException ex) {
		    throw new MarshalException("error marshalling return", ex);
		}
		break;
	    }
		
	    case 8: // getStateOfAgent()Ljava.lang.String;
	    {
		theCall.releaseInputStream();
		java.lang.String $result = server.getStateOfAgent();
		try {
		    ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (IOException ex) {
		    throw new MarshalException("error marshalling return", ex);
		}
		break;
	    }
		
	    case 9: // stopAgent()V
	    {
		theCall.releaseInputStream();
		// Void operations open the result stream without writing a value, so the caller still
		// receives a normal reply.
		server.stopAgent();
		try {
		    theCall.getResultStream(true);
		} catch (IOException ex) {
		    throw new MarshalException("error marshalling return", ex);
		}
		break;
	    }
		
	    case 10: // update()V
	    {
		theCall.releaseInputStream();
		// update may throw MulanModelException, which leaves dispatch before any result stream is
		// opened.
		server.update();
		try {
		    theCall.getResultStream(true);
		} catch (IOException ex) {
		    throw new MarshalException("error marshalling return", ex);
		}
		break;
	    }
		
	    default:
		// Reached for an index-based call that passes the hash check but is above 10.
		throw new UnmarshalException("invalid method number");
	}
    }
    
}
