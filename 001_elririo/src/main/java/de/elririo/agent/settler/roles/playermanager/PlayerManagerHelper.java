/*
 * Holds the string names the player manager uses for design constants, plan names and blackboard
 * keys. It also supplies fixColor, which returns a copy of a joining player whose color is one
 * that no registered player holds yet.
 */
package de.elririo.agent.settler.roles.playermanager;

import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.settler.ontology.NewPlayer;
import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.ontology.PlayerList;
import de.elririo.agent.settler.ontology.PlayerMapping;
import de.elririo.agent.settler.roles.init.gui.models.gamestartgui.PlayerColorListItem;
import de.elririo.agent.settler.roles.player.gui.PlayerColors;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class PlayerManagerHelper {
	
	// Design Constants
	public static final String DC_INIT = "init";
	
	public static final String DC_REGISTER_PLAYER = "registerThePlayer";
	public static final String DC_UNREGISTER_PLAYER = "unregisterThePlayer";
	
	public static final String DC_PLAYER_INIT_DONE = "player_Init_Done";
	public static final String DC_TRADER_INIT_DONE = "trader_Init_Done";
	
	// Plan Names Constants
	public static final String PLAN_INIT_PLAYER = "PlayerManager_initPlayer";
	public static final String PLAN_INIT_TRADER = "PlayerManager_initTrader";
	
	public static final String PLAN_REGISTER_PLAYER = "PlayerManager_registerPlayer";
	public static final String PLAN_UNREGISTER_PLAYER = "PlayerManager_unregisterPlayer";
	
	public static final String PLAN_OFFER_GAME = "PlayerManager_offerGame";
	
	// Blackboard Constants
	public static final String PLAYERLIST = "PlayerManager_playerList";
	public static final String BOARD = "PlayerManager_board";
	public static final String BANK = "PlayerManager_bank";
	public static final String GAMECONTROL = "PlayerManager_gameControl";
	
	
	/**
	 * Works on a copy, so np itself is left as it was. The free colors are all known player colors
	 * minus those found in pl's mappings.
	 */
	public static <E> NewPlayer fixColor(PlayerList pl, NewPlayer np) {
		NewPlayer fnp = new NewPlayer();
		try {
			// Copies by printing np and parsing the text again. If parsing fails, the trace is
			// printed and fnp keeps the empty NewPlayer made above.
			fnp = NewPlayer.fromString(np.toString());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		PlayerId pid = fnp.getNewPlayer().getPlayer();
		
		// Make an HashMap containing all available PlayerColors
		Vector<PlayerColorListItem> pcs = PlayerColors.getInstance().getPlayerColors();
		HashMap map = new HashMap();
		for(Iterator iterator = pcs.iterator();iterator.hasNext();){
			PlayerColorListItem pitem = (PlayerColorListItem) iterator.next();
			// The map is keyed by color, so removing a used color below drops its item. Items that
			// share a color collapse into one entry.
			map.put(pitem.getColor(),pitem);
		}

		// Remove all already used Colors
		Iterator<PlayerMapping> it = pl.getAllPlayerMappingAsIterator();
		while(it.hasNext()){
			PlayerMapping pm = (PlayerMapping) it.next();
			map.remove(pm.getPlayer().getColor());
		}
		
		// return the next fitting Color
		pid.setColor(((PlayerColorListItem) map.values().iterator().next()).getColor());
		
		return fnp;
	}
}
