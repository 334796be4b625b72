/*
 * Lets the player place a city on the board. Its action hooks it into the hex canvas as a mouse
 * and motion listener. A click on a node, which the NodeMovementFinder base detects, sends a
 * BuildAction for a City at that node through the connection.
 */
package de.elririo.agent.settler.roles.player.gui;

import de.elririo.agent.settler.ontology.BuildAction;
import de.elririo.agent.settler.ontology.City;
import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.roles.board.gui1.NodePresentation;
import de.elririo.agent.settler.roles.board.gui1.Presentation;
import de.elririo.agent.settler.roles.board.gui1.SettlementPresentation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CityListener extends NodeMovementFinder implements ActionListener {
    private IGuiConnection con;

    public CityListener(IslandWindow islandWindow, IGuiConnection con) {
        super(islandWindow);
        this.con = con;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        _islandWindow.getHextilesCanvas().addMouseListener(this);
        _islandWindow.getHextilesCanvas().addMouseMotionListener(this);
    }

    @Override
    protected void nodeClicked(NodePresentation f) {
        reset();
        BuildAction bA = new BuildAction();
        bA.setBuilding(new City());
        bA.setLocation(f.getNode());

        // This only sends the request through the connection; nothing in this class checks whether
        // the node may take a city.
        con.build(bA);
    }

    @Override
    protected Presentation getMarking(NodePresentation neu) {
        PlayerId pid = null;
        return new SettlementPresentation(neu.getCenter(),
                pid,
                _representationUtil,
                true);
    }
}
