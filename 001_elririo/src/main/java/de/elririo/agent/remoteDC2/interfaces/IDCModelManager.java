package de.elririo.agent.remoteDC2.interfaces;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * This is the interface a DCModelManager has to provide for replacements.
 * 
 * 
 */
public interface IDCModelManager extends Remote, IKnowledgeBaseProxy,
        IPlanInitializer {

    /**
     * This method will add a channelSpecification to the list of known
     * channels. The notification target will then listen for all channel
     * specified in channelSpecifications.
     * 
     * @param channelSpecification
     * @throws RemoteException
     */
    public void addKnownChannel(
            IRoleExchangeChannelSpecification channelSpecification)
            throws RemoteException;

    /**
     * This method will remove a channelSpecification from the list of known
     * channel. The notification target will no longer listen to arguments send
     * on this channel.
     * 
     * @param channelSpecification
     */
    public void removeKnownChannel(
            IRoleExchangeChannelSpecification channelSpecification)
            throws RemoteException;

    /**
     * <p style="margin-top: 1em">The DC-model will only start a new plan if
     * this method was previously invoked to set a valid ICallHandler.
     * 
     * @param callHandler
     * @throws RemoteException
     */
    public void setCallHandler(ICallHandler callHandler)
            throws RemoteException;
    

	/**
	 * This exchange and dcExchange both address the channel by its name string, whereas
	 * add/removeKnownChannel take a specification object. dcExchangeSimple returns nothing.
	 */
	void dcExchangeSimple(String channelName, Serializable itemToSend)
			throws RemoteException;
	
	/**
	 * Unlike dcExchangeSimple, this variant returns a Serializable result to the caller.
	 */
	public Serializable dcExchange(String channelName,
			Serializable itemToSend) throws RemoteException;

}
