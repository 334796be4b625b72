package de.elririo.agent.settler.roles.board.gui1;

import de.elririo.agent.settler.ontology.IsLocatedAt;

/**
 * Interface to inform a listener on a building placed on the board.
 */
public interface BuildListener {
	/**
	 * A building of a player now stands at a location.
	 * 
	 * @param isLocatedAt building, location and player
	 */
	public void buildEventPerformed(IsLocatedAt isLocatedAt);
}
