/*
 * Keeps a registry of model managers keyed by agent name, with each name's password held in a
 * second map; registration updates both maps together, and lookup hands out a manager only when
 * the password matches.
 */
package de.elririo.agent.remoteDC.server;

import de.elririo.agent.remoteDC.interfaces.IDCModelManager;
import de.elririo.agent.remoteDC.interfaces.IModelManagerServer;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.HashMap;
import java.util.Objects;

public class RMIModelManagerServer extends UnicastRemoteObject
    implements IModelManagerServer
{
  HashMap < String ,  IDCModelManager >  _manager = 
        new HashMap<String, IDCModelManager>();
  HashMap <String, String> _passwords = new HashMap<String, String>();
    

  public RMIModelManagerServer() throws RemoteException {
    super();
  }

    /**
     * A new name is always accepted; an existing name is re-registered, replacing its manager,
     * only if the password equals the stored one, where null matches null.
     */
    public synchronized void registerModelManager(IDCModelManager manager, String agentName,
                                        String password) throws RemoteException {
        if (_manager.containsKey(agentName)
                && !Objects.equals(_passwords.get(agentName), password)) {
            throw new RemoteException("A model manager is already registered for agent "
                                      + agentName + ".");
        }
        _manager.put(agentName , manager);
        _passwords.put(agentName , password);
    }

    /**
     * Returns null both for an unknown agent, whose stored password is null, and for a wrong
     * password.
     */
    public IDCModelManager getManager(String agentName, String password) throws RemoteException {
        IDCModelManager modelManager = _manager.get(agentName);
        if (password.equals(_passwords.get(agentName))) {
            return modelManager;
        } else {
            return null;
        }        
    }


  public void terminate() {
      _manager = null;
  }
  
}
