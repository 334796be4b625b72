package de.elririo.agent.settler.bdi.plans;

import de.elririo.agent.settler.bdi.helper.AccountHelper;
import de.elririo.agent.settler.bdi.helper.BeliefbaseHelper;
import de.elririo.agent.settler.roles.player.bdigui.RmiGuiConnection;

import jadex.runtime.Plan;

import org.apache.log4j.Logger;

/**
 * Plan to represent a regular move of the player.
 * A regular move begins after the dice result is received, whether
 * from the player himself or another player.
 */
public class PlanRegularMove extends Plan {
	/**
	 * Logger used for debugging.
	 */
	private Logger logger = Logger.getLogger(PlanRegularMove.class);
	
	/**
	 * Serialization version.
	 */
	private static final long serialVersionUID = 1224964689564606519L;
	
	/* (non-Javadoc)
	 * @see jadex.runtime.Plan#body()
	 */
	public void body() {
		// Responsible for dice throw re-evaluation (move robber, discard cards)
		int diceresult = ((Integer)getBeliefbase().getBelief("dice").getFact()).intValue();
		// A seven dispatches the robber subgoal only when this agent holds more than seven
		// resources. With exactly seven or fewer, nothing is dispatched here.
		if (diceresult == 7) {
			int res_count = AccountHelper.getResourceCount(getExternalAccess());
			if (res_count > 7){
				logger.info("Dispatching 'move_robber'.");
				dispatchSubgoalAndWait(getGoalbase().createGoal("move_robber"));
			}
		}
		
		// Responsible for building new settlement/city
		logger.info("Dispatching 'evaluate_situation'.");
		// Each subgoal is awaited before the next one starts. The "preference" belief below is
		// read only after this evaluation has finished.
		dispatchSubgoalAndWait(getGoalbase().createGoal("evaluate_situation"));
		
		// The preference decides only the order of the goals. Both branches try a settlement, and
		// try cities whenever wish_to_build_cities is positive.
		if (((String)getBeliefbase().getBelief("preference").getFact()).equals("prefer settlement")) {
			logger.info("Dispatching 'build_new_settlement'.");
			dispatchSubgoalAndWait(getGoalbase().createGoal("build_new_settlement"));
			if (((Integer)getBeliefbase().getBelief("wish_to_build_cities").getFact()).intValue() > 0) {
				logger.info("Dispatching 'build_new_cities'.");
				dispatchSubgoalAndWait(getGoalbase().createGoal("build_new_cities"));
			}
		} else {
			if (((Integer)getBeliefbase().getBelief("wish_to_build_cities").getFact()).intValue() > 0) {
				logger.info("Dispatching 'build_new_cities'.");
				dispatchSubgoalAndWait(getGoalbase().createGoal("build_new_cities"));
			}
			logger.info("Dispatching 'build_new_settlement'.");
			dispatchSubgoalAndWait(getGoalbase().createGoal("build_new_settlement"));
		}
		
		// Responsible for making new tradeoffers
		logger.info("Dispatching 'trade_with_players_goal'.");
		dispatchSubgoalAndWait(getGoalbase().createGoal("trade_with_players_goal"));
		logger.info("PlanTadeWithPlayer finished executing.");

		
		// update round
		BeliefbaseHelper bbh = (BeliefbaseHelper)getBeliefbase().getBelief("beliefbasehelper").getFact();
		// The round counter goes up once per regular move, after trading and before the turn is
		// handed back.
		bbh.increaseValue("round");
		
		RmiGuiConnection rmi = (RmiGuiConnection)getBeliefbase().getBelief("rmi").getFact();
		// The turn flags are cleared before endTurn is called, so the beliefs already mark the
		// turn as over when the connection is told.
		getBeliefbase().getBelief("my_turn").setFact(false);
		getBeliefbase().getBelief("got_dice_result").setFact(false);
		getBeliefbase().getBelief("may_make_move").setFact(false);
		rmi.endTurn();
		logger.info("Turn should have ended.");

	}

}
