package de.elririo.agent.settler.roles.init.gui;

import de.elririo.agent.platform.Agent;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.capamgmt.NewAgent;
import de.elririo.agent.settler.ontology.Settings;

import java.rmi.RemoteException;

/**
 * This interface represents a connection to the initializing agent.
 */
public interface IGuiConnection {
    /**
     * Start a game with the given settings.
     * @param settings Settings for the planners and the initializers
     * @throws RemoteException If a remote exception occurs
     */
    public void startGame(Settings settings) throws RemoteException;
    
    /**
     * Request the list of all remote player agents.
     * @throws RemoteException If a remote exception occurs
     */
    public void getRemotePlayerList() throws RemoteException;
    
    /**
     * Get the initialization agent.
     * @return The initialization agent
     */
    public Agent getInitAgent();
    
    /**
     * Sends a request to the initializer agent to start another agent.
     * @param agent The agent to be started
     * @throws RemoteException If a remote exception occurs
     */
    public void launchAgent(NewAgent agent) throws RemoteException;
    
    /**
     * Sends a request to the initializer agent to get the name of a player
     * with the given AID.
     * @param aid The AID of the requested player
     * @throws RemoteException If a remote exception occurs
     */
    public void getPlayerName(AgentIdentifier aid) throws RemoteException;
}
