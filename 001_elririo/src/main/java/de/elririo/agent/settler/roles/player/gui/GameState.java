/*
 * Tracks this player's view of the turn phase and enables or disables the GUI tabs to match.
 * endOfInitialBuilding leaves the initial phase once and starts a turn through nextPlayer.
 * resourcesHarvested and placedRobber both lead into the ordinary turn, while rolled7 and
 * playerIsRobbed switch to the robber phases. Each step stores a phase text, shows it, and gates
 * the robber, trade, build and cards tabs by whether this player is the current one.
 */
package de.elririo.agent.settler.roles.player.gui;

import de.elririo.agent.settler.SettlerPlugin;
import de.elririo.agent.settler.ontology.Dice;
import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.ontology.RobResourcesAction;

public class GameState {

    public static boolean DEBUG = SettlerPlugin.getBoolProperty("agents.roles.player.debug");
    /**
     * This is true unless the restrictive GUI property is set; when it is true, every gated
     * control stays enabled regardless of whose turn it is.
     */
    public static boolean ENABLE_ALL_FOR_TESTING = ! SettlerPlugin.getBoolProperty("agents.roles.player.restrictiveGuiEnabled");
    private final IGuiConnection _connection;
    private final IPlayerWindowGui _gui;
    private final String HARVESTPHASE = "The dice is being rolled.";
    private final String ROBBERPHASE = "The robber is beeing moved.";
    private final String ROBBEDPHASE = "You are beeing robbed.";
    private final String INITIALBUILDING = "Initial building";
    private final String ACTIONPHASE = "Build and tradephase.";
    private final String SOMEONES_ELSES_TURN = "It's someone elses turn.";
    /**
     * This always holds one of the phase constants above, which is why the == comparisons below
     * work.
     */
    private String _currentGameState = INITIALBUILDING;
    /**
     * This counts only this player's own turns, because it grows in nextPlayer only when the turn
     * is ours, so after our third turn it is 3.
     */
    private long round = 0;

    public GameState(IGuiConnection connection, IPlayerWindowGui gui) {
        _connection = connection;
        _gui = gui;        
    }

    public IPlayerWindowGui getGUI() {
        return _gui;
    }

    public void showInitMessage() {
        _gui.showMessageHighlighted(_connection.getPlayerId(), "You are " + _connection.getPlayerId().getName() +
                " (" + de.elririo.agent.settler.roles.player.gui.PlayerColors.getInstance().getColorString(_connection.getPlayerId().getColor()) + ")");
    }

    public String getCurrentGameState() {
        return _currentGameState;
    }

    public PlayerId getCurrentPlayer() {
        return _connection.getCurrentPlayer();
    }

    public boolean amICurrentPlayer() {
        return getCurrentPlayer().equals(_connection.getPlayerId());
    }

    public void endOfInitialBuilding() {
        // The guard makes the switch happen only once; later calls do nothing.
        if (_currentGameState == INITIALBUILDING) {
            _currentGameState = HARVESTPHASE;
            nextPlayer();
        }
    }
    
    public void nextPlayer() {
        // During initial building the phase text stays, so turns keep passing with only the build
        // tab's initial building mode.
        if (_currentGameState != INITIALBUILDING) {
            _currentGameState = HARVESTPHASE;
        }
        if (!amICurrentPlayer()) {
            _gui.showMessageHighlighted(getCurrentPlayer(), getCurrentPlayer().getName() + "s (" +
                    de.elririo.agent.settler.roles.player.gui.PlayerColors.getInstance().getColorString(getCurrentPlayer().getColor()) + ") turn.");
        } else {
            _gui.showMessageHighlighted(_connection.getPlayerId(), "It's your turn");
            _gui.actualizeRound(++round);
            _gui.soundBeep();
        }
        // All tabs are closed at the start of a turn until resourcesHarvested or rolled7 opens
        // them again.
        _gui.mainPanel().getRobberTab().setEnabled(ENABLE_ALL_FOR_TESTING);
        _gui.mainPanel().getTradeTab().setEnabled(ENABLE_ALL_FOR_TESTING);
        _gui.mainPanel().getBuildTab().setEnabled(ENABLE_ALL_FOR_TESTING);
        _gui.mainPanel().getCardsTab().setEnabled(ENABLE_ALL_FOR_TESTING);
        if (_currentGameState == INITIALBUILDING) {
            _gui.mainPanel().getBuildTab().enableInitialBuilding(amICurrentPlayer() || ENABLE_ALL_FOR_TESTING);
        }
        _gui.showMessage("Phase: " + _currentGameState);
        setEnabledEndTurnButtons(amICurrentPlayer() || ENABLE_ALL_FOR_TESTING);
    }

    public void resourcesHarvested(Dice dice) {
        int erg = dice.getDiceResult();
        _gui.showMessage("Dice: " + erg);
        _gui.showDiceResult(erg);
        startOrdinaryTurn();
    }

    public void rolled7() {
        _currentGameState = ROBBERPHASE;
        _gui.mainPanel().getRobberTab().setEnabled(amICurrentPlayer() || ENABLE_ALL_FOR_TESTING);
        if (!ENABLE_ALL_FOR_TESTING)
        {
            // In restrictive mode the victim list is also disabled at this point.
            _gui.mainPanel().getRobberTab().disableVictimList();
        }
        _gui.mainPanel().getTradeTab().setEnabled(ENABLE_ALL_FOR_TESTING);
        _gui.mainPanel().getBuildTab().setEnabled(ENABLE_ALL_FOR_TESTING);
        _gui.mainPanel().getCardsTab().setEnabled(ENABLE_ALL_FOR_TESTING);
        _gui.showMessage("Phase: " + _currentGameState);
    }

    public void placedRobber() {
        startOrdinaryTurn();
    }

    public void playerIsRobbed(RobResourcesAction rra) {
        _currentGameState = ROBBEDPHASE;
        _gui.showMessage("Phase: " + _currentGameState);
        // Unlike elsewhere, this tab is enabled unconditionally, since being robbed does not
        // depend on whose turn it is.
        _gui.mainPanel().getRobberTab().setEnabled(true);
        _gui.mainPanel().getTradeTab().setEnabled(ENABLE_ALL_FOR_TESTING);
        _gui.mainPanel().getCardsTab().setEnabled(ENABLE_ALL_FOR_TESTING);
        _gui.mainPanel().getBuildTab().setEnabled(ENABLE_ALL_FOR_TESTING);
    }

    private void startOrdinaryTurn() {
        if (amICurrentPlayer()) {
            _currentGameState = ACTIONPHASE;
        } else {
            _currentGameState = SOMEONES_ELSES_TURN;
        }
        _gui.mainPanel().getRobberTab().setEnabled(ENABLE_ALL_FOR_TESTING);
        // The trade and card tabs open for everyone, while building, ending the turn and bank
        // trade open only for the current player.
        _gui.mainPanel().getTradeTab().setEnabled(true);
        _gui.mainPanel().getBuildTab().setEnabled(amICurrentPlayer() || ENABLE_ALL_FOR_TESTING);
        _gui.mainPanel().getCardsTab().setEnabled(true);
        setEnabledEndTurnButtons(amICurrentPlayer() || ENABLE_ALL_FOR_TESTING);
        _gui.mainPanel().getTradeTab().setEnabledBankTradeButton(amICurrentPlayer() || ENABLE_ALL_FOR_TESTING);
        _gui.showMessage("Phase: " + _currentGameState);
    }

    public void endTurn() {
        _connection.endTurn();        
    }

    public void setEnabledEndTurnButtons(boolean enabled) {
        // ORing with the flag again means a caller passing false does not close the buttons in
        // non-restrictive mode.
        _gui.mainPanel().getTradeTab().setEnabledEndTurnButton(enabled || ENABLE_ALL_FOR_TESTING);
        _gui.mainPanel().getBuildTab().setEnabledEndTurnButton(enabled || ENABLE_ALL_FOR_TESTING);
    }
}
