package de.elririo.agent.remoteDC2.server;

import de.elririo.agent.remoteDC2.interfaces.ICallHandler;
import de.elririo.agent.remoteDC2.interfaces.IDCModelManager;
import de.elririo.agent.remoteDC2.interfaces.IModelManagerServer;
import de.elririo.agent.remoteDC2.interfaces.IRoleExchangeChannelSpecification;
import de.elririo.agent.remoteDC2.plugin.RemoteDCPlugin2;
import de.elririo.net.NetInstance;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import org.apache.log4j.Logger;

/**
 * ModelManager for a DecisionComponent.
 * 
 * The model manager registers itself at the model manager server of the
 * running plugin. Plan, knowledge base and exchange operations are forwarded
 * to the Java net interface, calls and exchanges from the simulation are
 * forwarded to the call handler.
 * 
 * @see de.elririo.net.NetInstance
 * 
 */

public class DCModelManager extends UnicastRemoteObject implements IDCModelManager {

	/** Serial UID */
	private static final long serialVersionUID = 3775465678253697351L;

	/** NetInstance for calls on simulation */
	IDCJavaNetInteraction netInterface;

	/** Handler for calls and exchanges */
	ICallHandler callHandler;

	/** Used logger. */
	private Logger logger = Logger.getLogger(DCModelManager.class);

	/**
	 * Create a new model manager with given start configurations. The model
	 * manager automatically registers itself at the model manager server of
	 * the running {@link RemoteDCPlugin2}.
	 * 
	 * @param agentName
	 *            The name of the model manager
	 * @param password
	 *            The password for the model manager
	 * @throws RemoteException
	 */
	public DCModelManager(String agentName, String password)
			throws RemoteException {
		// The UnicastRemoteObject constructor exports this object. That happens before
		// registration, so the server receives a reference that is already exported.
		super();
		// Requires a running RemoteDCPlugin2 whose extension has been initialised. getCurrent
		// throws a RuntimeException if no such plugin is running.
		IModelManagerServer mmServer = RemoteDCPlugin2.getCurrent().getDCExtension()
				.getServer();
		mmServer.registerModelManager(this, agentName, password);
	}

	/**
	 * Sets a new {@link NetInstance} as net interface. Instances that do not
	 * implement {@link IDCJavaNetInteraction} are ignored.
	 * 
	 * @param netInterface
	 *            The new NetInstance for the DCComponent.
	 * @throws RemoteException
	 */
	public void setNetInterface(NetInstance netInterface) throws RemoteException {
		// Any other NetInstance is ignored without an error, and the previously set interface
		// stays in place.
		if (netInterface instanceof IDCJavaNetInteraction) {
			this.netInterface = (IDCJavaNetInteraction) netInterface;
		}
	}

	/**
	 * Adds a new plan with the given protocol name and content to the net.
	 * 
	 * @param protname
	 *            The name of the protocol in a new plan.
	 * @param content
	 *            The content of the new plan.
	 * @throws RemoteException
	 */
	public void newPlan(String protname, Serializable content) throws RemoteException {
		// Every plan, KB and exchange method forwards to netInterface. A successful
		// setNetInterface call is required before any of them are used.
		netInterface.newPlan(protname, content);
	}

	/**
	 * Adds a new plan with the given protocol name to the net.
	 * 
	 * @param protname
	 *            The name of the protocol in a new plan.
	 * @throws RemoteException
	 */
	public void newPlan(String protname) throws RemoteException {
		netInterface.newPlan(protname);

	}

	/**
	 * Forwards a call to the call handler.
	 * 
	 * @param channel
	 *            The information about the location of the client.
	 * @param data
	 *            The serializable input.
	 * @param id
	 *            The invocation ID
	 * @return The result of the call handler.
	 * @throws RemoteException
	 */
	public Serializable call(IRoleExchangeChannelSpecification channel,
			Serializable data, int id) throws RemoteException {
		// Requires setCallHandler to have been called first.
		return callHandler.call(channel, data, id);
	}

	/**
	 * Forwards an exchange on the specified channel to the call handler after
	 * logging channel and data.
	 * 
	 * @param channel
	 *            The information about the location of the client.
	 * @param data
	 *            The serializable input.
	 * @return The result of the call handler.
	 * @throws RemoteException
	 */
	public Serializable exchange(IRoleExchangeChannelSpecification channel,
			Serializable data) throws RemoteException {
		// Both the channel and the data are logged at info level on every exchange.
		logger.info(channel);
		logger.info(data);
		return callHandler.exchange(channel, data);
	}

	/**
	 * Provide the call handler to perform remote method invocation
	 * 
	 * @param callHandler
	 * @throws RemoteException
	 */
	public void setCallHandler(ICallHandler callHandler) throws RemoteException {
		this.callHandler = callHandler;
	}

	/**
	 * Look what is in the KB on that position
	 * 
	 * @param name
	 *            The key of the content token.
	 * @return The content object.
	 * @throws RemoteException
	 */
	public Serializable readKB(String name) throws RemoteException {
		return netInterface.readKB(name);
	}

	/**
	 * Change an object in the KB.
	 * 
	 * @param name
	 *            The key of the content token.
	 * @param object
	 *            the content object.
	 * @throws RemoteException
	 */
	public void modifyKB(String name, Serializable object)
			throws RemoteException {
		netInterface.modifyKB(name, object);

	}

	/**
	 * Add an available channel to the Java-netinstance
	 * 
	 * @param channel
	 *            The channel exported to the PN
	 * @throws RemoteException
	 */
	public void addKnownChannel(IRoleExchangeChannelSpecification channel)
			throws RemoteException {
		// The net interface only schedules this change, so the method returns before the net knows
		// the channel.
		netInterface.addKnownChannel(channel);

	}

	/**
	 * Remove a channel from the Java-netinstance
	 * 
	 * @param channel
	 *            The channel not exported to the PN anymore
	 * @throws RemoteException
	 */
	public void removeKnownChannel(IRoleExchangeChannelSpecification channel)
			throws RemoteException {
		// Asynchronous as well: the method returns before the net has dropped the channel.
		netInterface.removeKnownChannel(channel);
	}

	/**
	 * Check if the key exists in the KB
	 */
	public boolean existsKB(String name) throws RemoteException {
		// false is also what the net interface returns when the simulation thread fails.
		return netInterface.existsKB(name);

	}

	/**
	 * Extract an object from the KB.
	 * 
	 * @param name
	 *            The key of the content token.
	 * 
	 * @return The content object.
	 * @throws RemoteException
	 */
	public Serializable extractKB(String name) throws RemoteException {
		return netInterface.extractKB(name);
	}

	/**
	 * Create a new object in the KB.
	 * 
	 * @param name
	 *            The key of the content token.
	 * @param object
	 *            the content object.
	 * @throws RemoteException
	 */
	public void newKB(String name, Serializable object) throws RemoteException {
		netInterface.newKB(name, object);
	}

	/**
	 * Replaces the stored object with a new one
	 * 
	 * @param name
	 *            The key of the content token.
	 * @param object
	 *            the content object.
	 * @throws RemoteException
	 */
	public void replaceKB(String name, Serializable object)
			throws RemoteException {
		netInterface.replaceKB(name, object);
	}

	/**
	 * Remove the stored object
	 * 
	 * @param name
	 *            The key of the content token.
	 * 
	 * @throws RemoteException
	 */
	public void removeKB(String name) throws RemoteException {
		netInterface.removeKB(name);
	}

	/**
	 * Performs a simple exchange on the named channel via the net interface.
	 * 
	 * @param channelname
	 *            The name of the channel.
	 * @param data
	 *            The serializable input.
	 * @throws RemoteException
	 */
	public void dcExchangeSimple(String channelname, Serializable data)
			throws RemoteException {
		netInterface.simpleDCExchange(channelname, data);
	}

	/**
	 * Starts a new exchange on the named channel and returns the inbound
	 * result for the id of that exchange.
	 */
	public Serializable dcExchange(String channelname, Serializable data)
			throws RemoteException {
		// The two steps must run in this order, because the id from the first is the key for the
		// second. If the first step fails, 0 is passed on as the id.
		int idata = netInterface.dcNewExchange(channelname, data);
		return netInterface.dcExchangeInbound(channelname, idata);
	}

}
