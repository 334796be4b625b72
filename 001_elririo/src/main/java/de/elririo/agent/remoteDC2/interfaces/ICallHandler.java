package de.elririo.agent.remoteDC2.interfaces;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Every argument and result crosses RMI, so they must be Serializable.
 */
public interface ICallHandler extends Remote {
    /**
     * This method will suspend the execution of the current DECLARE-plan
     * instance and notify all agents that listen on a channel specified
     * in the channelSpecification.
     * 
     * @return the result of the call-listener that is the first to
     *          return; this contains also the received
     *          argument.
     * @throws RemoteException
     */
    public Serializable call(
        final IRoleExchangeChannelSpecification channelSpecification,
        final Serializable argument, final int internalID)
        throws RemoteException;


    /**
     * Takes the same channel specification and argument as call, but no internal ID.
     */
    public Serializable exchange(
            final IRoleExchangeChannelSpecification channelSpecification,
            final Serializable argument)
            throws RemoteException;
    
}
