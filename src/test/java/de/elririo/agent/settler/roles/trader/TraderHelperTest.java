/*
 * Tests TraderHelper's two conversions of one TradeOffer into a TradeTransaction, as the offering
 * side sees it and as the receiving side sees it.
 */
package de.elririo.agent.settler.roles.trader;

import static org.junit.Assert.assertEquals;

import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.ontology.Resources;
import de.elririo.agent.settler.ontology.ResourcesHelper;
import de.elririo.agent.settler.ontology.TradeOffer;
import de.elririo.agent.settler.ontology.TradeTransaction;

import org.junit.Test;

/**
 * An offer of 2 wood for 1 ore from a to b, as the offering and as the receiving side see it.
 */
public class TraderHelperTest {

	private PlayerId a = new PlayerId(1, "a");

	private PlayerId b = new PlayerId(2, "b");

	/**
	 * Five counts; only the first is set here (2), and only the fifth in ore (1).
	 */
	private Resources wood = ResourcesHelper.createResources(2, 0, 0, 0, 0);

	private Resources ore = ResourcesHelper.createResources(0, 0, 0, 0, 1);

	@Test
	public void offerBecomesTransactionOfEitherSide() {
		TradeOffer offer = new TradeOffer(wood, b, a, ore);
		// For the offerer, the offer's arguments (wood, b, a, ore) become (a, b, wood, ore). The
		// incoming view swaps both the players and the resources.
		assertEquals(new TradeTransaction(a, b, wood, ore), TraderHelper.convertOfferToTransaction(offer));
		assertEquals(new TradeTransaction(b, a, ore, wood), TraderHelper.convertIncomingOfferToTransaction(offer));
	}
}
