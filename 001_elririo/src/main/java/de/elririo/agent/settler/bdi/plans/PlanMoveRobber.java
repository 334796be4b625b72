/*
 * Chooses where to put the robber. It collects every settlement and city owned by another player,
 * takes the one with the largest distance to any of the agent's own nodes, and places the robber
 * on a randomly picked hextile next to that building's node. The neighbouring hextiles come from a
 * NodeComparator built from the account, own nodes, topology and wish_* beliefs. The resulting
 * PlaceRobberAction, naming the building's owner as the robbed player, is sent through the RMI
 * connection.
 */
package de.elririo.agent.settler.bdi.plans;

import de.elririo.agent.settler.bdi.NodeComparator;
import de.elririo.agent.settler.bdi.helper.LocationHelper;
import de.elririo.agent.settler.bdi.helper.MapHelper;
import de.elririo.agent.settler.ontology.Account;
import de.elririo.agent.settler.ontology.City;
import de.elririo.agent.settler.ontology.Hextile;
import de.elririo.agent.settler.ontology.IsLocatedAt;
import de.elririo.agent.settler.ontology.Node;
import de.elririo.agent.settler.ontology.PlaceRobberAction;
import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.ontology.Settlement;
import de.elririo.agent.settler.ontology.Topology;
import de.elririo.agent.settler.roles.player.bdigui.RmiGuiConnection;

import jadex.runtime.Plan;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class PlanMoveRobber extends Plan
{

    private static final long serialVersionUID = -3654193502833179173L;

    public void body()
    {
        RmiGuiConnection rmi = (RmiGuiConnection) getBeliefbase().getBelief("rmi").getFact();
        Account account = (Account) getBeliefbase().getBelief("account").getFact();
        PlayerId playerid = (PlayerId) getBeliefbase().getBelief("playerid").getFact();
        IsLocatedAt[] ila = (IsLocatedAt[]) (IsLocatedAt[]) getBeliefbase().getBeliefSet("islocatedat").getFacts();
        IsLocatedAt[] myislocatedat = (IsLocatedAt[]) (IsLocatedAt[]) getBeliefbase().getBeliefSet("myislocatedat").getFacts();
        int wish_brick = (Integer) getBeliefbase().getBelief("wish_brick").getFact();
        int wish_grain = (Integer) getBeliefbase().getBelief("wish_grain").getFact();
        int wish_wood = (Integer) getBeliefbase().getBelief("wish_wood").getFact();
        int wish_wool = (Integer) getBeliefbase().getBelief("wish_wool").getFact();
        int wish_ore = (Integer) getBeliefbase().getBelief("wish_ore").getFact();
        List<Node> nodes = LocationHelper.getNodes((IsLocatedAt[]) (IsLocatedAt[]) getBeliefbase().getBeliefSet("myislocatedat").getFacts());
        Topology topology = (Topology) getBeliefbase().getBelief("topology").getFact();

        List<IsLocatedAt> enemySettlementsAndCities = new LinkedList<IsLocatedAt>();
        // collect the enemy settlements and cities
        for (IsLocatedAt isLocatedAt : ila)
        {
            // Compared by equals against our own player id, so a building of any other player
            // counts.
            if (!isLocatedAt.getPlayer().equals(playerid))
            {
                if (isLocatedAt.getBuilding() instanceof City || isLocatedAt.getBuilding() instanceof Settlement)
                    enemySettlementsAndCities.add(isLocatedAt);
            }
        }
        // find the one with the largest distance to your node
        int ctr = 0;
        int best = 0;
        int bestdistance = 0;
        List<Node> existingNodes = LocationHelper.getNodes(myislocatedat);
        for (IsLocatedAt ila_enemy : enemySettlementsAndCities)
        {
            for (Node existingNode : existingNodes)
            {
                // The maximum is taken over all pairs of enemy building and own node, and ctr
                // tracks the enemy index. The strict test keeps the earlier enemy on ties. If
                // every distance is 0 or the agent owns no node, best stays 0 and the first enemy
                // is chosen.
                if (MapHelper.getDistance(existingNode, ila_enemy.getLocation()) > bestdistance)
                {
                    best = ctr;
                    bestdistance = MapHelper.getDistance(ila_enemy.getLocation(), existingNode);
                }
            }
            ctr++;
        }
        // after finding this city or settlement, check the hextiles
        IsLocatedAt selected_ila = enemySettlementsAndCities.get(best);
        NodeComparator nc = new NodeComparator(account, nodes, topology, wish_brick, wish_grain, wish_wood, wish_wool, wish_ore);
        // The cast requires the chosen building's location to be a Node.
        List<Hextile> enemy_subhextiles = nc.getHextilesNextToNode((Node) selected_ila.getLocation());
        // take one of them randomly to place the robber.

        Random rnd = new Random();
        PlaceRobberAction pra = new PlaceRobberAction();
        // nextInt needs a positive bound, so at least one adjacent hextile must be returned.
        pra.setHextile(enemy_subhextiles.get(rnd.nextInt(enemy_subhextiles.size())));
        pra.setRobbedPlayer(selected_ila.getPlayer());
        rmi.setRobber(pra);
    }

}
