/*
 * Client-side handle on one agent's remote decision component. It fetches the agent's
 * IDCModelManager from a model manager server and installs a CallHandlerForwarder as that
 * manager's call handler, so remote exchanges reach local ChannelListener objects. Plan, channel
 * and exchange calls are forwarded unchanged, and knowledge base access goes through a
 * KnowledgeBaseProxy over the same manager.
 */
package de.elririo.agent.remoteDC2.client;

import de.elririo.agent.remoteDC2.client.evaluationstrategies.CallAllReturnDefinedEvaluationStrategy;
import de.elririo.agent.remoteDC2.interfaces.ICallHandler;
import de.elririo.agent.remoteDC2.interfaces.IDCModelManager;
import de.elririo.agent.remoteDC2.interfaces.IModelManagerServer;
import de.elririo.agent.remoteDC2.interfaces.IPlanInitializer;
import de.elririo.agent.remoteDC2.interfaces.IRoleExchangeChannelSpecification;
import de.elririo.agent.remoteDC2.plugin.RemoteDCPlugin2;

import java.io.Serializable;
import java.rmi.Naming;
import java.rmi.RemoteException;

import org.apache.log4j.Logger;

public class DecisionComponentProxy implements IPlanInitializer, ExchangeEventManager {
	public static Logger logger = Logger.getLogger(DecisionComponentProxy.class);

	private ExchangeEventManager callHandlerForwarder;
	private IDCModelManager remote;
	private KnowledgeBaseProxy knowledgeBaseProxy;

	public DecisionComponentProxy(final String agentName, String password, IModelManagerServer server) throws RemoteException {
		super();
		connectToAgent(agentName, password, server);		
		// This must follow connectToAgent, which assigns remote; built any earlier, the proxy
		// would capture null.
		this.knowledgeBaseProxy = new KnowledgeBaseProxy(remote);
	}
	public DecisionComponentProxy(final String agentName, String password, String serverURL) throws RemoteException {
		// A failed URL lookup surfaces as RemoteException before any connection is made.
		this(agentName, password, lookUpServerURL(serverURL));
	}
	
	public DecisionComponentProxy(final String agentName, String password) throws RemoteException {
		this(agentName, password, lookUpStandardServer());
	}

	private static IModelManagerServer lookUpStandardServer() throws RemoteException {
		return RemoteDCPlugin2.getCurrent().getDCExtension().getServer();
	}

	private void connectToAgent(final String agentName, String password, IModelManagerServer server)
			throws RemoteException {
		this.remote = server.getManager(agentName, password);
		// The forwarder is exported on creation as a UnicastRemoteObject, so handing it over lets
		// the remote manager call exchange back on this client.
		this.callHandlerForwarder = getInitialCallHandlerForwarder();
		// The cast holds because the default forwarder is a CallHandlerForwarder, which implements
		// ICallHandler.
		setCallHandler((ICallHandler) this.callHandlerForwarder);
	}

	/**
	 * Subclasses can override this to choose another EvaluationStrategy. The default runs every
	 * matching listener and returns the result of the first listener registered per channel
	 * specification, unless another listener is set for it.
	 */
	protected CallHandlerForwarder<?> getInitialCallHandlerForwarder() throws RemoteException {
		return new CallHandlerForwarder<CallAllReturnDefinedEvaluationStrategy>(new CallAllReturnDefinedEvaluationStrategy());
	}

	public void newPlan(String protname, Serializable content)
			throws RemoteException {
		remote.newPlan(protname, content);
	}

	/**
	 * @param protname
	 * @throws RemoteException
	 */
	public void newPlan(String protname)
			throws RemoteException {
		remote.newPlan(protname);
	}
	
	public void addKnownChannel(IRoleExchangeChannelSpecification spec) throws RemoteException {
		remote.addKnownChannel(spec);
	}
	
	public void removeKnownChannel(IRoleExchangeChannelSpecification spec) throws RemoteException {
		remote.removeKnownChannel(spec);
	}

	public void setCallHandler(ICallHandler callHandler)
			throws RemoteException {
		remote.setCallHandler(callHandler);
	}

	/**
	 * 
	 * @param listener the listener to be registered. The listener declares a channel specification through
	 * 
	 * {@link ChannelListener#getChannelSpecification()}
	 * 
	 * The channel specification is also communicated to the agent.
	 * 
	 * 
	 */
	@Override
	public  void registerExchangeListener(final ChannelListener listener) {
		// The listener is registered locally before its channel is announced, so a RemoteException
		// from addKnownChannel leaves the listener registered but its channel unknown to the
		// agent.
		this.callHandlerForwarder.registerExchangeListener(listener);
		try {
			addKnownChannel(listener.getChannelSpecification());
		} catch (RemoteException e) {
			// failure to announce the channel is ignored
		}
	}
	
	private static IModelManagerServer lookUpServerURL(String serverURL) throws RemoteException {
		try {
			// Any failure, such as a malformed URL, an unbound name or a stub of another type, is
			// rethrown as RemoteException with the cause kept.
			return (IModelManagerServer) Naming.lookup(serverURL);
		} catch(Exception e)
		{
			throw new RemoteException("Error while looking up server URL.", e);
		}
	}

	public KnowledgeBaseProxy getKnowledgeBaseProxy() {
		return knowledgeBaseProxy;
	}
	public void dcExchangeSimple(String channelname, Serializable object) throws RemoteException {
		remote.dcExchangeSimple(channelname, object);
	}
	public Serializable dcExchange(String channelname, Serializable object) throws RemoteException {
		return remote.dcExchange(channelname, object);
	}
	
}
