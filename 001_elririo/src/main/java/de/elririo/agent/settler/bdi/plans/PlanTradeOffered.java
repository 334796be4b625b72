/*
 * Handles a trade offer received from another player. The offer is read from the plan's wrapper
 * parameter. If the account cannot cover the requested resources, the offer is declined. Otherwise
 * the plan adds up the comparator's value for each offered and each requested resource and answers
 * through the GUI connection: it accepts only when the offered total is strictly higher, and
 * declines otherwise.
 */
package de.elririo.agent.settler.bdi.plans;

import de.elririo.agent.settler.bdi.NodeComparator;
import de.elririo.agent.settler.bdi.helper.AccountHelper;
import de.elririo.agent.settler.ontology.Resource;
import de.elririo.agent.settler.ontology.Resources;
import de.elririo.agent.settler.ontology.TradeOffer;
import de.elririo.agent.settler.roles.player.bdigui.RmiGuiConnection;
import de.elririo.agent.settler.roles.player.gui.TradeOfferWrapper;

import jadex.runtime.Plan;

import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Plan that applies when a player receives a new trade offer.
 * It decides whether the trade offer is worth accepting.
 */
public class PlanTradeOffered extends Plan {
	/**
	 * Logger used for debugging.
	 */
	private Logger logger = Logger.getLogger(PlanTradeOffered.class);

	/**
	 * Serialization version.
	 */
	private static final long serialVersionUID = -937912530506892949L;

	
	/* (non-Javadoc)
	 * @see jadex.runtime.Plan#body()
	 */
	public void body() {
		logger.info("Begin PlanTradeOffered.");
		TradeOfferWrapper tow = (TradeOfferWrapper)getParameter("tradeofferwrapper").getValue();
		TradeOffer to = tow.get_tradeOffer();
		logger.info("Got an object inside TradeOffered plan: " + to);
		RmiGuiConnection rmi = (RmiGuiConnection)getBeliefbase().getBelief("rmi").getFact();
		// A fresh comparator is built from the agent's own access, so both totals are valued
		// against the agent's current state.
		NodeComparator nc = new NodeComparator(getExternalAccess());
		Resources offered = to.getOfferedResources();
		Resources requested = to.getRequestedResources();
		
		// Affordability is checked first, so an offer is never valued or accepted when the account
		// lacks what is asked for.
		if (AccountHelper.checkAvailableResources(getExternalAccess(), requested)) {
			int offer_value = 0;
			Iterator it1 = offered.getAllContentAsIterator();
			while (it1.hasNext()) {
				Resource res1 = (Resource)it1.next();
				// Each entry adds the comparator's value for that resource, so the total grows
				// with every content element of the offer.
				offer_value += nc.getValue(res1);
			}
			int request_value = 0;
			Iterator it2 = requested.getAllContentAsIterator();
			while (it2.hasNext()) {
				Resource res2 = (Resource)it2.next();
				request_value += nc.getValue(res2);
			}
			logger.info("Request was analyzed: offer_value=" + offer_value + ", while request_value=" + request_value + "...");
			// The comparison is strict, so equal totals are declined: an offered total of 5
			// against a requested total of 5 is declined, while 6 against 5 is accepted.
			if (offer_value > request_value) {
				logger.info("Accepting");
				rmi.acceptOfferAction(tow);
			} else {
				logger.info("Rejecting");
				rmi.declineTradeOffer(tow);
			}
		} else {
			logger.info("Rejecting, I don't have enough resources for this trade.");
			// The same wrapper passed in as the parameter is handed back, both on accept and on
			// decline.
			rmi.declineTradeOffer(tow);
		}			
	}
	
}
