/*
 * Setup window for a new Settler game: players are added to a list, each given a color from a
 * color combo box; extra agents are ticked on a second tab, and an island is chosen on the board
 * tab. Start Game turns all of it into a Settings object and passes it to
 * IGuiConnection.startGame. Remote player agents enter the list through
 * insertRemotePlayerIntoList, either when picked in a RemotePlayerSelectionDialog or when
 * setPlayerList first receives a list. setPlayerName later fills in their nick names. Colors move
 * back and forth: adding a player removes its color from the combo box, and removing a player puts
 * the color back from the playerColors master list.
 */
package de.elririo.agent.settler.roles.init.gui;

import CH.ifa.draw.DrawPlugin;

import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.acl.DfAgentDescription;
import de.elririo.agent.repr.capamgmt.NewAgent;
import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.ontology.PlayerMapping;
import de.elririo.agent.settler.ontology.PlayerTypeMapping;
import de.elririo.agent.settler.ontology.Settings;
import de.elririo.agent.settler.ontology.Topology;
import de.elririo.agent.settler.roles.board.IslandService;
import de.elririo.agent.settler.roles.init.gui.models.PlayerRegistry;
import de.elririo.agent.settler.roles.init.gui.models.gamestartgui.PlayerColorListItem;
import de.elririo.agent.settler.roles.init.gui.models.gamestartgui.PlayerColorListModel;
import de.elririo.agent.settler.roles.init.gui.models.gamestartgui.PlayerListItem;
import de.elririo.agent.settler.roles.init.gui.models.gamestartgui.PlayerListModel;
import de.elririo.agent.settler.roles.init.gui.models.gamestartgui.PlayerTypeListItem;
import de.elririo.agent.settler.roles.init.gui.models.gamestartgui.PlayerTypeListModel;
import de.elririo.agent.settler.roles.init.gui.models.gamestartgui.data.PlayerType;
import de.elririo.agent.settler.roles.init.gui.renderer.PlayerColorListRenderer;
import de.elririo.agent.settler.roles.init.gui.renderer.PlayerListRenderer;
import de.elririo.agent.settler.roles.player.gui.PlayerColors;
import de.elririo.agent.standard.WBHelper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;

import org.apache.log4j.Logger;

public class GamestartGUI extends JFrame {

    JTabbedPane tab;
    JPanel mainArea;
    JPanel playerAgentTab;
    JPanel otherAgentTab;
    JPanel debugTab;
    /**
     * Supplies the Topology that startGame reads; a null topology stops the start.
     */
    LoadNewIslandGUI boardTab;
    JButton startGameButton;
    
    JPanel playerArea;
    JPanel playerButtonArea;
    JScrollPane playerListArea;
    JCheckBox bankCheckBox, gamecontrolCheckBox, boardCheckBox;
    
    /**
     * Shows the entries of its PlayerListModel; startGame reads that model, not the widget, to
     * build the player mappings.
     */
    JList playerList;
    
    JButton addPlayerButton;
    JButton removePlayerButton;
    JComboBox playerTypeSelection;
    /**
     * Holds the colors still free; its model shrinks with every player added and grows again in
     * removePlayer.
     */
    JComboBox playerColorSelection;

    JPanel playerAgentArea;
    /**
     * The most recent remote player dialog, kept after it closes so that setPlayerList and
     * setPlayerName can forward updates to it.
     */
    RemotePlayerSelectionDialog selectDialog;

    /**
     * Null when the frame was built with the no-argument constructor.
     */
    private IGuiConnection connection;

    /**
     * Full color set from PlayerColors; removePlayer looks up the item to put back into the combo
     * box here.
     */
    Vector<PlayerColorListItem> playerColors;
    /**
     * Becomes true on the first setPlayerList call; after that, lists go to the selection dialog
     * when one exists instead of being auto-added.
     */
    boolean playerListInitialized = false;

    private Logger logger = Logger.getLogger(GamestartGUI.class);

    /**
     * Builds every component and tab; each constructor calls it once, before pack. Both combo
     * boxes are set to index 0, so at least one registered player type and one color are needed.
     * The board tab opens the first island file, so IslandService.fileList() must not be empty.
     */
    private void initialize() {
        addPlayerButton = new JButton("Add Player");
        addPlayerButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addPlayer();
            }
        });

        removePlayerButton = new JButton("Remove Player");
        removePlayerButton.setEnabled(false);
        removePlayerButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removePlayer();
            }
        });

        PlayerTypeListModel ptlm = new PlayerTypeListModel();
        playerTypeSelection = new JComboBox();
        playerTypeSelection.setModel(ptlm);
        PlayerRegistry preg = PlayerRegistry.getInstance();
        Iterator<PlayerTypeListItem> i = preg.iterator();
        while (i.hasNext()) {
            PlayerTypeListItem ptli = i.next();
            ptlm.addItem(ptli);
        }
        playerTypeSelection.setSelectedIndex(0);

        playerColorSelection = new JComboBox();
        playerColorSelection.setRenderer(new PlayerColorListRenderer());
        PlayerColorListModel playerColorListModel = new PlayerColorListModel();
        playerColorSelection.setModel(playerColorListModel);
        playerColors = PlayerColors.getInstance().getPlayerColors();
        for (PlayerColorListItem item : playerColors) {
            playerColorListModel.addItem(item);
        }
        playerColorSelection.setSelectedIndex(0);

        PlayerListModel playerListModel = new PlayerListModel();
        playerList = new JList();
        playerList.setCellRenderer(new PlayerListRenderer());
        playerList.setModel(playerListModel);
        playerList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        playerList.setVisibleRowCount(3);

        playerButtonArea = new JPanel(new BorderLayout());
        playerButtonArea.add(addPlayerButton, BorderLayout.CENTER);
        playerButtonArea.add(removePlayerButton, BorderLayout.EAST);
        JPanel playerTypeAndColorPanel = new JPanel(new GridLayout(0, 2));
        playerTypeAndColorPanel.add(playerTypeSelection, BorderLayout.WEST);
        playerTypeAndColorPanel.add(playerColorSelection, BorderLayout.WEST);
        playerButtonArea.add(playerTypeAndColorPanel, BorderLayout.WEST);
        

        playerArea = new JPanel(new BorderLayout());
        playerArea.add(playerButtonArea, BorderLayout.NORTH);
        playerArea.add(new JScrollPane(playerList), BorderLayout.CENTER);

        playerAgentTab = new JPanel(new BorderLayout());
        playerAgentTab.add(playerArea, BorderLayout.CENTER);

        boardTab = new LoadNewIslandGUI(this, IslandService.fileList()[0]);

        otherAgentTab = new JPanel();
        otherAgentTab.setLayout(new BoxLayout(otherAgentTab, BoxLayout.Y_AXIS));

        JLabel otherAgentDescription = new JLabel();
        otherAgentDescription.setText("Please select the agents to be created on startup...");

        bankCheckBox = new JCheckBox("Create bank agent");
        gamecontrolCheckBox = new JCheckBox("Create gamecontrol agent");
        boardCheckBox = new JCheckBox("Create board agent");
        // All three extra agents are created by default; startGame copies these boxes into
        // Settings.
        bankCheckBox.setSelected(true);
        gamecontrolCheckBox.setSelected(true);
        boardCheckBox.setSelected(true);

        otherAgentTab.add(otherAgentDescription);
        otherAgentTab.add(bankCheckBox);
        otherAgentTab.add(gamecontrolCheckBox);
        otherAgentTab.add(boardCheckBox);

        debugTab = new JPanel();

        JButton launchAgentButton = new JButton("Launch agent...");
        launchAgentButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                launchAgentButtonPressed();
            }
        });
        debugTab.add(launchAgentButton);

        tab = new JTabbedPane();
        tab.add("Player agents", playerAgentTab);
        tab.add("Other agents", otherAgentTab);
        tab.add("Board", boardTab);
        tab.add("Debug", debugTab);

        startGameButton = new JButton("Start Game");
        startGameButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                startGame();
            }
        });

        // Pressing Enter in the frame triggers Start Game.
        this.getRootPane().setDefaultButton(startGameButton);

        mainArea = new JPanel(new BorderLayout());
        mainArea.add(tab, BorderLayout.CENTER);
        mainArea.add(startGameButton, BorderLayout.SOUTH);
        getContentPane().add(mainArea);
        
        setTitle("Settler: Start Game");
    }

    /**
     * Starts a single agent from the Debug tab. The modal LaunchAgentDialog blocks until it is
     * closed; its name and type then decide the NewAgent. The knowledge base is loaded through
     * WBHelper.file2Str from the type's KB file inside a jar, given by a path relative to the
     * working directory.
     */
    private void launchAgentButtonPressed() {
        LaunchAgentDialog lad = new LaunchAgentDialog(this);
        lad.setVisible(true);
        // A cancelled or closed dialog launches nothing.
        if(lad.cancelled)
            return;
        String kbFile = lad.selectedItem.getType().getKBFile();
        NewAgent agent = new NewAgent(
            lad.selectedAgentName,
            WBHelper.file2Str("jar:file:testing/../../dist/plugins/settler-0.1.jar!/de/elririo/agent/settler/agents/" + kbFile),
            "knowledgebase");
        try {
            connection.launchAgent(agent);
        } catch (RemoteException e) {
            logger.error("GamestartGUI.launchAgentButtonPressed", e);
        }
    }

    /**
     * Constructor used by main: no connection is set, and the frame is shown at once.
     */
    public GamestartGUI() {
        initialize();
        pack();
        setVisible(true);
    }
    
    /**
     * Builds and packs the frame, then sends the request for the remote player list; this
     * constructor does not make the frame visible.
     */
    public GamestartGUI(IGuiConnection con) {
        this.connection = con;
        initialize();
        pack();
        try {
            connection.getRemotePlayerList();
        } catch (RemoteException e) {
            logger.error("GamestartGUI", e);
        }
    }

    /**
     * Adds remote players for the given AIDs and returns how many were added. The list passed in
     * is changed: AIDs already in the player list are removed from it first. If more AIDs remain
     * than there are free colors, nothing is added and 0 is returned. suppressWarnings hides both
     * error dialogs, as the automatic insert in setPlayerList needs.
     */
    int insertRemotePlayerIntoList(List<AgentIdentifier> aids, boolean suppressWarnings)  {
        PlayerColorListModel pclm = (PlayerColorListModel)(playerColorSelection.getModel());
        // Colors are handed out in model order: the first player gets the selected color, and each
        // later one gets index 0 after the previous color is removed. Example: free [A, B, C] with
        // B selected and two AIDs gives B to the first player, leaves [A, C] with A selected,
        // gives A to the second and leaves [C].
        int selectedColor =  pclm.getSelectedPlayerColorListItem().getColor();
        PlayerListModel listModel = (PlayerListModel)(playerList.getModel());
        String remotePlayerName;
        // We do not want a player to be added twice
        for (int i = 0; i < listModel.getSize(); i++) {
            if (listModel.getItemAt(i).getAid() != null){
                Iterator<AgentIdentifier> aidIterator = aids.iterator();
                while (aidIterator.hasNext()) {
                    AgentIdentifier player = aidIterator.next();
                    if (player.equals(listModel.getItemAt(i).getAid())) {
                        if (!suppressWarnings)
                            JOptionPane.showMessageDialog(this, "The player \"" + player.getName() +
                            "\" is already in the list. The player won't be added...", "Player already added", JOptionPane.ERROR_MESSAGE);
                        // Removing through the iterator drops the duplicate from aids without a
                        // ConcurrentModificationException.
                        aidIterator.remove();
                    }
                }
            }
        }
        // Likewise, the number of players must not exceed the number of
        // available colors
        if (aids.size() > pclm.getSize()) {
            if (!suppressWarnings)
                JOptionPane.showMessageDialog(this, "The number of players to be added is greater " +
                    "than the number of available colors. Aborting.\n(" + 
                    pclm.getSize() + " colors for " + aids.size() + " players)", "Not enough colors",
                    JOptionPane.ERROR_MESSAGE);
            return 0;
        }
        for (AgentIdentifier player : aids) {
            remotePlayerName = "Remote player: " + player.getName();
            PlayerListItem pli = new PlayerListItem(player, selectedColor, remotePlayerName);
            listModel.addItem(pli);
            // Remove color from color list
            playerColorSelection.removeItemAt(playerColorSelection.getSelectedIndex());
            // When the last free color is taken the model is empty, so no new selection is made;
            // the size check above guarantees that no AIDs are left by then.
            if (pclm.getSize() > 0) {
                playerColorSelection.setSelectedIndex(0);
                selectedColor =  pclm.getSelectedPlayerColorListItem().getColor();
            }
        }
        return aids.size();
    }
    
    /**
     * Adds one local player, or one or more remote players, using the selected type and color,
     * then updates the buttons and the color box.
     */
    private void addPlayer() {
        PlayerColorListModel pclm = (PlayerColorListModel)(playerColorSelection.getModel());
        PlayerTypeListModel ptlm = (PlayerTypeListModel)(playerTypeSelection.getModel());
        int selectedColor =  pclm.getSelectedPlayerColorListItem().getColor();
        String selectedColorName = pclm.getSelectedPlayerColorListItem().getName();
        PlayerListModel listModel = (PlayerListModel)(playerList.getModel());
        String playerType = (String)playerTypeSelection.getSelectedItem();
        // Do not add two persons with the same color
        for (int i = 0; i < listModel.getSize(); i++) {
            if (listModel.getItemAt(i).getColor() == selectedColor) {
                JOptionPane.showMessageDialog(this, "There's already a player whose color is " + selectedColorName + ".", "Wrong color", JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
        // If we add a remote (player) agent, we do not need a name dialog. Instead,
        // the remote player is chosen in a dialog and his name is retrieved 
        // from the remote.
        if(ptlm.getSelectedPlayerTypeListItem().getType().equals(PlayerType.REMOTE)) {
            selectDialog = new RemotePlayerSelectionDialog(this, connection, selectedColor);
            selectDialog.setVisible(true);
            // Cancelling the selection leaves list and colors unchanged.
            if (selectDialog.cancelled)
                return;
            // Collect the AIDs of the selected remote players
            ArrayList<AgentIdentifier> agentsToBeAdded = new ArrayList<AgentIdentifier>();
            for (PlayerListItem pli : selectDialog.selectedAgents)
                agentsToBeAdded.add(pli.getAid());
            // Zero means nothing was added (all duplicates, or too few colors), so the rest is
            // skipped; any colors used were already removed inside insertRemotePlayerIntoList.
            if (this.insertRemotePlayerIntoList(agentsToBeAdded, false) == 0)
                return;
            // Nick names from the dialog's items are applied by AID to the new entries.
            for (PlayerListItem pli : selectDialog.selectedAgents)
                setPlayerName(pli.getAid(), pli.getNickName());
        } else {
            PlayerNameDialog pnd = new PlayerNameDialog(this);
            pnd.setVisible(true);
            String nickName = pnd.selectedAgentName;
            // The name is read before this check but is only used when the dialog was not
            // cancelled.
            if(pnd.cancelled)
                return;
            // Local entries carry no AID, so startGame sends no AID mapping for them.
            listModel.addItem(playerType + "; the agent will be launched on startup", nickName, selectedColor, ptlm.getSelectedPlayerTypeListItem().getType());
        }
        playerList.updateUI();
        removePlayerButton.setEnabled(true);
        // Remove color from list
        if (ptlm.getSelectedPlayerTypeListItem().getType() != PlayerType.REMOTE)
            playerColorSelection.removeItemAt(playerColorSelection.getSelectedIndex());
        // With no free colors left, adding stays disabled until removePlayer returns one.
        if (pclm.getSize() > 0)
            playerColorSelection.setSelectedIndex(0);
        else 
            addPlayerButton.setEnabled(false);
        playerColorSelection.updateUI();
    }

    /**
     * Removes the selected player and gives its color back to the combo box; does nothing when no
     * row is selected, where the index is -1.
     */
    private void removePlayer() {
        if (playerList.getSelectedIndex() >= playerList.getModel().getSize() || playerList.getSelectedIndex() < 0)
            return;
        PlayerListModel listModel = (PlayerListModel)(playerList.getModel());
        PlayerColorListModel pclm = (PlayerColorListModel)(playerColorSelection.getModel());
        // Make the player's color available again
        for (PlayerColorListItem item : playerColors) {
            if (listModel.getItemAt(playerList.getSelectedIndex()).getColor() == item.getColor())
                pclm.addItem(item);
        }
        // At least one color is free now, so adding is allowed again.
        addPlayerButton.setEnabled(true);
        playerColorSelection.updateUI();
        // The row is removed only after its color was read above; swapping these steps would read
        // another row or fail.
        listModel.removeItemAt(playerList.getSelectedIndex());
        playerList.updateUI();
        if (playerList.getModel().getSize() == 0) {
            removePlayerButton.setEnabled(false);
        }
    }

    /**
     * Builds Settings from the player list, fills up to two players with local Java planners, adds
     * the island and the agent check boxes, sends the result through the connection and closes the
     * frame.
     */
    private void startGame() {
        DrawPlugin drawPlugin = DrawPlugin.getCurrent();
        if (drawPlugin != null
                && drawPlugin.getBinaryLoaderListener() != null) {
            drawPlugin.getBinaryLoaderListener().resetSettlerGameAdjustment();
        }
        
        Settings settings = new Settings();
        PlayerListModel plm = (PlayerListModel)playerList.getModel();
        de.elririo.agent.settler.ontology.PlayerList playerList = new de.elririo.agent.settler.ontology.PlayerList();
        // Stays true only if every listed player's type is null or LOCAL_JAVA_PLANNER; the fill-up
        // players added below are local planners too. The value goes to the draw plugin's
        // listener.
        boolean onlyLocalJavaPlaner = true;
        
        for (int i = 0; i < plm.getSize(); i++) {
            // Add mapping between the player type and the player of the sms.
            // So we can later know who is playing who:
            PlayerId player = new PlayerId();
            PlayerType playerType = plm.getItemAt(i).getPlayerType();
            if (!(playerType == null || playerType.equals(PlayerType.LOCAL_JAVA_PLANNER)))
                onlyLocalJavaPlaner = false;
            player.setColor(plm.getItemAt(i).getColor());
            player.setName(plm.getItemAt(i).getNickName());
            PlayerMapping pm = new de.elririo.agent.settler.ontology.PlayerMapping();
            pm.setPlayer(player);
            // Only entries with an AID, the remote ones, get an AID mapping; the others are mapped
            // by PlayerId alone.
            if (plm.getItemAt(i).getAid() != null)
                pm.setAid(plm.getItemAt(i).getAid());
            PlayerTypeMapping typeMapping = new PlayerTypeMapping();
            typeMapping.setPlayer(player);
            typeMapping.setPlayerType(plm.getItemAt(i).getPlayerType().getValue());
            settings.addPlayerTypeMapping(typeMapping);

            playerList.addPlayerMapping(pm);
        }
        int count = plm.getSize();
        // Fill-up colors and names are chosen by the running count. Example: one listed player
        // gives count 1, so one planner, Local Java Planner 2 in DARK_GRAY, is added. An empty
        // list adds planner 1 in WHITE and planner 2 in DARK_GRAY.
        int[] colors = {Color.WHITE.getRGB(), Color.DARK_GRAY.getRGB(), Color.PINK.getRGB()};
        // Fill up with local Java planners until there are at least two players
        while (count < 2){  
            PlayerId player = new PlayerId();
            player.setColor(colors[count]);
            player.setName("Local Java Planner " + (count + 1));
            PlayerMapping pm = new de.elririo.agent.settler.ontology.PlayerMapping();
            pm.setPlayer(player);
            PlayerTypeMapping typeMapping = new PlayerTypeMapping();
            typeMapping.setPlayer(player);
            typeMapping.setPlayerType(PlayerType.LOCAL_JAVA_PLANNER.getValue());
            settings.addPlayerTypeMapping(typeMapping);
                            
            playerList.addPlayerMapping(pm);
            count++;
        }
        if (drawPlugin != null
                && drawPlugin.getBinaryLoaderListener() != null) {
            drawPlugin.getBinaryLoaderListener().setIsOnlyLocalJavaPlaner(onlyLocalJavaPlaner);
        }
        
        Topology topology = boardTab.getTopology();
        // Without an island nothing is sent and the frame stays open, so the user can pick one and
        // press Start Game again; the Settings are built afresh on that press.
        if (topology == null) {
            JOptionPane.showMessageDialog(this, "Please select an island",
                "No island selected", JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        settings.setTopology(topology);
        settings.setPlayerList(playerList);
        settings.setCreateBank(bankCheckBox.isSelected());
        settings.setCreateBoard(boardCheckBox.isSelected());
        settings.setCreateGameControl(gamecontrolCheckBox.isSelected());
        // The minimum player count and portal registration are fixed here, not read from the form.
        settings.setMinplayers(4);
        settings.setRegisterWithPortal(true);

        try {
            connection.startGame(settings);
        } catch (RemoteException e) {
            logger.error("GamestartGUI.startGame", e);
        }
        // The frame is disposed even if the remote call threw.
        dispose();
    }

    /**
     * Takes a list of remote player descriptions. On the first call, or whenever no selection
     * dialog exists, the players on the init agent's platform are added without warnings. Later
     * calls while a dialog exists only refresh that dialog. In both cases a name request is then
     * sent for every agent in the list.
     */
    public void setPlayerList(Vector<DfAgentDescription> remotePlayerList) {
        if (playerListInitialized && selectDialog != null)
            selectDialog.setPlayerList(remotePlayerList);
        else {
            playerListInitialized = true;
            // Filter out agents which are not on the same agent platform.
            String initAgentPlatformName = 
                connection.getInitAgent().getName().substring(connection.getInitAgent().getName().lastIndexOf('@') + 1);
            ArrayList<AgentIdentifier> agentsToBeAdded = new ArrayList<AgentIdentifier>();
            for (DfAgentDescription agentDesc : remotePlayerList) {
                String currentAgentPlatformName = 
                    agentDesc.getName().getName().substring(agentDesc.getName().getName().lastIndexOf('@') + 1);
                if (currentAgentPlatformName.equals(initAgentPlatformName))
                    agentsToBeAdded.add(agentDesc.getName());
            }
            // The widget updates run only when at least one player was added; they match the tail
            // of addPlayer.
            if (this.insertRemotePlayerIntoList(agentsToBeAdded, true) > 0) {
                PlayerColorListModel pclm = (PlayerColorListModel)(playerColorSelection.getModel());
                playerList.updateUI();
                removePlayerButton.setEnabled(true);
                if (pclm.getSize() > 0)
                    playerColorSelection.setSelectedIndex(0);
                else 
                    addPlayerButton.setEnabled(false);
                playerColorSelection.updateUI();
            }
        }
        // Try to retrieve name of remote player agent
        for (DfAgentDescription agent : remotePlayerList)
            try {
                connection.getPlayerName(agent.getName());
            } catch (RemoteException e) {
                logger.error("GamestartGUI.setPlayerList", e);
            }
    }

    /**
     * Sets the nick name of the list entry with this AID and forwards it to the last selection
     * dialog, if one was ever created.
     */
    public void setPlayerName(AgentIdentifier aid, String name) {
        // Get player list, update nick name and repaint it. 
        PlayerListModel listModel = (PlayerListModel)(playerList.getModel());
        listModel.updateNickName(aid, name);
        playerList.updateUI();
        if (selectDialog != null)
            selectDialog.setPlayerName(aid, name);
    }

    /**
     * Opens the window without a connection; closing it exits the JVM.
     */
    public static void main(String[] args) {
        GamestartGUI gui = new GamestartGUI();
        gui.setDefaultCloseOperation(EXIT_ON_CLOSE);
    }
}
