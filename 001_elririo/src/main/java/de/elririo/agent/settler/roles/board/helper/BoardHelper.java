/*
 * Static board rules and calculations. mayBuild checks a proposed road, settlement or city against
 * the fixed Topology and the current DynamicStructure of placed buildings, and returns the first
 * failing Reason, or null when the build is allowed. Resource income walks the player's
 * IsLocatedAt entries and picks the adjacent hextiles whose value equals the dice and that do not
 * hold the robber. It merges one unit per hextile, two for a city, into a list keyed by resource
 * frame. The class keeps no state besides its logger and constants, and each lookup rescans the
 * structure it is given.
 */
package de.elririo.agent.settler.roles.board.helper;

import de.elririo.agent.settler.ontology.Building;
import de.elririo.agent.settler.ontology.City;
import de.elririo.agent.settler.ontology.CityForbiddenInInitialBuild;
import de.elririo.agent.settler.ontology.CityMustUpgradeSettlement;
import de.elririo.agent.settler.ontology.Connection;
import de.elririo.agent.settler.ontology.DynamicStructure;
import de.elririo.agent.settler.ontology.DynamicStructureHelper;
import de.elririo.agent.settler.ontology.Hextile;
import de.elririo.agent.settler.ontology.InvalidConnection;
import de.elririo.agent.settler.ontology.IsLocatedAt;
import de.elririo.agent.settler.ontology.Location;
import de.elririo.agent.settler.ontology.LocationInWater;
import de.elririo.agent.settler.ontology.LocationOccupied;
import de.elririo.agent.settler.ontology.NoConnectedBuilding;
import de.elririo.agent.settler.ontology.NoStreetToLocation;
import de.elririo.agent.settler.ontology.Node;
import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.ontology.Reason;
import de.elririo.agent.settler.ontology.Resource;
import de.elririo.agent.settler.ontology.Road;
import de.elririo.agent.settler.ontology.RoadMustConnectNewSettlement;
import de.elririo.agent.settler.ontology.Settlement;
import de.elririo.agent.settler.ontology.TooCloseBuilding;
import de.elririo.agent.settler.ontology.Topology;

import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

import org.apache.log4j.Logger;

public class BoardHelper {

    public static final String HARVEST = "harvest";

    public static final String CREATE_DYNAMIC_STRUCTURE =
            "createDynamicStructure";

    public static final String SET_ROBBER_LOCATION = "setRobberLocation";

    public static final String PLACE_BUILDING = "placeBuilding";

    public static final String CHECK_LONGEST_ROAD = "checkLongestRoad";

    public static final String GET_DYNAMIC_STRUCTURE =
            "getDynamicStructure";

    public static final String CURRENT_PLAYER = "currentPlayer";

    public static final String HAS_PLAYER_BUILDINGS_AT_LOCATION =
            "hasPlayerBuildingsAtLocation";

    public static final String PLAYER_LIST = "Board_playerList";

    public static final String DC_REGISTER_PLAYER = "registerPlayer";
    public static final String DC_UNREGISTER_PLAYER = "unregisterPlayer";

    public static final String DICE_RESULT = "diceResult";

    private static Logger logger =
            Logger.getLogger(BoardHelper.class);

    /**
     * Checks run in a fixed order and the first one that fails decides the Reason, so callers see
     * a single cause. Null means allowed; a building that is none of Road, Settlement or City also
     * gets null. Settlements and cities are cast to Node and roads to Connection, so the location
     * type must match the building.
     */
    public static Reason mayBuild(DynamicStructure dynamicStructure,
            Topology topology, IsLocatedAt structureLocation,
            boolean initialBuild) {
        Reason reason = null;
        Building b = structureLocation.getBuilding();
        Location l = structureLocation.getLocation();
        PlayerId p = structureLocation.getPlayer();

        if (b instanceof Road) {
            Connection c = (Connection) l;
            // The client's connection is replaced by the topology's own edge, found by both
            // endpoints. A node pair that forms no edge gives null and stops with
            // InvalidConnection before the casts below can run.
            l = TopologyHelper.getConnection(topology, c.getN1x(),
                    c.getN1y(), c.getN2x(), c.getN2y());
            if (l == null) {
                reason = new InvalidConnection();
            } else if (isOccupied(dynamicStructure, l)) {
                reason = new LocationOccupied();
            } else if (isInWater(topology, (Connection) l)) {
                reason = new LocationInWater();
            } else if (initialBuild && !connectsOwnLonelySettlement(
                    topology, dynamicStructure, (Connection) l, p)) {
                reason = new RoadMustConnectNewSettlement();
            } else if (!initialBuild && !connectsOwnBuilding(topology,
                    dynamicStructure, (Connection) l, p)) {
                reason = new NoConnectedBuilding();
            }
        } else if (b instanceof Settlement) {
            // Water is tested before occupancy, so a node surrounded by water reports
            // LocationInWater even if something stands there.
            if (isInWater(topology, (Node) l)) {
                reason = new LocationInWater();
            } else if (isOccupied(dynamicStructure, l)) {
                reason = new LocationOccupied();
            } else if (hasNeighborHouse(dynamicStructure, (Node) l)) {
                reason = new TooCloseBuilding();
            } else if (!initialBuild && !isAtOwnRoad(dynamicStructure,
                    (Node) l, p)) {
                reason = new NoStreetToLocation();
            }
        } else if (b instanceof City) {
            // Cities are refused during the initial build. Otherwise they must replace the
            // player's own settlement on the same node, so placing a city on a city also fails.
            if (initialBuild) {
                reason = new CityForbiddenInInitialBuild();
            } else if (!isOnOwnSettlement(dynamicStructure, (Node) l,
                    p)) {
                reason = new CityMustUpgradeSettlement();
            }
        }

        return reason;
    }

    /*
     * gibt es bei der NodeLocation ein Haus? das kann eine Settlement
     * oder eine City auf einem Node.
     */
    private static boolean isOnOwnHouse(
            DynamicStructure dynamicStructure, Node n, PlayerId p) {
        // A single lookup at the node; an empty node or another player's building gives false.
        // connectsOwnBuilding uses this so a road may also start from a city.
        IsLocatedAt ila =
                DynamicStructureHelper.getIsLocatedAt(
                        dynamicStructure, n);
        return (ila != null)
                && (ila.getBuilding() instanceof Settlement
                || ila.getBuilding() instanceof City)
                && ila.getPlayer().equals(p);
    }

    /*
     * ist der Spieler schon Besitzer eines Settlements auf
     * diesem Node?
     */
    private static boolean isOnOwnSettlement(
            DynamicStructure dynamicStructure, Node l, PlayerId p) {
        // Unlike isOnOwnHouse, a city here gives false, which makes upgrading an existing city
        // fail in mayBuild.
        IsLocatedAt ila =
                DynamicStructureHelper.getIsLocatedAt(
                        dynamicStructure, l);
        return (ila != null)
                && (ila.getBuilding() instanceof Settlement)
                && ila.getPlayer().equals(p);
    }

    /*
     * geht von der Node l eine eigene Strasse aus?
     */
    private static boolean isAtOwnRoad(
            DynamicStructure dynamicStructure, Node l, PlayerId p) {
        // Scans every placed structure and compares raw coordinates with either road endpoint, so
        // the Node does not need to be the same object as any topology node. The first own road
        // that matches ends the scan.
        for (IsLocatedAt ila : DynamicStructureHelper
                .getLocatedAts(dynamicStructure)) {
            if (ila.getBuilding() instanceof Road
                    && ila.getPlayer().equals(p)) {
                Connection c = (Connection) ila.getLocation();
                if ((c.getN1x() == l.getX() && c.getN1y() == l.getY())
                        || (c.getN2x() == l.getX()
                        && c.getN2y() == l.getY())) {
                    return true;
                }
            }
        }
        return false;
    }

    /*
     * hat der Node eine direkte Nachbarnode, auf der bereits gebaut
     * wurde?
     */
    private static boolean hasNeighborHouse(
            DynamicStructure dynamicStructure, Node l) {
        for (IsLocatedAt ila : DynamicStructureHelper
                .getLocatedAts(dynamicStructure)) {
            // Every non-road entry is treated as sitting on a Node. Buildings of all players
            // count. The node itself is not tested here because mayBuild rejects an occupied node
            // first.
            if (!(ila.getBuilding() instanceof Road)) {
                Node n = (Node) ila.getLocation();
                if (isNeighborNode(n, l)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same column means the y values differ by 1 and the x values are equal. In the same row there
     * is exactly one neighbour: to the right (n2x = n1x + 1) when n1x + n1y is even, and to the
     * left when it is odd. Example: (2,2) has the even sum 4, so (3,2) is a neighbour and (1,2) is
     * not; from (3,2), with the odd sum 5, the test also accepts (2,2), so the relation is
     * symmetric.
     */
    private static boolean isNeighborNode(Node n1, Node n2) {
        int n1x = n1.getX();
        int n1y = n1.getY();
        int n2x = n2.getX();
        int n2y = n2.getY();

        // Differenz der y-Koordinate
        int dy = Math.abs(n1y - n2y);

        // Differenz der x-Koordinate
        int dx = n1x - n2x;

        // Fall 1 - gleiche Spalte
        if (1 == dy) {
            // dx keeps its sign because the same-row case below depends on the direction.
            return 0 == dx;
        }
        // Fall 2 - gleiche Zeile
        else {
            if (0 == dy) {
                // die Richtung des Nachbarn haengt von der Paritaet
                // von x + y ab
                if ((n1x + n1y) % 2 == 0) {
                    return -1 == dx;
                } else {
                    return 1 == dx;
                }
            }
        }
        return false;
    }

    /*
     * verbindet die Connection c eine eigene Strasse mit einem eigenen
     * Gebaeude?
     */
    private static boolean connectsOwnBuilding(Topology topology,
            DynamicStructure dynamicStructure, Connection c,
            PlayerId p) {

        // Both endpoints are resolved through the topology. An own road, settlement or city at
        // either end is enough. Other players' buildings at an endpoint are not considered here.
        Node n1 =
                TopologyHelper.getNode(topology, c.getN1x(), c.getN1y());
        Node n2 =
                TopologyHelper.getNode(topology, c.getN2x(), c.getN2y());
        return isAtOwnRoad(dynamicStructure, n1, p)
                || isAtOwnRoad(dynamicStructure, n2, p)
                || isOnOwnHouse(dynamicStructure, n1, p)
                || isOnOwnHouse(dynamicStructure, n2, p);
    }

    /*
     * verbindet die Connection c ein eigenes Settlement ohne schon
     * bestehende eigene Strasse mit eine Connection?
     */
    private static boolean connectsOwnLonelySettlement(
            Topology topology, DynamicStructure dynamicStructure,
            Connection c, PlayerId p) {
        Node n1 =
                TopologyHelper.getNode(topology, c.getN1x(), c.getN1y());
        Node n2 =
                TopologyHelper.getNode(topology, c.getN2x(), c.getN2y());
        // ist das Settlement schon mit einer eigenen Connection
        // verbindet? dann false.
        if (isOnOwnSettlement(dynamicStructure, n1, p)) {
            return !isAtOwnRoad(dynamicStructure, n1, p);
        } else if (isOnOwnSettlement(dynamicStructure, n2, p)) {
            return !isAtOwnRoad(dynamicStructure, n2, p);
        } else {
            return false;
        }
    }

    /*
     * ist die Location l schon belegt?
     */
    private static boolean isOccupied(
            DynamicStructure dynamicStructure, Location l) {
        // Any entry at the location counts, whoever owns it and whatever was built.
        return DynamicStructureHelper
                .getIsLocatedAt(dynamicStructure, l) != null;
    }

    /*
     * liegt die Connection komplett im Wasser?
     */
    private static boolean isInWater(Topology topology,
            Connection connection) {
        // The road is refused only if every adjacent hextile is water, so a coastal edge is
        // allowed.
        List<Hextile> hextiles =
                TopologyHelper.getHextilesForConnection(topology,
                        connection);
        return isAllWater(hextiles);
    }

    /*
     * liegt der Node komplett im Wasser?
     */
    private static boolean isInWater(Topology topology, Node node) {
        List<Hextile> hextiles =
                TopologyHelper.getHextilesForNode(topology, node);
        return isAllWater(hextiles);
    }

    /*
     * ob alle diese hextiles Wasser sind?
     */
    private static boolean isAllWater(List<Hextile> hextiles) {
        // An empty list gives true, so a node or connection with no adjacent hextiles counts as
        // water and mayBuild refuses it.
        for (Hextile hextile : hextiles) {
            if (!isWater(hextile)) {
                return false;
            }
        }
        return true;
    }

    /*
     * ob dieses hextile Wasser ist?
     */
    public static boolean isWater(Hextile hextile) {
        // Exact, case-sensitive comparison of the landscape string.
        return hextile.getLandscape().equals("water");
    }

    /*
     * Resourcen- Liste fuer den Spieler berechnen.
     */
    public static List<Resource> getResourcesForPlayer(
            DynamicStructure dynamicStructure, Topology topology,
            PlayerId playerId, int dicevalue) {
        // Only entries whose location frame is "node" give income, which leaves roads out. The
        // building frame "city" doubles each unit. Example: with dice 8 and the robber elsewhere,
        // a city touching two hextiles of value 8 that yield the same resource gives one entry of
        // amount 4.
        List<Resource> resources = new ArrayList<>();
        for (IsLocatedAt isLocatedAt : DynamicStructureHelper
                .getLocatedAts(dynamicStructure)) {
            if (isLocatedAt.getPlayer().equals(playerId)) {
                String buildingType = isLocatedAt.getBuilding().getFrame();
                if ("node".equals(isLocatedAt.getLocation().getFrame())) {
                    for (Hextile hextile : getHarvestHextilesForNode(
                            dynamicStructure,
                            (Node) isLocatedAt.getLocation(),
                            dicevalue, topology)) {
                        harvestResourcesForHextile(resources,
                                hextile,
                                "city".equals(buildingType));
                    }
                }
            }
        }
        return resources;
    }

    /*
     * Startresourcen fuer das Gebaeude auf dieser Location (je
     * angrenzendem Hextile eine Einheit)
     */
    public static List<Resource> getInitialResources(IsLocatedAt ila,
            Topology topology) {
        // One unit per adjacent hextile, with no dice or robber filter and the single amount
        // whatever the building. Hextiles without a resource add nothing.
        List<Resource> resources = new ArrayList<>();
        for (Hextile hextile : TopologyHelper.getHextilesForNode(
                topology,
                (Node) ila.getLocation())) {
            harvestResourcesForHextile(resources, hextile, false);
        }
        return resources;
    }

    /*
     * die Hexagon, die nahe des Node sind, wo der Diceresult getroffen
     * ist.
     */
    private static List<Hextile> getHarvestHextilesForNode(
            DynamicStructure dynamicStructure, Node node, int dicevalue,
            Topology topology) {
        List<Hextile> hextiles = new ArrayList<>();
        // Hextiles are compared with the robber tile through equals; only the value equal to the
        // dice is kept.
        Hextile robberLocation =
                dynamicStructure.getRobberLocation();
        for (Hextile hextile :
                TopologyHelper.getHextilesForNode(topology, node)) {
            // der Hextile, wo der Robber gespielt ist, werden nicht
            // beruecksichtigt
            if (!hextile.equals(robberLocation)) {
                if (dicevalue == hextile.getValue()) {
                    hextiles.add(hextile);
                }
            }
        }
        return hextiles;
    }

    /*
     * die Resource vom Typ resource-Name fuer Spieler haben wir bereits?
     */
    private static Resource getResourceType(List<Resource> resources,
            Resource resource) {
        // Matching is by frame name only, and the first match is returned.
        for (Resource currentResource : resources)
            if (currentResource.getFrame()
                    .equals(resource.getFrame()))
                return currentResource;
        return null;
    }

    /*
     * auf Resource-List werden die reosurcen am Hextile gehoert,
     * abhaengig davon, ob es ein City oder ein Settelmen ist(isCity).
     */
    @SneakyThrows
    private static void harvestResourcesForHextile(
            List<Resource> resources, Hextile hextile,
            boolean isCity) {
        // A new frame gets the object returned by clone(), reset to amount 0 and added to the
        // list, so the hextile's own Resource is never changed here. Later hextiles with the same
        // frame add to that entry. SneakyThrows lets the checked exception from clone() pass
        // without a declaration.
        int amount = 1;
        if (isCity) {
            amount = 2;
        }
        Resource resource = hextile.getResource();
        if (resource == null) {
            // Hextile ohne Resource
            return;
        }

        if (getResourceType(resources, resource) != null)
            resource = getResourceType(resources, resource);
        else {
            resource = (Resource) resource.clone();
            resource.setAmount(0);
            resources.add(resource);
        }
        resource.setAmount(resource.getAmount() + amount);
    }

    /**
     * Equality ignores endpoint order. Example: (1,2)-(2,2) equals (2,2)-(1,2), but (1,2)-(2,2)
     * does not equal (1,2)-(2,3).
     */
    public static boolean areConnectionsEqual(Connection con1, Connection con2) {
        if (((con1.getN1x() == con2.getN1x()) && (con1.getN1y() == con2.getN1y()))
                && ((con1.getN2x() == con2.getN2x()) && (con1.getN2y() == con2.getN2y())))
            return true;

        if (((con1.getN1x() == con2.getN2x()) && (con1.getN1y() == con2.getN2y()))
                && ((con1.getN2x() == con2.getN1x()) && (con1.getN2y() == con2.getN1y())))
            return true;

        return false;
    }

    /*
     * hat der Spieler Gebaeude an dieser Hextile?
     */
    public static boolean playerHasBuildingAtHextile(DynamicStructure ds,
            Topology top, PlayerId player,
            Hextile hextile) {
        // Each corner node of the hextile is looked up, and any entry of the player at a node
        // counts. The loop stops at the first hit, after logging it at info level.
        List<Node> nodes = TopologyHelper.getNodesForHextile(top, hextile);
        for (Node node : nodes) {
            IsLocatedAt ila = DynamicStructureHelper.getIsLocatedAt(ds, node);
            if ((ila != null) && ila.getPlayer().equals(player)) {
                logger.info(BoardHelper.class.getName() + ": player " + player.getName()
                        + " has building on hextile "
                        + hextile.getX() + "," + hextile.getY() + " ila " + ila);
                return true;
            }
        }
        return false;
    }

}
