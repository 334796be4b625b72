package de.elririo.agent.settler.roles.player.gui.panels;

import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.ontology.Resources;
import de.elririo.agent.settler.roles.board.gui1.BoardWrapper;
import de.elririo.agent.settler.roles.player.gui.IGuiConnection;
import de.elririo.agent.settler.roles.player.gui.IslandWindow;

import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Hosts the four player tabs in one tabbed pane. Each tab is created once, and the getters always
 * return those same instances.
 */
public class MainPanel extends JPanel {

    private JTabbedPane jTabbedPane_MainTabPane;

    private BuildTab buildTab;
    private RobberTab robberTab;
    private TradeTab tradeTab;
    private CardsTab cardsTab;

    /**
     * Creates a new instance of MainPanel
     * 
     * @param con
     * @param board
     * @param island
     */
    public MainPanel(IGuiConnection con, BoardWrapper board,
            IslandWindow island) {
        // costruct and set the panel
        initComponents(con, board, island);
    }

    private void initComponents(IGuiConnection con, BoardWrapper board,
            IslandWindow island) {
        // create tab panes
        jTabbedPane_MainTabPane = new javax.swing.JTabbedPane();
        // Only the robber and build tabs need the island window and board; the trade and cards
        // tabs work through the connection alone.
        robberTab = new RobberTab(con, island, board);
        buildTab = new BuildTab(con, island, board);
        tradeTab = new TradeTab(con);
        cardsTab = new CardsTab(con);
        // set layout and sizes
        setLayout(new java.awt.CardLayout());
        setMaximumSize(new java.awt.Dimension(500, 300));
        setMinimumSize(new java.awt.Dimension(500, 300));
        setPreferredSize(new java.awt.Dimension(800, 400));
        // configure JTabbedPane
        jTabbedPane_MainTabPane.setBorder(new javax.swing.border.EtchedBorder());
        // The order of addTab sets the tab order, and the first tab added ("Building") is the one
        // selected initially.
        jTabbedPane_MainTabPane.addTab("Building", buildTab);
        jTabbedPane_MainTabPane.addTab("Robber", robberTab);
        jTabbedPane_MainTabPane.addTab("Trade", tradeTab);
        jTabbedPane_MainTabPane.addTab("Development Cards", cardsTab);
        // put the JTabbedPane in this MainPane
        add(jTabbedPane_MainTabPane, "MyPanel");
    }

    public BuildTab getBuildTab() {
        return buildTab;
    }

    public RobberTab getRobberTab() {
        return robberTab;
    }

    public CardsTab getCardsTab() {
        return cardsTab;
    }

    public TradeTab getTradeTab() {
        return tradeTab;
    }

    /**
     * Sets the focus on the BuildTab.
     * 
     */
    public void setFocusToBuildTab() {
        // setSelectedComponent accepts only components already added as tabs, which holds for all
        // four tabs here.
        jTabbedPane_MainTabPane.setSelectedComponent(buildTab);
    }

    /**
     * Sets the focus on the TradeTab.
     * 
     */
    public void setFocusToTradeTab() {
        jTabbedPane_MainTabPane.setSelectedComponent(tradeTab);
    }

    /**
     * Sets the focus on the RobberTab.
     * 
     */
    public void setFocusToRobberTab() {
        jTabbedPane_MainTabPane.setSelectedComponent(robberTab);
    }

    /**
     * Sets the focus on the CardsTab.
     * 
     */
    public void setFocusToCardsTab() {
        jTabbedPane_MainTabPane.setSelectedComponent(cardsTab);
    }

    /**
     * Updates the lists of playerIds.
     * 
     * @param pIdElements
     */
    public void updatePlayerList(Vector<PlayerId> pIdElements) {
        // The trade tab refreshes from its own state; only the robber tab uses the given ids.
        tradeTab.updateRecipientList();
        tradeTab.updateOfferList();
        robberTab.updateVictimList(pIdElements);
    }

    /**
     * Updates the local resources.
     * 
     * @param resources
     */
    public void updateResources(Resources resources) {
        // Only the robber tab needs the resources, to work out how many cards must be discarded.
        robberTab.updateResources(resources);
    }

    /**
     * @return the jTabbedPane_MainTabPane
     */
    public JTabbedPane getJTabbedPane_MainTabPane() {
        return jTabbedPane_MainTabPane;
    }
}
