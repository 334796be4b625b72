/*
 * Links the player GUI to a remote decision component in both directions. initializeChannels
 * registers one listener per game event, and each listener updates the GuiNotifier or its
 * GameState; most also send a message that createMsg addresses to this agent itself, so the BDI
 * plans see the event too. Button handlers stamp the local PlayerId on an action and start a named
 * plan on the proxy, and several turn on a busy indicator that a result listener later clears.
 * Identity and player lists are read from the remote knowledge base by key.
 */
package de.elririo.agent.settler.roles.player.bdigui;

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
import de.elririo.agent.settler.ontology.TurnAction;
import de.elririo.agent.settler.roles.player.PlayerMappingAndChatMessage;
import de.elririo.agent.settler.roles.player.gui.BusyHelper;
import de.elririo.agent.settler.roles.player.gui.GameState;
import de.elririo.agent.settler.roles.player.gui.GuiNotifier;
import de.elririo.agent.settler.roles.player.gui.IGuiConnection;
import de.elririo.agent.settler.roles.player.gui.TradeOfferWrapper;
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
import de.elririo.agent.settler.roles.player.listeners.TurnListener;
import de.elririo.agent.settler.roles.player.listeners.UnregisterPlayerListener;
import de.elririo.agent.settler.roles.player.listeners.UpdateDSListener;
import de.elririo.agent.settler.roles.player.listeners.UpdateILAListener;
import de.elririo.agent.settler.roles.player.listeners.UpdateRobberLocationListener;
import de.elririo.agent.settler.roles.trader.listeners.DecideListener;
import de.elririo.agent.settler.roles.trader.listeners.ReportResultListener;
import de.elririo.agent.settler.roles.trader.listeners.UpdateTraderDSListener;
import de.elririo.unify.Tuple;

import jadex.runtime.IExternalAccess;
import jadex.runtime.IGoal;
import jadex.runtime.IMessageEvent;

import java.io.Serializable;
import java.rmi.RemoteException;

import javax.swing.SwingUtilities;

import lombok.SneakyThrows;

import org.apache.log4j.Logger;

public class RmiGuiConnection implements IGuiConnection {

	/**
	 * Knowledge-base keys read through getKbEntry; their entries are cast to AgentIdentifier,
	 * PlayerList and PlayerId respectively.
	 */
	private static final String OWN_AID_KEY = "Name";
	private static final String PLAYER_PLAYER_LIST_KEY = "Player_playerList";
	private static final String CURRENT_PLAYER_KEY = "CurrentPlayerListener_currentPlayer";

	Logger logger = Logger
			.getLogger(RmiGuiConnection.class);
	/**
	 * Remote proxy that takes listener registrations and newPlan requests and serves
	 * knowledge-base reads.
	 */
	public DecisionComponentProxy dc;
	/**
	 * Set through setNotifier. Most listeners and getGameState dereference it, so it must be set
	 * before any callback arrives.
	 */
	private GuiNotifier notifier;
	/**
	 * Jadex access used to build and send message events and to create and dispatch goals for this
	 * agent.
	 */
	private IExternalAccess plan;

	/**
	 * The proxy is created with agentName as both of its arguments; listeners are registered later
	 * by initializeChannels.
	 */
	public RmiGuiConnection(String server, String agentName, String name, String password, IExternalAccess plan)
			throws RemoteException {
		// Proxy initialisieren.
		dc = new DecisionComponentProxy(agentName, agentName);
		this.plan = plan;
	}

	public AgentIdentifier getAid() {
		return (AgentIdentifier) getKbEntry(OWN_AID_KEY);
	}

	public PlayerList getPlayerList() {
		return (PlayerList) getKbEntry(PLAYER_PLAYER_LIST_KEY);
	}

	/**
	 * Makes two remote reads (the player list, then the agent's own AID) and maps the AID to its
	 * PlayerId; a failed read passes null on to the lookup.
	 */
	public PlayerId getPlayerId() {
		return PlayerMappingHelper.findPlayerIdForAid(getPlayerList(), getAid());
	}

	public PlayerId getCurrentPlayer() {
		return (PlayerId) getKbEntry(
				CURRENT_PLAYER_KEY);
	}

	/**
	 * Returns the stored value, or null after logging when the remote read throws RemoteException,
	 * so every caller has to handle null.
	 */
	public Serializable getKbEntry(String key) {
		try {
			return dc.getKnowledgeBaseProxy().readKB(key);
		} catch (RemoteException e) {
			logger.error("Could not read KB Entry " + key);
			logger.debug(e);
		}
		return null;
	}

	/**
	 * Answers every call with null and never touches the proxy.
	 */
	public Serializable call(String channel, Serializable data, int id) throws RemoteException {
		return null;
	}

	// ###############################################################################
	// BDI-Stuff
	// ###############################################################################

	protected IMessageEvent createMsg(String name) {

		// The only receiver is this agent's own identifier, so each message built here loops back
		// to this agent's own plans.
		IMessageEvent msg = plan.createMessageEvent(name);
		jadex.adapter.fipa.AgentIdentifier jadexAgent = (jadex.adapter.fipa.AgentIdentifier) plan.getAgentIdentifier();
		msg.getParameterSet("receivers").addValue(jadexAgent);

		return msg;
	}

	/**
	 * The listeners pass strings that open with a 16-character tag in parentheses padded with
	 * spaces, such as "(dice-result   )", followed by the payload's text.
	 */
	protected IMessageEvent createMsg(String name, Object content) {

		IMessageEvent msg = createMsg(name);
		msg.setContent(content);

		return msg;
	}

	/**
	 * Callbacks arrive once the listeners are registered. Each one updates the GUI through
	 * notifier, sends a self-addressed message, or does both, so setNotifier must come first.
	 */
	public void initializeChannels() throws RemoteException {

		dc.registerExchangeListener(new ShowAccountListener() {
			public void showAccount(Account param) {
				// The GUI is updated before the agent is told, and the message carries the
				// account's text after the tag.
				notifier.showAccount(param);
				plan.sendMessage(createMsg("show_account", "(show-account  )" + param));
			}
		});

		dc.registerExchangeListener(new DiceResultListener() {
			public void diceResult(Dice param) {

				// The game state harvests the roll first. The message carries only the result: if
				// getDiceResult() prints as 8, the content is "(dice-result   )8".
				getGameState().resourcesHarvested(param);
				logger.info("creating message dice_result " + param.getDiceResult());
				plan.sendMessage(createMsg("dice_result", "(dice-result   )" + param.getDiceResult()));
			}
		});

		dc.registerExchangeListener(new CurrentPlayerListener() {
			public void currentPlayer(PlayerId param) {
				// Advances the local turn order; param appears only in the message text and is not
				// passed to nextPlayer.
				getGameState().nextPlayer();

				logger.info("creating message current_player + " + param.toString());
				plan.sendMessage(createMsg("current_player", "(current-player)" + param.toString()));

			}
		});

		dc.registerExchangeListener(new TurnListener() {
			public void turn(TurnAction param) {

				logger.info("creating message your_real_turn");
				// The TurnAction is ignored, and the message is a bare tag with no payload.
				plan.sendMessage(createMsg("your_real_turn", "(your-turn     )"));

			}
		});

		dc.registerExchangeListener(new ReportResultListener() {
			public void reportResult(Tuple tup) {
				// This event is only logged; there is no GUI update and no message.
				logger.info("REPORT_RESULT: " + tup.toString());
			}
		});

		// Listener fürs Brettzeugs/change of trader dynamic structures

		dc.registerExchangeListener(new InitialBuildPhaseListener() {
			public void initialBuildPhase(Boolean param) {
				// Acts only when the phase has ended (false), and true does nothing. The Boolean
				// is unboxed, so a null value throws NullPointerException.
				if (param == false) {
					getGameState().endOfInitialBuilding();
					plan.sendMessage(createMsg("end_of_initial_buildphase", "(end-of-init-bp)"));
				}
			}
		});

		dc.registerExchangeListener(new UpdateDSListener() {
			public void updateDS(DynamicStructure param) {
				// The notifier is updated first, then the agent receives the structure's text.
				notifier.updateDS(param);

				plan.sendMessage(createMsg("update_ds", "(update-ds     )" + param.toString()));
			}
		});

		dc.registerExchangeListener(new UpdateILAListener() {
			public void updateILA(IsLocatedAt param) {
				// IsLocatedAt changes go through the same notifier.updateDS entry point as dynamic
				// structures.
				notifier.updateDS(param);

				plan.sendMessage(createMsg("update_ila", "(update-ila    )" + param.toString()));
			}
		});

		dc.registerExchangeListener(new UpdateTraderDSListener() {
			public void updateTraderDS(DynamicStructure param) {

			}
		});

		// gestion de respuesta a un tradeoffer (el player no es el trader)
		dc.registerExchangeListener(new DecideListener() {
			public void decide(AclMessage param) {
				// Wraps the incoming ACL offer for the reason_about_tradeoffer goal.
				// dispatchTopLevelGoalAndWait blocks this callback until the goal finishes.
				TradeOfferWrapper tow = new TradeOfferWrapper(param);
				IGoal tradeoffer = plan.createGoal("reason_about_tradeoffer");
				tradeoffer.getParameter("tradeofferwrapper").setValue(tow);
				plan.dispatchTopLevelGoalAndWait(tradeoffer);

			}
		});

		// logica que sucede cuando la notificación de BuildSuccessful ha
		// llegado
		// significa que la action se ha ejecutado bien y ya puedo cambiar el
		// soporte visual a la pantalla de siempre

		dc.registerExchangeListener(new BuildSuccessListener() {
			public void buildSuccess(Boolean bool) {
				// Clears the busy indicator that build turns on; this listener and the failure
				// listener are what end that wait.
				BusyHelper.doneMessage(notifier.getGameState().getGUI());
				plan.sendMessage(createMsg("build_success", "(build-success )"));
			}
		});

		dc.registerExchangeListener(new BuildFailureListener() {
			public void buildFailure(Reason param) {
				// The reason is shown before the busy state is cleared.
				notifier.showMessage(param);
				BusyHelper.doneMessage(notifier.getGameState().getGUI());
				plan.sendMessage(createMsg("build_failed", "(build-failed  )"));
			}
		});

		dc.registerExchangeListener(new PlaceRobberListener() {
			public void placeRobber(PlaceRobberAction param) {
				// Only the game state records the 7; the GUI is not notified here.
				getGameState().rolled7();
			}
		});

		// cuando el robber se ha movido ya hay que actualizar
		dc.registerExchangeListener(new PlaceRobberDoneListener() {
			public void placeRobberDone(PlaceRobberAction param) {
				// Moves the robber in the GUI when the placement-done event arrives.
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
				// The agent is told first, then the game state records the robbery and the GUI
				// asks for the robbed player's discard amount, so an amount of 4 shows "please
				// donate 4 resouces".
				plan.sendMessage(createMsg("being_robbed", "(being-robbed  )"));
				getGameState().playerIsRobbed(rra);
				notifier.showMessage("please donate " + rra.getRichPlayer().getDiscardAmount() + " resouces");

			}
		});

		dc.registerExchangeListener(new BuyCardResultListener() {
			public void buyCardResult(Boolean bool) {
				// Ends the busy state set by buyCard, whatever the Boolean says.
				BusyHelper.doneMessage(notifier.getGameState().getGUI());

				notifier.showMessage("BuyCard Action Terminated (check Account)");
			}
		});

		dc.registerExchangeListener(new PlayerReceiveChatMessageListener() {
			public void playerReceiveChatMessage(
					PlayerMappingAndChatMessage param) {
				notifier.receiveChatMessage(param);
			}
		});

		dc.registerExchangeListener(new PlayCardEndedMessageListener() {
			public void playCardEndedMessage(Boolean param) {
				// Clears the busy state turned on by the play-card methods.
				BusyHelper.doneMessage(notifier.getGameState().getGUI());

				notifier.showMessage("Card Action Teminated");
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

		// gestion de ofertas de intercambio entre usuarios

		dc.registerExchangeListener(new OfferExchangeListener() {
			// Offers between players go straight to the notifier; no message is sent to the agent.
			public void offerExchange(NewPlayer param) {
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
				notifier.updateRobberLocation(param);
				// The concatenation runs left to right, so x 2 and y 3 show as "23" with no
				// separator.
				notifier.showMessage("" + param.getX() + param.getY());
			}
		});

	}

	// **********************************************************************************
	// gestion de peticiones puntuales al servidor DCServer (botones pulsados)
	// *********************************************************************************

	public void newTradeOffer(TradeOffer ta) throws RemoteException {
		// Builds a new TradeOffer from the offered resources, requested resources and participant,
		// so the caller's object never receives the player id. If the id cannot be found, nothing
		// is sent; a RemoteException from newPlan is logged here and not thrown.
		PlayerId pid = getPlayerId();
		TradeOffer ta2 = new TradeOffer();
		ta2.setOfferedResources(ta.getOfferedResources());
		ta2.setRequestedResources(ta.getRequestedResources());
		ta2.setParticipant(ta.getParticipant());
		if (pid != null) {
			ta2.setPlayer(pid);

			try {
				dc.newPlan("Trader_offer", ta2);
			} catch (RemoteException e) {
				logger.error("RMIGuiConnection", e);
			}
		}

	}

	/**
	 * Bank trades are sent as given, without setting the player, and remote failures are only
	 * logged.
	 */
	public void newBankTrade(ExchangeTransaction et) {
		try {
			dc.newPlan("Trader_exchangeResource", et);
		} catch (RemoteException e) {
			logger.error("RMIGuiConnection", e);
		}
	}

	public void setRobber(PlaceRobberAction pra) {

		try {
			// The placement is sent unchanged; a RemoteException is logged, and the GUI gets no
			// error from this call.
			dc.newPlan("Player_placeRobber", pra);
		} catch (RemoteException e) {
			logger.error("RMIGuiConnection", e);
		}
	}

	public void chooseRobbedResources(Resources rs) {
		try {
			dc.newPlan("Player_chooseRobbedResources", rs);
		} catch (RemoteException e) {
			logger.error("RMIGuiConnection", e);
		}
	}

	public void buyCard(BuyCardAction bca) {
		PlayerId pid = getPlayerId();

		// A null action is skipped, but a null player id is still set and sent. The busy indicator
		// goes on before the request, and BuyCardResultListener clears it.
		if (bca != null) {
			bca.setPlayer(pid);
			try {
				BusyHelper.busyMessage(notifier.getGameState().getGUI());
				dc.newPlan("Player_buyCard", bca);
			} catch (RemoteException e) {
				logger.error("RMIGuiConnection", e);
			}
		}
	}

	public void endBuildPhase(int ID) {
	}

	public void setNotifier(GuiNotifier newNotifier) {
		notifier = newNotifier;
	}

	public GuiNotifier getNotifier() {
		return notifier;
	}

	/**
	 * Lets checked exceptions from the body propagate without a throws clause.
	 */
	@SneakyThrows
	public void build(BuildAction ba) {
		PlayerId pid = getPlayerId();
		if (pid != null) {

			ba.setPlayer(pid);
			// The action is stamped first, and the deferred task sends this clone.
			final BuildAction buildaction = (BuildAction) ba.clone();

			// The remote call runs later on the Swing event thread, so build returns before the
			// request is sent; the busy indicator goes on only if newPlan did not throw.
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					try {
						dc.newPlan("Player_build", buildaction);
						BusyHelper.busyMessage(notifier.getGameState().getGUI());
					} catch (RemoteException e) {
						logger.error("RMIGuiConnection", e);
					}
				}
			});

		}
	}

	public void acceptOfferAction(TradeOfferWrapper taw) {
		try {
			// Accepting and declining both send the wrapper's underlying data, not the wrapper
			// itself.
			dc.newPlan("Trader_acceptIncomingOffer", taw.get_data());
		} catch (RemoteException e) {
			logger.error("RMIGuiConnection", e);
		}
	}

	public void declineTradeOffer(TradeOfferWrapper taw) {
		try {
			dc.newPlan("Trader_refuseIncomingOffer", taw.get_data());
		} catch (RemoteException e) {
			logger.error("RMIGuiConnection", e);
		}
	}

	public void endTurn() {
		try {
			// The plan name alone identifies the request; no payload is sent.
			dc.newPlan("Player_endTurn");
		} catch (RemoteException e) {
			logger.error("RMIGuiConnection", e);
		}
	}

	public void broadcastMessage(ChatMessage chatMessage) {
		try {
			// The sender is replaced with a new AgentIdentifier before the message is sent.
			chatMessage.setSender(new AgentIdentifier());
			dc.newPlan("Player_sendMessage", chatMessage);
		} catch (RemoteException e) {
			logger.error("RMIGuiConnection", e);
		}
	}

	public GameState getGameState() {
		// Delegates to the notifier, so it throws NullPointerException if setNotifier has not been
		// called.
		return notifier.getGameState();
	}

	/**
	 * Each play-card method follows the same steps: skip a null action, stamp the player id (which
	 * may be null), start the named plan, then show the busy indicator that
	 * PlayCardEndedMessageListener clears.
	 */
	public void playKnightCard(PlayKnightCardAction pkca) {
		PlayerId pid = getPlayerId();
		if (pkca != null) {
			pkca.setPlayer(pid);
			try {
				dc.newPlan("Player_playKnightCard", pkca);
				BusyHelper.busyMessage(notifier.getGameState().getGUI());
			} catch (RemoteException e) {
				logger.error("RMIGuiConnection", e);
			}
		}

	}

	public void playMonopolyCard(PlayMonopolyCardAction pmca) {
		PlayerId pid = getPlayerId();
		if (pmca != null) {
			pmca.setPlayer(pid);
			try {
				dc.newPlan("Player_playMonopolyCard", pmca);
				BusyHelper.busyMessage(notifier.getGameState().getGUI());
			} catch (RemoteException e) {
				logger.error("RMIGuiConnection", e);
			}
		}
	}

	public void playInventionCard(PlayInventionCardAction pica) {
		PlayerId pid = getPlayerId();
		if (pica != null) {
			pica.setPlayer(pid);
			try {
				dc.newPlan("Player_playInventionCard", pica);
				BusyHelper.busyMessage(notifier.getGameState().getGUI());
			} catch (RemoteException e) {
				logger.error("RMIGuiConnection", e);
			}
		}

	}

	public void playPointCard(PlayPointCardAction ppca) {
		PlayerId pid = getPlayerId();
		if (ppca != null) {
			ppca.setPlayer(pid);
			try {
				// Unlike the other card methods, this one shows the busy indicator before the
				// request is sent.
				BusyHelper.busyMessage(notifier.getGameState().getGUI());
				dc.newPlan("Player_playPointCard", ppca);
			} catch (RemoteException e) {
				logger.error("RMIGuiConnection", e);
			}
		}
	}

	public void playRoadBuildCard(PlayRoadBuildCardAction prbca) {
		PlayerId pid = getPlayerId();
		if (prbca != null) {
			prbca.setPlayer(pid);
			try {

				dc.newPlan("Player_playRoadBuildCard", prbca);
				BusyHelper.busyMessage(notifier.getGameState().getGUI());
			} catch (RemoteException e) {
				logger.error("RMIGuiConnection", e);
			}
		}
	}

	public void registerExchange(Boolean answer) {
		try {
			// Sends the user's yes/no answer as the plan argument.
			dc.newPlan("Player_registerExchange", answer);
		} catch (RemoteException e) {
			logger.error("RMIGuiConnection", e);
		}
	}

	/**
	 * Reads the same knowledge-base entry as getPlayerList.
	 */
	public PlayerList getAllPlayers() {

		PlayerList pl = (PlayerList) getKbEntry(PLAYER_PLAYER_LIST_KEY);
		return pl;
	}

}
