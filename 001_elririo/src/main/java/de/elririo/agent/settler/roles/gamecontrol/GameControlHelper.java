/*
 * Holds the string identifiers for the game-control role: plan names, value-type tags and
 * knowledge keys, plus the name that marks a dummy player. Only getDummyList has behaviour; it
 * walks a player list and copies out the mappings whose player has the same name as DUMMY_PLAYER.
 * The constants are plain string values, so any code that matches on them must use the exact text.
 */
package de.elririo.agent.settler.roles.gamecontrol;

import de.elririo.agent.settler.ontology.PlayerList;
import de.elririo.agent.settler.ontology.PlayerMapping;

import java.util.Iterator;

/**
 * Helper class, containing plannames, payload-tags etc.
 * 
 */
public class GameControlHelper {

	public static final String PLAN_START_INFORM_PHASE = "GameControl_multicastCurrentPlayer";
	public static final String PLAN_SEND_INITIALBUILDPHASE = "GameControl_multicastInitialBuildPhase";
	public static final String PLAN_START_HARVEST_PHASE = "GameControl_harvest";
	public static final String PLAN_MAKE_TURN = "GameControl_makeTurn";
	public static final String PLAN_PLAY_SEVEN = "GameControl_playSeven";
	public static final String PLAN_CHECK_END_GAME = "GameControl_endGame";
	public static final String PLAN_GIVE_BANK_VOUCHER = "GameControl_giveBankVoucher";
	public static final String PLAN_ANNOUNCE_WINNER = "GameControl_announceWinner";
	public static final String PLAN_WITHDRAW_GAME = "GameControl_withdrawGame";

	// ValueType
	public static final String DC_END_HARVEST = "GameControl_endHarvest";
	public static final String DC_END_TURN = "GameControl_endOfTurn";
	public static final String DC_END_GAME = "GameControl_endOfGame";
	public static final String DC_END_INFORM = "GameControl_endInform";
	public static final String DC_END_INFORM_IBP = "GameControl_endInformInitialBuildingPhase";
	public static final String DC_END_PLAY_SEVEN = "GameControl_endPlaySeven";
	public static final String DC_INIT_GAMECONTROL_DC = "GameControl_initGameControlDC";
	public static final String DC_NO_END_GAME = "GameControl_noEndOfGame";
	public static final String DC_START_INIT_BUILD_PHASE = "GameControl_startInitBuildPhase";
	public static final String DC_END_INIT_BUILD_PHASE = "GameControl_endInitBuildPhase";
	public static final String DC_GOT_BANK_VOUCHER = "GameControl_gotBankVoucher";
	public static final String DC_NEW_PLAYER = "GameControl_newPlayer";
	/**
	 * Unlike the other value-type tags above, these three carry no GameControl_ prefix, so they
	 * are matched by their bare text.
	 */
	public static final String DC_UNREGISTER_PLAYER = "unregisterPlayer";
	public static final String DC_SUSPEND = "suspend";
	public static final String DC_RESUME = "resume";

	// KnowledgeType
	public static final String PLAYER_LIST = "GameControl_playerList";
	public static final String CURRENT_PLAYER = "GameControl_currentPlayer";

	// DummyPlayer
	public static final String DUMMY_PLAYER = "Dummy";

	/**
	 * Collects the dummy players of a player list
	 * 
	 * @param plist
	 *            Playerlist
	 * @return Returns a list with dummyplayer
	 */
	public PlayerList getDummyList(PlayerList plist) {
		// A fresh list is built and filled, so the given list is only read; with no dummy players
		// the result is an empty list rather than null.
		PlayerList newlist = new PlayerList();
		Iterator<PlayerMapping> plistit = plist.getAllPlayerMappingAsIterator();
		while (plistit.hasNext()) {
			PlayerMapping pm = plistit.next();
			// The literal has the same value as DUMMY_PLAYER, and calling equals on the literal
			// means a null player name simply fails the test instead of throwing.
			if ("Dummy".equals(pm.getPlayer().getName())) {
				newlist.addPlayerMapping(pm);
			}
		}
		return newlist;
	}
}
