/*
 * Answers a robbery by choosing which resources to give up. When the agent holds more than 7
 * resources, half of them, rounded down, are picked one unit at a time and sent in a single
 * chooseRobbedResources call. Each pick scores every resource type with a NodeComparator built
 * from the current account, the own nodes, the topology and the wish_* beliefs, and drops the type
 * with the lowest score. The account is replaced after each pick, so later picks see the earlier
 * removals. With 7 or fewer resources nothing is sent.
 */
package de.elririo.agent.settler.bdi.plans;

import de.elririo.agent.settler.bdi.NodeComparator;
import de.elririo.agent.settler.bdi.helper.AccountHelper;
import de.elririo.agent.settler.bdi.helper.LocationHelper;
import de.elririo.agent.settler.ontology.Account;
import de.elririo.agent.settler.ontology.IsLocatedAt;
import de.elririo.agent.settler.ontology.Node;
import de.elririo.agent.settler.ontology.Resource;
import de.elririo.agent.settler.ontology.Resources;
import de.elririo.agent.settler.ontology.Topology;
import de.elririo.agent.settler.roles.player.bdigui.RmiGuiConnection;

import jadex.runtime.Plan;

import java.util.Iterator;
import java.util.List;

import lombok.SneakyThrows;

import org.apache.log4j.Logger;

public class PlanDropRobbedResources extends Plan
{
	private Logger logger = Logger.getLogger(PlanDropRobbedResources.class);
	
	private static final long serialVersionUID = 1688630669166247467L;
	
	/**
	 * Lombok rethrows checked exceptions from the body without declaring them.
	 */
	@SneakyThrows
	public void body()
	{
		logger.info("I'm being robbed!  (PlanDropRobbedResources)");
		int res_count = AccountHelper.getResourceCount(getExternalAccess());
		// Integer division already truncates, so 9 resources give 4 to drop.
		int resCountToDrop = (int)Math.floor(res_count / 2);
		Resources resourcesToDrop = new Resources();
		RmiGuiConnection rmi = (RmiGuiConnection)getBeliefbase().getBelief("rmi").getFact();
		Account account = (Account)getBeliefbase().getBelief("account").getFact();
		int wish_brick = (Integer) getBeliefbase().getBelief("wish_brick").getFact();
		int wish_grain = (Integer) getBeliefbase().getBelief("wish_grain").getFact();
		int wish_wood = (Integer) getBeliefbase().getBelief("wish_wood").getFact();
		int wish_wool = (Integer) getBeliefbase().getBelief("wish_wool").getFact();
		int wish_ore = (Integer) getBeliefbase().getBelief("wish_ore").getFact();
		List<Node> nodes = LocationHelper.getNodes((IsLocatedAt[]) (IsLocatedAt[]) getBeliefbase().getBeliefSet("myislocatedat").getFacts());
		Topology topology = (Topology)getBeliefbase().getBelief("topology").getFact();
		
		if(res_count > 7)
		{
			/*
			 * Drop one resource at a time, always the one with the lowest
			 * value according to the NodeComparator
			 */
			while(resCountToDrop > 0)
			{
				// Rebuilt on each pick because account is replaced by a reduced account at the end
				// of the pick.
				NodeComparator nc = new NodeComparator(account, nodes, topology, wish_brick, wish_grain, wish_wood, wish_wool, wish_ore);
				Iterator it = account.getResources().getAllContentAsIterator();
				Resource resToDrop = null;
				// A resource is chosen only if its score is below 1000. On equal scores the first
				// one seen stays chosen.
				int valueOfResToDrop = 1000;
				
				while(it.hasNext())
				{
					Resource r = (Resource)((Resource)it.next()).clone();
					// Each candidate is scored as a single unit, so the amount term subtracted
					// below is always 2.
					r.setAmount(1);
					if((nc.getValue(r)-((2*r.getAmount()))) < valueOfResToDrop)
					{
						resToDrop = r;
						valueOfResToDrop = (nc.getValue(r)-((2*r.getAmount())));
					}
				}
				
				// The returned account, one unit lighter, feeds the scoring of the next pick.
				account = AccountHelper.removeAResourceAsCopy(account, resToDrop);				
				logger.info("Dropping: " + resToDrop);
				resourcesToDrop.addContent(resToDrop);
				
				resCountToDrop--;
			}
			
			// All chosen units are sent together after the loop.
			rmi.chooseRobbedResources(resourcesToDrop);
		}
	}
}
