/*
 * Keeps a table of DefaultModelManager instances keyed by identifier, serving the RMI skeleton's
 * elements and getManager operations. terminate passes the reason to every registered manager and
 * then starts over with an empty table.
 */
package de.elririo.agent.viewer.model;

import de.elririo.agent.viewer.TerminationReason;

import java.util.Collection;
import java.util.Hashtable;

/**
 * Implementation of the ModelManagerServer interface for RMI-communication.
 *
 */
public class RMIModelManagerServer implements IModelManagerServer {

    /**
     * Hashtable synchronizes each single operation and rejects null keys and values.
     */
    private Hashtable<String, DefaultModelManager> _manager;

    public RMIModelManagerServer() {
        _manager = new Hashtable<>();
    }

    /* (non-Javadoc)
     * @see de.elririo.agent.viewer.model.IModelManagerServer#getManager(java.lang.String)
     */
    @Override
    public DefaultModelManager getManager(String identifier) {
        // Returns null when nothing is registered under identifier.
        return _manager.get(identifier);
    }

    /* (non-Javadoc)
     * @see de.elririo.agent.viewer.model.IModelManagerServer#elements()
     */
    @Override
    public IModelManager[] elements() {
        Collection<DefaultModelManager> mgrs = _manager.values();
        // A new array each call; its order follows Hashtable iteration and is not fixed.
        return mgrs.toArray(new IModelManager[mgrs.size()]);
    }

    public void addManager(String identifier, DefaultModelManager manager) {
        // Replaces any manager already stored under the same identifier.
        _manager.put(identifier, manager);
    }

    public DefaultModelManager removeManager(String identifier) {
        return _manager.remove(identifier);
    }

    /*
     * (non-Javadoc)
     * @see de.elririo.agent.viewer.model.IModelManagerServer#terminate(de.elririo.agent.viewer.TerminationReason)
     */
    @Override
    public void terminate(TerminationReason reason) {
        for (DefaultModelManager m : _manager.values())
            m.terminate(reason);
        // A fresh table rather than a cleared one; managers can be registered again afterwards.
        _manager = new Hashtable<>();
    }

}
