package de.elririo.agent.remoteDC2.interfaces;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Managers are registered and looked up by the pair of personSpecificID and channelSpecificID.
 */
public interface IModelManagerServer extends Remote {


    /**
     * A role uses this method to retrieve its role manager.
     * 
     * @param personSpecificID
     * @param channelSpecificID
     * @throws RemoteException
     */
    public IDCModelManager getManager(String personSpecificID,
            String channelSpecificID) throws RemoteException;

    /**
     * The RoleAgent registers at the server
     * 
     * @param roleModelManager
     * @param personSpecificID
     * @param channelSpecificID
     * @throws RemoteException
     */
    void registerModelManager(IDCModelManager roleModelManager,
            String personSpecificID, String channelSpecificID)
            throws RemoteException;

}
