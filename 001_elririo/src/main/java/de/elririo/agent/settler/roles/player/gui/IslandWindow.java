/*
 * Board view for the player window, built on BoardPresentation, that exposes its tile and node
 * presentations to the click and hover finders.
 */
package de.elririo.agent.settler.roles.player.gui;

import de.elririo.agent.settler.ontology.Connection;
import de.elririo.agent.settler.ontology.Hextile;
import de.elririo.agent.settler.ontology.Node;
import de.elririo.agent.settler.roles.board.gui1.BoardPresentation;
import de.elririo.agent.settler.roles.board.gui1.BoardWrapper;
import de.elririo.agent.settler.roles.board.gui1.HextilePresentation;
import de.elririo.agent.settler.roles.board.gui1.NodePresentation;
import de.elririo.agent.settler.roles.board.gui1.RoadPresentation;

import java.util.Iterator;

public class IslandWindow extends BoardPresentation {

    /**
     * Builds from the wrapper's own hextiles and nodes, then subscribes to the wrapper's build and
     * robber-placement notices so that later board changes reach this view. The three-argument
     * constructor makes neither subscription.
     */
    public IslandWindow(BoardWrapper boardWrapper) {
        this(boardWrapper.getAllHextilesAsIterator(), boardWrapper.getAllNodesAsIterator(), boardWrapper);
        boardWrapper.addBuildListener(this);
        boardWrapper.setPlaceRobberListener(this);
    }

    public IslandWindow(Iterator<Hextile> hexTiles,
        Iterator<Node> nodes, BoardWrapper boardWrapper) {
        super("", hexTiles, nodes, boardWrapper);
    }

    public Iterator<NodePresentation> getNodePresentationAsIterator() {
        return _nodesPresentation.iterator();
    }

    public Iterator<HextilePresentation> getHexTilePresentationsAsIterator() {
        return _hextilesPresentation.values().iterator();
    }

    /**
     * Drops the road for this connection from the set of built connections and repaints its area.
     */
    public void removeConstructions(Connection connection) {
        RoadPresentation road = getRoadPresentation(connection);
        _builtConnections.remove(road);
        updateGraphics(road);

    }
}
