/*
 * Declares what the player window may ask of, and send to, the game side. On the query side are
 * the game state, the player list, the current and own player and the agent identifier. The rest
 * is one call per player action: trades, building, buying and playing cards, placing the robber,
 * ending the turn and chat. Only newTradeOffer and initializeChannels declare RemoteException.
 */
package de.elririo.agent.settler.roles.player.gui;

import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.settler.ontology.BuildAction;
import de.elririo.agent.settler.ontology.BuyCardAction;
import de.elririo.agent.settler.ontology.ChatMessage;
import de.elririo.agent.settler.ontology.ExchangeTransaction;
import de.elririo.agent.settler.ontology.PlaceRobberAction;
import de.elririo.agent.settler.ontology.PlayInventionCardAction;
import de.elririo.agent.settler.ontology.PlayKnightCardAction;
import de.elririo.agent.settler.ontology.PlayMonopolyCardAction;
import de.elririo.agent.settler.ontology.PlayPointCardAction;
import de.elririo.agent.settler.ontology.PlayRoadBuildCardAction;
import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.ontology.PlayerList;
import de.elririo.agent.settler.ontology.Resources;
import de.elririo.agent.settler.ontology.TradeOffer;

import java.rmi.RemoteException;

public interface IGuiConnection {
    public GameState getGameState();

    public void newTradeOffer(TradeOffer offer) throws RemoteException;

    public void newBankTrade(ExchangeTransaction tradeOffer);

    public void acceptOfferAction(TradeOfferWrapper tradeOfferWrapper);

    public void declineTradeOffer(TradeOfferWrapper tradeOfferWrapper);

    /**
     * PlayerGui passes its window in here and later reaches it again through getNotifier, so this
     * must be called before any code that uses the notifier.
     */
    public void setNotifier(GuiNotifier guiNotifier);

    public PlayerList getPlayerList();

    public PlayerId getCurrentPlayer();

    public void endTurn();

    public void setRobber(PlaceRobberAction placeRobberAction);

    public void chooseRobbedResources(Resources robbedResources);

    public void build(BuildAction buildAction);

    public void buyCard(BuyCardAction buyCardAction);

    public void playPointCard(PlayPointCardAction playPointCardAction);

    public void playRoadBuildCard(PlayRoadBuildCardAction playRoadBuildCardAction);

    public void playKnightCard(PlayKnightCardAction playKnightCardAction);

    public void playMonopolyCard(PlayMonopolyCardAction playMonopolyCardAction);

    public PlayerId getPlayerId();

    public GuiNotifier getNotifier();

    public void playInventionCard(PlayInventionCardAction playInventionCardAction);

    public void broadcastMessage(ChatMessage message);

    public void initializeChannels() throws RemoteException;

    public AgentIdentifier getAid();
}
