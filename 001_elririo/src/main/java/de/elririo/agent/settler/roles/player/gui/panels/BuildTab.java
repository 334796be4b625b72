/*
 * Builds the panel where a player builds roads, settlements and cities and ends the build phase.
 * Each build button hands its clicks to a listener object that gets the island window and the GUI
 * connection; the settlement listener also gets the board. Each price label shows a cost read from
 * a resources property. The end-phase button updates its own enabled state and then asks the
 * connection's game state to end the turn. Other code enables or disables groups of buttons and
 * passes resource counts, which turn cost labels red or black while the board reports the build
 * phase.
 */
package de.elririo.agent.settler.roles.player.gui.panels;

import de.elririo.agent.settler.ontology.Resources;
import de.elririo.agent.settler.ontology.ResourcesHelper;
import de.elririo.agent.settler.roles.board.gui1.BoardWrapper;
import de.elririo.agent.settler.roles.player.gui.CityListener;
import de.elririo.agent.settler.roles.player.gui.GameState;
import de.elririo.agent.settler.roles.player.gui.IGuiConnection;
import de.elririo.agent.settler.roles.player.gui.IslandWindow;
import de.elririo.agent.settler.roles.player.gui.RoadListener;
import de.elririo.agent.settler.roles.player.gui.SettlementListener;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Hashtable;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class BuildTab extends JPanel {

    // GUI stuff
    private IGuiConnection con;
    private IslandWindow islandWindow;
    /**
     * Used by updateResources to check for the build phase, and passed to the settlement listener.
     */
    private BoardWrapper board;


    // Some Labels, Buttons, CheckBoxes...
    private JLabel jLabel_RoadCosts;
    /**
     * Per-resource labels are created with their fields, unlike the price labels, so
     * updateResourcesDisplay can recolour them at any time.
     */
    private JLabel jLabel_Road_Brick = new JLabel();

    private JLabel jLabel_SettlementCosts;
    private JLabel jLabel_Settlement_Brick = new JLabel();
    private JLabel jLabel_Settlement_Wool = new JLabel();
    private JLabel jLabel_Settlement_Grain = new JLabel();

    private JLabel jLabel_CityCosts;
    private JLabel jLabel_City_Grain = new JLabel();

    private JButton jButton_BuildRoad;
    private JButton jButton_BuildSettlement;
    private JButton jButton_BuildCity;
    private JButton jButton_EndOfBuildPhase;

    public BuildTab(IGuiConnection connection, IslandWindow island,
            BoardWrapper boardWrapper) {
        this.con = connection;
        this.islandWindow = island;
        this.board = boardWrapper;

        // Must run in the constructor, because the enable methods below dereference the buttons it
        // creates.
        initComponents();
    }

    // Disable this JPanel...
    @Override
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);

        // A JPanel's own enabled flag does not grey out its children, so the four buttons are set
        // one by one.
        this.jButton_BuildCity.setEnabled(enable);
        this.jButton_EndOfBuildPhase.setEnabled(enable);
        this.jButton_BuildRoad.setEnabled(enable);
        this.jButton_BuildSettlement.setEnabled(enable);
    }

    public void enableButtonEndBuildPhase(boolean enable) {
        this.jButton_EndOfBuildPhase.setEnabled(enable);
    }

    public void enableButtonSettlement(boolean enable) {
        this.jButton_BuildSettlement.setEnabled(enable);
    }


    /**
     * Fills an inner titled panel with three rows, each holding a build button and its price
     * label, then places that panel and the end-phase button side by side in this panel.
     */
    private void initComponents() {

        JPanel jPanel_Build = new JPanel();
        jPanel_Build.setBorder(new TitledBorder("Build"));

        GridBagLayout jPanel_Build_Layout = new GridBagLayout();
        jPanel_Build.setLayout(jPanel_Build_Layout);


        // JButton Road

        this.jButton_BuildRoad = new JButton("Build road");
        // The road and city listeners get the window and the connection; only the settlement
        // listener also receives the board.
        this.jButton_BuildRoad.addActionListener(new RoadListener(
                this.islandWindow, this.con));
        LayoutHelper.addComponent(jPanel_Build, jPanel_Build_Layout,
                this.jButton_BuildRoad, 0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);


        // Label Road-Costs

        Resources roadCosts = ResourcesHelper.getResourcesProperty("costs.road");
        String roadCostsString = ResourcesHelper.resourcesToString(roadCosts);
        this.jLabel_RoadCosts = new JLabel("Price: " + roadCostsString);
        // Its first weight is 0.1 against the button's 1.0, so most extra width goes to the
        // button.
        LayoutHelper.addComponent(jPanel_Build, jPanel_Build_Layout,
                this.jLabel_RoadCosts, 1, 0, 1, 1, 0.1, 1.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);


        // JButton Settlement
        this.jButton_BuildSettlement = new JButton("Build settlement");
        this.jButton_BuildSettlement
                .addActionListener(new SettlementListener(this.islandWindow,
                        this.con, this.board));
        LayoutHelper.addComponent(jPanel_Build, jPanel_Build_Layout,
                this.jButton_BuildSettlement, 0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);


        // Label Settlement-Costs

        Resources settlementCosts = ResourcesHelper
                .getResourcesProperty("costs.settlement");
        String settlementCostsString = ResourcesHelper
                .resourcesToString(settlementCosts);
        this.jLabel_SettlementCosts = new JLabel("Price: "
                + settlementCostsString);
        LayoutHelper.addComponent(jPanel_Build, jPanel_Build_Layout,
                this.jLabel_SettlementCosts, 1, 1, 1, 1, 0.1, 1.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);


        // JButton City

        this.jButton_BuildCity = new JButton("Build city");
        this.jButton_BuildCity.addActionListener(new CityListener(
                this.islandWindow, this.con));
        LayoutHelper.addComponent(jPanel_Build, jPanel_Build_Layout,
                this.jButton_BuildCity, 0, 2, 1, 1, 1.0, 1.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);


        // Label City-Costs

        Resources cityCosts = ResourcesHelper.getResourcesProperty("costs.city");
        String cityCostsString = ResourcesHelper.resourcesToString(cityCosts);
        this.jLabel_CityCosts = new JLabel("Price: " + cityCostsString);
        LayoutHelper.addComponent(jPanel_Build, jPanel_Build_Layout,
                this.jLabel_CityCosts, 1, 2, 1, 1, 0.1, 1.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);


        // Build Tab Layout

        GridBagLayout buildTab_Layout = new GridBagLayout();
        this.setLayout(buildTab_Layout);
        this.setBorder(new EtchedBorder());

        // The build panel gets weight 0.9 here and the end-phase button 0.1, so the build area
        // takes most of the width.
        LayoutHelper.addComponent(this, buildTab_Layout, jPanel_Build, 0, 0, 1,
                1, 0.9, 1.0, GridBagConstraints.BOTH,
                GridBagConstraints.CENTER);


        // JButton End-Of-Build-Phase

        this.jButton_EndOfBuildPhase = new JButton("");

        // loads image from the class path
        try {
            // Resolved through the class loader, so the path is a class-path location and not a
            // file path. If the resource is missing the URL is null, and ImageIO.read then throws
            // an exception that is caught below.
            URL url = getClass()
                    .getClassLoader()
                    .getResource(
                            "de/elririo/agent/settler/roles/player/gui/panels/phase_ende.gif");
            Image jButton_EndOfBuildPhase_Image = ImageIO.read(url);

            ImageIcon jButton_EndOfBuildPhase_Icon = new ImageIcon(
                    jButton_EndOfBuildPhase_Image);
            this.jButton_EndOfBuildPhase.setIcon(jButton_EndOfBuildPhase_Icon);
        }
        // or an end-turn label if image can not be retrieved
        catch (Exception e) {
            this.jButton_EndOfBuildPhase.setText("End Turn");
        }

        this.jButton_EndOfBuildPhase.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton_EndBuildPhaseActionPerformed();
            }
        });
        LayoutHelper.addComponent(this, buildTab_Layout,
                this.jButton_EndOfBuildPhase, 1, 0, 1, 2, 0.1, 1.0,
                GridBagConstraints.BOTH, GridBagConstraints.CENTER);

    }


    /**
     * Sets the button state from GameState.ENABLE_ALL_FOR_TESTING before calling endTurn, so the
     * button is updated even if endTurn throws.
     */
    private void jButton_EndBuildPhaseActionPerformed() {
        this.setEnabledEndTurnButton(GameState.ENABLE_ALL_FOR_TESTING);
        this.con.getGameState().endTurn();
    }

    // Blackens or reddens the needed resource-label depending on if there
    // 		are enough such resources of this type for this action or not...
    public void updateResourcesDisplay(Hashtable<String, Integer> resources) {
        // Each check looks at one resource count, and the map must contain wood, brick, wool,
        // grain and ore. Example: with wood 0 and brick 2, the road and settlement price labels go
        // red while their brick labels go black.
        if (resources.get("wood") >= 1) {
            this.jLabel_RoadCosts.setForeground(Color.BLACK);
            this.jLabel_SettlementCosts.setForeground(Color.BLACK);
        } else {
            this.jLabel_RoadCosts.setForeground(Color.RED);
            this.jLabel_SettlementCosts.setForeground(Color.RED);
        }

        if (resources.get("brick") >= 1) {
            this.jLabel_Road_Brick.setForeground(Color.BLACK);
            this.jLabel_Settlement_Brick.setForeground(Color.BLACK);
        } else {
            this.jLabel_Road_Brick.setForeground(Color.RED);
            this.jLabel_Settlement_Brick.setForeground(Color.RED);
        }

        if (resources.get("wool") >= 1) {
            this.jLabel_Settlement_Wool.setForeground(Color.BLACK);
        } else {
            this.jLabel_Settlement_Wool.setForeground(Color.RED);
        }

        if (resources.get("grain") >= 1) {
            this.jLabel_Settlement_Grain.setForeground(Color.BLACK);
        } else {
            this.jLabel_Settlement_Grain.setForeground(Color.RED);
        }

        // The city needs two grain. With grain 1 the settlement grain label is black but the city
        // grain label is red.
        if (resources.get("grain") >= 2) {
            this.jLabel_City_Grain.setForeground(Color.BLACK);
        } else {
            this.jLabel_City_Grain.setForeground(Color.RED);
        }

        // Ore alone decides the colour of the whole city price label, with a threshold of three.
        if (resources.get("ore") >= 3) {
            this.jLabel_CityCosts.setForeground(Color.BLACK);
        } else {
            this.jLabel_CityCosts.setForeground(Color.RED);
        }
    }

    // only updates the display during the build phase
    public void updateResources(Hashtable<String, Integer> resources) {
        // Outside the build phase the labels keep their last colours.
        if (this.board.isBauphase()) {
            updateResourcesDisplay(resources);
        }
    }

    /**
     * Only the settlement and road buttons change; the city and end-phase buttons stay as they
     * are.
     */
    public void enableInitialBuilding(boolean enabled) {
        this.jButton_BuildSettlement.setEnabled(enabled);
        this.jButton_BuildRoad.setEnabled(enabled);
    }

    public void setEnabledEndTurnButton(boolean enabled) {
        this.jButton_EndOfBuildPhase.setEnabled(enabled);
    }
}
