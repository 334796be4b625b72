/*
 * Declares the callbacks through which game events reach the player GUI: account, board and robber
 * updates, trade offers, player changes, chat, and plain or highlighted messages.
 */
package de.elririo.agent.settler.roles.player.gui;

import de.elririo.agent.repr.common.KVT;
import de.elririo.agent.repr.common.VT;
import de.elririo.agent.settler.ontology.Account;
import de.elririo.agent.settler.ontology.DynamicStructure;
import de.elririo.agent.settler.ontology.Hextile;
import de.elririo.agent.settler.ontology.IsLocatedAt;
import de.elririo.agent.settler.ontology.NewPlayer;
import de.elririo.agent.settler.ontology.PlaceRobberAction;
import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.roles.player.PlayerMappingAndChatMessage;

public interface GuiNotifier
{
    /**
     * This gives access to the GameState phase tracker, whose methods, such as nextPlayer and
     * rolled7, switch the tabs.
     */
    public GameState getGameState();

    public void registerPlayer(NewPlayer player);

    public void unregisterPlayer(NewPlayer player);

    public void newIncomingPlayerExchangeOffer(NewPlayer tradeOffer);

    public void newIncomingTradeOffer(TradeOfferWrapper offer);

    public void showAccount(Account a);

    public void showMessage(VT vt);

    public void showMessage(KVT kvt);

    public void updateDS(DynamicStructure ds);

    public void showMessage(String message);

    public void showMessageHighlighted(PlayerId p, String message);

    public void showRequestPlaceRobber(PlaceRobberAction pra);

    public void showRequestRobResources(String question);

    /**
     * updateDS and updateRobberLocation each come in two forms: one takes a whole structure or a
     * single location fact, and the other a hextile or a placement action.
     */
    public void updateDS(IsLocatedAt ilo);

    public void receiveChatMessage(PlayerMappingAndChatMessage msg);

    public void updateRobberLocation(Hextile hextile);

    public void updateRobberLocation(PlaceRobberAction pra);
}
