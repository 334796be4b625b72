/*
 * Prepares the agent at start. It rebuilds the topology belief from its stored string and installs
 * a BeliefbaseHelper. Then, on the Swing event thread, it opens the RMI connection, stores it in
 * the rmi belief and builds the player window around a board made from that topology. The rmi
 * belief is filled only when that queued task has run, and PlanBuildFree and MsgBuildSuccess both
 * read it.
 */
package de.elririo.agent.settler.bdi.plans;

import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.settler.bdi.helper.BeliefbaseHelper;
import de.elririo.agent.settler.ontology.DynamicStructure;
import de.elririo.agent.settler.ontology.Topology;
import de.elririo.agent.settler.roles.board.gui1.BoardWrapper;
import de.elririo.agent.settler.roles.board.gui1.Structure;
import de.elririo.agent.settler.roles.player.bdigui.PlayerGui;
import de.elririo.agent.settler.roles.player.bdigui.RmiGuiConnection;
import de.elririo.agent.settler.roles.player.gui.IGuiConnection;
import de.elririo.agent.settler.roles.player.gui.IslandWindow;
import de.elririo.agent.settler.roles.player.gui.PlayerWindowGUI;

import jadex.runtime.Plan;

import java.rmi.RemoteException;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class InitAgent extends Plan {

  private static final long serialVersionUID = 704509794983293067L;
  
  Logger logger = Logger.getLogger(PlayerGui.class);

  public void body() {
   
    try {
      // The stored string carries line breaks as marker tokens, which are turned back into
      // carriage returns and newlines before parsing, and on a ParseException the topology belief
      // is left as it was.
      getBeliefbase()
          .getBelief("topology")
          .setFact(Topology.fromString(((String) getBeliefbase()
              .getBelief("topology_string").getFact()).replaceAll("==NewLineHackMagicR==", "\r").replaceAll("==NewLineHackMagicN==", "\n")));
    } catch (ParseException e) {
      e.printStackTrace();
    }
    getBeliefbase().getBelief("beliefbasehelper").setFact(new BeliefbaseHelper(this.getExternalAccess()));

    final String agentName = (String) getBeliefbase().getBelief("name")
        .getFact();
    final Topology topology = (Topology) getBeliefbase().getBelief("topology")
        .getFact();
    // The task runs later on the event thread, so it uses the captured final name and topology and
    // reaches beliefs through the external access.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        try {
          logger.debug("trying");
          IGuiConnection con = new RmiGuiConnection("localhost", agentName,
              "player", "player", getExternalAccess());
          getExternalAccess().getBeliefbase().getBelief("rmi").setFact(con);
          logger.debug("con is here");
          Structure board = new Structure(topology, new DynamicStructure());
          BoardWrapper boardWrapper = new BoardWrapper(board);
          logger.debug("board wrapped");
          PlayerWindowGUI gui = new PlayerWindowGUI("TestPlayer",
              boardWrapper, con);
          logger.debug("gui created");
          IslandWindow island = new IslandWindow(boardWrapper);
          logger.debug("island created");
          con.setNotifier(gui);
          gui.initGui(island);
          logger.debug("Gui initialized.");
          gui.setVisible(true);
        } catch (RemoteException e1) {
          logger.debug(e1);
          logger.error("Could not connect to the Server.");
        }
      }
    });
  }
}
