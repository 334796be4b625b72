/*
 * Declares the player window's side of the game. Calls push changed state into the display: dice
 * results, resources, round, players joining and leaving, incoming trade offers, accounts, board
 * structure and robber moves. Others cover message output, chat, robber requests and access to the
 * main panel and island view. Several updates come as overloads, one per ontology type that
 * carries the change.
 */
package de.elririo.agent.settler.roles.player.gui;

import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.KVT;
import de.elririo.agent.repr.common.VT;
import de.elririo.agent.settler.ontology.Account;
import de.elririo.agent.settler.ontology.ChatMessage;
import de.elririo.agent.settler.ontology.DynamicStructure;
import de.elririo.agent.settler.ontology.Hextile;
import de.elririo.agent.settler.ontology.IsLocatedAt;
import de.elririo.agent.settler.ontology.NewPlayer;
import de.elririo.agent.settler.ontology.PlaceRobberAction;
import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.ontology.Resources;
import de.elririo.agent.settler.roles.player.PlayerMappingAndChatMessage;
import de.elririo.agent.settler.roles.player.gui.panels.MainPanel;

import java.awt.Cursor;

public interface IPlayerWindowGui {

    public MainPanel getMainPanel();

    public GameState getGameState();

    /**
     * PlayerGui builds the IslandWindow from the same BoardWrapper as the window and calls this
     * before making the window visible.
     */
    public void initGui(IslandWindow islandWindow);

    public IslandWindow getIslandWindow();

    public void showDiceResult(int result);

    public void updatePlayerList();

    public void updateRessources(Resources resources);

    public void actualizeRound(long round);

    public void registerPlayer(NewPlayer newPlayer);

    public void unregisterPlayer(NewPlayer newPlayer);

    public void newIncomingPlayerExchangeOffer(NewPlayer p);

    public void newIncomingTradeOffer(TradeOfferWrapper tradeOffer);

    public void showAccount(Account account);

    public void showMessage(VT message);

    public void showMessage(KVT message);

    public void showMessage(String message);

    public void showMessageHighlighted(PlayerId playerId, String message);

    public void updateDS(DynamicStructure dynamicStructure);

    public void updateDS(IsLocatedAt isLocatedAt);

    public void showRequestPlaceRobber(PlaceRobberAction placeRobberAction);

    public void showRequestRobResources(String roundParam);

    public void receiveChatMessage(PlayerMappingAndChatMessage playerMappingAndChatMessage);

    public void broadcastMessage(ChatMessage message);

    public AgentIdentifier getOwnAid();

    public void updateRobberLocation(Hextile newRobberLocation);

    public void updateRobberLocation(PlaceRobberAction oldRobberLocation);

    public void soundBeep();

    public MainPanel mainPanel();

    public void setCursor(Cursor c);

}
