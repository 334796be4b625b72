package net.cybero.rmt;

import CH.ifa.draw.framework.Connector;
import CH.ifa.draw.framework.Figure;

import net.cybero.rmt.ontology.Relation;

/**
 * Connection that is used to represent a connection in a visual syntax
 */
public interface RelationConnection extends Figure {
    /**
     * get model relation
     */
     Relation getRelation();

    /** get first figure connected by this connection */
    Figure startFigure();
    /** get second figure connected by this connection */
    Figure endFigure();

	 /**
	  * Connectors at each end, the counterparts of startFigure and endFigure.
	  */
	 Connector start();
	 Connector end();
}
