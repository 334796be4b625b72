/* Stand-in for the host's diagram plug-in: only the members this project calls. */
package de.elririo.diagram;

import java.awt.Dimension;

/**
 * The head of a life line: the box naming a role (an agent).
 */
public class RoleDescriptorFigure extends TailFigure {

	private String name;

	public static Dimension defaultDimension() {
		return new Dimension(100, 40);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
