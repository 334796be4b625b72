/*
 * Server-side dispatcher that turns an incoming RMI call into a call on SnifferServerImpl.
 * dispatch first works out which method is meant, then reads its single argument from the call's
 * input stream and invokes the method. Because every method returns void, it then only opens a
 * normal result stream. The operations order and the switch numbers must match the stub's.
 */
package de.elririo.agent.sniffer.agent_adapter;

import de.elririo.agent.sniffer.model.Message;

import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

// RMI skeleton dispatching remote calls to a SnifferServerImpl.

@SuppressWarnings("deprecation")
public final class SnifferServerImpl_Skel
    implements Skeleton
{
    /**
     * Indexes 0, 1 and 2 are the operation numbers that the switch in dispatch and newCall in the
     * stub both use.
     */
    private static final Operation[] operations = {
	new Operation("void newAgent(java.lang.String)"),
	new Operation("void newMessage(de.elririo.agent.sniffer.model.Message)"),
	new Operation("void removeAgent(java.lang.String)")
    };
    
    private static final long interfaceHash = -5850202739522860777L;
    
    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
	throws Exception
    {
	// A negative opnum marks a call that names its method by hash: the three constants are the
	// ones the stub passes for newAgent, newMessage and removeAgent, and they map to 0, 1 and 2.
	// Otherwise the caller must present interfaceHash. For example, an index-based newMessage call
	// arrives as opnum 1 with that hash and reaches case 1.
	if (opnum < 0) {
	    if (hash == -1679419332442995393L) {
		opnum = 0;
	    } else if (hash == -3902988218695688153L) {
		opnum = 1;
	    } else if (hash == -3633678797531439723L) {
		opnum = 2;
	    } else {
		throw new UnmarshalException("invalid method hash");
	    }
	} else {
	    if (hash != interfaceHash)
		throw new SkeletonMismatchException("interface hash mismatch");
	}
	
	SnifferServerImpl server = (SnifferServerImpl) obj;
	switch (opnum) {
	case 0:
	{
	    String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (String) in.readObject();
	    }
	    catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    }
	    catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		// Released in finally, so the stream is freed whether or not reading the argument failed;
		// the other cases do the same.
		call.releaseInputStream();
	    }
	    server.newAgent($param_String_1);
	    try {
		// Passing true reports a normal return to the caller, even though there is no value to
		// write.
		call.getResultStream(true);
	    }
	    catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 1:
	{
	    Message $param_Message_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_Message_1 = (Message) in.readObject();
	    }
	    catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    }
	    catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.newMessage($param_Message_1);
	    try {
		call.getResultStream(true);
	    }
	    catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 2:
	{
	    String $param_String_2;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_2 = (String) in.readObject();
	    }
	    catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    }
	    catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.removeAgent($param_String_2);
	    try {
		call.getResultStream(true);
	    }
	    catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	default:
	    throw new UnmarshalException("invalid method number");
	}
    }
    
    public Operation[] getOperations() {
	// Returns a copy, so callers cannot change the shared static array.
	return (Operation[]) operations.clone();
    }
}
