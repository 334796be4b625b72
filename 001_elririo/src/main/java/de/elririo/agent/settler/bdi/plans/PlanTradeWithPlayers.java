package de.elririo.agent.settler.bdi.plans;

import de.elririo.agent.settler.bdi.NodeComparator;
import de.elririo.agent.settler.bdi.helper.AccountHelper;
import de.elririo.agent.settler.ontology.Account;
import de.elririo.agent.settler.ontology.Brick;
import de.elririo.agent.settler.ontology.Grain;
import de.elririo.agent.settler.ontology.Ore;
import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.ontology.PlayerMapping;
import de.elririo.agent.settler.ontology.Resource;
import de.elririo.agent.settler.ontology.Resources;
import de.elririo.agent.settler.ontology.TradeOffer;
import de.elririo.agent.settler.ontology.Wood;
import de.elririo.agent.settler.ontology.Wool;
import de.elririo.agent.settler.roles.player.bdigui.RmiGuiConnection;

import jadex.runtime.Plan;

import java.rmi.RemoteException;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Plan represents an iteration and offering new tradeoffers to all
 * players on the board.
 */
public class PlanTradeWithPlayers extends Plan {
	/**
	 * Logger used for debugging.
	 */
	private Logger logger = Logger.getLogger(PlanTradeWithPlayers.class);
	
	/**
	 * Serialization version.
	 */
	private static final long serialVersionUID = -639906378259745127L;
	
	/**
	 * Minimal resource count before allows trading with others.
	 * A trade will only be considered if one has atleast the number
	 * given here of the offered resources.
	 */
	final static int neededResourcesBeforeTrade = 3;
	
	/**
	 * Minimal need required before trading with others will be
	 * considered.
	 */
	final static int requiredNeednessToTrade	= 3;
	
	/**
	 * Comparator used to value resources.
	 */
	NodeComparator nc;
	
	
	/* (non-Javadoc)
	 * @see jadex.runtime.Plan#body()
	 */
	public void body() {
		logger.info("Begin PlanTadeWithPlayer");
		nc = new NodeComparator(getExternalAccess());
		RmiGuiConnection rmi  = (RmiGuiConnection)getBeliefbase().getBelief("rmi").getFact();
		PlayerId myplayerid   = (PlayerId)getBeliefbase().getBelief("playerid").getFact();
		Account account       = (Account)getBeliefbase().getBelief("account").getFact();
		
		LinkedList<Resource> neededResources = new LinkedList<Resource>();
		LinkedList<Resource> offerableResources = new LinkedList<Resource>();
		LinkedList<Resource> resources = new LinkedList<Resource>();
		// There is one template per resource type, each with amount 1, which is also the size of
		// every request sent below.
		resources.add(new Brick());
		resources.add(new Grain());
		resources.add(new Ore());
		resources.add(new Wood());
		resources.add(new Wool());
		
		resources.get(0).setAmount(1);
		resources.get(1).setAmount(1);
		resources.get(2).setAmount(1);
		resources.get(3).setAmount(1);
		resources.get(4).setAmount(1);
		
		// The two tests are independent. A type is offerable when at least 3 units are held, and
		// needed when its comparator value is at least 3.
		for (Resource resource : resources) {
			if (NodeComparator.getResourceCount(resource.getClass(), account) >= neededResourcesBeforeTrade) {
				offerableResources.add(resource);
			}
			if (getNeedness(resource)>=requiredNeednessToTrade) {
				neededResources.add(resource);
			}
		}
		
		// Every other player gets one offer per offerable and needed pair. For example, 2
		// offerable, 3 needed and 3 other players give 18 offers.
		List lst = rmi.getAllPlayers().getAllPlayerMapping().asList();
		for (Object playerMapping : lst) {
			// This agent's own mapping is skipped by comparing PlayerIds with equals.
			if (!(((PlayerMapping)playerMapping).getPlayer()).equals(myplayerid)) {
				for (Resource offer : offerableResources) {
					for (Resource need : neededResources) {
						nc = new NodeComparator(getExternalAccess());
						TradeOffer to = new TradeOffer();
						to.setParticipant(((PlayerMapping)playerMapping).getPlayer());
						to.setPlayer(myplayerid);
						Resources offerResources = new Resources();
						Resources requestResources = new Resources();
						//Offer should be larger if offering res has much less need than request res
						offer.setAmount(getOfferSize(offer,need,account,((PlayerMapping)playerMapping).getPlayer()));
						offerResources.addContent(offer);
						to.setOfferedResources(offerResources);
						requestResources.addContent(need);
						to.setRequestedResources(requestResources);
						try {
							logger.info("Offering new tradeoffer: " + to);
							rmi.newTradeOffer(to);
							// There is a 1250 ms pause after each offer, so 18 offers take at
							// least 22.5 s.
							waitFor(1250);
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		logger.info("PlanTadeWithPlayer is done.");
	}
	
	/**
	 * Get the need of a resource, which can be used
	 * to represent the desirement of that resource.
	 * @param resource the resource to get the desirement from
	 * @return integer representing the desirement of the resource
	 */
	private int getNeedness(Resource resource) {
		// Need is simply the comparator value, so the same scale is used for offerable, needed and
		// the offer size.
		return nc.getValue(resource);
	}
	
	/**
	 * Gets the offer size.
	 * @param offer the resource being offered
	 * @param request the resource being requested
	 * @param account a player account
	 * @param player a player
	 * @return offer size
	 */
	private int getOfferSize(Resource offer, Resource request, Account account, PlayerId player) {
		int returnValue;
		// The offer grows only when the request is worth more than 8 above the offered type. For
		// example, values 12 and 3 differ by 9, so up to 2 units are offered. A difference of
		// exactly 8 gives 1.
		if (getNeedness(request) - getNeedness(offer) > 8) {
			if (AccountHelper.getTypeCount(account, offer) >= 2) {
				returnValue = 2;
			} else {
				// With fewer than two units held, the amount offered is the count held, which may
				// be 0 or 1.
				returnValue = AccountHelper.getTypeCount(account, offer);
			}
		} else {
			returnValue = 1;
		}
		return returnValue;
	}
	
	
}
