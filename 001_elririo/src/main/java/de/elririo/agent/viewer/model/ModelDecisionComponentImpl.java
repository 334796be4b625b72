/*
 * Exposes a decision-component net instance over RMI and tracks which of its places hold tokens.
 * The constructor exports itself with the SocketFactoryDeterminer factory, registers with the
 * manager, listens on every place instance of the net and fills knownPlaces by running update(pi)
 * once per place. Token add and remove events rerun update(pi), which records or drops a place's
 * distinct tokens and notifies the manager. getDCContent then builds a new exported accessor over
 * that map.
 */
package de.elririo.agent.viewer.model;

import de.elririo.net.NetInstance;
import de.elririo.net.Place;
import de.elririo.net.PlaceInstance;
import de.elririo.net.event.PlaceEvent;
import de.elririo.net.event.PlaceEventListener;
import de.elririo.net.event.TokenEvent;
import de.elririo.remote.NetInstanceAccessor;
import de.elririo.remote.SocketFactoryDeterminer;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

public class ModelDecisionComponentImpl extends UnicastRemoteObject
    implements IModelDecisionComponent, PlaceEventListener
{
    public static Logger logger = Logger.getLogger(ModelDecisionComponentImpl.class);
    private DefaultModelManager manager;
    private NetInstance dcNet;
	private ModelNetAgentImpl parentAgent;
    /**
     * Maps each place name to that place's distinct tokens, holding only places that had at least
     * one token at their last update; the accessors created in getDCContent receive this map.
     */
    private ConcurrentHashMap<String, Set> knownPlaces;

  protected ModelDecisionComponentImpl(DefaultModelManager manager, ModelNetAgentImpl parentAgent, NetInstance dcNet) throws RemoteException  {

    // Port 0 lets RMI choose any free port; the same SocketFactoryDeterminer instance serves as
    // both client and server socket factory.
    super(0,
            de.elririo.remote.SocketFactoryDeterminer.getInstance(),
            de.elririo.remote.SocketFactoryDeterminer.getInstance()
      );

    manager.registerExportedObject( this );
    this.parentAgent = parentAgent;
	this.dcNet = dcNet;
	this.manager = manager;
	Collection col = dcNet.getNet().places();
	Iterator it = col.iterator();
	
	knownPlaces = new ConcurrentHashMap<String, Set>();
	
	while (it.hasNext()) {
		Place place = (Place)it.next();
		PlaceInstance pi =  NetHelper.getPlaceInstance(dcNet, place.getName());
		pi.addPlaceEventListener(this);
		// Seeds knownPlaces with the current marking, since events report only later changes.
		update(pi);
	}
  }

  public NetInstanceAccessor getNetInstance() { 
	  return NetHelper.wrapNetInstance(manager, dcNet);
  }

  public IModelElement[] getChilds() {
	return new IModelElement[] {};
  }
  public String getName() {
	return dcNet.toString();
  }
  public void update() throws MulanModelException {
	manager.notifyModelChanged(this);
  }

	public void markingChanged(PlaceEvent pe)
	{
	}

	public void tokenAdded(TokenEvent te)
	{
		update(te.getPlaceInstance());
	}

	public void tokenRemoved(TokenEvent te)
	{
		update(te.getPlaceInstance());
	}

	/**
	 * Synchronized with getDCContent. For example, when place "p" gets its first token it is
	 * stored and the manager is notified; when its last token goes, the entry is removed and the
	 * manager is notified again; an empty place that was never stored causes no notification.
	 */
	private synchronized void update(PlaceInstance pi) 
	{
		try {
			if  (pi.getDistinctTokens().size() > 0) {
				knownPlaces.put(pi.getPlace().getName(), pi.getDistinctTokens());
				logger.debug("Added tokens: " + pi.getDistinctTokens() + "in " + pi.getPlace().getName());
				update();
			} else if (knownPlaces.containsKey(pi.getPlace().getName())) {
				knownPlaces.remove(pi.getPlace().getName());
				update();
			}
		} catch (MulanModelException e) {
			// failed change notifications are silently ignored
		}
	}

	public void tokenTested(TokenEvent te) {}
	public void tokenUntested(TokenEvent te) {}

    public boolean wantSynchronousNotification() {return true;}

	public synchronized DcContentAccessor getDCContent() throws RemoteException 
	{
		DcContentAccessorImpl dcAccessor = new DcContentAccessorImpl(manager, knownPlaces);
		manager.registerExportedObject(dcAccessor);
		return dcAccessor;
	}

    /* Tries to remove this decision component from its parent agent. */
	public void removeDC() {
		parentAgent.removeDC(dcNet);
	}
}
