package de.elririo.agent.settler.roles.planner;

import de.elririo.agent.settler.ontology.Building;
import de.elririo.agent.settler.ontology.City;
import de.elririo.agent.settler.ontology.Connection;
import de.elririo.agent.settler.ontology.Hextile;
import de.elririo.agent.settler.ontology.IsLocatedAt;
import de.elririo.agent.settler.ontology.Node;
import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.ontology.Road;
import de.elririo.agent.settler.ontology.Settlement;
import de.elririo.agent.settler.ontology.Topology;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class represents the topology of the game board from a single players perspective. It keeps data
 * of all hextiles, roads and intersection nodes and holds counters for the number of own
 * settlements, cities and
 * roads.
 * 
 * @param List<PlannerHextile>: plannerHextiles - List containing all PlannerHextiles
 * @param List<Connection>: availableConnections - List containing all Connections this player could build
 *        a road on
 * @param List<PlannerNode>: availableNodes - List containing all PlannerNodes this player could build a
 *        settlement on
 * @param List<PlannerNode>: allNodes - List containing all PlannerNodes
 * @param List <Connection>: allConnections - List containing all Connections
 * @param PlayerId: ownPlayerId - The PlayerId of this Player.
 * @param int: roadCounter - Counter to keep track of the number of roads this player has on the board.
 * @param int: cityCounter - Counter to keep track of the number of cities this player has.
 * @param int: settlementCounter - Counter to keep track of the number of settlements this player has.
 */

public class PlannerTopology {

  private List<PlannerHextile> plannerHextiles = new ArrayList<PlannerHextile>();
  private List<Connection> allConnections = new ArrayList<Connection>();

  private List<Connection> connectionsOriginal = new ArrayList<Connection>();

  /**
   * ownRoads gets two entries per own road: the built location and its reversed free copy. Its
   * size is therefore not a road count.
   */
  private List<Connection> ownRoads = new ArrayList<Connection>();
  private List<Connection> freeConnections = new ArrayList<Connection>(); // hier moeglicherweise availableConnections
                                                                         // enthalten
  private List<Connection> availableConnections = new ArrayList<Connection>();

  /**
   * The other node lists hold the same PlannerNode instances as allNodes. State set on a node
   * through one list is visible through all of them.
   */
  private List<PlannerNode> allNodes = new ArrayList<PlannerNode>();
  private List<PlannerNode> freeNodes = new ArrayList<PlannerNode>();
  private List<PlannerNode> occupiedNodes = new ArrayList<PlannerNode>();
  private List<PlannerNode> ownNodes = new ArrayList<PlannerNode>();
  /**
   * A node enters availableNodes only when an own road reaches it while it is still free. It
   * leaves when any player settles on it or next to it.
   */
  private List<PlannerNode> availableNodes = new ArrayList<PlannerNode>();

  private Topology topology;

  private PlayerId ownPlayerId = new PlayerId();
  private int settlementCounter = 0;
  private int cityCounter = 0;
  private int roadCounter = 0;

  private final static String HILL = "hill";
  private final static String MOUNTAIN = "mountain";
  private final static String FIELD = "field";
  private final static String FOREST = "forest";
  private final static String MEADOW = "meadow";
  private final static String WATER = "water";
  private final static String DESERT = "desert";

  //Constructor: creates the topology with all atomic information about the game board (hextiles, nodes and connections)
  //every connection is stored in both directions, because the shown connection depends on the "from" and "to" Node,
  //even if both connections hold the same x,y coordinate information
  public PlannerTopology (Topology topology) {

    this.topology = topology;

    //finding all distinct connections between free nodes
    Iterator<Connection> connectionsIt = topology.getAllConnectionsAsIterator();
    while (connectionsIt.hasNext()) {
      Connection con = connectionsIt.next();
      // connectionsOriginal keeps every connection as delivered, duplicates included, without the
      // reversed copies.
      connectionsOriginal.add(con);
      //creating a connection with opposite direction to the original one
      Connection con2 = new Connection (con.getN2x(), con.getN2y(), con.getN1x(), con.getN1y());

      // findConnection matches direction exactly, so each direction is checked on its own.
      // Example: (1,2)->(3,4) adds itself and (3,4)->(1,2); a later (3,4)->(1,2) from the topology
      // adds nothing.
      if (findConnection(allConnections, con.getN1x(), con.getN1y(), con.getN2x(), con.getN2y()) == null) {
        allConnections.add(con);
        freeConnections.add(con);
      }
      if (findConnection(allConnections, con.getN2x(), con.getN2y(), con.getN1x(), con.getN1y()) == null) {
        allConnections.add(con2);
        freeConnections.add(con2);
      }
    }

    //creating plHextiles and all nodes adjacent to that plHextile
    Iterator<Hextile> hextilesIt = topology.getAllHextilesAsIterator();
    // Connections must be complete before any node is created, because addNodes lets each new node
    // find its neighbours in allConnections.
    while (hextilesIt.hasNext()) {
      Hextile hex = hextilesIt.next();
      PlannerHextile plHextile = new PlannerHextile (hex.getX(), hex.getY(), hex.getLandscape(), hex.getValue());
      if (!(plannerHextiles.contains(plHextile))) {
        plannerHextiles.add(plHextile);
      }
      // This runs even for a hextile that is already listed, so its nodes are still linked to it.
      // The contains checks in addNodes keep a node from holding the same hextile twice.
      addNodes(plHextile);
    }

    PlannerInfoWindow.out.println("PLANNER TOPOLOGY CREATED");
    PlannerInfoWindow.out.println("----------------------------------------------------------------");
  }

  //Method: creating all nodes of the plHextile object
  private void addNodes (PlannerHextile hex) {
    // Each hextile touches six node coordinates: columns x and x+1, rows y-1 to y+1. Example:
    // hextile (4,6) gives (4,5), (4,6), (4,7), (5,5), (5,6) and (5,7). Nodes shared with
    // neighbouring hextiles are looked up by coordinate and reused.
    for (int j = 0; j < 2; j++) {
      for (int i = -1; i < 2; i++) {
        int xT = hex.getX() + j;
        int yT = hex.getY() + i;
        PlannerNode foundNode = findNode(allNodes, xT, yT);
        if (foundNode == null) {
          PlannerNode newNode = new PlannerNode (xT, yT);
          newNode.findNeighbours(allConnections);
          //marking the hextile's own position and linking the hextile to its adjacent nodes
          if ((i == 0) && (j == 0)) {
            newNode.setIsHextile(true);
          }
          if (!(newNode.getHextiles().contains(hex))) {
            newNode.addHextile(hex);
          }
          // New nodes start free, since no building is recorded while the topology is built.
          allNodes.add(newNode);
          freeNodes.add(newNode);
        } else {
          if ((i == 0) && (j == 0)) {
            foundNode.setIsHextile(true);
          }
          if (!(foundNode.getHextiles().contains(hex))) {
            foundNode.addHextile(hex);
          }
        }
      }
    }
  }

  //Method: iterates through an given PlannerNode list and returns the PlannerNode with given coordinates or null
  public PlannerNode findNode (List<PlannerNode> nodes, int x, int y) {
    // Linear scan where the first match wins. Matching by coordinates lets ontology nodes be found
    // among PlannerNodes.
    Iterator<PlannerNode> nodesIt = nodes.iterator();
    while (nodesIt.hasNext()) {
      PlannerNode node = nodesIt.next();
      if ((node.getX() == x) && (node.getY() == y)) {
        return node;
      }
    }
    return null;
  }

  /**
   * Compared by coordinates, so any Node object at the same position gives the same answer.
   */
  public boolean isFree(Node originalNode) {
    boolean bool = false;
    if ((findNode (freeNodes, originalNode.getX(), originalNode.getY())) != null) {
      bool = true;
    }
    return bool;
  }

  public boolean isAvailable(Node originalNode) {
    boolean bool = false;
    if ((findNode (availableNodes, originalNode.getX(), originalNode.getY())) != null) {
      bool = true;
    }
    return bool;
  }
  
  public boolean isOwn(Node originalNode) {
    boolean bool = false;
    if ((findNode (ownNodes, originalNode.getX(), originalNode.getY())) != null) {
      bool = true;
    }
    return bool;
  }
  
  /**
   * Unlike the node checks, this uses List.contains, so the result depends on how Connection
   * defines equality.
   */
  public boolean isFree(Connection con) {
    boolean bool = false;
    if((freeConnections.contains(con))) {
      bool = true;
    }
    return bool;
  }
  public boolean isAvailable(Connection con) {
    boolean bool = false;
    if((availableConnections.contains(con))){
      bool = true;
    }
    return bool;
  }

 //findConnection returns the Connection with given directed coordinates or null
  public Connection findConnection (List<Connection> connections, int n1x, int n1y, int n2x, int n2y) {
    // Direction matters: a stored (1,2)->(3,4) does not match a query for (3,4)->(1,2).
    Iterator<Connection> conIt = connections.iterator();
    while (conIt.hasNext()) {
      Connection con = conIt.next();
      if (con.getN1x() == n1x && con.getN1y() == n1y && con.getN2x() == n2x && con.getN2y() == n2y) {
        return con;
      }
    }
    return null;
  }

 //findConnectionToNodes returns the connection between the given nodes in either direction or null
  public Connection findConnectionToNodes (List<Connection> connections, PlannerNode node1, PlannerNode node2) {
    Connection con = this.findConnection(connections, node1.getX(), node1.getY(), node2.getX(), node2.getY());
    if (con != null) {
      return con;
    }
    con = this.findConnection(connections, node2.getX(), node2.getY(), node1.getX(), node1.getY()); //possibly still null
    if (con != null) {
      return con;
    }
    return null;
  }

  public void setOwnPlayerId (PlayerId myPlayerId) {
    this.ownPlayerId = myPlayerId;
  }

  //Method: updateDynamicStructure(ila) --> adjusting lists in PlannerTopology based on IsLocatedAt ila
  public void updateDynamicStructure (IsLocatedAt ila) {

    PlannerInfoWindow.out.println("====================================");
    PlannerInfoWindow.out.println("PlannerTopology DS UPDATE: ");

    //only buildings change the dynamic structure
    if (ila.getBuilding() != null) {

      Building building = ila.getBuilding();
      PlayerId plId = ila.getPlayer();
      boolean own = plId.equals(this.ownPlayerId);

      //updating topology on settlement built
      if (building instanceof Settlement) {
        Node node = (Node) ila.getLocation();
        int x = node.getX();
        int y = node.getY();
        // The location must be a node of the board; otherwise tempNode is null and the next line
        // throws a NullPointerException.
        PlannerNode tempNode = findNode(allNodes, x, y);
        tempNode.setOwnerPlayerId(plId);
        PlannerInfoWindow.out.println(plId.getName() + " built a settlement on  " + tempNode.toString());
        freeNodes.remove(tempNode);
        availableNodes.remove(tempNode);

        //adjusting available- and freeNodes list
        Iterator<PlannerNode> itN = tempNode.getNeighboursAsIterator();
        // A settlement of any player removes the node and all its neighbours from the free and
        // available lists. No later settlement can then be planned next to it.
        while (itN.hasNext()) {
          PlannerNode neighbour = itN.next();
          PlannerNode foundNodeAvailable = findNode(availableNodes, neighbour.getX(), neighbour.getY());
          PlannerNode foundNodeFree = findNode(freeNodes, neighbour.getX(), neighbour.getY());
          if (foundNodeAvailable != null)
            availableNodes.remove(foundNodeAvailable);
          if (foundNodeFree != null) {
            freeNodes.remove(foundNodeFree);
          }
        }

        //adjusting own nodes and available connections
        if (own) {
          settlementCounter = settlementCounter + 1;
          ownNodes.add(tempNode);
          // An own settlement makes every still-free connection touching it buildable. Both
          // directions are checked because each connection is stored twice.
          Iterator<PlannerNode> itAC = tempNode.getNeighboursAsIterator();
          while (itAC.hasNext()) {
            PlannerNode neighbour = itAC.next();
            PlannerNode foundNode = findNode(allNodes, neighbour.getX(), neighbour.getY());
            Connection foundCon1 = findConnection(freeConnections,tempNode.getX(), tempNode.getY(), foundNode.getX(), foundNode.getY());
            Connection foundCon2 = findConnection(freeConnections,foundNode.getX(), foundNode.getY(), tempNode.getX(), tempNode.getY());
            if (foundCon1 != null) {
              if (!(availableConnections.contains(foundCon1))) {
                availableConnections.add(foundCon1);
              }
            }
            if (foundCon2 != null) {
              if (!(availableConnections.contains(foundCon2))) {
                availableConnections.add(foundCon2);
              }
            }
          }
        } else {occupiedNodes.add(tempNode);}
        PlannerInfoWindow.out.println("PlannerTopology DS UPDATED SETTLEMENT");
      }

      //updating topology on road built
      if (building instanceof Road) {
        Connection con = (Connection) ila.getLocation();
        int x1 = con.getN1x();
        int y1 = con.getN1y();
        int x2 = con.getN2x();
        int y2 = con.getN2y();
        PlannerInfoWindow.out.println(ila.getPlayer().getName() + " built a road with coords: " + x1 + "." + y1 + " " + x2 + "." + y2);
        // Both directions are removed. For a connection no longer free the lookups return null and
        // the removals do nothing.
        Connection con1 = findConnection(freeConnections, x1, y1, x2, y2);
        Connection con2 = findConnection(freeConnections, x2, y2, x1, y1);
        
        freeConnections.remove(con1);
        freeConnections.remove(con2);
        if (availableConnections.contains(con1)) {availableConnections.remove(con1);}
        if (availableConnections.contains(con2)) {availableConnections.remove(con2);}
        
        //finding out whats built on Nodes adjacent to this connection
        PlannerNode nodeToConnection1 = findNode(allNodes, x1, y1);
        PlannerNode nodeToConnection2 = findNode(allNodes, x2, y2);
        // The first endpoint gets the built location. The second gets the reversed free copy,
        // which is null if that copy was no longer free.
        nodeToConnection1.setRoad(con, own);
        nodeToConnection2.setRoad(con2, own);

        if (own) {
          // roadCounter rises once per road, while ownRoads gains two entries.
          roadCounter = roadCounter + 1;
          ownRoads.add(con);
          ownRoads.add(con2);

          // An endpoint becomes available only while it is still free, so occupied nodes and nodes
          // next to a settlement stay excluded.
          if (!(availableNodes.contains(nodeToConnection2)) && (freeNodes.contains(nodeToConnection2))) {
            availableNodes.add(nodeToConnection2);
          }
          if (!(availableNodes.contains(nodeToConnection1)) && (freeNodes.contains(nodeToConnection1))) {
            availableNodes.add(nodeToConnection1);
          }

          //adding free connections adjacent to both nodes to the availableConnections list
          Iterator<PlannerNode> itAC1 = nodeToConnection1.getNeighboursAsIterator();
          // Every still-free connection at either endpoint becomes buildable. The two loops differ
          // only in the endpoint they start from.
          while (itAC1.hasNext()) {
            PlannerNode neighbour = itAC1.next();
            PlannerNode foundNode = findNode(allNodes, neighbour.getX(), neighbour.getY());
            Connection foundCon1 = findConnection(freeConnections, nodeToConnection1.getX(), nodeToConnection1.getY(), foundNode.getX(), foundNode.getY());
            Connection foundCon2 = findConnection(freeConnections, foundNode.getX(), foundNode.getY(), nodeToConnection1.getX(), nodeToConnection1.getY());

            if (foundCon1 != null) {
              if (!(availableConnections.contains(foundCon1))) {
                availableConnections.add(foundCon1);
              }
            }
            if (foundCon2 != null) {
              if (!(availableConnections.contains(foundCon2))) {
                availableConnections.add(foundCon2);
              }
            }

          }
          Iterator<PlannerNode> itAC2 = nodeToConnection2.getNeighboursAsIterator();
          while (itAC2.hasNext()) {
            PlannerNode neighbour = itAC2.next();
            PlannerNode foundNode = findNode(allNodes, neighbour.getX(), neighbour.getY());
            Connection foundCon1 = findConnection(freeConnections, nodeToConnection2.getX(), nodeToConnection2.getY(), foundNode.getX(), foundNode.getY());
            Connection foundCon2 = findConnection(freeConnections, foundNode.getX(), foundNode.getY(), nodeToConnection2.getX(), nodeToConnection2.getY());

            if (foundCon1 != null) {
              if (!(availableConnections.contains(foundCon1))) {
                availableConnections.add(foundCon1);
              }
            }
            if (foundCon2 != null) {
              if (!(availableConnections.contains(foundCon2))) {
                availableConnections.add(foundCon2);
              }
            }
          }
        }
        PlannerInfoWindow.out.println("PlannerTopology DS UPDATED ROAD");
      }

      //updating topology on city built
      if (building instanceof City) {
        // A city only changes counters. The node already left the free lists when its settlement
        // was built, and an own city replaces one own settlement. plNode serves only the log line.
        Node node = (Node) ila.getLocation();
        int x = node.getX();
        int y = node.getY();
        PlannerNode plNode = new PlannerNode(x,y);
        PlannerInfoWindow.out.println(plId.getName() + " built a city on  " + plNode.toString());
        if (own) {
          cityCounter = cityCounter + 1;
          settlementCounter = settlementCounter - 1;
        }
        PlannerInfoWindow.out.println("PlannerTopology DS UPDATED CITY");
      }
      
      printTopology();
    }

  }
  

  // printTopology is printing the dynamical structure
  public void printTopology () {

    // Free nodes and free connections get a heading only; their contents are not listed.
    PlannerInfoWindow.out.println(" ");
    PlannerInfoWindow.out.println(" ");
    PlannerInfoWindow.out.println("PLANNER TOPOLOGY AND DYNAMICAL STRUCTURE============================================");
    PlannerInfoWindow.out.println("NODES ");

    //NODES of TOPOLOGY
    PlannerInfoWindow.out.println("freeNodes:... ");

    PlannerInfoWindow.out.println("myNodes: ");
    Iterator<PlannerNode> itM = ownNodes.iterator();
    while (itM.hasNext()) {
      PlannerNode nodeM = itM.next();
      PlannerInfoWindow.out.println(nodeM.toString());
    }

    PlannerInfoWindow.out.println("occupiedNodes: ");
    Iterator<PlannerNode> itO = occupiedNodes.iterator();
    while (itO.hasNext()) {
      PlannerNode nodeO = itO.next();
      PlannerInfoWindow.out.println(nodeO.toString());
    }

    PlannerInfoWindow.out.println("availableNodes: ");
    Iterator<PlannerNode> itA = availableNodes.iterator();
    while (itA.hasNext()) {
      PlannerNode nodeA = itA.next();
      PlannerInfoWindow.out.println(nodeA.toString());
    }

    PlannerInfoWindow.out.println(" ");

    PlannerInfoWindow.out.println("CONNECTIONS");

    Connection tempC = new Connection();

    //ownRoads
    PlannerInfoWindow.out.println("ownRoads: ");
    Iterator<Connection> itR = ownRoads.iterator();
    while (itR.hasNext()) {
      tempC = itR.next();
      PlannerInfoWindow.out.println(tempC.getN1x() + "." + tempC.getN1y() + " " + tempC.getN2x() + "." + tempC.getN2y());
    }

    //availableConnections
    PlannerInfoWindow.out.println("availableConnections: ");
    Iterator<Connection> itAC = availableConnections.iterator();
    while (itAC.hasNext()) {
      tempC = itAC.next();
      PlannerInfoWindow.out.println("Connection " + tempC.getN1x() + "." + tempC.getN1y() + "_" + tempC.getN2x() + "." + tempC.getN2y());
    }

    //freeConnections
    PlannerInfoWindow.out.println("freeConnections: ... ");

    PlannerInfoWindow.out.println("=========================================================");
    PlannerInfoWindow.out.println(" ");

  }

  //ATTRIBUTE GETTER:
  public PlayerId getMyPlayerId() {
    return ownPlayerId;
  }

  /**
   * Getters return the live lists, so changes made by callers alter this topology's state.
   */
  public List<Connection> getConnections() {
    return allConnections;
  }

  public List<PlannerNode> getAllNodes() {
    return allNodes;
  }

  public List<PlannerNode> getFreeNodes() {
    return freeNodes;
  }

  public List<PlannerNode> getOccupiedNodes() {
    return occupiedNodes;
  }

  public List<PlannerNode> getOwnNodes() {
    return ownNodes;
  }

  public List<PlannerNode> getAvailableNodes() {
    return availableNodes;
  }

  public int getSettlementCounter() {
    return settlementCounter;
  }

  public int getCityCounter() {
    return cityCounter;
  }

  public int getRoadCounter() {
    return roadCounter;
  }

  public Topology getTopology() {
    return topology;
  }

  public List<Connection> getConnectionsOriginal() {
    return connectionsOriginal;
  }
  
  public List<Connection> getFreeConnections(){
    return freeConnections;
  }


} //END Class PlannerTopology
