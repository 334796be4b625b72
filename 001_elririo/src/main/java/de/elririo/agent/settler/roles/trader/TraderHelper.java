/*
 * Names the trader's role-exchange and data channels. Turns a trade offer into a transaction,
 * either from the offering player's side or from the receiving participant's side.
 */
package de.elririo.agent.settler.roles.trader;

import de.elririo.agent.settler.ontology.TradeOffer;
import de.elririo.agent.settler.ontology.TradeTransaction;

public class TraderHelper
{
    // role exchange channels:
    public static final String TRADER_PLAYER_LIST_KEY = "Player_playerList";
    public static final String TRADER_OFFER = "Trader_offer";
    public static final String TRADER_REFUSE_INCOMING_OFFER = "Trader_refuseIncomingOffer";
    public static final String TRADER_ACCEPT_INCOMING_OFFER = "Trader_acceptIncomingOffer";
    public static final String TRADER_BANKTRADE = "Trader_exchangeResource";

    // Data channels:
    public static final String GET_OFFER = "getOffer";

    /**
     * Takes the offerer's view: the player comes first, then the participant, with offered
     * resources before requested ones.
     */
    public static TradeTransaction convertOfferToTransaction(TradeOffer to) {
        return new TradeTransaction(to.getPlayer(), to.getParticipant(),
                to.getOfferedResources(), to.getRequestedResources());
    }

    /**
     * Swaps both pairs so the participant becomes the first party and the requested resources come
     * first. The result mirrors what convertOfferToTransaction builds.
     */
    public static TradeTransaction convertIncomingOfferToTransaction(TradeOffer to) {
        return new TradeTransaction(to.getParticipant(), to.getPlayer(),
                to.getRequestedResources(), to.getOfferedResources());
    }
}
