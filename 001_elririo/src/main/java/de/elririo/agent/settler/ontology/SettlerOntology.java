/*
 * Collects the string names of the Settler ontology's types and their slots, lists the Java
 * classes that model those types, and registers each listed class with the generic VT or KVT
 * factory. Each type-name constant is followed by constants named TYPE_SLOT whose values are
 * lower-case hyphenated words. Many slot values recur across types, such as "player",
 * "player-list" or "bank-aid", and several equal a type name. Every member is static and there is
 * no mutable state: registerClasses walks ONTOLOGY_CLASSES once, sends each class to the factory
 * matching its supertype, and logs the totals.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.common.KVT;
import de.elririo.agent.repr.common.KVTFactory;
import de.elririo.agent.repr.common.VT;
import de.elririo.agent.repr.common.VTFactory;

import org.apache.log4j.Logger;

/**
 * Has only static members, so callers use the constants and registerClasses directly without
 * creating an instance; the constants are compile-time strings that callers can compare with the
 * type and slot names they handle.
 */
public class SettlerOntology {

  /**
   * Named after this class, so it sits under the package logger that the closing message of
   * registerClasses tells users to raise to DEBUG; registerClasses is its only user.
   */
  private static final Logger logger = Logger.getLogger(SettlerOntology.class);

  /**
   * Name of Ontology.
   */
  public final static String ONTOLOGY_NAME = "Settler";

  /**
   * In each group the type name comes first and its slot names follow; a slot value is only the
   * bare slot word without the type prefix, so ACCEPTOFFERACTION_OFFER is just "offer" and can
   * equal slot values of other types.
   */
  public final static String ACCEPTOFFERACTION = "accept-offer-action";
  public final static String ACCEPTOFFERACTION_OFFER = "offer";
  
  /**
   * An account has seven slot names; ACCOUNT_VOUCHER equals the type name VOUCHER and
   * ACCOUNT_BUILDINGS equals VOUCHER_BUILDINGS, so one string can name a type in one place and a
   * slot in another.
   */
  public final static String ACCOUNT = "account";
  public final static String ACCOUNT_ACCOUNTID = "account-id";
  public final static String ACCOUNT_BUILDINGS = "buildings";
  public final static String ACCOUNT_CARDS = "cards";
  public final static String ACCOUNT_RESOURCES = "resources";
  public final static String ACCOUNT_VERSION = "version";
  public final static String ACCOUNT_VICTORYPOINTS = "victory-points";
  public final static String ACCOUNT_VOUCHER = "voucher";
  
  /**
   * ADDVICTORYPOINTSACTION_VICTORYPOINTS carries the same value as ACCOUNT_VICTORYPOINTS, and the
   * "player" slot value recurs in most action groups below.
   */
  public final static String ADDVICTORYPOINTSACTION = "add-victory-points-action";
  public final static String ADDVICTORYPOINTSACTION_PLAYER = "player";
  public final static String ADDVICTORYPOINTSACTION_VICTORYPOINTS = "victory-points";
  
  public final static String ADDVOUCHERACTION = "add-voucher-action";
  public final static String ADDVOUCHERACTION_PLAYER = "player";
  public final static String ADDVOUCHERACTION_VOUCHER = "voucher";
  
  public final static String ANNOUNCEWINNERACTION = "announce-winner-action";
  public final static String ANNOUNCEWINNERACTION_PLAYER = "player";
  
  /**
   * Two player slots are told apart only by the trailing digit, as in TRADETRANSACTION_PLAYER1 and
   * TRADETRANSACTION_PLAYER2 further down.
   */
  public final static String ASSIGNLONGESTROADACTION = "assign-longest-road-action";
  public final static String ASSIGNLONGESTROADACTION_PLAYER1 = "player1";
  public final static String ASSIGNLONGESTROADACTION_PLAYER2 = "player2";
  
  /**
   * Uses the same three slot values (incoming, outgoing, player) as HARBORTRANSACTION, while
   * EXCHANGETRANSACTION has only the first two.
   */
  public final static String BANKTRADETRANSACTION = "bank-trade-transaction";
  public final static String BANKTRADETRANSACTION_INCOMING = "incoming";
  public final static String BANKTRADETRANSACTION_OUTGOING = "outgoing";
  public final static String BANKTRADETRANSACTION_PLAYER = "player";
  
  /**
   * The resource names BRICK, GRAIN, ORE, WOOD and WOOL have no slot constants after them.
   */
  public final static String BRICK = "brick";
  
  /**
   * Both slot values equal type names: "game-list" is GAMELIST and "player-list" is PLAYERLIST.
   */
  public final static String BROADCASTLISTSACTION = "broadcast-lists-action";
  public final static String BROADCASTLISTSACTION_GAMELIST = "game-list";
  public final static String BROADCASTLISTSACTION_PLAYERLIST = "player-list";
  
  public final static String BUILDACTION = "build-action";
  public final static String BUILDACTION_BUILDING = "building";
  public final static String BUILDACTION_LOCATION = "location";
  public final static String BUILDACTION_PLAYER = "player";
  
  /**
   * A type name with no TYPE_SLOT constants after it, like several below, has no slot names
   * defined in this class.
   */
  public final static String BUILDREFUSEDREASON = "build-refused-reason";

  /**
   * BUILDING_DUMMY and CARD_DUMMY share the value "dummy"; BUILDING_COLOR shares "color" with
   * PLAYERID_COLOR.
   */
  public final static String BUILDING = "building";
  public final static String BUILDING_COLOR = "color";
  public final static String BUILDING_DUMMY = "dummy";
  
  public final static String BUYCARDACTION = "buy-card-action";
  public final static String BUYCARDACTION_PLAYER = "player";
  
  public final static String CARD = "card";
  public final static String CARD_DUMMY = "dummy";
  
  /**
   * CHATMESSAGE and the slot CHATMESSAGEACTION_CHATMESSAGE carry the same string "chat-message".
   */
  public final static String CHATMESSAGE = "chat-message";
  public final static String CHATMESSAGE_MESSAGETEXT = "message-text";
  public final static String CHATMESSAGE_RECEIVER = "receiver";
  public final static String CHATMESSAGE_SENDER = "sender";

  public final static String CHATMESSAGEACTION = "chat-message-action";
  public final static String CHATMESSAGEACTION_CHATMESSAGE = "chat-message";
  
  public final static String CHECKENDGAMEACTION = "check-end-game-action";
  public final static String CHECKENDGAMEACTION_PLAYER = "player";
  
  /**
   * CITY, ROAD and SETTLEMENT are bare type names with no slot constants.
   */
  public final static String CITY = "city";
  
  public final static String CITYFORBIDDENININITIALBUILD = "city-forbidden-in-initial-build";
  
  public final static String CITYMUSTUPGRADESETTLEMENT = "city-must-upgrade-settlement";
  
  public final static String CLEAROFFERSACTION = "clear-offers-action";
  
  public final static String COMMITBUILDINGACTION = "commit-building-action";
  public final static String COMMITBUILDINGACTION_BUILDING = "building";
  public final static String COMMITBUILDINGACTION_PLAYER = "player";
  
  public final static String COMMITEXCHANGEACTION = "commit-exchange-action";
  public final static String COMMITEXCHANGEACTION_EXCHANGETRANSACTION = "exchange-transaction";
  
  public final static String COMMITTRANSACTION = "commit-transaction";
  public final static String COMMITTRANSACTION_TRADETRANSACTION = "trade-transaction";
  
  /**
   * Four coordinate slot names, paired by the digits 1 and 2 and ending in x or y; NODE and
   * HEXTILE use plain "x" and "y" instead.
   */
  public final static String CONNECTION = "connection";
  public final static String CONNECTION_N1X = "n1x";
  public final static String CONNECTION_N1Y = "n1y";
  public final static String CONNECTION_N2X = "n2x";
  public final static String CONNECTION_N2Y = "n2y";
  
  public final static String CREATEGAMEACTION = "create-game-action";
  public final static String CREATEGAMEACTION_GAME = "game";
  
  /**
   * DICE has a single slot name, "dice-result".
   */
  public final static String DICE = "dice";
  public final static String DICE_DICERESULT = "dice-result";
   
  /**
   * DYNAMICSTRUCTURE has two slot names, one for occupied locations and one for the robber
   * location.
   */
  public final static String DYNAMICSTRUCTURE = "dynamic-structure";
  public final static String DYNAMICSTRUCTURE_OCCUPIEDLOCATIONS = "occupied-locations";
  public final static String DYNAMICSTRUCTURE_ROBBERLOCATION = "robber-location";
  
  public final static String ENLISTGAMEACTION = "enlist-game-action";
  public final static String ENLISTGAMEACTION_GAMEID = "game-id";
  
  public final static String EXCHANGEREGISTERPLAYERACTION = "exchange-register-player-action";
  public final static String EXCHANGEREGISTERPLAYERACTION_NEWPLAYER = "new-player";
  
  public final static String EXCHANGETRANSACTION = "exchange-transaction";
  public final static String EXCHANGETRANSACTION_INCOMING = "incoming";
  public final static String EXCHANGETRANSACTION_OUTGOING = "outgoing";
  
  public final static String FINALIZEROBBINGACTION = "finalize-robbing-action";
  public final static String FINALIZEROBBINGACTION_ROBBEDPLAYER = "robbed-player";
  public final static String FINALIZEROBBINGACTION_ROBBINGPLAYER = "robbing-player";
  
  /**
   * GAME_GAMEID has the same value "game-id" as ENLISTGAMEACTION_GAMEID, STARTGAMEACTION_GAMEID
   * and WITHDRAWGAMEACTION_GAMEID; GAME_SETTINGS equals the type name SETTINGS.
   */
  public final static String GAME = "game";
  public final static String GAME_GAMEID = "game-id";
  public final static String GAME_GAMECONTROLAID = "gamecontrol-aid";
  public final static String GAME_NAME = "name";
  public final static String GAME_PLAYERMANAGERAID = "player-manager-aid";
  public final static String GAME_SETTINGS = "settings";
  
  /**
   * GAMELIST has one plural slot name, "games".
   */
  public final static String GAMELIST = "game-list";
  public final static String GAMELIST_GAMES = "games";
  
  public final static String GETNAMEACTION = "get-name-action";
  
  public final static String GRAIN = "grain";
  
  /**
   * HARBOR_HARBORPOSITION has the same value as HEXTILE_HARBORPOSITION, and HEXTILE_HARBOR equals
   * the type name HARBOR.
   */
  public final static String HARBOR = "harbor";
  public final static String HARBOR_HARBORPOSITION = "harbor-position";
  public final static String HARBOR_HARBORTYPE = "harbor-type";
  
  public final static String HARBORTRANSACTION = "harbor-transaction";
  public final static String HARBORTRANSACTION_INCOMING = "incoming";
  public final static String HARBORTRANSACTION_OUTGOING = "outgoing";
  public final static String HARBORTRANSACTION_PLAYER = "player";

  public final static String HARVEST = "harvest";
  public final static String HARVEST_RESOURCEADDITION = "resource-addition";
  
  /**
   * HARVESTACTION_ISRESULT is "is-result", the same string as the type name ISRESULT.
   */
  public final static String HARVESTACTION = "harvest-action";
  public final static String HARVESTACTION_ISRESULT = "is-result";
  
  public final static String HASTURN = "has-turn";
  public final static String HASTURN_PLAYER = "player";
  
  /**
   * A hextile has seven slot names; HEXTILE_RESOURCE equals the type name RESOURCE.
   */
  public final static String HEXTILE = "hextile";
  public final static String HEXTILE_HARBOR = "harbor";
  public final static String HEXTILE_HARBORPOSITION = "harbor-position";
  public final static String HEXTILE_LANDSCAPE = "landscape";
  public final static String HEXTILE_RESOURCE = "resource";
  public final static String HEXTILE_VALUE = "value";
  public final static String HEXTILE_X = "x";
  public final static String HEXTILE_Y = "y";
  
  public final static String HEXTILEINWATER = "hextile-in-water";
  
  /**
   * The init-action groups draw their slot values from one shared set ("bank-aid", "board-aid",
   * "player-list", "topology" and others), so equal strings appear under many constant names.
   */
  public final static String INITBANKACTION = "init-bank-action";
  public final static String INITBANKACTION_PLAYERLIST = "player-list";
  public final static String INITBANKACTION_TRADECONTROLLERAID = "trade-controller-aid";
  
  public final static String INITBOARDACTION = "init-board-action";
  public final static String INITBOARDACTION_BANKAID = "bank-aid";
  public final static String INITBOARDACTION_PLAYERLIST = "player-list";
  public final static String INITBOARDACTION_TOPOLOGY = "topology";
  public final static String INITBOARDACTION_TRADECONTROLLERAID = "trade-controller-aid";
  
  public final static String INITBUILDCONTROLLERACTION = "init-build-controller-action";
  public final static String INITBUILDCONTROLLERACTION_BANKAID = "bank-aid";
  public final static String INITBUILDCONTROLLERACTION_BOARDAID = "board-aid";
  public final static String INITBUILDCONTROLLERACTION_PLAYERLIST = "player-list";
  
  public final static String INITGAMECONTROLACTION = "init-gamecontrol-action";
  public final static String INITGAMECONTROLACTION_BANKAID = "bank-aid";
  public final static String INITGAMECONTROLACTION_BOARDAID = "board-aid";
  public final static String INITGAMECONTROLACTION_BUILDCONTROLLERAID = "build-controller-aid";
  /**
   * "minplayers" also appears as INITPLAYERMANAGERACTION_MINPLAYERS and SETTINGS_MINPLAYERS.
   */
  public final static String INITGAMECONTROLACTION_MINPLAYERS = "minplayers";
  public final static String INITGAMECONTROLACTION_PLAYERLIST = "player-list";
  
  /**
   * INITPLAYERACTION and INITPLAYERMANAGERACTION both have eight slot names; they differ only in
   * that the first has "player-manager-aid" and the second has "minplayers".
   */
  public final static String INITPLAYERACTION = "init-player-action";
  public final static String INITPLAYERACTION_BANKAID = "bank-aid";
  public final static String INITPLAYERACTION_BOARDAID = "board-aid";
  public final static String INITPLAYERACTION_BUILDCONTROLLERAID = "build-controller-aid";
  public final static String INITPLAYERACTION_GAMECONTROLAID = "gamecontrol-aid";
  public final static String INITPLAYERACTION_PLAYERLIST = "player-list";
  public final static String INITPLAYERACTION_PLAYERMANAGERAID = "player-manager-aid";
  public final static String INITPLAYERACTION_TOPOLOGY = "topology";
  public final static String INITPLAYERACTION_TRADECONTROLLERAID = "trade-controller-aid";
  
  public final static String INITPLAYERMANAGERACTION = "init-player-manager-action";
  public final static String INITPLAYERMANAGERACTION_BANKAID = "bank-aid";
  public final static String INITPLAYERMANAGERACTION_BOARDAID = "board-aid";
  public final static String INITPLAYERMANAGERACTION_BUILDCONTROLLERAID = "build-controller-aid";
  public final static String INITPLAYERMANAGERACTION_GAMECONTROLAID = "gamecontrol-aid";
  public final static String INITPLAYERMANAGERACTION_MINPLAYERS = "minplayers";
  public final static String INITPLAYERMANAGERACTION_PLAYERLIST = "player-list";
  public final static String INITPLAYERMANAGERACTION_TOPOLOGY = "topology";
  public final static String INITPLAYERMANAGERACTION_TRADECONTROLLERAID = "trade-controller-aid";
  
  public final static String INITTRADECONTROLLERACTION = "init-trade-controller-action";
  public final static String INITTRADECONTROLLERACTION_BANKAID = "bank-aid";
  public final static String INITTRADECONTROLLERACTION_PLAYERLIST = "player-list";
  public final static String INITTRADECONTROLLERACTION_TOPOLOGY = "topology";
  
  public final static String INITTRADERACTION = "init-trader-action";
  public final static String INITTRADERACTION_PLAYERLIST = "player-list";
  public final static String INITTRADERACTION_TRADECONTROLLERAID = "trade-controller-aid";
  
  public final static String INITTURNACTION = "init-turn-action";
  
  public final static String INITIALBUILDINGSACTION = "initial-buildings-action";
  
  public final static String INSUFFICIENTFUNDS = "insufficient-funds";
  
  public final static String INVALIDCONNECTION = "invalid-connection";
  
  public final static String INVENTIONCARD = "invention-card";
  
  /**
   * ISLOCATEDAT has the same three slot values (building, location, player) as BUILDACTION.
   */
  public final static String ISLOCATEDAT = "is-located-at";
  public final static String ISLOCATEDAT_BUILDING = "building";
  public final static String ISLOCATEDAT_LOCATION = "location";
  public final static String ISLOCATEDAT_PLAYER = "player";
  
  public final static String ISPHASE = "is-phase";
  public final static String ISPHASE_PHASE = "phase";
    
  /**
   * ISRESULT_RESULT is "result", a slot name that appears nowhere else in this class.
   */
  public final static String ISRESULT = "is-result";
  public final static String ISRESULT_RESULT = "result";
  
  public final static String JOINGAMEACTION = "join-game-action";
  public final static String JOINGAMEACTION_PLAYER = "player";
  
  public final static String JOINLOBBYACTION = "join-lobby-action";
  public final static String JOINLOBBYACTION_PLAYER = "player";
  
  public final static String JOINPORTALACTION = "join-portal-action";
  public final static String JOINPORTALACTION_PLAYERINFO = "playerinfo";

  public final static String KNIGHTCARD = "knight-card";
  
  public final static String LARGESTARMYCARD = "largest-army-card";
  
  public final static String LEAVEGAME = "leave-game";
  public final static String LEAVEGAME_PLAYER = "player";
  
  public final static String LOCATION = "location";
  
  public final static String LOCATIONINWATER = "location-in-water";
  
  public final static String LOCATIONOCCUPIED = "location-occupied";
  
  public final static String LOCKBUILDINGACTION = "lock-building-action";
  public final static String LOCKBUILDINGACTION_BUILDING = "building";
  public final static String LOCKBUILDINGACTION_PLAYER = "player";
  
  public final static String LONGESTROADCARD = "longest-road-card";
  
  public final static String MONOPOLYCARD = "monopoly-card";

  /**
   * NEWPLAYER_NEWPLAYER equals the type name NEWPLAYER; UNREGISTERPLAYERACTION has the same two
   * slot values, and EXCHANGEREGISTERPLAYERACTION and REGISTERPLAYERACTION reuse "new-player".
   */
  public final static String NEWPLAYER = "new-player";
  public final static String NEWPLAYER_EXCHANGEDPLAYER = "exchanged-player";
  public final static String NEWPLAYER_NEWPLAYER = "new-player";
  
  public final static String NOCARD = "no-card";
  
  public final static String NOCARDSLEFTREASON = "no-cards-left-reason";

  public final static String NOCONNECTEDBUILDING = "no-connected-building";
  
  public final static String NOMOREBUILDINGS = "no-more-buildings";
  
  public final static String NOSTREETTOLOCATION = "no-street-to-location";
  
  /**
   * A node has six slot names: a harbor slot, a pair of harbor coordinates, products, and its own
   * x and y.
   */
  public final static String NODE = "node";
  public final static String NODE_HARBOR = "harbor";
  public final static String NODE_HARBORX = "harbor-x";
  public final static String NODE_HARBORY = "harbor-y";
  public final static String NODE_PRODUCTS = "products";
  public final static String NODE_X = "x";
  public final static String NODE_Y = "y";

  public final static String NOTYOURTURN = "not-your-turn";
  
  public final static String OFFEREXCHANGEACTION = "offer-exchange-action";
  
  public final static String OFFERGAMEACTION = "offer-game-action";
  public final static String OFFERGAMEACTION_GAME = "game";
  
  public final static String OPERATION = "operation";
  
  public final static String ORE = "ore";
  
  public final static String PERFORMEXCHANGEACTION = "perform-exchange-action";
  public final static String PERFORMEXCHANGEACTION_BANKTRADETRANSACTION = "bank-trade-transaction";
  
  public final static String PERFORMTRANSACTION = "perform-transaction";
  public final static String PERFORMTRANSACTION_TRADETRANSACTION = "trade-transaction";
  
  /**
   * PHASE_NAME shares "name" with GAME_NAME and PLAYERID_NAME; ISPHASE_PHASE equals the type name
   * PHASE.
   */
  public final static String PHASE = "phase";
  public final static String PHASE_NAME = "name";
  
  public final static String PINGGAMEACTION = "ping-game-action";
  
  public final static String PLACEROBBERACTION = "place-robber-action";
  public final static String PLACEROBBERACTION_HEXTILE = "hextile";
  public final static String PLACEROBBERACTION_ROBBEDPLAYER = "robbed-player";
  
  public final static String PLACEROBBERREFUSEDREASON = "place-robber-refused-reason";

  public final static String PLAYABLECARD = "playable-card";

  public final static String PLAYCARDACTION = "play-card-action";
  public final static String PLAYCARDACTION_CARD = "card";
  public final static String PLAYCARDACTION_PLAYER = "player";
  
  public final static String PLAYERHASWON = "player-has-won";
  public final static String PLAYERHASWON_PLAYER = "player";
  public final static String PLAYERHASWON_WINNER = "winner";
  
  /**
   * PLAYERID has two slot names, color and name.
   */
  public final static String PLAYERID = "player-id";
  public final static String PLAYERID_COLOR = "color";
  public final static String PLAYERID_NAME = "name";
  
  /**
   * PLAYERLIST_PLAYERMAPPING equals the type name PLAYERMAPPING, and PLAYERLIST is itself the
   * value of many "player-list" slots.
   */
  public final static String PLAYERLIST = "player-list";
  public final static String PLAYERLIST_PLAYERMAPPING = "player-mapping";
  
  public final static String PLAYERMAPPING = "player-mapping";
  public final static String PLAYERMAPPING_AID = "aid";
  public final static String PLAYERMAPPING_PLAYER = "player";

  /**
   * SETTINGS_PLAYERTYPEMAPPING carries the same string as this type name.
   */
  public final static String PLAYERTYPEMAPPING = "player-type-mapping";
  public final static String PLAYERTYPEMAPPING_PLAYER = "player";
  public final static String PLAYERTYPEMAPPING_PLAYERTYPE = "player-type";

  /**
   * The two slot names differ only by a trailing "s": "resource" and "resources".
   */
  public final static String PLAYINVENTIONCARDACTION = "play-invention-card-action";
  public final static String PLAYINVENTIONCARDACTION_RESOURCE = "resource";
  public final static String PLAYINVENTIONCARDACTION_RESOURCES = "resources";
  
  public final static String PLAYKNIGHTCARDACTION = "play-knight-card-action";

  public final static String PLAYMONOPOLYCARDACTION = "play-monopoly-card-action";
  public final static String PLAYMONOPOLYCARDACTION_RESOURCE = "resource";

  public final static String PLAYPOINTCARDACTION = "play-point-card-action";

  /**
   * The two connection slots are told apart only by the trailing digit.
   */
  public final static String PLAYROADBUILDCARDACTION = "play-road-build-card-action";
  public final static String PLAYROADBUILDCARDACTION_CONNECTION1 = "connection1";
  public final static String PLAYROADBUILDCARDACTION_CONNECTION2 = "connection2";
	
  public final static String PLAYSEVENACTION = "play-seven-action";
  
  public final static String POINTCARD = "point-card";

  public final static String QUITLOBBYACTION = "quit-lobby-action";
  public final static String QUITLOBBYACTION_PLAYER = "player";
  
  /**
   * REASON_REASON is the same string as the type name REASON.
   */
  public final static String REASON = "reason";
  public final static String REASON_REASON = "reason";
  
  public final static String REGISTERPLAYERACTION = "register-player-action";
  public final static String REGISTERPLAYERACTION_NEWPLAYER = "new-player";
  
  public final static String RELEASEBUILDINGACTION = "release-building-action";
  public final static String RELEASEBUILDINGACTION_BUILDING = "building";
  public final static String RELEASEBUILDINGACTION_PLAYER = "player";

  public final static String REMITHARVESTACTION = "remit-harvest-action";
  public final static String REMITHARVESTACTION_HARVEST = "harvest";
  
  /**
   * RESOURCE_AMOUNT and RESOURCES_CONTENT are single-slot groups; RESOURCES is also the value of
   * several "resources" slots elsewhere.
   */
  public final static String RESOURCE = "resource";
  public final static String RESOURCE_AMOUNT = "amount";
  
  public final static String RESOURCEADDITION = "resource-addition";
  public final static String RESOURCEADDITION_PLAYER = "player";
  public final static String RESOURCEADDITION_RESOURCES = "resources";
  
  public final static String RESOURCES = "resources";
  public final static String RESOURCES_CONTENT = "content";
  
  /**
   * RICHPLAYERS_RICHPLAYERS equals its own type name, and ROBRESOURCESACTION_RICHPLAYER equals
   * RICHPLAYER.
   */
  public final static String RICHPLAYER = "rich-player";
  public final static String RICHPLAYER_DISCARDAMOUNT = "discard-amount";
  public final static String RICHPLAYER_PLAYER = "player";
  
  public final static String RICHPLAYERS = "rich-players";
  public final static String RICHPLAYERS_RICHPLAYERS = "rich-players";
  
  public final static String ROAD = "road";

  public final static String ROADBUILDCARD = "road-build-card";
  
  public final static String ROADMUSTCONNECTNEWSETTLEMENT = "road-must-connect-new-settlement";
  
  public final static String ROBRESOURCESACTION = "rob-resources-action";
  public final static String ROBRESOURCESACTION_RICHPLAYER = "rich-player";
  
  public final static String ROBBERNOTALLOWED = "robber-not-allowed";
  
  public final static String SETPLAYERLISTACTION = "set-playerlist-action";
  public final static String SETPLAYERLISTACTION_PLAYERLIST = "player-list";
  
  public final static String SETTOPOLOGYACTION = "set-topology-action";
  public final static String SETTOPOLOGYACTION_BOARDTOPOLOGY = "board-topology";

  /**
   * Settings
   */
  public final static String SETTINGS = "settings";
  /**
   * Settings has eight slot names; SETTINGS_PLAYERLIST and SETTINGS_TOPOLOGY equal the type names
   * PLAYERLIST and TOPOLOGY.
   */
  public final static String SETTINGS_CREATEBANK = "create-bank";
  public final static String SETTINGS_CREATEBOARD = "create-board";
  public final static String SETTINGS_CREATEGAMECONTROL = "create-game-control";
  public final static String SETTINGS_MINPLAYERS = "minplayers";
  public final static String SETTINGS_PLAYERLIST = "player-list";
  public final static String SETTINGS_PLAYERTYPEMAPPING = "player-type-mapping";
  public final static String SETTINGS_REGISTERWITHPORTAL = "register-with-portal";
  public final static String SETTINGS_TOPOLOGY = "topology";
  
  public final static String SETTLEMENT = "settlement";

  public final static String SHOWACCOUNTACTION = "show-account-action";
  public final static String SHOWACCOUNTACTION_RESOURCES = "resources";
  
  public final static String SHOWBOARDACTION = "show-board-action";
  
  public final static String STARTGAMEACTION = "start-game-action";
  public final static String STARTGAMEACTION_GAMEID = "game-id";
  
  public final static String STATUSCARD = "status-card";
  
  public final static String SUSPENDGAMEACTION = "suspend-game-action";
  
  public final static String TOOCLOSEBUILDING = "too-close-building";
  
  /**
   * Topology
   */
  public final static String TOPOLOGY = "topology";
  /**
   * The three topology slot names are plurals: connections, hextiles and nodes.
   */
  public final static String TOPOLOGY_CONNECTIONS = "connections";
  public final static String TOPOLOGY_HEXTILES = "hextiles";
  public final static String TOPOLOGY_NODES = "nodes";
  
  /**
   * A trade offer has four slot names, two of them for the offered and the requested resources.
   */
  public final static String TRADEOFFER = "trade-offer";
  public final static String TRADEOFFER_OFFEREDRESOURCES = "offered-resources";
  public final static String TRADEOFFER_PARTICIPANT = "participant";
  public final static String TRADEOFFER_PLAYER = "player";
  public final static String TRADEOFFER_REQUESTEDRESOURCES = "requested-resources";
  
  /**
   * COMMITTRANSACTION_TRADETRANSACTION and PERFORMTRANSACTION_TRADETRANSACTION both carry this
   * type name as their slot value.
   */
  public final static String TRADETRANSACTION = "trade-transaction";
  public final static String TRADETRANSACTION_PLAYER1 = "player1";
  public final static String TRADETRANSACTION_PLAYER2 = "player2";
  public final static String TRADETRANSACTION_RESOURCES1TO2 = "resources1to2";
  public final static String TRADETRANSACTION_RESOURCES2TO1 = "resources2to1";
	
  public final static String TURNACTION = "turn-action";
  public final static String TURNACTION_PLAYER = "player";
  
  public final static String UNREGISTERPLAYERACTION = "unregister-player-action";
  public final static String UNREGISTERPLAYERACTION_EXCHANGEDPLAYER = "exchanged-player";
  public final static String UNREGISTERPLAYERACTION_NEWPLAYER = "new-player";
  
  public final static String UNSPECIFICREASON = "unspecific-reason";
  
  public final static String UPDATEGAMELISTACTION = "update-game-list-action";
  
  public final static String VICTIMNOTATHEXTILE = "victim-not-at-hextile";
  
  /**
   * VOUCHER_BUILDINGS shares "buildings" with ACCOUNT_BUILDINGS.
   */
  public final static String VOUCHER = "voucher";
  public final static String VOUCHER_BUILDINGS = "buildings";
  
  public final static String WITHDRAWGAMEACTION = "withdraw-game-action";
  public final static String WITHDRAWGAMEACTION_GAMEID = "game-id";
  
  public final static String WOOD = "wood";

  public final static String WOOL = "wool";

  /**
   * registerClasses registers only the classes listed here and goes through them in index order,
   * so the debug log follows this listing; each entry must be a VT or KVT subtype or it gets the
   * error message on standard error. A constant added above registers nothing until its class is
   * listed here.
   */
  private static final Class[] ONTOLOGY_CLASSES =
    {
       AcceptOfferAction.class,
       Account.class,
       AddVictoryPointsAction.class,
       AddVoucherAction.class,
       AnnounceWinnerAction.class,
       AssignLongestRoadAction.class,
       BankTradeTransaction.class,
       Brick.class,
       BroadcastListsAction.class,
       BuildAction.class,
       BuildRefusedReason.class,
       Building.class,
       BuyCardAction.class,
       Card.class,
       ChatMessage.class,
       ChatMessageAction.class,
       CheckEndGameAction.class,
       City.class,
       CityForbiddenInInitialBuild.class,
       CityMustUpgradeSettlement.class,
       ClearOffersAction.class,
       CommitBuildingAction.class,
       CommitExchangeAction.class,
       CommitTransaction.class,
       Connection.class,
       CreateGameAction.class,
       Dice.class,
       DynamicStructure.class,
       EnlistGameAction.class,
       ExchangeRegisterPlayerAction.class,
       ExchangeTransaction.class,
       FinalizeRobbingAction.class,
       Game.class,
       GameList.class,
       GetNameAction.class,
       Grain.class,
       Harbor.class,
       HarborTransaction.class,
       Harvest.class,
       HarvestAction.class,
       HasTurn.class,
       Hextile.class,
       HextileInWater.class,
       InitBankAction.class,
       InitBoardAction.class,
       InitBuildControllerAction.class,
       InitGamecontrolAction.class,
       InitPlayerAction.class,
       InitPlayerManagerAction.class,
       InitTradeControllerAction.class,
       InitTraderAction.class,
       InitTurnAction.class,
       InitialBuildingsAction.class,
       InsufficientFunds.class,
       InvalidConnection.class,
       InventionCard.class,
       IsLocatedAt.class,
       IsPhase.class,
       IsResult.class,
       JoinGameAction.class,
       JoinLobbyAction.class,
       JoinPortalAction.class,
       KnightCard.class,
       LargestArmyCard.class,
       LeaveGame.class,
       Location.class,
       LocationInWater.class,
       LocationOccupied.class,
       LockBuildingAction.class,
       LongestRoadCard.class,
       MonopolyCard.class,
       NewPlayer.class,
       NoCard.class,
       NoCardsLeftReason.class,
       NoConnectedBuilding.class,
       NoMoreBuildings.class,
       NoStreetToLocation.class,
       Node.class,
       NotYourTurn.class,
       OfferExchangeAction.class,
       OfferGameAction.class,
       Operation.class,
       Ore.class,
       PerformExchangeAction.class,
       PerformTransaction.class,
       Phase.class,
       PingGameAction.class,
       PlaceRobberAction.class,
       PlaceRobberRefusedReason.class,
       PlayCardAction.class,
       PlayInventionCardAction.class,
       PlayKnightCardAction.class,
       PlayMonopolyCardAction.class,
       PlayPointCardAction.class,
       PlayRoadBuildCardAction.class,
       PlaySevenAction.class,
       PlayableCard.class,
       PlayerHasWon.class,
       PlayerId.class,
       PlayerList.class,
       PlayerMapping.class,
       PlayerTypeMapping.class,
       PointCard.class,
       QuitLobbyAction.class,
       Reason.class,
       RegisterPlayerAction.class,
       ReleaseBuildingAction.class,
       RemitHarvestAction.class,
       Resource.class,
       ResourceAddition.class,
       Resources.class,
       RichPlayer.class,
       RichPlayers.class,
       Road.class,
       RoadBuildCard.class,
       RoadMustConnectNewSettlement.class,
       RobResourcesAction.class,
       RobberNotAllowed.class,
       SetPlayerlistAction.class,
       SetTopologyAction.class,
       Settings.class,
       Settlement.class,
       ShowAccountAction.class,
       ShowBoardAction.class,
       StartGameAction.class,
       StatusCard.class,
       SuspendGameAction.class,
       TooCloseBuilding.class,
       Topology.class,
       TradeOffer.class,
       TradeTransaction.class,
       TurnAction.class,
       UnregisterPlayerAction.class,
       UnspecificReason.class,
       UpdateGameListAction.class,
       VictimNotAtHextile.class,
       Voucher.class,
       WithdrawGameAction.class,
       Wood.class,
       Wool.class
    };
  
  /**
   * Registers all classes that describe concepts, predicates, and agent actions
   * of the Settler ontology.
   * For further reading, see VTFactory.
   */
  public static void registerClasses() {
    // reg counts loop passes that finish the try block and notReg counts those that throw; each
    // pass increments exactly one of them.
    int reg = 0;
    int notReg = 0;
    // Each pass handles one class; the try sits inside the loop, so a class that throws is counted
    // and skipped while the rest are still registered.
    for (int i=0; i<ONTOLOGY_CLASSES.length; i++) {
      try {
        Class clazz = ONTOLOGY_CLASSES[i];
        // isAssignableFrom is true for VT itself and any subtype, and VT is tested first, so a
        // class that is both a VT and a KVT subtype goes only to VTFactory.
        if (VT.class.isAssignableFrom(clazz)) {
          VTFactory.registerVTsubclass(clazz);
        } else if (KVT.class.isAssignableFrom(clazz)) {
          // Reached only when the class is not a VT subtype.
          KVTFactory.registerKVTsubclass(clazz);
        } else {
          // Written to standard error instead of the logger, so this message appears whatever the
          // log4j configuration.
          System.err.println("Could not register Settler ontology class " + ONTOLOGY_CLASSES[i] 
        		  + ": neither VT nor KVT.");
        }
        // Per-class success is logged at debug level only, so it is hidden unless debug output is
        // on for this logger.
        logger.debug("Registered Settler ontology class " + ONTOLOGY_CLASSES[i]);
        reg++;
      } catch (Exception e) {
        // The exception's string form goes to the debug log only; at the default level a failure
        // shows up only in the notReg total logged below.
        logger.debug("Could not register Settler ontology class " + ONTOLOGY_CLASSES[i] + ": " + e);
        notReg++;
      }
    }
    // The two totals always add up to ONTOLOGY_CLASSES.length: for example, if 2 of 10 listed
    // classes throw, the log reports 8 registered and 2 not registered.
    logger.info("Settler: Registered " + reg + " classes.");
    logger.info("Settler: Could not register " + notReg + " classes.");
    // The suggested logger name is this class's package, and the logger is named after this class,
    // so raising that package to DEBUG also shows the per-class messages logged above.
    logger.info("Add the line \"log4j.logger.de.elririo.agent.settler.ontology=DEBUG\" to your ~/.log4j.properties file for more details.");
  }

}
