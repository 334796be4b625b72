/*
 * Mirrors the state of a net-based agent into model objects for the viewer by reading tokens from
 * several places of the agent's net: protocol tuples, a knowledge-base net, decision-component
 * nets and protocol-factory nets. The constructor locates those places and runs update once.
 * update rebuilds the protocols, creates the knowledge base once, rebuilds decision components
 * when their count changes and subscribes to each factory's Not understood place; it notifies the
 * manager only when something changed. As a place-event listener it reruns update on token
 * changes, except for Not understood places, whose message tokens are added to or removed from a
 * per-factory message map directly.
 */
package de.elririo.agent.viewer.model;

import de.elririo.agent.platform.Agent;
import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.viewer.BreakpointManagerWrapper;
import de.elririo.agent.viewer.MulanViewerPlugin;
import de.elririo.net.Net;
import de.elririo.net.NetInstance;
import de.elririo.net.NetInstanceImpl;
import de.elririo.net.PlaceInstance;
import de.elririo.net.event.PlaceEvent;
import de.elririo.net.event.PlaceEventListener;
import de.elririo.net.event.TokenEvent;
import de.elririo.remote.NetInstanceAccessor;
import de.elririo.unify.Tuple;

import java.rmi.RemoteException;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.log4j.Logger;

/**
 * <p>ModelNetAgent implements IModelNetAgent. It holds information 
 * about a net-agent. This information is gathered from the PlatformAgent's 
 * place and by observing a number of places (protocols, knowledge, 
 * decision components and protocol factories).</p>
 * <p>The ModelNetAgentImpl class mirrors the net state 
 * of a NetAgent into the appropriate Java structures.</p>
 *
 */
public class ModelNetAgentImpl
        extends ModelAgentImpl
        implements IModelNetAgent, PlaceEventListener
{
    public static Logger logger = Logger.getLogger(ModelNetAgentImpl.class);

    private ModelKnowledgeBaseImpl _kb;
    /**
     * Protocol models keyed by protocol name; update replaces the whole map when the newly built
     * one is not equal to it.
     */
    private java.util.Map<String, ModelProtocolImpl> _protocols;
    private PlaceInstance _piKnowledgeBase;
    private PlaceInstance _piProtocols;
    private PlaceInstance _piProtocolFactories;
    /**
     * Records whether this object is currently registered on the observed places, so update can
     * register or unregister when the manager's auto-update setting flips.
     */
    private boolean _listenerRegistered = false;
    /**
     * Not-understood messages grouped by the factory net instance that holds them; filled from
     * existing tokens in update and kept current by token events.
     */
    private Map<NetInstance, Vector<AclMessage>> notUnderstoodMsgs = new HashMap<NetInstance, Vector<AclMessage>>();
    /**
     * Not understood places already subscribed to. Its size is compared with the factory token
     * count to decide whether update must scan for new factories, and membership routes token
     * events away from a full update.
     */
    private ConcurrentLinkedQueue<PlaceInstance> notUnderstoodPIs = new ConcurrentLinkedQueue<PlaceInstance>();
    private PlaceInstance _piDecisionComponents;
    /**
     * Decision component models, cleared and rebuilt by update when the token count changes.
     */
    private Vector<IModelDecisionComponent> dcs;

    public ModelNetAgentImpl(DefaultModelManager manager, ModelPlatformImpl p,
            Agent agent)
            throws MulanModelException, RemoteException
    {
        super(manager, p, agent);

        _protocols = new java.util.WeakHashMap<String, ModelProtocolImpl>();

        // Defaults to the agent's own net instance; if a PlatformAgent place exists, its first
        // token becomes the net to inspect instead. A failure here, such as an empty place, is
        // only logged, and the agent's own instance stays in use.
        NetInstance netInstance = agent.getInstance();
        PlaceInstance platformAgent =
                NetHelper.getPlaceInstance(agent.getInstance(), "PlatformAgent");
        try {
            if (platformAgent != null)
                netInstance = (NetInstance) NetHelper.getTokens(platformAgent)
                                                      .iterator()
                                                      .next();
        } catch (Exception e) {
            logger.error(e);
        }

        _piProtocols =
                NetHelper.getPlaceInstance(netInstance, "Protocol nets");

        // The Protocol nets and Knowledge places are required; a missing one aborts construction.
        if (_piProtocols == null) {
            throw new MulanModelException(
                    "Place Protocol nets could not be found.");
        }

        _piKnowledgeBase = NetHelper.getPlaceInstance(netInstance, "Knowledge");

        if (_piKnowledgeBase == null) {
            throw new MulanModelException("Could not find place: Knowledge");
        }

        // The decision component place is optional; null here makes update skip decision
        // components and their listener registration.
        _piDecisionComponents =
                NetHelper.getPlaceInstance(netInstance,
                        "Decision component nets");
        logger.debug("looking for dcs: " + _piDecisionComponents);
        dcs = new Vector<IModelDecisionComponent>();

        // Factory is tried first and Protocol factory as a fallback; one of them must exist.
        _piProtocolFactories =
                NetHelper.getPlaceInstance(netInstance, "Factory");
        if (_piProtocolFactories == null) {
            _piProtocolFactories =
                    NetHelper.getPlaceInstance(netInstance, "Protocol factory");
        }
        if (_piProtocolFactories == null) {
            throw new MulanModelException("Could not find place: Factory");
        }
        // Must come last, because update uses every place field set above.
        update();
    }

    @Override
    public IModelElement[] getChilds()
    {
        // Children are listed as protocols first, then the knowledge base if present, then the
        // decision components.
        Vector<IModelElement> result =
                new Vector<IModelElement>(_protocols.values());
        if (_kb != null)
            result.add(_kb);
        if (dcs != null) {
            for (IModelDecisionComponent dc : dcs)
                result.add(dc);
        }
        return result.toArray(new IModelElement[result.size()]);
    }

    public ModelKnowledgeBaseImpl getKnowledgeBase()
    {
        return _kb;
    }

    public NetInstanceAccessor getNetInstance()
    {
        // Wraps the agent's own instance, not the PlatformAgent token chosen in the constructor.
        return NetHelper.wrapNetInstance(_manager, _agent.getInstance());
    }

    public void markingChanged(PlaceEvent event)
    {
        // Ignore
    }

    public void tokenAdded(TokenEvent event)
    {
        PlaceInstance pi = event.getPlaceInstance();
        // Tokens in a subscribed Not understood place change only the message map. Any other
        // observed place triggers a full update, and a failure of that update is dropped silently
        // here.
        if (notUnderstoodPIs.contains(pi)) {
            Object t = event.getToken();
            if (t instanceof AclMessage) {
                addNotUnderstoodMsg((AclMessage) t, pi.getNetInstance());
                _manager.notifyModelChanged(this);
            }
        } else {
            try {
                this.update();
            } catch (MulanModelException e) {
                // Do nothing
            }
        }

    }

    public void tokenRemoved(TokenEvent event)
    {
        PlaceInstance pi = event.getPlaceInstance();
        if (notUnderstoodPIs.contains(pi)) {
            Object t = event.getToken();
            if (t instanceof AclMessage) {
                removeNotUnderstoodMsg((AclMessage) t, pi.getNetInstance());
                _manager.notifyModelChanged(this);
            }
        } else {
            // Unlike tokenAdded, a failed update here is logged.
            try {
                this.update();
            } catch (MulanModelException e) {
                logger.error("Cannot keep ModelNetAgent in sync. Reason:\n" +
                        e);
            }
        }
    }

    public void tokenTested(TokenEvent event)
    {
        // Ignored
    }

    public void tokenUntested(TokenEvent event)
    {
        // Ignored
    }

    @Override
    public synchronized void update() throws MulanModelException
    {
        boolean hasChanged = false;

        // Listener registration follows the manager's auto-update flag. When the flag and
        // _listenerRegistered disagree, listeners are added to or removed from the protocol,
        // knowledge, factory and decision places so the two agree again; Not understood places are
        // not touched here.
        if (_manager.isAutoUpdate() != _listenerRegistered) {
            if (_manager.isAutoUpdate()) {
                _piProtocols.addPlaceEventListener(this);
                _piKnowledgeBase.addPlaceEventListener(this);
                _piProtocolFactories.addPlaceEventListener(this);
                if (_piDecisionComponents != null)
                    _piDecisionComponents.addPlaceEventListener(this);
                _listenerRegistered = true;
            } else {
                _piProtocols.removePlaceEventListener(this);
                _piKnowledgeBase.removePlaceEventListener(this);
                _piProtocolFactories.removePlaceEventListener(this);
                if (_piDecisionComponents != null)
                    _piDecisionComponents.removePlaceEventListener(this);
                _listenerRegistered = false;
            }
        }

        // Protocols
        WeakHashMap<String, ModelProtocolImpl> newProtocols =
                new WeakHashMap<String, ModelProtocolImpl>();

        // Each protocol token must be a two-element tuple of NetInstance and name, e.g.
        // [protocolNet, "Negotiate"]; any other token aborts update with an exception. A repeated
        // name keeps the model built from the last tuple.
        Iterator<?> protocols = NetHelper.getTokens(_piProtocols).iterator();
        if (protocols == null) {
            throw new MulanModelException("Protocols-Place not found.");
        }

        while (protocols.hasNext()) {
            Object element = protocols.next();
            if (element instanceof Tuple) {
                Tuple tuple = (Tuple) element;
                Object[] elems = tuple.asArray();

                if (elems == null || elems.length != 2 ||
                        !(elems[0] instanceof NetInstance) ||
                        !(elems[1] instanceof String)) {
                    throw new MulanModelException("Tuple " + tuple +
                            " not recognized as protocol");
                }

                try {
                    newProtocols.put((String) elems[1],
                            new ModelProtocolImpl(_manager, (String) elems[1],
                                    (NetInstance) elems[0], this));
                } catch (RemoteException e) {
                    // A protocol whose remote export fails is logged and left out of the new map.
                    logger.error(
                            "ModelNetAgentImpl: Could not export remote object ModelProtocol");
                }
            } else {
                throw new MulanModelException(
                        "tokens found in Place 'Protokolle' " +
                                "that were not recognized as protocols.");
            }
        }

        // The current map is swapped for the new one only when the two are not equal by equals.
        if (!newProtocols.equals(_protocols)) {
            _protocols = newProtocols;
            hasChanged = true;
        }

        // Knowledge base
        if (_kb == null) {
            synchronized (_piKnowledgeBase.lock) {
                for (Object token : _piKnowledgeBase.getDistinctTokens()) {
                    if (token instanceof NetInstance) {
                        try {
                            _kb = new ModelKnowledgeBaseImpl(_manager,
                                    (NetInstance) token);
                            hasChanged = true;
                        } catch (RemoteException e) {
                            logger.error(
                                    "ModelNetAgentImpl: Could not export remote object ModelKnowledgeBase");
                            // try the next token
                            continue;
                        }
                        break;
                    }
                }
            }
        }

        if (_piDecisionComponents != null) {
            Set<Object> tokens = _piDecisionComponents.getDistinctTokens();
            // Decision components are rebuilt only when the distinct token count differs from the
            // list size, e.g. two tokens against one model. Replacing one token by another keeps
            // the count and triggers no rebuild. Every token is cast to NetInstance.
            if (tokens.size() != dcs.size()) {
                dcs.clear();
                hasChanged = true;
                Iterator<Object> it = tokens.iterator();
                try {
                    while (it.hasNext()) {
                        try {
                            dcs.add(new ModelDecisionComponentImpl(_manager,
                                    this, (NetInstance) it.next()));
                        } catch (RemoteException e) {
                            logger.error(
                                    "ModelNetAgentImpl.update: Could not export remote object ModelDecisionComponent");
                            continue;
                        }
                    }
                } catch (ConcurrentModificationException e) {
                    // If the token set changes during iteration, the partial list is kept and only
                    // a warning is logged.
                    logger.warn("ModelNetAgentImpl.update: " + e);
                }
            }
        }

        if (_piProtocolFactories != null) {
            Set<Object> tokens = _piProtocolFactories.getDistinctTokens();
            // Scans when the factory token count differs from the number of subscribed Not
            // understood places. Places already subscribed are skipped; new ones get this
            // listener, and their existing AclMessage tokens are copied into notUnderstoodMsgs.
            // The change flag is set whenever the counts differ, even if nothing new was found.
            if (tokens.size() != notUnderstoodPIs.size()) {
                loop: for (Object element : tokens) {
                    if (element instanceof NetInstanceImpl) {
                        PlaceInstance pi =
                                NetHelper.getPlaceInstance((NetInstanceImpl) element,
                                        "Not understood");

                        if (notUnderstoodPIs.contains(pi))
                            continue loop;
                        pi.addPlaceEventListener(this);
                        notUnderstoodPIs.add(pi);

                        Set<Object> msgs = pi.getDistinctTokens();
                        for (Object msg : msgs) {
                            if (msg instanceof AclMessage) {
                                addNotUnderstoodMsg((AclMessage) msg,
                                        (NetInstance) element);
                            }
                        }
                    }
                }
                hasChanged = true;
            }
        }

        if (hasChanged) {
            // The manager is notified at most once per update, and only if some part changed.
            _manager.notifyModelChanged(this);
        }
    }

    public boolean wantSynchronousNotification()
    {
        return true;
    }

    private void addNotUnderstoodMsg(AclMessage msg, NetInstance net)
    {
        // The per-net vector is taken out, extended and put back; the first message for a net
        // creates the vector.
        Vector<AclMessage> msgs = notUnderstoodMsgs.remove(net);
        if (msgs == null) {
            msgs = new Vector<AclMessage>();
        }
        msgs.add(msg);
        notUnderstoodMsgs.put(net, msgs);
    }

    private void removeNotUnderstoodMsg(AclMessage msg, NetInstance net)
    {
        Vector<AclMessage> msgs = notUnderstoodMsgs.remove(net);
        msgs.remove(msg);
        notUnderstoodMsgs.put(net, msgs);
    }

    public NotUnderstoodAccessor getNotUnderstoodMessages()
            throws RemoteException
    {
        // The accessor receives the live map rather than a copy, and it is registered with the
        // manager before being returned.
        NotUnderstoodAccessorImpl nuAccessor =
                new NotUnderstoodAccessorImpl(notUnderstoodMsgs, this);
        _manager.registerExportedObject(nuAccessor);
        return nuAccessor;
    }

    public void reexamineMessage(AclMessage msg, NetInstance net)
    {
        // Delegates to a stub on the given factory net.
        new ProtocolFactoryStub(net).reexamine(msg);
    }

    public void removeDC(NetInstance dc)
    {
        // Removal is delegated to a stub on the agent's own net instance; removeProtocol below
        // does the same for protocols.
        new AgentStub(_agent.getInstance()).removeDC(dc);
    }

    public void removeProtocol(NetInstance protocol)
    {
        new AgentStub(_agent.getInstance()).removeProtocol(protocol);
    }

    public ProtocolsAccessorImpl getKnownProtocols()
            throws RemoteException
    {
        // A set, so a name found both in the knowledge base and among the nets appears once.
        Set<String> protocols = new HashSet<String>();

        // 1) collect all protocols that have been chosen in the past:
        if (_kb != null) {
            KbContentAccessorImpl kbContent = null;
            try {
                kbContent = _kb.getKbContent();
            } catch (RemoteException e) {
                logger.error(
                        "ModelNetAgentImpl.getKnownProtocols(): Could not export remote object KbContentAccessor");
            }
            if (kbContent != null) {

                // Knowledge entries whose first element is an AclMessage and whose second is a
                // String count as past protocol choices; the String is the protocol name.
                for (Vector<Object> kbEntry : kbContent.getContent()) {
                    if (kbEntry.get(0) instanceof AclMessage) {
                        Object value = kbEntry.get(1);
                        if (value instanceof String) {
                            protocols.add((String) value);
                        }
                    }
                }
            }
        }
        // 2) collect all known nets named after the agent:
        // 2a) assemble the agent's name
        String agentName = _agent.getName().toLowerCase();
        // Example: "Seller#2@host" is lowercased to "seller#2@host", becomes "seller#2" after
        // cutting at the last @, then "seller" after cutting at the last #.
        int spos = agentName.lastIndexOf("@");
        if (spos != -1) {
            agentName = agentName.substring(0, spos);
        }
        spos = agentName.lastIndexOf("#");
        if (spos != -1) {
            agentName = agentName.substring(0, spos);
        }
        // 2b) find all the nets that are named like  the agent name
        Iterator<Net> it = Net.allKnownNets();
        while (it.hasNext()) {
            Net net = it.next();
            String netName = net.getName();
            // The prefix match ignores case, so for agent name seller a net named Seller_Offer is
            // added under its original spelling, while Seller or SellerOffer are not.
            if (netName.toLowerCase().startsWith(agentName + "_")) {
                protocols.add(netName);
            }
        }
        BreakpointManagerWrapper bpm =
                MulanViewerPlugin.getCurrent().getBreakpointManager();
        // The accessor is registered with the manager before being handed out, as with the
        // not-understood accessor.
        ProtocolsAccessorImpl protAccessor =
                new ProtocolsAccessorImpl(protocols, bpm);
        _manager.registerExportedObject(protAccessor);
        return protAccessor;
    }
}
