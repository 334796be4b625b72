package de.elririo.agent.settler.roles.planner;

import de.elririo.agent.settler.ontology.Connection;
import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.ontology.Resources;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A crossing point of the planner's board grid, identified by its x,y coordinates. It keeps the
 * adjacent hextiles, up to four axis-aligned neighbours, and its connections, which are split into
 * free, own-road and foreign-road lists. setRoad moves a connection from free to one of the road
 * lists.
 */
public class PlannerNode extends Field {

    private int x;
    private int y;
    private List<PlannerHextile> hextiles = new ArrayList<PlannerHextile>();
    private PlayerId ownerPlayerId;
    public boolean isHextile;
    public boolean built;
    /**
     * Running sum of getDiceEstimation over the distinct hextiles passed to addHextile.
     */
    private int diceValuation;
    private double valuation;
    private List<PlannerNode> neighbours = new ArrayList<PlannerNode>();
    private List<Connection> connections = new ArrayList<Connection>();
    private List<Connection> freeConnections = new ArrayList<Connection>();
    private List<Connection> ownRoads = new ArrayList<Connection>();
    private List<Connection> foreignRoads = new ArrayList<Connection>();
    private Resources resources = new Resources();


    public PlannerNode() {
    }

    /**
     * constructs a node with the given x,y-coordinates
     * 
     * @param x
     * @param y
     */
    public PlannerNode(int x, int y) {
	// The field name is the coordinate string "x.y", so (3,7) gives "3.7", the format the String
	// constructor parses.
	super(x + "." + y);
	this.x = x;
	this.y = y;
	isHextile = false;
	built = false;
    }

    /**
     * checks if node2 is in the neigbourlist of this node
     * 
     * @param node2
     * @return true if node2 is a neighbour of this node, else false
     */
    public boolean isNeighbour(PlannerNode node2) {

	// look for node2 in list of neighbours
	Iterator<PlannerNode> neighboursIt = neighbours.iterator();
	// Compares by coordinates through equals(PlannerNode), so a separately built node with the
	// same x,y counts as a neighbour.
	for (int k = 0; k < neighbours.size(); k++) {
	    PlannerNode neighbour = neighboursIt.next();
	    if (neighbour.equals(node2))
		return true;
	}
	return false;
    }

    /**
     * 
     * @return a new PlannerNode initialized with the same values
     */
    public PlannerNode clone() {

	// Only the coordinates are new. Every list is passed by reference, so the copy and this node
	// share neighbours, connections and road lists, and a setRoad on either shows in both.
	// resources is not copied.
	PlannerNode newNode = new PlannerNode(x, y);
	newNode.setBuilt(built);
	newNode.setNeighbours(neighbours);
	newNode.setConnections(connections);
	newNode.setDiceValuation(diceValuation);
	newNode.setValuation(valuation);
	newNode.setForeignRoads(foreignRoads);
	newNode.setFreeConnections(freeConnections);
	newNode.setHextiles(hextiles);
	newNode.setIsHextile(isHextile);
	// Sets built to true whatever the owner value is, so built is copied again afterwards.
	newNode.setOwnerPlayerId(ownerPlayerId);
	newNode.setBuilt(built);
	newNode.setOwnRoads(ownRoads);

	return newNode;
    }

    /**
     * constructs a node using its string -> coordinates
     * 
     * @param coordsStr
     */
    public PlannerNode(String coordsStr) {
	// Expects "x.y"; negative parts such as "-2.5" parse to x=-2, y=5. Without a dot, substring(0,
	// -1) throws StringIndexOutOfBoundsException, and non-numeric parts throw
	// NumberFormatException.
	StringBuffer strB = new StringBuffer(coordsStr);

	// find index of "." between x- and y-coordinate
	int z = strB.indexOf(".");

	// get x and y as ints
	x = Integer.parseInt(strB.substring(0,z));
	y = Integer.parseInt(strB.substring(z+1));
	isHextile = false;
	built = false;
    }

    /**
     * Marks a connection of this node as occupied by an own or a foreign road.
     * 
     * @param con
     * @param isOwn
     */
    public void setRoad(Connection con, boolean isOwn) {

	// check if the node corresponds to the connection
	if (con.getN1x() == this.x && con.getN1y() == this.y)
	{
		// check if connection is in the connection-list
		if(connections.contains(con)){
			// remove from freeConnections
			freeConnections.remove(con);

			// determine if on own or foreign planner_road and add
			// connection
			if (isOwn)
				ownRoads.add(con);
			else
				foreignRoads.add(con);
		}else{
			// Only a connection already in connections, as found by findNeighbours, is recorded;
			// otherwise nothing changes apart from this message.
			PlannerInfoWindow.out.println("ERROR connection does not contain in connections");
		}
	}
	else
	{
	    // Only connections whose first endpoint (N1) is this node are accepted, matching
	    // findNeighbours, which always puts this node first.
	    PlannerInfoWindow.out.println("ERROR connection does not correspond to the node");
	}
    }

    /**
     * 
     * @return string with information of the node
     */
    public String toString() {
	String string = new String();
	string = "Node: " + x + "." + y;
	return string;
    }

    /**
     * prints all available information of this node
     */
    public void printNode() {
	
	PlannerInfoWindow.out.println("PRINT NODE------------------------------------------------------");
	PlannerInfoWindow.out.println(this.toString());
	this.printHextiles();
	PlannerInfoWindow.out.println("DiceValuation: " + diceValuation);
	PlannerInfoWindow.out.println("Neighbours: ");
	Iterator<PlannerNode> itN = neighbours.iterator();
	PlannerNode temp = new PlannerNode();
	while (itN.hasNext()) {
	    temp = itN.next();
	    PlannerInfoWindow.out.println(temp.toString());
	}
	Connection tempC = new Connection();
	PlannerInfoWindow.out.println("Connections: ");
	Iterator<Connection> itC = connections.iterator();
	while (itC.hasNext()) {
	    tempC = itC.next();
	    PlannerInfoWindow.out.println(tempC.getN1x() + "." + tempC.getN1y() + " " + tempC.getN2x() + "." + tempC.getN2y());
	}

	PlannerInfoWindow.out.println("FreeConnections: ");
	Iterator<Connection> itFC = freeConnections.iterator();
	while (itFC.hasNext()) {
	    tempC = itFC.next();
	    PlannerInfoWindow.out.println(tempC.getN1x() + "." + tempC.getN1y() + " " + tempC.getN2x() + "." + tempC.getN2y());
	}

	PlannerInfoWindow.out.println("OwnRoads: ");
	Iterator<Connection> itOR = ownRoads.iterator();
	while (itOR.hasNext()) {
	    tempC = itOR.next();
	    PlannerInfoWindow.out.println(tempC.getN1x() + "." + tempC.getN1y() + " " + tempC.getN2x() + "." + tempC.getN2y());
	}

	PlannerInfoWindow.out.println("foreignRoads: ");
	Iterator<Connection> itFR = foreignRoads.iterator();
	while (itFR.hasNext()) {
	    tempC = itFR.next();
	    PlannerInfoWindow.out.println(tempC.getN1x() + "." + tempC.getN1y() + " " + tempC.getN2x() + "." + tempC.getN2y());
	}
	if(ownerPlayerId != null)
		PlannerInfoWindow.out.println("Owner: " + this.getOwnerPlayerId().getName());
	else
		PlannerInfoWindow.out.println("no owner");
	PlannerInfoWindow.out.println("----------------------------------------------------------------");
    }

    /**
     * prints all hextiles which are connected to this node
     */
    public void printHextiles() {

	Iterator<PlannerHextile> it = hextiles.iterator();
	PlannerHextile temp = new PlannerHextile();
	while (it.hasNext()) {
	    temp = it.next();
	    PlannerInfoWindow.out.println(temp.toString());
	}
    }

    /**
     * adds a hextile to the hextilelist if this hextile is new
     * 
     * @param plHextile
     * @return the hextile if it was added, null if it was already present
     */
    public PlannerHextile addHextile(PlannerHextile plHextile) {
	// Both branches do the same work. A hextile already in the list is skipped and null is
	// returned, so its resource and dice estimation count only once.
	if (hextiles.isEmpty()) {
	    hextiles.add(plHextile);

	    // A hextile without a resource still adds its dice estimation.
	    if (plHextile.getResource() != null)
		this.resources.addContent(plHextile.getResource());

	    this.diceValuation += plHextile.getDiceEstimation();
	    return plHextile;
	} else {
	    if (!hextiles.contains(plHextile)) {
		hextiles.add(plHextile);
		if (plHextile.getResource() != null)
		    this.resources.addContent(plHextile.getResource());

		this.diceValuation += plHextile.getDiceEstimation();
		return plHextile;
	    }
	}
	return null;
    }

    /**
     * finds the neighbours of the node by adding nodes from neighbouring nodes
     * if a connection to this node exists
     * 
     * @param connections
     */
    public void findNeighbours(List<Connection> connections) {

	// create connection (to compare) with surrounding nodes
	Connection tempCon = new Connection(x, y, x, y - 1);

	// look for the connection and add the neighbour
	if (connections.contains(tempCon)) {
	    // The neighbour is a new node holding only the coordinates, not the instance stored in
	    // PlannerNodes.
	    PlannerNode tempPlNode = new PlannerNode(x, y - 1);
	    this.neighbours.add(tempPlNode);
	    // Every found connection starts out free; setRoad later moves it to ownRoads or
	    // foreignRoads.
	    this.connections.add(tempCon);
	    this.freeConnections.add(tempCon);
	}

	// Same probe for the other three directions. A second call of findNeighbours appends every
	// found neighbour and connection again.
	tempCon = new Connection(x, y, x, y + 1);
	if (connections.contains(tempCon)) {
	    PlannerNode tempPlNode = new PlannerNode(x, y + 1);
	    this.neighbours.add(tempPlNode);
	    this.connections.add(tempCon);
	    this.freeConnections.add(tempCon);
	}

	tempCon = new Connection(x, y, x - 1, y);
	if (connections.contains(tempCon)) {
	    PlannerNode tempPlNode = new PlannerNode(x - 1, y);
	    this.neighbours.add(tempPlNode);
	    this.connections.add(tempCon);
	    this.freeConnections.add(tempCon);
	}

	tempCon = new Connection(x, y, x + 1, y);
	if (connections.contains(tempCon)) {
	    PlannerNode tempPlNode = new PlannerNode(x + 1, y);
	    this.neighbours.add(tempPlNode);
	    this.connections.add(tempCon);
	    this.freeConnections.add(tempCon);
	}

    }

    /**
     * adds a node to the nodes neighbours
     * 
     * @param plnode
     */
    public void setNeigh(PlannerNode plnode) {
	// Four is the most a node can have, one per axis direction as probed in findNeighbours.
	// Further nodes are dropped silently, and duplicates are not checked.
	if (neighbours.size() < 4) {
	    neighbours.add(plnode);
	}
    }

    /**
     * returns the x-coordinate
     * 
     * @return the x-coordinate
     */
    public int getX() {
	return x;
    }

    /**
     * checks whether node has same coordinates
     * 
     * @return true if x=x(node) and y=y(node)
     */
    public boolean equals(PlannerNode node){
	
		// This overloads equals(Object) rather than overriding it, so it runs only where the
		// argument's static type is PlannerNode; List.contains and List.remove call
		// equals(Object). A null node throws NullPointerException.
		if (this.x == node.getX() && this.y == node.getY())
		   return true;
		
		return false;
    }
    
    /**
     * sets x-coordinate
     * 
     * @param x
     */
    public void setX(int x) {
	this.x = x;
    }

    /**
     * returns the y-coordinate
     * 
     * @return the y-coordinate
     */
    public int getY() {
	return y;
    }

    /**
     * sets y-coordinate
     * 
     * @param y
     */
    public void setY(int y) {
	this.y = y;
    }

    /**
     * 
     * @return list of hexitles which are connected to the node
     */
    public List<PlannerHextile> getHextiles() {
	return hextiles;
    }

    public Resources getResources() {
		return resources;
	}

	/**
     * sets the list of hexitles
     * 
     * @param hextiles
     */
    public void setHextiles(List<PlannerHextile> hextiles) {
	this.hextiles = hextiles;
    }

    /**
     * 
     * @return all neighbours of the node
     */
    public List<PlannerNode> getNeighbours() {
	return neighbours;
    }

    /**
     * 
     * @return all neighbours as iterator, null if there are none
     */
    public Iterator<PlannerNode> getNeighboursAsIterator() {
	// Callers get null, not an empty iterator, when there are no neighbours.
	if (!neighbours.isEmpty()) {
	    Iterator<PlannerNode> itNeighbours = neighbours.iterator();
	    return itNeighbours;
	}
	return null;
    }

    /**
     * 
     * @return owner of the node
     */
    public PlayerId getOwnerPlayerId() {
	return ownerPlayerId;
    }

    /**
     * sets the owner of the node
     * 
     * @param ownerPlayerId
     */
    public void setOwnerPlayerId(PlayerId ownerPlayerId) {
    this.ownerPlayerId = ownerPlayerId;
    // Setting any owner, even null, also marks the node as built.
    this.built = true;
    }

    /**
     * 
     * @return true if the field of the node is a hextile
     */
    public boolean isHextile() {
	return isHextile;
    }

    /**
     * sets the fieldbool
     * @param isHextile
     */
    public void setIsHextile(boolean isHextile) {
	this.isHextile = isHextile;
    }

    /**
     * 
     * @return diceValuation of node
     */
    public int getDiceValuation() {
	return this.diceValuation;
    }

    /**
     * checks if this node is smaller than node (primary order: x-axis, secondary:
     * y-axis)
     * 
     * @param node
     * @return true if this node is smaller than node
     */
    public boolean isSmaller(PlannerNode node) {
	
	// Lexicographic order, x first, then y: (1,9) is smaller than (2,0), and (2,3) is smaller than
	// (2,4). Equal coordinates are not smaller. PlannerNodes keeps its list sorted by this order.
	if(this.x < node.getX())
		return true;
	else
		if(this.x == node.getX() && this.y < node.getY())
		   return true;
	
	return false;
    }

    /**
     * computes the Distance between the nodes
     * @param node other node
     * @return int dist
     */
    public int computeDistance(PlannerNode node) {
	// The branches compute |dx| + |dy|: isSmaller makes the x difference non-negative, and the y
	// checks do the same for y. Example: (2,5) and (4,1) give 2 + 4 = 6; equal coordinates give 0.
	int dist = 0;

	if (this.isSmaller(node)) {
	    if (this.y > node.getY()) {
		dist = (node.getX() - this.x) + (this.y - node.getY());
	    }
	    if (this.y <= node.getY()) {
		dist = (node.getX() - this.x) + (node.getY() - this.y);
	    }
	} else {
	    if (this.y > node.getY()) {
		dist = (this.x - node.getX()) + (this.y - node.getY());
	    }
	    if (this.y <= node.getY()) {
		dist = (this.x - node.getX()) + (node.getY() - this.y);
	    }
	}
	return dist;
    }

    /**
     * 
     * @return the boolean built
     */
    public boolean isBuilt() {
	return built;
    }

    /**
     * sets the boolean built
     * @param built
     */
    public void setBuilt(boolean built) {
    this.built = built;
    }

    /**
     * 
     * @return all Connections this node belongs to
     */
    public List<Connection> getConnections() {
	return connections;
    }

    /**
     * sets the connection-list
     * 
     * @param connections
     */
    public void setConnections(List<Connection> connections) {
	this.connections = connections;
    }

    /**
     * 
     * @return all connections this node belongs to that are not occupied by own
     *         or foreign roads
     */

    public List<Connection> getFreeConnections() {
	return freeConnections;
    }

    /**
     * sets the freeConnection-list
     * 
     * @param freeConnections
     */
    public void setFreeConnections(List<Connection> freeConnections) {
	this.freeConnections = freeConnections;
    }

    /**
     * 
     * @return all connections occupied by own roads
     */
    public List<Connection> getOwnRoads() {
	return ownRoads;
    }

    /**
     * sorts the nodes decreasing regarding to their valuation
     * return smaller = -1 if valuation greater than est2
     */
    public int compareTo(PlannerNode node2) {

	// Reversed order, so a sort puts the highest valuation first.
	double est2 = node2.getValuation();

	if (valuation > est2)
	    return -1;
	else
	    if (valuation == est2)
		return 0;
	    else
		return 1;
    }

    /**
     * computes the valuation of the node<br>
     * sums up the multiplication of the diceprobability of a resource and the weight
     * of the resource for all resources of the node
     * 
     * @return the computed valuation
     */
    public double value(double[] weights) {
	// Only resource indices below 5 count, so weights needs at least five entries; hextiles with a
	// higher index add nothing. Example: dice estimations 3 and 5 on resources 0 and 2, with
	// weights[0]=1.0 and weights[2]=0.5, give 3*1.0 + 5*0.5 = 5.5. The result is not stored;
	// setValuation does that.
	double est = 0.0;
	Iterator<PlannerHextile> it = hextiles.iterator();
	PlannerHextile temp = new PlannerHextile();
	while (it.hasNext()) {
	    temp = it.next();
	    int index = temp.getResourceInt();
	    if(index < 5){
			int diceEstTemp = temp.getDiceEstimation();
			est += (diceEstTemp * weights[index]);
	    }
	}
	return est;
    }

    /**
     * 
     * @return the valuation of the node
     */
    public double getValuation() {
	return this.valuation;
    }

    public void setValuation(double val) {
        this.valuation = val;
    }
    
    /**
     * 
     * @return all foreign roads connected to this node
     */
    public List<Connection> getForeignRoads() {
	return foreignRoads;
    }
    
    /**
     * sets the foreigRoads-list
     * @param foreignRoads
     */
    public void setForeignRoads(List<Connection> foreignRoads) {
	this.foreignRoads = foreignRoads;
    }

    /**
     * sets if the node is of hextile-type
     * @param isHextile
     */
	public void setHextile(boolean isHextile) {
		this.isHextile = isHextile;
	}

	/**
	 * sets the diceValuation of the node
	 * @param diceVal
	 */
	public void setDiceValuation(int diceVal) {
		this.diceValuation = diceVal;
	}

	/**
	 * sets the list of own roads 
	 * @param ownRoads
	 */
	public void setOwnRoads(List<Connection> ownRoads) {
		this.ownRoads = ownRoads;
	}

	public void setNeighbours(List<PlannerNode> neighbours) {
	    this.neighbours = neighbours;
	}

}
