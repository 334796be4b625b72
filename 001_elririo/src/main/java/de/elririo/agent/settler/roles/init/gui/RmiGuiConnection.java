/*
 * Implements IGuiConnection by turning each GUI request into a named plan started on a
 * DecisionComponentProxy. It routes two kinds of replies, the remote player list and player names,
 * to the GamestartGUI it creates. The constructor builds the proxy, registers one listener per
 * reply kind, then opens the game start window with this connection. LoginWindow creates an
 * instance per login attempt and shows an error dialog if the constructor throws a
 * RemoteException.
 */
package de.elririo.agent.settler.roles.init.gui;

import de.elririo.agent.platform.Agent;
import de.elririo.agent.remoteDC2.client.DecisionComponentProxy;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.acl.DfAgentDescription;
import de.elririo.agent.repr.capamgmt.NewAgent;
import de.elririo.agent.repr.common.VTSet;
import de.elririo.agent.settler.ontology.Settings;
import de.elririo.agent.settler.roles.init.AidAndName;
import de.elririo.agent.settler.roles.init.listeners.UpdatePlayerNameListener;
import de.elririo.agent.settler.roles.init.listeners.UpdateRemotePlayerListListener;

import java.rmi.RemoteException;
import java.util.Vector;

import org.apache.log4j.Logger;

public class RmiGuiConnection
    implements IGuiConnection {
    private static Logger logger = Logger.getLogger(RmiGuiConnection.class);
    private DecisionComponentProxy dc;
    private Agent initAgent;

    private GamestartGUI gamestartGui;

    public RmiGuiConnection(
            String host,
            String agentName,
            String name,
            String password,
            Agent initAgent)
        throws RemoteException {

        try {
            this.initAgent = initAgent;
            // Both proxy arguments are the agent name entered or found at login.
            dc = new DecisionComponentProxy(agentName, agentName);

            // Incoming updates are forwarded to this object's own methods, which pass them on to
            // gamestartGui.
            dc.registerExchangeListener(new UpdateRemotePlayerListListener() {
                public void updateRemotePlayerList(VTSet param) {
                    RmiGuiConnection.this.updateRemotePlayerList(param);
                }
            });
            dc.registerExchangeListener(new UpdatePlayerNameListener() {
                public void updatePlayerName(AidAndName param) {
                    RmiGuiConnection.this.updatePlayerName(param.aid, param.name);
                }
            });

            gamestartGui = new GamestartGUI(this);
            gamestartGui.setVisible(true);
        } catch (RemoteException e) {
            // A RemoteException reaches the caller, where LoginWindow turns it into its error
            // dialog.
            throw e;
        }
    }

    public void startGame(Settings settings)
        throws RemoteException {
        // Each request method only names a plan and passes its single argument, if there is one.
        dc.newPlan("Init_initGame", settings);
    }

    public void getRemotePlayerList()
        throws RemoteException {
        dc.newPlan("Init_listPlayers");
    }

    public void launchAgent(NewAgent agent)
        throws RemoteException {
        dc.newPlan("Init_launchAgent", agent);
    }

    public void getPlayerName(AgentIdentifier agent)
        throws RemoteException {
        dc.newPlan("Init_getPlayerName", agent);
    }

    public Agent getInitAgent() {
        return initAgent;
    }

    // unchecked cast of the set elements to DfAgentDescription
    public void updateRemotePlayerList(VTSet remotePlayerList) {

        // The set is copied into a Vector because setPlayerList takes one; each element is cast to
        // DfAgentDescription.
        Object[] arr = remotePlayerList.toArray();

        Vector<DfAgentDescription> agents =
            new Vector<DfAgentDescription>();

        for (int i = 0; i < remotePlayerList.size(); i++) {

            agents.add((DfAgentDescription) arr[i]);
        }

        gamestartGui.setPlayerList(agents);
    }

    public void updatePlayerName(AgentIdentifier aid, String name) {

        // Passes the name straight to the game start window, which updates the matching entry.
        gamestartGui.setPlayerName(aid, name);

    }
}
