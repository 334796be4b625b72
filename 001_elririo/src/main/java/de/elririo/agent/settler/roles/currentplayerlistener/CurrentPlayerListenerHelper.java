/*
 * Defines one shared string constant, KB_CURRENT_PLAYER, for the current-player listener role.
 */
package de.elririo.agent.settler.roles.currentplayerlistener;

public class CurrentPlayerListenerHelper {

	public static final String KB_CURRENT_PLAYER = "CurrentPlayerListener_currentPlayer";

}
