/*
 * Lets the player place a settlement with the mouse. actionPerformed registers this
 * NodeMovementFinder for clicks and motion on the hextile canvas. getMarking supplies the preview
 * drawn at a node, and nodeClicked turns the chosen node into a BuildAction holding a Settlement
 * and sends it through the IGuiConnection. Unlike the road listener, the location is the node
 * itself rather than a pair of nodes.
 */
package de.elririo.agent.settler.roles.player.gui;

import de.elririo.agent.settler.ontology.BuildAction;
import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.ontology.Settlement;
import de.elririo.agent.settler.roles.board.gui1.BoardWrapper;
import de.elririo.agent.settler.roles.board.gui1.NodePresentation;
import de.elririo.agent.settler.roles.board.gui1.Presentation;
import de.elririo.agent.settler.roles.board.gui1.SettlementPresentation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Clicking the triggering control arms mouse listening on the hextile canvas. A node click then
 * sends a request to build a settlement on that node.
 */
public class SettlementListener extends NodeMovementFinder implements ActionListener {
    private IGuiConnection con;

    /**
     * The board is not needed: whether the node may be built on is the agent's decision.
     */
    public SettlementListener(IslandWindow islandWindow, IGuiConnection con, BoardWrapper board) {
        super(islandWindow);
        this.con = con;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        _islandWindow.getHextilesCanvas().addMouseListener(this);
        // Motion events drive the preview marking; clicks alone would show nothing before the
        // choice.
        _islandWindow.getHextilesCanvas().addMouseMotionListener(this);
    }

    @Override
    protected void nodeClicked(NodePresentation f) {
        // The inherited reset runs before the request is sent.
        reset();
        BuildAction bA = new BuildAction();
        bA.setBuilding(new Settlement());
        // The model Node is taken from the presentation, so the request names a board node, not a
        // pixel position.
        bA.setLocation(f.getNode());

        con.build(bA);
    }

    @Override
    protected Presentation getMarking(NodePresentation neu) {
        // The preview has no owner: a null player id is passed on, and it sits at the node's
        // center using the inherited presentation util.
        PlayerId pid = null;
        return new SettlementPresentation(neu.getCenter(), pid, _representationUtil, false);
    }
}
