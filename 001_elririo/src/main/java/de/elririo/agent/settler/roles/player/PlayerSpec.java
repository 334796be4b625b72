/*
 * Lists the named channels from the player role to its screen, each with the class its payload
 * must have. toString gives the channel name, and isCompatible checks a payload against that class
 * before it is passed on.
 */
package de.elririo.agent.settler.roles.player;

import de.elririo.agent.remoteDC2.interfaces.IRoleExchangeChannelSpecification;
import de.elririo.agent.settler.ontology.Account;
import de.elririo.agent.settler.ontology.Dice;
import de.elririo.agent.settler.ontology.DynamicStructure;
import de.elririo.agent.settler.ontology.Hextile;
import de.elririo.agent.settler.ontology.IsLocatedAt;
import de.elririo.agent.settler.ontology.NewPlayer;
import de.elririo.agent.settler.ontology.PlaceRobberAction;
import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.ontology.Reason;
import de.elririo.agent.settler.ontology.RobResourcesAction;
import de.elririo.agent.settler.ontology.Topology;
import de.elririo.agent.settler.ontology.TurnAction;

import java.io.Serializable;

/**
 * The exchange channels of the player role: the agent hands each event to the player's screen on
 * the channel named here, with the payload type given.
 */
public enum PlayerSpec implements IRoleExchangeChannelSpecification {

    /**
     * The string is the channel name, and the class is the payload type that isCompatible checks.
     */
    BUILD_FAILURE("BuildFailure", Reason.class),
    /**
     * Serializable.class lets any serializable payload pass on this channel.
     */
    BUILD_RESULT("BuildResult", Serializable.class),
    BUILD_SUCCESS("BuildSuccess", Boolean.class),
    BUY_CARD_RESULT("BuyCardResult", Boolean.class),
    CURRENT_PLAYER("CurrentPlayer", PlayerId.class),
    DICE_RESULT("DiceResult", Dice.class),
    INITIAL_BUILD_PHASE("InitialBuildPhase", Boolean.class),
    INIT_PLAYER("InitPlayer", Topology.class),
    OFFER_EXCHANGE("OfferExchange", NewPlayer.class),
    PLACE_ROBBER("PlaceRobber", PlaceRobberAction.class),
    PLACE_ROBBER_DONE("PlaceRobberDone", PlaceRobberAction.class),
    PLACE_ROBBER_FAILED("PlaceRobberFailed", Reason.class),
    PLAYER_RECEIVE_CHAT_MESSAGE("PlayerReceiveChatMessage", PlayerMappingAndChatMessage.class),
    PLAY_CARD_ENDED_MESSAGE("PlayCardEndedMessage", Boolean.class),
    REGISTER_PLAYER("RegisterPlayer", NewPlayer.class),
    ROB_RESOURCES("RobResources", RobResourcesAction.class),
    SHOW_ACCOUNT("ShowAccount", Account.class),
    SHOW_MESSAGE("ShowMessage", String.class),
    TURN("Turn", TurnAction.class),
    UNREGISTER_PLAYER("UnregisterPlayer", NewPlayer.class),
    UPDATE_D_S("UpdateDS", DynamicStructure.class),
    UPDATE_I_L_A("UpdateILA", IsLocatedAt.class),
    UPDATE_ROBBER_LOCATION("UpdateRobberLocation", Hextile.class);

    private final String channelName;
    /**
     * Set once in the constructor, and every constant here supplies a class.
     */
    private Class<?> type;

    private PlayerSpec(String channelName, Class<?> type) {
        this.channelName = channelName;
        this.type = type;
    }

    /**
     * Yields the channel name rather than the enum constant name.
     */
    @Override
    public String toString() {
        return channelName;
    }

    /**
     * Null is never compatible; subclasses of type are.
     */
    public boolean isCompatible(Serializable o) {
        // With a class set, a null payload is rejected before getClass could be called on it.
        if ((o == null) && (type != null)) {
            return false;
        } else if (type == null) {
            return o == null;
        } else {
            // isAssignableFrom accepts the class and its subclasses; for DICE_RESULT, for example,
            // a Dice passes and a String fails.
            return type.isAssignableFrom(o.getClass());
        }
    }

}
