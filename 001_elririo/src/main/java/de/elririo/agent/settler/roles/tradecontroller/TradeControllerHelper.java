/*
 * Works out whether a player may trade with the bank at a harbor rate, and converts exchange
 * transactions into bank trades. Both harbor checks follow the same path. They go through every
 * placement in the dynamic structure and keep the player's non-road buildings. Each building's
 * location is treated as a node, and the topology gives the hextiles around it. A hextile counts
 * only if it carries a harbor and the node is one of that harbor's nodes. A harbor with a type
 * grants the 2:1 rate for that resource, and a harbor with no type grants the 3:1 rate.
 */
package de.elririo.agent.settler.roles.tradecontroller;

import de.elririo.agent.settler.ontology.BankTradeTransaction;
import de.elririo.agent.settler.ontology.DynamicStructure;
import de.elririo.agent.settler.ontology.DynamicStructureHelper;
import de.elririo.agent.settler.ontology.ExchangeTransaction;
import de.elririo.agent.settler.ontology.Hextile;
import de.elririo.agent.settler.ontology.IsLocatedAt;
import de.elririo.agent.settler.ontology.Node;
import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.ontology.Resource;
import de.elririo.agent.settler.ontology.Road;
import de.elririo.agent.settler.ontology.Topology;
import de.elririo.agent.settler.roles.board.helper.HextileHelper;
import de.elririo.agent.settler.roles.board.helper.TopologyHelper;

import org.apache.log4j.Logger;

public class TradeControllerHelper
{
    public static final String PROCESS_TRANSACTION = "processTransaction";
    public static final String CLEAR_TRANSACTIONS = "clearTransactions";
    public static final String REPORT_TRANSACTION_RESULT = "reportTransactionResult";

    private static Logger logger = Logger.getLogger(TradeControllerHelper.class);

    /**
     * Returns true at the first harbor that qualifies. Returns false if the player has no building
     * on a harbor node whose harbor type has the same frame as the resource.
     */
    public static boolean has2to1HarborOfType(Topology topology, DynamicStructure dynamicStructure,
                                              Resource resource, PlayerId pid) {
        for (IsLocatedAt isLocatedAt : DynamicStructureHelper.getLocatedAts(dynamicStructure)) { // harbor => settlement so search
                                                                          // for all isLocated at
            if (isLocatedAt.getPlayer().equals(pid) && !(isLocatedAt.getBuilding() instanceof Road)) {
                // get all (houses and cities) nodes from player and then match with all Harbors
                Node node = (Node) isLocatedAt.getLocation();
                logger.info("Node : " + node.getX() + node.getY());
                for (Hextile hextile : TopologyHelper.getHextilesForNode(topology, node)) {
                    logger.info("Hextile : " + hextile.getX() + "," + hextile.getY());
                    // This logs every typed harbor around the node, whatever its resource, for
                    // diagnostics only; the decision is made in the next check.
                    if (HextileHelper.hasHarbor(hextile) && hextile.getHarbor().getHarborType() != null) {
                        logger.info("Hextile : " + hextile.getX() + "," + hextile.getY() + " "
                                + hextile.getHarbor().getHarborType() + " " + hextile.getHarborPosition());
                    }
                    // Requiring a non-null harbor type leaves out 3:1 harbors here. The resource
                    // is compared by frame, not as an object.
                    if (HextileHelper.hasHarbor(hextile) && hextile.getHarbor().getHarborType() != null
                            && resource.getFrame()
                                    .equals(hextile.getHarbor().getHarborType().getFrame())) {
                        logger.info("resource" + resource.getFrame()
                                + "\nharbortype " + hextile.getHarbor().getHarborType().getFrame());
                        // Touching the harbor hextile is not enough: the node must be one of the
                        // harbor's own nodes. A settlement on another corner of the same tile does
                        // not qualify.
                        if (HextileHelper.getHarborNodesfromHextile(topology, hextile).contains(node)) {
                            return true;
                        }

                    }
                }
            }
        }

        return false;
    }

    public static boolean has3to1Harbor(Topology topology, DynamicStructure dynamicStructure, PlayerId pid) {
        for (IsLocatedAt isLocatedAt : DynamicStructureHelper.getLocatedAts(dynamicStructure)) {
            if (isLocatedAt.getPlayer().equals(pid) && !(isLocatedAt.getBuilding() instanceof Road)) {
                // get all (houses and cities) nodes from player and then match with all Harbors
                // ; for 3to1 if a harbortype is null its a 3to1 harbor
                Node node = (Node) isLocatedAt.getLocation();
                for (Hextile hextile : TopologyHelper.getHextilesForNode(topology, node)) {
                    // Typed 2:1 harbors are skipped here, so owning only those gives false.
                    if (HextileHelper.hasHarbor(hextile) && hextile.getHarbor()
                            .getHarborType() == null) {
                        if (HextileHelper.getHarborNodesfromHextile(topology, hextile).contains(node)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Keeps the incoming and outgoing resources in the same order and records the sender as the
     * trading party.
     */
    public static BankTradeTransaction convertEtToBtt(ExchangeTransaction et, PlayerId sender) {
        return new BankTradeTransaction(et.getIncoming(), et.getOutgoing(), sender);
    }

}
