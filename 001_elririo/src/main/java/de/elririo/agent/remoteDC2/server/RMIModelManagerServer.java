/*
 * Exports over RMI a table of IDCModelManager objects keyed by agent name, each guarded by the
 * password given when it was registered. A registration under an existing name replaces the
 * manager only when the password matches the stored one. A lookup succeeds only for a known name
 * with an equal password.
 */
package de.elririo.agent.remoteDC2.server;

import de.elririo.agent.remoteDC2.interfaces.IDCModelManager;
import de.elririo.agent.remoteDC2.interfaces.IModelManagerServer;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.HashMap;

public class RMIModelManagerServer extends UnicastRemoteObject implements IModelManagerServer {

  HashMap<String, IDCModelManager> _manager; //<the agents name, the ModelManager for that agent>
  HashMap<String, String> _passwords; // agent name, password
  
	public RMIModelManagerServer() throws RemoteException {
		super();
		_manager=new HashMap<String, IDCModelManager>();
		_passwords=new HashMap<String, String>();
	}


	public void registerModelManager(IDCModelManager mm, String name, String password) throws RemoteException {
		String existing=_passwords.get(name);
		// Example: after registering "a"/"x", registering "a"/"x" again replaces the manager,
		// while "a"/"y" throws and leaves the entry unchanged.
		if(existing!=null && !existing.equals(password)) {
			throw new RemoteException("Agent with the name "+name+" is already registered.");
		}
		_manager.put(name, mm);
		_passwords.put(name, password);
		
	}

	public IDCModelManager getManager(String name, String password) throws RemoteException {
		IDCModelManager modelMgr=_manager.get(name);
		if(modelMgr==null) {
			throw new RemoteException("Agent with the name "+name+" cannot be found.");
		}
		// The name is checked first, so an unknown agent reports "cannot be found" rather than a
		// password error.
		if(password.equals(_passwords.get(name))) {
			return modelMgr;
		} else {
			throw new RemoteException("Incorrect Password");
		}
	}


}
