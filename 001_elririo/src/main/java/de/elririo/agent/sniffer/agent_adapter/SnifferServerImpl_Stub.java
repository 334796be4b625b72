/*
 * Client-side proxy for SnifferServer: each method sends its one argument to the remote object
 * through the RemoteRef held by RemoteStub. A static check, run once when the class loads, picks
 * one of two call styles. One is a reflective invoke that names the method by its hash. The other
 * opens a RemoteCall by operation index and interface hash, writes the argument and then completes
 * the call. Both styles must agree with the skeleton's numbers and hashes.
 */
package de.elririo.agent.sniffer.agent_adapter;

import de.elririo.agent.sniffer.model.Message;

import java.io.IOException;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

// RMI stub forwarding calls to a remote SnifferServer.

@SuppressWarnings("deprecation")
public final class SnifferServerImpl_Stub
    extends RemoteStub
    implements SnifferServer, Remote
{
    /**
     * Order matters: the index passed to newCall (0 for newAgent, 1 for newMessage, 2 for
     * removeAgent) is how the skeleton picks the method.
     */
    private static final Operation[] operations = {
	new Operation("void newAgent(java.lang.String)"),
	new Operation("void newMessage(de.elririo.agent.sniffer.model.Message)"),
	new Operation("void removeAgent(java.lang.String)")
    };
    
    private static final long interfaceHash = -5850202739522860777L;
    
    private static final long serialVersionUID = 2;
    
    private static boolean useNewInvoke;
    
    private static Method $method_newAgent_0;
    
    private static Method $method_newMessage_1;
    
    private static Method $method_removeAgent_2;
    
    static {
	// Probes RemoteRef for the four-argument invoke; if it exists, the Method objects used by that
	// path are cached below.
	try {
	    Class<?> remoteRefClass = RemoteRef.class;
            
	    remoteRefClass.getMethod("invoke",
		       new Class<?>[] { Remote.class,
                                        Method.class,
                                        Object[].class,
                                        long.class });
	    // Set before the lookups below, so a NoSuchMethodException from any of them also reaches
	    // the catch and resets the flag to false, leaving the Method fields unused.
	    useNewInvoke = true;
	    Class<?> cl = SnifferServer.class;
            
	    $method_newAgent_0 = cl.getMethod("newAgent", new Class<?>[] { String.class });
            
	    $method_newMessage_1 = cl.getMethod("newMessage", new Class<?>[] { Message.class });
            
	    $method_removeAgent_2 = cl.getMethod("removeAgent", new Class<?>[] { String.class });
            
	} catch (NoSuchMethodException e) {
	    useNewInvoke = false;
	}
    }
    
    public SnifferServerImpl_Stub() {
	super();
    }
    
    public SnifferServerImpl_Stub(RemoteRef ref) {
	super(ref);
    }
    
    public void newAgent(String $param_String_1)
	throws RemoteException
    {
	try {
	    // The hash passed here is the one the skeleton maps to opnum 0.
	    if (useNewInvoke) {
		ref.invoke(this, $method_newAgent_0, new Object[] {$param_String_1}, -1679419332442995393L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_String_1);
		}
		catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
		}
		// invoke sends the call and waits for its result; done then lets the ref clean up or reuse
		// the connection.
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
    
    public void newMessage(Message $param_Message_1)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_newMessage_1, new Object[] {$param_Message_1}, -3902988218695688153L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_Message_1);
		}
		catch (IOException e) {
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
    
    public void removeAgent(String $param_String_1)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_removeAgent_2, new Object[] {$param_String_1}, -3633678797531439723L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_String_1);
		}
		catch (IOException e) {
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
}
