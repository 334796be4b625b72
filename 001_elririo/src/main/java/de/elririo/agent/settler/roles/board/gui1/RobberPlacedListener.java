package de.elririo.agent.settler.roles.board.gui1;

import de.elririo.agent.settler.ontology.Hextile;

/**
 * Interface to inform a listener on the place a robber has been moved to.
 */
public interface RobberPlacedListener {
	/**
	 * Tries to move the robber to the targeted {@link Hextile}
	 * @param wabe the hextile the robber is placed on
	 */
	public void placeRobber(Hextile wabe);
}
