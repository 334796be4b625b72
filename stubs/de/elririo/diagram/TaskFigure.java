/* Stand-in for the host's diagram plug-in: only the members this project calls. */
package de.elririo.diagram;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import CH.ifa.draw.framework.Connector;
import CH.ifa.draw.framework.Figure;

/**
 * An activation box on a life line, hanging under its parent box.
 */
public class TaskFigure extends TailFigure {

	private final List<Figure> parents = new ArrayList<Figure>();

	private final List<Connector> parentConnectors = new ArrayList<Connector>();

	public static Dimension defaultDimension() {
		return new Dimension(16, 40);
	}

	public void addDParent(Figure parent) {
		parents.add(parent);
	}

	/** The connector of the parent the life line to this box starts at. */
	public void addDParentConnector(Connector connector) {
		parentConnectors.add(connector);
	}
}
