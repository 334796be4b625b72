/*
 * Links the Java player window to its agent in both directions through a DecisionComponentProxy.
 * Events that the agent sends on its channels reach the listeners registered in initializeChannels
 * and go on to the GuiNotifier and its GameState. Actions from the window go out as named plans
 * through newPlan. Those that await a result show a busy cursor through BusyHelper until a result
 * listener clears it. The window's own identity, the player list and the current player are read
 * from the agent's knowledge base on every call. setNotifier must run before initializeChannels,
 * since every listener and newPlanBusy use notifier.
 */
package de.elririo.agent.settler.roles.player.gui;

import de.elririo.agent.remoteDC2.client.DecisionComponentProxy;
import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.settler.ontology.Account;
import de.elririo.agent.settler.ontology.BuildAction;
import de.elririo.agent.settler.ontology.BuyCardAction;
import de.elririo.agent.settler.ontology.ChatMessage;
import de.elririo.agent.settler.ontology.Dice;
import de.elririo.agent.settler.ontology.DynamicStructure;
import de.elririo.agent.settler.ontology.ExchangeTransaction;
import de.elririo.agent.settler.ontology.Hextile;
import de.elririo.agent.settler.ontology.IsLocatedAt;
import de.elririo.agent.settler.ontology.NewPlayer;
import de.elririo.agent.settler.ontology.PlaceRobberAction;
import de.elririo.agent.settler.ontology.PlayCardAction;
import de.elririo.agent.settler.ontology.PlayInventionCardAction;
import de.elririo.agent.settler.ontology.PlayKnightCardAction;
import de.elririo.agent.settler.ontology.PlayMonopolyCardAction;
import de.elririo.agent.settler.ontology.PlayPointCardAction;
import de.elririo.agent.settler.ontology.PlayRoadBuildCardAction;
import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.ontology.PlayerList;
import de.elririo.agent.settler.ontology.PlayerMappingHelper;
import de.elririo.agent.settler.ontology.Reason;
import de.elririo.agent.settler.ontology.Resources;
import de.elririo.agent.settler.ontology.RobResourcesAction;
import de.elririo.agent.settler.ontology.TradeOffer;
import de.elririo.agent.settler.roles.player.PlayerMappingAndChatMessage;
import de.elririo.agent.settler.roles.player.listeners.BuildFailureListener;
import de.elririo.agent.settler.roles.player.listeners.BuildSuccessListener;
import de.elririo.agent.settler.roles.player.listeners.BuyCardResultListener;
import de.elririo.agent.settler.roles.player.listeners.CurrentPlayerListener;
import de.elririo.agent.settler.roles.player.listeners.DiceResultListener;
import de.elririo.agent.settler.roles.player.listeners.InitialBuildPhaseListener;
import de.elririo.agent.settler.roles.player.listeners.OfferExchangeListener;
import de.elririo.agent.settler.roles.player.listeners.PlaceRobberDoneListener;
import de.elririo.agent.settler.roles.player.listeners.PlaceRobberFailedListener;
import de.elririo.agent.settler.roles.player.listeners.PlaceRobberListener;
import de.elririo.agent.settler.roles.player.listeners.PlayCardEndedMessageListener;
import de.elririo.agent.settler.roles.player.listeners.PlayerReceiveChatMessageListener;
import de.elririo.agent.settler.roles.player.listeners.RegisterPlayerListener;
import de.elririo.agent.settler.roles.player.listeners.RobResourcesListener;
import de.elririo.agent.settler.roles.player.listeners.ShowAccountListener;
import de.elririo.agent.settler.roles.player.listeners.ShowMessageListener;
import de.elririo.agent.settler.roles.player.listeners.UnregisterPlayerListener;
import de.elririo.agent.settler.roles.player.listeners.UpdateDSListener;
import de.elririo.agent.settler.roles.player.listeners.UpdateILAListener;
import de.elririo.agent.settler.roles.player.listeners.UpdateRobberLocationListener;
import de.elririo.agent.settler.roles.trader.listeners.DecideListener;

import java.io.Serializable;
import java.rmi.RemoteException;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Connects the Java GUI player's window with its agent through the remote decision component:
 * the agent's events arrive on the player and trader channels and go to the notifier, the
 * window's actions go to the agent as plans.
 */
public class RmiGuiConnection implements IGuiConnection {

	/**
	 * Knowledge-base keys read by getAid, getPlayerList and getCurrentPlayer; they must match the
	 * names the agent stores its entries under.
	 */
	private static final String OWN_AID_KEY = "Name";
	private static final String PLAYER_PLAYER_LIST_KEY = "Player_playerList";
	private static final String CURRENT_PLAYER_KEY = "CurrentPlayerListener_currentPlayer";

	private static final Logger logger = Logger.getLogger(RmiGuiConnection.class);

	/**
	 * Proxy to the agent's decision component, through which all reads and plans go.
	 */
	private DecisionComponentProxy dc;

	/**
	 * Set by setNotifier and null until then.
	 */
	private GuiNotifier notifier;

	/**
	 * Connects to the agent's decision component on the server of this program; the agent's name
	 * is its password, as the server expects.
	 */
	public RmiGuiConnection(String server, String agentName, String name, String password)
			throws RemoteException {
		// The agent name is passed as both arguments.
		dc = new DecisionComponentProxy(agentName, agentName);
	}

	public AgentIdentifier getAid() {
		return (AgentIdentifier) getKbEntry(OWN_AID_KEY);
	}

	public PlayerList getPlayerList() {
		return (PlayerList) getKbEntry(PLAYER_PLAYER_LIST_KEY);
	}

	public PlayerId getPlayerId() {
		// Finds this window's player by its own agent identifier in the current player list; both
		// are read afresh, so each call makes two knowledge-base reads.
		return PlayerMappingHelper.findPlayerIdForAid(getPlayerList(), getAid());
	}

	public PlayerId getCurrentPlayer() {
		return (PlayerId) getKbEntry(CURRENT_PLAYER_KEY);
	}

	/**
	 * Logs a RemoteException and returns null.
	 */
	private Serializable getKbEntry(String key) {
		try {
			// Each call is a remote read, and nothing is cached here.
			return dc.getKnowledgeBaseProxy().readKB(key);
		} catch (RemoteException e) {
			logger.error("Could not read KB Entry " + key, e);
		}
		return null;
	}

	/**
	 * Registers the window's listeners on the agent's channels; setNotifier must come first.
	 */
	public void initializeChannels() throws RemoteException {
		dc.registerExchangeListener(new ShowAccountListener() {
			public void showAccount(Account param) {
				notifier.showAccount(param);
			}
		});
		dc.registerExchangeListener(new DiceResultListener() {
			public void diceResult(Dice param) {
				// A dice result goes straight into the game state's harvest.
				getGameState().resourcesHarvested(param);
			}
		});
		dc.registerExchangeListener(new CurrentPlayerListener() {
			public void currentPlayer(PlayerId param) {
				// Moves the game state on to its next player.
				getGameState().nextPlayer();
			}
		});
		dc.registerExchangeListener(new InitialBuildPhaseListener() {
			public void initialBuildPhase(Boolean param) {
				// Only false ends the initial phase.
				if (!param) {
					getGameState().endOfInitialBuilding();
				}
			}
		});
		dc.registerExchangeListener(new UpdateDSListener() {
			public void updateDS(DynamicStructure param) {
				notifier.updateDS(param);
			}
		});
		dc.registerExchangeListener(new UpdateILAListener() {
			public void updateILA(IsLocatedAt param) {
				// A single building goes to the notifier's updateDS overload for IsLocatedAt.
				notifier.updateDS(param);
			}
		});
		dc.registerExchangeListener(new DecideListener() {
			public void decide(AclMessage param) {
				// An incoming trade request arrives as an ACL message and is wrapped before it
				// reaches the notifier.
				notifier.newIncomingTradeOffer(new TradeOfferWrapper(param));
			}
		});
		dc.registerExchangeListener(new BuildSuccessListener() {
			public void buildSuccess(Boolean bool) {
				// Ends the busy cursor that build set.
				BusyHelper.doneMessage(notifier.getGameState().getGUI());
			}
		});
		dc.registerExchangeListener(new BuildFailureListener() {
			public void buildFailure(Reason param) {
				notifier.showMessage(param);
				// The reason is shown before the busy cursor is cleared.
				BusyHelper.doneMessage(notifier.getGameState().getGUI());
			}
		});
		dc.registerExchangeListener(new PlaceRobberListener() {
			public void placeRobber(PlaceRobberAction param) {
				notifier.showRequestPlaceRobber(param);
			}
		});
		dc.registerExchangeListener(new PlaceRobberDoneListener() {
			public void placeRobberDone(PlaceRobberAction param) {
				notifier.updateRobberLocation(param);
			}
		});
		dc.registerExchangeListener(new PlaceRobberFailedListener() {
			public void placeRobberFailed(Reason param) {
				notifier.showMessage(param);
			}
		});
		dc.registerExchangeListener(new RobResourcesListener() {
			public void robResources(RobResourcesAction rra) {
				// The robbery is recorded first, then the robber tab is opened for input, and then
				// the player is told how many resources to give up. chooseRobbedResources closes
				// the tab again.
				getGameState().playerIsRobbed(rra);
				getGameState().getGUI().mainPanel().getRobberTab().enableRobResources();
				notifier.showMessage("please donate " + rra.getRichPlayer().getDiscardAmount()
						+ " resources");
			}
		});
		dc.registerExchangeListener(new BuyCardResultListener() {
			public void buyCardResult(Boolean bool) {
				// Ends the busy cursor that buyCard set.
				BusyHelper.doneMessage(notifier.getGameState().getGUI());
				notifier.showMessage("BuyCard Action Terminated (check Account)");
			}
		});
		dc.registerExchangeListener(new PlayerReceiveChatMessageListener() {
			public void playerReceiveChatMessage(PlayerMappingAndChatMessage param) {
				notifier.receiveChatMessage(param);
			}
		});
		dc.registerExchangeListener(new PlayCardEndedMessageListener() {
			public void playCardEndedMessage(Boolean param) {
				// Ends the busy cursor that playCard set for any card type.
				BusyHelper.doneMessage(notifier.getGameState().getGUI());
				notifier.showMessage("Card Action Terminated");
			}
		});
		dc.registerExchangeListener(new RegisterPlayerListener() {
			public void registerPlayer(NewPlayer param) {
				notifier.registerPlayer(param);
			}
		});
		dc.registerExchangeListener(new UnregisterPlayerListener() {
			public void unregisterPlayer(NewPlayer param) {
				notifier.unregisterPlayer(param);
			}
		});
		dc.registerExchangeListener(new OfferExchangeListener() {
			public void offerExchange(NewPlayer param) {
				// Exchange offers from other players go to a notifier method of their own.
				notifier.newIncomingPlayerExchangeOffer(param);
			}
		});
		dc.registerExchangeListener(new ShowMessageListener() {
			public void showMessage(String param) {
				notifier.showMessage(param);
			}
		});
		dc.registerExchangeListener(new UpdateRobberLocationListener() {
			public void updateRobberLocation(Hextile param) {
				// Uses the same notifier method as the robber-done event, but with the bare
				// hextile.
				notifier.updateRobberLocation(param);
			}
		});
	}

	/**
	 * Sends a copy of the offer with this player as its player; without an own player id nothing
	 * is sent.
	 */
	public void newTradeOffer(TradeOffer ta) throws RemoteException {
		// The player id is looked up anew for every offer.
		PlayerId pid = getPlayerId();
		if (pid != null) {
			TradeOffer ta2 = new TradeOffer(ta.getOfferedResources(), ta.getParticipant(), pid,
					ta.getRequestedResources());
			// Unlike newPlan, this call lets a RemoteException reach the caller.
			dc.newPlan("Trader_offer", ta2);
		}
	}

	public void newBankTrade(ExchangeTransaction et) {
		newPlan("Trader_exchangeResource", et);
	}

	public void acceptOfferAction(TradeOfferWrapper taw) {
		// The wrapped data goes back to the agent, not the wrapper itself.
		newPlan("Trader_acceptIncomingOffer", taw.get_data());
	}

	public void declineTradeOffer(TradeOfferWrapper taw) {
		newPlan("Trader_refuseIncomingOffer", taw.get_data());
	}

	public void setNotifier(GuiNotifier guiNotifier) {
		notifier = guiNotifier;
	}

	public GuiNotifier getNotifier() {
		return notifier;
	}

	public GameState getGameState() {
		return notifier.getGameState();
	}

	public void endTurn() {
		try {
			// Ending a turn sends no content and shows no busy cursor.
			dc.newPlan("Player_endTurn");
		} catch (RemoteException e) {
			logger.error("RmiGuiConnection", e);
		}
	}

	public void setRobber(PlaceRobberAction pra) {
		newPlan("Player_placeRobber", pra);
	}

	/**
	 * Sends the resources given up; the robber tab takes no more until the next robbery.
	 */
	public void chooseRobbedResources(Resources rs) {
		// The tab is disabled before sending, so a second choice cannot be sent for the same
		// robbery.
		getGameState().getGUI().mainPanel().getRobberTab().disableRobResources();
		newPlan("Player_chooseRobbedResources", rs);
	}

	/**
	 * Sends the build request with this player as builder and shows the busy cursor until the
	 * agent reports the result.
	 */
	public void build(BuildAction ba) {
		PlayerId pid = getPlayerId();
		if (pid != null) {
			// The player is set on the caller's action before the clone is taken, so the clone
			// carries it.
			ba.setPlayer(pid);
			final BuildAction buildaction = (BuildAction) ba.clone();
			// The plan and the busy cursor run later, on the Swing event thread.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					newPlanBusy("Player_build", buildaction);
				}
			});
		}
	}

	public void buyCard(BuyCardAction bca) {
		if (bca != null) {
			// buyCard and playCard send no request for a null action.
			bca.setPlayer(getPlayerId());
			newPlanBusy("Player_buyCard", bca);
		}
	}

	public void playPointCard(PlayPointCardAction ppca) {
		playCard("Player_playPointCard", ppca);
	}

	public void playRoadBuildCard(PlayRoadBuildCardAction prbca) {
		playCard("Player_playRoadBuildCard", prbca);
	}

	public void playKnightCard(PlayKnightCardAction pkca) {
		playCard("Player_playKnightCard", pkca);
	}

	public void playMonopolyCard(PlayMonopolyCardAction pmca) {
		playCard("Player_playMonopolyCard", pmca);
	}

	public void playInventionCard(PlayInventionCardAction pica) {
		playCard("Player_playInventionCard", pica);
	}

	/**
	 * The sender is left for the agent to fill in.
	 */
	public void broadcastMessage(ChatMessage chatMessage) {
		chatMessage.setSender(new AgentIdentifier());
		newPlan("Player_sendMessage", chatMessage);
	}

	/**
	 * Sends the card action with this player as its player.
	 */
	private void playCard(String plan, PlayCardAction action) {
		if (action != null) {
			// Every card type comes through here with its own plan name.
			action.setPlayer(getPlayerId());
			newPlanBusy(plan, action);
		}
	}

	/**
	 * Sends the request and shows the busy cursor until the agent reports the end.
	 */
	private void newPlanBusy(String plan, Serializable content) {
		// The busy cursor is shown only when the send worked, so a failed request never leaves it
		// waiting for a result that will not come.
		if (newPlan(plan, content)) {
			BusyHelper.busyMessage(notifier.getGameState().getGUI());
		}
	}

	/**
	 * @return whether the request went out; a RemoteException is logged
	 */
	private boolean newPlan(String plan, Serializable content) {
		try {
			// A RemoteException is logged and turned into false, so callers in the window need no
			// handler.
			dc.newPlan(plan, content);
			return true;
		} catch (RemoteException e) {
			logger.error("RmiGuiConnection", e);
			return false;
		}
	}
}
