/*
 * Scores board nodes and resources for a player agent from its wish_* beliefs. The IExternalAccess
 * constructor reads the beliefs once and hands them to the plain constructor, so the scores stay
 * fixed for the comparator's lifetime. A node's score sums, over the topology hextiles that touch
 * it, the hextile's pips times the wish for the resource it yields. compare orders nodes by that
 * score, highest first. The static helpers add up resource amounts on a node or in an account.
 */
package de.elririo.agent.settler.bdi;

import de.elririo.agent.settler.bdi.helper.LocationHelper;
import de.elririo.agent.settler.ontology.Account;
import de.elririo.agent.settler.ontology.Brick;
import de.elririo.agent.settler.ontology.Grain;
import de.elririo.agent.settler.ontology.Hextile;
import de.elririo.agent.settler.ontology.IsLocatedAt;
import de.elririo.agent.settler.ontology.Node;
import de.elririo.agent.settler.ontology.Ore;
import de.elririo.agent.settler.ontology.Resource;
import de.elririo.agent.settler.ontology.Topology;
import de.elririo.agent.settler.ontology.Wood;
import de.elririo.agent.settler.ontology.Wool;
import de.elririo.agent.settler.roles.board.helper.HextileHelper;

import jadex.runtime.IExternalAccess;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Values nodes and resources by the player's wishes: a resource is worth its wish per unit, and a
 * node the wishes of the resources its neighbouring hextiles yield, each weighted by the chance
 * of the hextile's number (its pips: 1 for 2 and 12 up to 5 for 6 and 8). Sorting with it puts
 * the most valuable node first.
 */
public class NodeComparator implements Comparator<Object> {

	/**
	 * The player's own nodes; only getResourceEarn reads them.
	 */
	private final List<Node> nodes;

	private final Topology topology;

	/**
	 * The per-resource wishes, fixed at construction. The belief constructor unboxes them, so
	 * every wish_* belief must hold a fact.
	 */
	private final int wishBrick, wishGrain, wishWood, wishWool, wishOre;

	/**
	 * Reads the beliefs account, myislocatedat (the own nodes), topology and wish_*.
	 */
	public NodeComparator(IExternalAccess access) {
		this((Account) access.getBeliefbase().getBelief("account").getFact(),
				LocationHelper.getNodes((IsLocatedAt[]) access.getBeliefbase().getBeliefSet("myislocatedat").getFacts()),
				(Topology) access.getBeliefbase().getBelief("topology").getFact(),
				(Integer) access.getBeliefbase().getBelief("wish_brick").getFact(),
				(Integer) access.getBeliefbase().getBelief("wish_grain").getFact(),
				(Integer) access.getBeliefbase().getBelief("wish_wood").getFact(),
				(Integer) access.getBeliefbase().getBelief("wish_wool").getFact(),
				(Integer) access.getBeliefbase().getBelief("wish_ore").getFact());
	}

	/**
	 * @param account
	 *            the player's account; the wishes already count what it holds
	 * @param nodes
	 *            the player's own nodes, whose hextiles make its earnings
	 */
	public NodeComparator(Account account, List<Node> nodes, Topology topology, int wishBrick, int wishGrain,
			int wishWood, int wishWool, int wishOre) {
		this.nodes = nodes;
		this.topology = topology;
		this.wishBrick = wishBrick;
		this.wishGrain = wishGrain;
		this.wishWood = wishWood;
		this.wishWool = wishWool;
		this.wishOre = wishOre;
	}

	/**
	 * The node of higher value comes first.
	 */
	public int compare(Object node1, Object node2) {
		// The arguments are swapped to give descending order: node values 19 and 7 make the 19
		// node sort first. Both arguments must be Node instances.
		return Integer.compare(getNodeValue((Node) node2), getNodeValue((Node) node1));
	}

	private int getNodeValue(Node node) {
		int value = 0;
		// Hextiles whose resource is null add nothing. Example: a 6 wood hextile (5 pips) with
		// wishWood 3, plus a 2 ore hextile (1 pip) with wishOre 4, gives 15 + 4 = 19.
		for (Hextile hextile : getHextilesNextToNode(node)) {
			if (hextile.getResource() != null) {
				value += getPips(hextile) * getWish(hextile.getResource().getClass());
			}
		}
		return value;
	}

	/**
	 * The wish for the resource's type times its amount.
	 */
	public int getValue(Resource resource) {
		return getWish(resource.getClass()) * resource.getAmount();
	}

	private int getWish(Class type) {
		// Only the exact class counts, so any other type, subclasses included, has wish 0.
		if (type == Brick.class) {
			return wishBrick;
		} else if (type == Grain.class) {
			return wishGrain;
		} else if (type == Wood.class) {
			return wishWood;
		} else if (type == Wool.class) {
			return wishWool;
		} else if (type == Ore.class) {
			return wishOre;
		}
		return 0;
	}

	/**
	 * The pips of the hextiles next to the own nodes that yield this type; 0 when none does.
	 */
	public int getResourceEarn(Class type) {
		int earn = 0;
		for (Node node : nodes) {
			// A hextile that touches two own nodes is counted once for each node, as it pays out
			// for each.
			for (Hextile hextile : getHextilesNextToNode(node)) {
				if (hextile.getResource() != null && hextile.getResource().getClass() == type) {
					earn += getPips(hextile);
				}
			}
		}
		return earn;
	}

	/**
	 * The hextiles of the topology that have the node as a corner.
	 */
	public List<Hextile> getHextilesNextToNode(Node node) {
		List<Hextile> hextiles = new ArrayList<Hextile>();
		// Every call scans the whole topology and builds a new list.
		for (Iterator it = topology.getAllHextilesAsIterator(); it.hasNext();) {
			Hextile hextile = (Hextile) it.next();
			if (HextileHelper.hextileNearNode(hextile, node) != HextileHelper.LOCATIONS_NOT_INCIDENT) {
				hextiles.add(hextile);
			}
		}
		return hextiles;
	}

	/**
	 * The chance of a number in 36 throws of two dice less the 7s: 0 for 7 and numbers no throw
	 * gives.
	 */
	private static int getPips(Hextile hextile) {
		int number = hextile.getValue();
		// 6 - |7 - n| counts the two-dice throws out of 36 that give n: 8 gives 5, 2 and 12 give
		// 1. The 7 and out-of-range numbers give 0.
		return number < 2 || number > 12 || number == 7 ? 0 : 6 - Math.abs(7 - number);
	}

	/**
	 * The amounts of the node's products added up; 0 for a node without products.
	 */
	public static int getNodeAmountOfResources(Node node) {
		int amount = 0;
		for (Iterator it = node.getAllProductsAsIterator(); it.hasNext();) {
			// Every product is cast to Resource and its amount summed.
			amount += ((Resource) it.next()).getAmount();
		}
		return amount;
	}

	/**
	 * The amount of resources of exactly this class in the account.
	 */
	public static int getResourceCount(Class type, Account account) {
		int count = 0;
		for (Iterator it = account.getResources().getAllContentAsIterator(); it.hasNext();) {
			Resource resource = (Resource) it.next();
			// Exact class match, as in getWish.
			if (resource.getClass() == type) {
				count += resource.getAmount();
			}
		}
		return count;
	}
}
