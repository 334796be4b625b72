/*
 * Holds player-type labels and turns a PlayerType into its string form.
 */
package de.elririo.agent.settler.roles.init;

import de.elririo.agent.settler.roles.init.gui.models.gamestartgui.data.PlayerType;

public class PlayerTypeStringHelper {

	public final static String BDIGUI = "JavaBDIPlayer";
	public final static String JAVAGUI = "JavaGuiPlayer";
	public final static String NETGUI = "NetGuiPlayer";
	public final static String REMOTE = "Remote";
	public final static String PLANNER_NET = "Planner";

	/**
	 * The string comes straight from the type's getValue, not from the constants above; a null
	 * type makes the call throw.
	 */
	public static String playerTypeAsString(PlayerType type) {
		return type.getValue();
	}

}
