/*
 * Holds the string constants the planner uses as message and action keys. Player actions carry a
 * "Player_" prefix and trader actions a "Trader_" prefix.
 */
package de.elririo.agent.settler.roles.planner;

/**
 * Constants used by the planner.
 *
 */
public class PlannerHelper {
	/** Deliver the message comming from the game.server*/
	public final static String TURN_MESSAGE = "turnMessage";
	/**
	 * A message key without a role prefix, like TURN_MESSAGE above.
	 */
	public final static String ROB_RESOURCES_MESSAGE = "robResourcesMessage";

	public final static String TRADE_CONTROLLER = "Trader_tradeController";
	public final static String END_TURN = "Player_endTurn";

	public final static String PLAYER_BUY_CARD = "Player_buyCard";
	
	public final static String PLAYER_BUILD = "Player_build";
	public final static String PLAYER_CHOOSE_ROBBED_RESOURCES = "Player_chooseRobbedResources"; 
	public final static String PLAYER_PLACE_ROBBER = "Player_placeRobber"; 

    /**
     * The card-play keys follow one pattern, "Player_play" plus the card kind; the constant name
     * for road building differs from its value order.
     */
    public final static String PLAYER_PLAY_KNIGHT_CARD = "Player_playKnightCard"; 
	public final static String PLAYER_PLAY_POINT_CARD = "Player_playPointCard"; 
	public final static String PLAYER_PLAY_BUILD_ROAD_CARD = "Player_playRoadBuildCard"; 
	public final static String PLAYER_PLAY_MONOPOLY_CARD = "Player_playMonopolyCard"; 
	public final static String PLAYER_PLAY_INVENTION_CARD = "Player_playInventionCard"; 

	public final static String PLAYER_SEND_CHAT_MESSAGE = "Player_sendMessage"; 
	public final static String PLAYER_RECEIVE_CHAT_MESSAGE = "Player_receiveMessage"; 
	public final static String PLAYER_LIST = "Player_playerList"; 
	
	public final static String TRADER_OFFER ="Trader_offer";
	/**
	 * Another unprefixed message key, used alongside the card-play actions.
	 */
	public final static String PLAY_CARD_ENDED_MESSAGE = "playCardEnded";
}
