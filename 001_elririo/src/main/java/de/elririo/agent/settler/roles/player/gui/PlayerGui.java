/*
 * Starts a player window on the Swing event thread. It opens an RMI GUI connection to localhost,
 * builds a board Structure from a topology, wraps it, then creates the player window and an
 * IslandWindow from the same wrapper. It registers the window as the connection's notifier,
 * initializes it and shows it. The one-argument constructor parses a bundled island template and
 * also shows a sample account; the other uses a given topology. A RemoteException is logged and
 * leaves no window.
 */
package de.elririo.agent.settler.roles.player.gui;

import de.elririo.agent.repr.common.VTSequence;
import de.elririo.agent.settler.ontology.Account;
import de.elririo.agent.settler.ontology.DynamicStructure;
import de.elririo.agent.settler.ontology.Grain;
import de.elririo.agent.settler.ontology.Resources;
import de.elririo.agent.settler.ontology.Settlement;
import de.elririo.agent.settler.ontology.Topology;
import de.elririo.agent.settler.ontology.Wood;
import de.elririo.agent.settler.ontology.Wool;
import de.elririo.agent.settler.roles.board.IslandService;
import de.elririo.agent.settler.roles.board.TopologyWrapperHelper;
import de.elririo.agent.settler.roles.board.XMLFileParser5;
import de.elririo.agent.settler.roles.board.gui1.BoardWrapper;
import de.elririo.agent.settler.roles.board.gui1.Structure;

import java.rmi.RemoteException;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class PlayerGui {
    private static Logger logger = Logger.getLogger(PlayerGui.class);

    public static void main(String[] args) {
        // Only starts from the Settler directory.
        if (!System.getProperty("user.dir").endsWith("Settler")) {
            // On this branch no window is created; the log message is the only output.
            logger.info("Set working directory to Settler.");
        } else {
            new PlayerGui("guiplayer#1@agents.example");
        }
    }

    /**
     * The work is queued with invokeLater, so the constructor returns before the window exists,
     * and all Swing objects are built on the event dispatch thread.
     */
    public PlayerGui(final String agent) {
        final String agentName = agent;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    logger.info("trying");
                    IGuiConnection con = new RmiGuiConnection("localhost", agentName, "player", "player");
                    logger.info("con is here");
                    TopologyWrapperHelper th = new TopologyWrapperHelper();

                    // The template is located through the class loader under
                    // IslandService.TEMPLATES. If it is absent, getResource returns null and
                    // toString throws a NullPointerException, which the RemoteException handler
                    // below does not catch.
                    XMLFileParser5
                            parser =
                            new XMLFileParser5(PlayerGui.class.getClassLoader().getResource(IslandService.TEMPLATES + "Small.xml").toString(), th);
                    parser.parse();
                    logger.debug("Island parsed.");
                    // Pairs the parsed topology with a fresh DynamicStructure.
                    Structure board = new Structure(th.getTopology(), new DynamicStructure());
                    BoardWrapper wrapper = new BoardWrapper(board);
                    logger.debug("board wrapped");
                    PlayerWindowGUI gui = new PlayerWindowGUI("TestPlayer", wrapper, con);
                    // This has to precede the getNotifier call further down, which reaches the
                    // window through the connection.
                    con.setNotifier(gui);
                    logger.debug("............" + con.getNotifier());

                    // Sample account for display: one settlement, 3 grain, 4 wood, 1 wool, no
                    // cards and 0 victory points.
                    VTSequence buildings = new VTSequence();
                    Resources resources = new Resources();
                    VTSequence cards = new VTSequence();
                    buildings.add(new Settlement());
                    resources.addContent(new Grain(Integer.valueOf(3)));
                    resources.addContent(new Wood(Integer.valueOf(4)));
                    resources.addContent(new Wool(Integer.valueOf(1)));
                    int points = 0;

                    logger.debug("gui created");
                    IslandWindow insel = new IslandWindow(wrapper);
                    logger.debug("island created");
                    // The island view is created only after the window and shares its
                    // BoardWrapper.
                    gui.initGui(insel);

                    Account account = new Account();
                    account.setBuildings(buildings);
                    account.setCards(cards);
                    account.setResources(resources);
                    account.setVictoryPoints(points);
                    con.getNotifier().showAccount(account);
                    logger.debug("Gui initialized.");
                    // Made visible last, after initialization and the first account display.
                    gui.setVisible(true);
                } catch (RemoteException e1) {
                    // The exception detail goes to debug level and a short summary to error level.
                    logger.debug(e1);
                    logger.error("Could not connect to the Server.");
                }
            }
        });
    }

    /**
     * Variant for a known topology: no parsing and no sample account. Here the notifier is set
     * after the island view is built but still before initGui.
     */
    public PlayerGui(final String agent, final Topology top) {
        final String agentName = agent;
        final Topology topology = top;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    logger.debug("trying");
                    IGuiConnection con = new RmiGuiConnection("localhost", agentName, "player", "player");

                    logger.debug("con is here");
                    Structure board = new Structure(topology, new DynamicStructure());
                    BoardWrapper boardWrapper = new BoardWrapper(board);
                    logger.debug("board wrapped");
                    PlayerWindowGUI gui = new PlayerWindowGUI("TestPlayer", boardWrapper, con);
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
