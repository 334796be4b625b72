/*
 * Server-side remote object that receives calls from SnifferServer stubs and passes messages into
 * the local Sniffer. Notices of agents starting or being removed are only printed.
 */
package de.elririo.agent.sniffer.agent_adapter;

import de.elririo.agent.sniffer.Sniffer;
import de.elririo.agent.sniffer.model.Message;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Implementation of the Sniffer RMI Server Interface.
 *
 */
public class SnifferServerImpl
    extends UnicastRemoteObject
    implements SnifferServer {

    Sniffer sniffer;

    public SnifferServerImpl(Sniffer sniffer)
        throws RemoteException {

        // The UnicastRemoteObject constructor exports this object on an anonymous port, which is
        // why construction can throw RemoteException.
        super();
        this.sniffer = sniffer;
    }

    /** 
     * Receives a new AclMessage and forwards it to the sniffer
     */
    public void newMessage(Message message) {

    	System.out.println("new AclMessage: "+message.toString());
    	// A null message fails on toString above before it reaches the sniffer.
    	sniffer.addMessage(message);
    }

	/** 
	 * Receives the name of a newly started agent
	 */
	public void newAgent(String agentName) {
		System.out.println("new Agent: "+agentName);
	}

	/**
	 * Receives the name of a removed agent
	 */
	public void removeAgent(String agentName) {
		System.out.println("removed Agent: "+agentName);
	}

    public Sniffer getSniffer() {
        return sniffer;
    }
    public void setSniffer(Sniffer sniffer) {
        this.sniffer = sniffer;
    }
}
