/*
 * Builds the robber panel: the left column lets the player move the robber and pick a victim, and
 * the right column lets the player choose which resources to discard. The move button hands
 * control to a RobberListener, which receives the island window, the board wrapper and this tab.
 * enableVictimList stores the chosen hextile and unlocks the victim list, and
 * placeRobberOKButtonPerformed then sends a PlaceRobberAction through the connection. For
 * discarding, updateResources stores the player's holdings and enableRobResources turns on the
 * check. After that, every spinner change compares the chosen sum with half the holdings and
 * enables the discard button only when the two are equal.
 */
package de.elririo.agent.settler.roles.player.gui.panels;

import de.elririo.agent.settler.ontology.Brick;
import de.elririo.agent.settler.ontology.Grain;
import de.elririo.agent.settler.ontology.Hextile;
import de.elririo.agent.settler.ontology.Ore;
import de.elririo.agent.settler.ontology.PlaceRobberAction;
import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.ontology.Resources;
import de.elririo.agent.settler.ontology.ResourcesHelper;
import de.elririo.agent.settler.ontology.Wood;
import de.elririo.agent.settler.ontology.Wool;
import de.elririo.agent.settler.roles.board.gui1.BoardWrapper;
import de.elririo.agent.settler.roles.player.gui.GameState;
import de.elririo.agent.settler.roles.player.gui.IGuiConnection;
import de.elririo.agent.settler.roles.player.gui.IslandWindow;
import de.elririo.agent.settler.roles.player.gui.PlayerIdWrapper;
import de.elririo.agent.settler.roles.player.gui.RobberListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class RobberTab extends JPanel {

    // the connection
    private IGuiConnection con;

    /**
     * Both are passed to the RobberListener when the move button is built, so they must be set
     * before initComponents runs.
     */
    private IslandWindow islandWindow;
    private BoardWrapper boardWrapper;
    /**
     * Null until enableVictimList is called; placeRobberOKButtonPerformed sends whatever is stored
     * here, so it uses the location from the latest enableVictimList call.
     */
    private Hextile hextile;
    // GUI controls
    private javax.swing.JButton jButton_Moven;
    /**
     * Holds one PlayerIdWrapper per known player, followed by a plain "<Nobody>" string entry.
     */
    private javax.swing.JList jList_VictimList;
    private javax.swing.JButton placeRobberOKButton;
    private javax.swing.JSpinner jSpinner_robbedOre;
    private javax.swing.JSpinner jSpinner_robbedGrain;
    private javax.swing.JSpinner jSpinner_robbedWood;
    private javax.swing.JSpinner jSpinner_robbedBrick;
    private javax.swing.JSpinner jSpinner_robbedWool;
    /**
     * Shows the chosen total against the requested total, for example "Amount of choosed
     * Resources: 3 / 4".
     */
    private javax.swing.JLabel _showSumOfRobbedResources;
    private javax.swing.JButton robResourcesOKButton;
    private javax.swing.JLabel jLabel_Info;
    /**
     * Enabled and disabled together with the victim list and the place-robber button.
     */
    private javax.swing.JScrollPane OpferScrollPane;
    // Certain data

    private DefaultListModel _victimModel = new DefaultListModel();
    /**
     * Replaced by a fresh action on each place-robber OK press, so a value stored through
     * setPlaceRobberAction is overwritten at that point.
     */
    private PlaceRobberAction _placeRobberAction = null;

    // Flag whether the 'rob resources' should be enabled.
    private boolean isRobResourcesEnabled = false;

    /**
     * The local player's holdings, set by updateResources. It is read only while
     * isRobResourcesEnabled is true, so it should be supplied before enableRobResources is called.
     */
    private Resources _resources;

    /** Creates a new instance of RobberTab */
    public RobberTab(IGuiConnection con, IslandWindow island,
            BoardWrapper board) {
        // save the connection to the gui
        this.con = con;

        // These assignments must come before initComponents, because the RobberListener created
        // there captures these fields.
        islandWindow = island;
        boardWrapper = board;

        // initialize the gui components
        initComponents();
    }

    /**
     * Updates the victim list, i.e. the list of the players where the friendly
     * player can steal from.
     * 
     * @param pIdElemente
     */
    public void updateVictimList(Vector<PlayerId> pIdElemente) {
        // Clearing first keeps repeated updates from piling up duplicate entries.
        _victimModel.clear();
        Enumeration<PlayerId> el = pIdElemente.elements();
        while (el.hasMoreElements()) {
            PlayerId pId = el.nextElement();
            // Null ids are skipped, so the list can be shorter than the vector.
            if (pId != null)
                _victimModel.addElement(new PlayerIdWrapper(pId));
        }
        // Added last as a plain string; findSelectedVictim turns any selection that is not a
        // wrapper into a player with color -1.
        _victimModel.addElement("<Nobody>");
        jList_VictimList.setModel(_victimModel);
        // Selects the first entry. With two players the list is [p1, p2, <Nobody>] and p1 starts
        // selected; with no players, <Nobody> is selected.
        jList_VictimList.setSelectedIndex(0);
        jList_VictimList.repaint();
    }

    // ----------------------------------------------------------------------------------------------
    // GUI
    // ----------------------------------------------------------------------------------------------

    /**
     * Initializes the GUI components
     */
    private void initComponents() {
        // Column 0 holds the robber controls, and columns 1 and 2 hold the discard controls.
        GridBagLayout robberTab_Layout = new GridBagLayout();
        setLayout(robberTab_Layout);
        setBorder(new EtchedBorder());

        // add robber move button

        jButton_Moven = new JButton("Select robber location");
        jButton_Moven
                .addActionListener(new RobberListener(islandWindow,
                        boardWrapper, this));
        LayoutHelper.addComponent(this, robberTab_Layout, jButton_Moven, 0, 0,
                1, 1, 1, 1, GridBagConstraints.HORIZONTAL,
                GridBagConstraints.CENTER);

        // add victim list

        jLabel_Info = new JLabel("Choose a player to steel a card from:");
        LayoutHelper.addComponent(this, robberTab_Layout, jLabel_Info, 0, 1, 1,
                1, 1, 1, GridBagConstraints.HORIZONTAL,
                GridBagConstraints.CENTER);

        jList_VictimList = new JList();
        OpferScrollPane = new JScrollPane(jList_VictimList);
        LayoutHelper.addComponent(this, robberTab_Layout, OpferScrollPane, 0, 2,
                1, 6, 1, 1, GridBagConstraints.BOTH,
                GridBagConstraints.CENTER);

        // add perform robber button

        placeRobberOKButton = new JButton("Rob at selected location");
        LayoutHelper.addComponent(this, robberTab_Layout, placeRobberOKButton,
                0, 8, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL,
                GridBagConstraints.CENTER);
        // The button only delegates, so the same action can also be triggered by calling
        // placeRobberOKButtonPerformed directly.
        placeRobberOKButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                placeRobberOKButtonPerformed();
            }
        });

        // Column 2 of this panel contains elements about 'discarding
        // resources'.

        JLabel emptyJLabel = new JLabel("  ");
        LayoutHelper.addComponent(this, robberTab_Layout, emptyJLabel, 1, 0, 2,
                1, 0.1, 1, GridBagConstraints.NORTH,
                GridBagConstraints.WEST);
        JLabel robResourcesTitle = new JLabel(
                "   Choose resources which should be robbed.");
        LayoutHelper.addComponent(this, robberTab_Layout, robResourcesTitle, 1,
                1, 2, 1, 0.1, 1, GridBagConstraints.NORTH,
                GridBagConstraints.WEST);

        // Wood
        JLabel jLabel_Wood = new JLabel("Wood :");
        LayoutHelper.addComponent(this, robberTab_Layout, jLabel_Wood, 1, 2, 1,
                1, 0.1, 1, GridBagConstraints.NONE,
                GridBagConstraints.EAST);
        // Each spinner starts at 0, allows 0 to 10000 in steps of 1 and holds Integer values. Its
        // change listener recomputes the sum, so the label and the discard button follow every
        // edit.
        jSpinner_robbedWood = new JSpinner(new SpinnerNumberModel(0, 0, 10000,
                1));
        jSpinner_robbedWood.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                actualizeSumOfRobbedResources();
            }
        });
        jSpinner_robbedWood
                .setToolTipText("Amount of wood which should be robbed.");
        LayoutHelper.addComponent(this, robberTab_Layout, jSpinner_robbedWood, 2,
                2, 1, 1, 0.1, 1, GridBagConstraints.NONE,
                GridBagConstraints.WEST);

        // Brick
        JLabel jLabel_Brick = new JLabel("Brick :");
        LayoutHelper.addComponent(this, robberTab_Layout, jLabel_Brick, 1, 3, 1,
                1, 0.1, 1, GridBagConstraints.NONE,
                GridBagConstraints.EAST);
        jSpinner_robbedBrick = new JSpinner(new SpinnerNumberModel(0, 0, 10000,
                1));
        jSpinner_robbedBrick.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                actualizeSumOfRobbedResources();
            }

        });
        jSpinner_robbedBrick
                .setToolTipText("Amount of brick which should be robbed.");
        LayoutHelper.addComponent(this, robberTab_Layout, jSpinner_robbedBrick,
                2, 3, 1, 1, 0.1, 1, GridBagConstraints.NONE,
                GridBagConstraints.WEST);


        // Wolle
        JLabel jLabel_Wolle = new JLabel("Wool :");
        LayoutHelper.addComponent(this, robberTab_Layout, jLabel_Wolle, 1, 4, 1,
                1, 0.1, 1, GridBagConstraints.NONE,
                GridBagConstraints.EAST);
        jSpinner_robbedWool = new JSpinner(new SpinnerNumberModel(0, 0, 10000,
                1));
        jSpinner_robbedWool.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                actualizeSumOfRobbedResources();
            }

        });
        jSpinner_robbedWool
                .setToolTipText("Amount of wool which should be robbed.");
        LayoutHelper.addComponent(this, robberTab_Layout, jSpinner_robbedWool, 2,
                4, 1, 1, 0.1, 1, GridBagConstraints.NONE,
                GridBagConstraints.WEST);

        // Ore
        JLabel jLabel_Ore = new JLabel("Ore :");
        LayoutHelper.addComponent(this, robberTab_Layout, jLabel_Ore, 1, 5, 1,
                1, 0.1, 1, GridBagConstraints.NONE,
                GridBagConstraints.EAST);
        jSpinner_robbedOre = new JSpinner(new SpinnerNumberModel(0, 0, 10000, 1));
        jSpinner_robbedOre.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                actualizeSumOfRobbedResources();
            }

        });
        jSpinner_robbedOre
                .setToolTipText("Amount of ore which should be robbed.");
        LayoutHelper.addComponent(this, robberTab_Layout, jSpinner_robbedOre, 2,
                5, 1, 1, 0.1, 1, GridBagConstraints.NONE,
                GridBagConstraints.WEST);

        // Grain
        JLabel jLabel_Grain = new JLabel("Grain :");
        LayoutHelper.addComponent(this, robberTab_Layout, jLabel_Grain, 1, 6, 1,
                1, 0.1, 1, GridBagConstraints.NONE,
                GridBagConstraints.EAST);
        jSpinner_robbedGrain = new JSpinner(new SpinnerNumberModel(0, 0, 10000,
                1));
        jSpinner_robbedGrain.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                actualizeSumOfRobbedResources();
            }

        });
        jSpinner_robbedGrain
        .setToolTipText("   Amount of grain which should be robbed.");
        LayoutHelper.addComponent(this, robberTab_Layout, jSpinner_robbedGrain,
                2, 6, 1, 1, 0.1, 1, GridBagConstraints.NONE,
                GridBagConstraints.WEST);

        // Shows the sum of selected resources.
        _showSumOfRobbedResources = new JLabel();
        // Must run after all five spinners and the label exist, since it reads the spinners and
        // writes the label. The discard button does not exist yet, so the null check in
        // setEnabledRobResourcesOKButton makes the enabling step a no-op here. The label starts as
        // "0 / 0" because the flag is still false.
        actualizeSumOfRobbedResources();
        LayoutHelper.addComponent(this, robberTab_Layout,
                _showSumOfRobbedResources, 1, 7, 2, 1, 0.1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST);

        // OK button
        robResourcesOKButton = new JButton("Discard cards");
        LayoutHelper.addComponent(this, robberTab_Layout, robResourcesOKButton,
                1, 8, 2, 1, 1, 1, GridBagConstraints.HORIZONTAL,
                GridBagConstraints.CENTER);
        robResourcesOKButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                robResourcesOKButtonPerformed();
            }

        });


        // Disable OK buttons and victim list unless testing
        robResourcesOKButton
                .setEnabled(GameState.ENABLE_ALL_FOR_TESTING);
        // These controls start disabled unless the testing flag is set; enableVictimList later
        // turns them on.
        placeRobberOKButton
        .setEnabled(GameState.ENABLE_ALL_FOR_TESTING);
        jList_VictimList
        .setEnabled(GameState.ENABLE_ALL_FOR_TESTING);
        OpferScrollPane
        .setEnabled(GameState.ENABLE_ALL_FOR_TESTING);
    }

    /**
     * Enable/Disable the OK button to rob resources.
     * 
     * @param enabled
     */
    public void setEnabledRobResourcesOKButton(boolean enabled) {
        // Only set enabled if gui is initialized already.
        if (robResourcesOKButton != null)
            robResourcesOKButton.setEnabled(enabled
                    || GameState.ENABLE_ALL_FOR_TESTING);
    }

    /**
     * @return the amount of all selected resources.
     */
    private int getSumOfRobbedResources() {
        // The casts hold because the spinner models were built with int values. For example, brick
        // 2, grain 0, ore 1, wood 3 and wool 0 gives 6.
        return ((Integer) jSpinner_robbedBrick.getValue())
        + ((Integer) jSpinner_robbedGrain.getValue())
        + ((Integer) jSpinner_robbedOre.getValue())
        + ((Integer) jSpinner_robbedWood.getValue())
        + ((Integer) jSpinner_robbedWool.getValue());
    }

    /**
     * @return the amount of resources which have to be discarded.
     */
    private int getRequestedAmountOfRobbedResources() {
        // While discarding is not allowed, nothing is requested.
        if (!isRobResourcesEnabled)
            return 0;
        // The player discards half the holdings, rounded down by integer division, but only above
        // seven. For example, 9 resources give 9 / 2 = 4, while 7 resources give 0.
        int amountOfResources = ResourcesHelper.getWoodAmount(_resources)
                + ResourcesHelper.getWoolAmount(_resources)
                + ResourcesHelper.getBrickAmount(_resources)
                + ResourcesHelper.getOreAmount(_resources)
                + ResourcesHelper.getGrainAmount(_resources);
        // If seven or less resources don't rob.
        if (amountOfResources <= 7)
            return 0;
        // NOTE: Where to put not an even number ...
        return amountOfResources / 2;
    }

    /**
     * Enable flag that 'rob resources' function is allowed. OK button will be
     * enabled only if right amount of resources was choosed.
     */
    public void enableRobResources() {
        // The recompute refreshes the label and the button state right away with the new requested
        // amount.
        isRobResourcesEnabled = true;
        actualizeSumOfRobbedResources();
    }

    /**
     * Disable the flag that 'rob resources' function is allowed.
     */
    public void disableRobResources() {
        // With the flag cleared, the requested amount becomes 0, and the label and button are
        // refreshed to match.
        isRobResourcesEnabled = false;
        actualizeSumOfRobbedResources();
    }

    /**
     * Checks if the sum of robbed resources is the right sum.
     */
    private void actualizeSumOfRobbedResources() {
        _showSumOfRobbedResources.setText("Amount of choosed Resources: "
                + getSumOfRobbedResources() + " / "
                + getRequestedAmountOfRobbedResources());
        // The button is enabled exactly when the sum equals the requested amount. When 0 is
        // requested, because the flag is off or the player holds seven or fewer, this means all
        // spinners are at 0.
        setEnabledRobResourcesOKButton(getSumOfRobbedResources() == getRequestedAmountOfRobbedResources());
    }

    /**
     * Updates the local resources.
     * 
     * @param resources
     */
    public void updateResources(Resources resources) {
        // Only stores the value; the requested amount shown changes at the next spinner change or
        // enable/disable call.
        _resources = resources;
    }

    // ----------------------------------------------------------------------------------------------
    // Event handler
    // ----------------------------------------------------------------------------------------------

    /**
     * Enables/disables the robber move button; disabling also disables the
     * victim list.
     * 
     * @param enable
     */
    @Override
    public void setEnabled(boolean enable) {
        // Enabling affects only the move button. The victim list stays locked until
        // enableVictimList, while disabling also locks the list.
        super.setEnabled(enable);
        jButton_Moven.setEnabled(enable);
        if (!enable)
            disableVictimList();
    }

    /**
     * Enables the list with the VictimIds.
     * 
     * @param w
     */
    public void enableVictimList(Hextile w) {

        // Kept for placeRobberOKButtonPerformed, which puts it into the action it sends.
        hextile = w;

        // Unlike disableVictimList, this ignores the testing flag and always enables.
        OpferScrollPane.setEnabled(true);
        jList_VictimList.setEnabled(true);
        placeRobberOKButton.setEnabled(true);

    }

    /**
     * Disables the VictimList item.
     */
    public void disableVictimList() {

        // Falls back to the testing flag rather than to false, so in testing mode these controls
        // stay usable.
        OpferScrollPane
        .setEnabled(GameState.ENABLE_ALL_FOR_TESTING);
        jList_VictimList
        .setEnabled(GameState.ENABLE_ALL_FOR_TESTING);
        placeRobberOKButton
        .setEnabled(GameState.ENABLE_ALL_FOR_TESTING);

    }

    /**
     * Saves the given PlaceRobberAction.
     * 
     * @param pra
     */
    public void setPlaceRobberAction(PlaceRobberAction pra) {
        // placeRobberOKButtonPerformed builds its own action, so a value stored here lasts only
        // until the next press.
        _placeRobberAction = pra;
    }

    /**
     * @return PlayerId of the selected PlayerId item, or a PlayerId with color
     *         -1 if nobody is selected.
     */
    private PlayerId findSelectedVictim() {
        // The selection is null when nothing is selected and a String for "<Nobody>"; both fail
        // the instanceof check.
        Object selected = jList_VictimList.getSelectedValue();
        if (!(selected instanceof PlayerIdWrapper)) {
            // A new PlayerId with color -1 stands for robbing nobody; the same value is used when
            // the list is null.
            PlayerId nobody = new PlayerId();
            nobody.setColor(-1);
            return nobody;
        }
        return ((PlayerIdWrapper) selected)
        .getPlayerId();
    }

    /**
     * Event handler when OK button to discard was pressed.
     */
    public void robResourcesOKButtonPerformed() {
        // Includes one entry for every resource type, even those with a count of 0. No sum check
        // is done here, so this path relies on the enabled state of the discard button.
        Resources robbedResources = new Resources();
        Brick brick = new Brick((Integer) jSpinner_robbedBrick.getValue());
        Grain grain = new Grain((Integer) jSpinner_robbedGrain.getValue());
        Ore ore = new Ore((Integer) jSpinner_robbedOre.getValue());
        Wood wood = new Wood((Integer) jSpinner_robbedWood.getValue());
        Wool wool = new Wool((Integer) jSpinner_robbedWool.getValue());
        robbedResources.addContent(brick);
        robbedResources.addContent(grain);
        robbedResources.addContent(ore);
        robbedResources.addContent(wood);
        robbedResources.addContent(wool);
        con.chooseRobbedResources(robbedResources);

    }

    /**
     * Perform robber action.
     * 
     * Event handler when the OK button was pressed.
     */
    public void placeRobberOKButtonPerformed() {
        // get playerId
        PlayerId victim;
        // Uses the same "nobody" value as findSelectedVictim if the list has not been built.
        if (jList_VictimList == null) {
            victim = new PlayerId();
            victim.setColor(-1);
        } else {
            victim = findSelectedVictim();
        }
        // create action
        _placeRobberAction = new PlaceRobberAction();
        _placeRobberAction.setRobbedPlayer(victim);
        _placeRobberAction.setHextile(hextile);
        // The action is sent first, and only then is the game state told that the robber was
        // placed.
        con.setRobber(_placeRobberAction);
        con.getGameState().placedRobber();
    }

}
