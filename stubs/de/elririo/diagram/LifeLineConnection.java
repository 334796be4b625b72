/* Stand-in for the host's diagram plug-in: only the members this project calls. */
package de.elririo.diagram;

import CH.ifa.draw.figures.LineConnection;

/**
 * A dashed life line between the boxes of one role.
 */
public class LifeLineConnection extends LineConnection {

	/** For loading through the storable input. */
	public LifeLineConnection() {
		this(4);
	}

	/** @param dash the length of the dashes and gaps */
	public LifeLineConnection(int dash) {
		super(null, null, Integer.toString(dash));
	}
}
