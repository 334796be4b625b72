/*
 * Exported remote root of one platform's model. registerPlatform builds the platform model, whose
 * elements register themselves through registerExportedObject. Element updates reach the listeners
 * through notifyModelChanged. terminate disconnects the listeners, stops the platform model
 * following agents, then unexports every registered object and the manager itself. Listeners are
 * kept in a copy-on-write list so the notify loop can drop failing ones while it iterates.
 */
package de.elririo.agent.viewer.model;

import de.elririo.agent.platform.Platform;
import de.elririo.agent.viewer.TerminationReason;
import de.elririo.agent.viewer.event.IModelChangeListener;
import de.elririo.agent.viewer.event.ModelChangedEvent;
import de.elririo.remote.SocketFactoryDeterminer;

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

/**
 * Holds the model of one platform, tells the listeners of its changes and
 * unexports every remote object of the model when it ends.
 */
public class DefaultModelManager extends UnicastRemoteObject implements IModelManager {

	public static Logger logger = Logger.getLogger(DefaultModelManager.class);

	/**
	 * Null until registerPlatform runs; terminate checks for that.
	 */
	private ModelPlatformImpl _platform;

	private final List<IModelChangeListener> _listeners = new CopyOnWriteArrayList<IModelChangeListener>();

	/**
	 * Guarded by this object's lock; terminate reads and clears it in one step.
	 */
	private final List<Remote> _exported = new ArrayList<Remote>();

	/** Whether the model follows the simulation by listening to its places. */
	private boolean _autoUpdate = true;

	public DefaultModelManager() throws RemoteException {
		super(0, SocketFactoryDeterminer.getInstance(), SocketFactoryDeterminer.getInstance());
	}

	/**
	 * Builds the model of the platform and of the agents on it.
	 */
	public void registerPlatform(Platform platform) throws MulanModelException, RemoteException {
		_platform = new ModelPlatformImpl(this, platform);
	}

	public ModelPlatformImpl getPlatform() {
		return _platform;
	}

	public boolean isAutoUpdate() {
		return _autoUpdate;
	}

	/**
	 * Remembers a remote object of this model, to be unexported on
	 * {@link #terminate(TerminationReason)}.
	 */
	public synchronized void registerExportedObject(Remote object) {
		_exported.add(object);
	}

	public void addModelChangeListener(IModelChangeListener l) throws RemoteException {
		_listeners.add(l);
		// The listener is already in the list when connect runs, so a change raised during connect
		// reaches it too.
		l.connect(this);
	}

	public void removeModelChangeListener(IModelChangeListener l) {
		_listeners.remove(l);
	}

	/**
	 * Tells every listener that the element changed. A listener that cannot be
	 * reached is dropped.
	 */
	public void notifyModelChanged(IModelElement element) {
		ModelChangedEvent event = new ModelChangedEvent(this, element);
		for (IModelChangeListener l : _listeners) {
			try {
				l.notify(event);
			} catch (RemoteException e) {
				logger.warn("Model change listener dropped: " + e);
				// Removing inside the loop works because the copy-on-write iterator walks the list
				// as it was when the loop began.
				_listeners.remove(l);
			}
		}
	}

	/**
	 * Tells the listeners that the model ends and unexports it.
	 */
	public void terminate(TerminationReason reason) {
		for (IModelChangeListener l : _listeners) {
			try {
				l.disconnect(this, reason);
			} catch (RemoteException e) {
				logger.debug("Model change listener not reached on disconnect: " + e);
			}
		}
		_listeners.clear();
		if (_platform != null) {
			_platform.dispose();
		}
		List<Remote> exported;
		synchronized (this) {
			// Copying and clearing under the lock means an object registered meanwhile lands
			// either in this copy or in the emptied list, and is never taken twice.
			exported = new ArrayList<Remote>(_exported);
			_exported.clear();
		}
		// The manager is unexported last, after every object it registered.
		exported.add(this);
		for (Remote object : exported) {
			try {
				// Passing true unexports the object even while remote calls to it are still
				// running.
				UnicastRemoteObject.unexportObject(object, true);
			} catch (NoSuchObjectException e) {
				// not exported (any more)
			}
		}
	}
}
