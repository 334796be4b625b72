package de.elririo.agent.settler.bdi.helper;

import de.elririo.agent.settler.ontology.Connection;
import de.elririo.agent.settler.ontology.IsLocatedAt;
import de.elririo.agent.settler.ontology.Location;
import de.elririo.agent.settler.ontology.Node;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

public class MapHelper {

    private static Logger logger = Logger.getLogger(MapHelper.class);
    
    /**
     * Demo entry point. It logs whether (4,5) lies on the sample connections (true), the paths
     * with up to 3 wrong moves, and the distance between c1 and c2, which share (3,5) and so give
     * 0.
     */
    public static void main(String[] args){
	
	Node node1 = new Node();
	Node node2 = new Node();
	node1.setX(2);
	node1.setY(3);
	node2.setX(4);
	node2.setY(15);
	Connection c1 = new Connection();
	Connection c2 = new Connection();
	c1.setN1x(4);
	c1.setN1y(5);
	c1.setN2x(3);
	c1.setN2y(5);
	c2.setN1x(3);
	c2.setN1y(5);
	c2.setN2x(3);
	c2.setN2y(4);
	List<Connection> foo = new LinkedList();
	foo.add(c1);
	foo.add(c2);
	
	logger.info(checkPathBeenThere(foo,4,5));
	logger.info(MapHelper.findShortestPaths(node1, node2, 3));
	logger.info(getDistance(c1,c2));
    }
    
    
    /**finds all possible shortest paths between two nodes
     * 
     * @param node1
     * @param node2
     * @return 
     */
    public static List<List<Connection>> findShortestPaths(Node node1,Node node2){
	// Every move strictly lowers getDistance, so every returned path has exactly
	// getDistance(node1,node2) connections. Equal nodes give one empty path.
	return walk(node1.getX(),node1.getY(),node2.getX(),node2.getY(),new LinkedList<List<Connection>>(),new LinkedList<Connection>());
	
    }
    
    /**finds all possible shortest paths between two nodes. You can set how many steps in the "wrong" direction (relatively to the target node) we allowed to go, this allows finding "curved" paths
     * 
     * @param node1
     * @param node2
     * @param maxWrong define the number of "wrong" moves we allowed
     * @return 
     */
    public static List<List<Connection>> findShortestPaths(Node node1,Node node2,int maxWrong){
	// Paths may contain up to maxWrong moves that do not lower the distance. They can therefore
	// differ in length, and they come back in search order, not sorted by length. With maxWrong 0
	// the result matches the two-argument version.
	return walk2(node1.getX(),node1.getY(),node2.getX(),node2.getY(),new LinkedList<List<Connection>>(),new LinkedList<Connection>(),0,maxWrong);
	
    }
    
    /**check whether a node has been visited during a search
     * 
     * @param path
     * @param x
     * @param y
     * @return 
     */
    public static boolean checkPathBeenThere(List<Connection> path,int x,int y){
	// (x,y) counts as visited if it is either end of any connection. An empty path visits nothing,
	// so the start node is marked only once the first move is made.
	boolean returnValue = false;
	for (Connection connection : path) {
	    if ((connection.getN1x()==x && connection.getN1y()==y) ||(connection.getN2x()==x && connection.getN2y()==y)){
		returnValue=true;
	    }
	}
	return returnValue;
    }
    
    /**
     * The neighbours of (x,y) are (x,y-1), (x,y+1) and (x+getYDirection(x,y),y), so the x move
     * goes in only one direction per node. Visited nodes are skipped, and every move that does not
     * lower the distance spends one of maxWrong, which bounds the depth.
     */
    private static List<List<Connection>> walk2(int x1,int y1,int x2,int y2,List<List<Connection>> paths,List<Connection> currentPath,int curWrong, int maxWrong){
	
	
	if (MapHelper.getDistance(x1, y1, x2, y2)==0) {
	    // Copied because currentPath keeps changing during the backtracking below.
	    paths.add(new LinkedList(currentPath));
	    
	}else{
	    if ((!checkPathBeenThere(currentPath, x1, y1 -1))&&(MapHelper.getDistance(x1, y1 -1, x2, y2)<MapHelper.getDistance(x1, y1, x2, y2) || curWrong<maxWrong)){
		int goingWrong =(MapHelper.getDistance(x1, y1 -1, x2,y2)<MapHelper.getDistance(x1, y1, x2, y2)) ? 0:1;
		//go y -1 this way
		currentPath.add(new Connection(x1, y1,x1, y1 -1));

		paths=walk2(x1, y1 -1, x2, y2, paths, currentPath,curWrong + goingWrong,maxWrong);
		// Undoing the move after the recursive call keeps currentPath equal to the path up to
		// (x1,y1), so the next branch starts from the same prefix.
		currentPath.remove(currentPath.size()-1);

	    }
	    if ((!checkPathBeenThere(currentPath, x1, y1 +1))&&(MapHelper.getDistance(x1, y1 +1, x2, y2)<MapHelper.getDistance(x1, y1, x2, y2) || curWrong<maxWrong)){
		//go y +1 this way
		int goingWrong =(MapHelper.getDistance(x1, y1 +1, x2,y2)<MapHelper.getDistance(x1, y1, x2, y2)) ? 0:1;
		currentPath.add(new Connection(x1, y1,x1, y1 +1));

		paths=walk2(x1, y1+1, x2, y2, paths, currentPath,curWrong + goingWrong,maxWrong);	
		currentPath.remove(currentPath.size()-1);

	    }
	    if ((!checkPathBeenThere(currentPath, x1+ MapHelper.getYDirection(x1,y1),y1))&&(MapHelper.getDistance(x1+ MapHelper.getYDirection(x1,y1),y1, x2, y2)<MapHelper.getDistance(x1,y1, x2, y2) || curWrong<maxWrong)){
		//go x +ydir this way
		int goingWrong =(MapHelper.getDistance(x1+ MapHelper.getYDirection(x1,y1),y1, x2,y2)<MapHelper.getDistance(x1, y1, x2, y2)) ? 0:1;
		currentPath.add(new Connection(x1, y1,x1+getYDirection(x1,y1), y1));

		paths=walk2(x1+ MapHelper.getYDirection(x1,y1),y1, x2, y2, paths, currentPath,curWrong + goingWrong,maxWrong);	
		currentPath.remove(currentPath.size()-1);

	    }
	}
	
	
	return paths;
	
    }
    
    /**
     * Needs no visited check: each move strictly lowers the distance, so no node can repeat.
     */
    private static List<List<Connection>> walk(int x1,int y1,int x2,int y2,List<List<Connection>> paths,List<Connection> currentPath){
	
	
	if (MapHelper.getDistance(x1, y1, x2, y2)==0) {
	    paths.add(new LinkedList(currentPath));
	    
	}else{
	    if (MapHelper.getDistance(x1, y1 -1, x2, y2)<MapHelper.getDistance(x1, y1, x2, y2)){
		//go y -1 this way
		currentPath.add(new Connection(x1, y1,x1, y1 -1));
		
		paths=walk(x1, y1 -1, x2, y2, paths, currentPath);
		currentPath.remove(currentPath.size()-1);

	    }
	    if (MapHelper.getDistance(x1, y1 +1, x2, y2)<MapHelper.getDistance(x1, y1, x2, y2)){
		//go y +1 this way
		currentPath.add(new Connection(x1, y1,x1, y1 +1));

		paths=walk(x1, y1+1, x2, y2, paths, currentPath);	
		currentPath.remove(currentPath.size()-1);

	    }
	    if (MapHelper.getDistance(x1+ MapHelper.getYDirection(x1,y1),y1, x2, y2)<MapHelper.getDistance(x1,y1, x2, y2)){
		//go x +ydir this way
		currentPath.add(new Connection(x1, y1,x1+getYDirection(x1,y1), y1));

		paths=walk(x1+ MapHelper.getYDirection(x1,y1),y1, x2, y2, paths, currentPath);	
		currentPath.remove(currentPath.size()-1);

	    }
	}
	
	
	return paths;
	
    }
    
    /**
     * Nodes with even x+y step to x+1, and odd ones to x-1. Java's % keeps the sign, but a
     * negative odd sum gives -1, which is still not 0, so negative coordinates work here.
     */
    private static int getYDirection(int x,int y){
	int returnvalue ;
	if((x+y)%2==0)
	    returnvalue=1;
	else
	    returnvalue = -1;
	return returnvalue;
    }
    
    /**
     * True only when (x,y) is an end of connection and neither end holds a Node from
     * myIsLocatedAts. Other location types are ignored. An empty array gives true for any
     * connection touching (x,y).
     */
    public static boolean isAConnectionAllowingToBuildASettlement(Connection connection,int x,int y,IsLocatedAt[] myIsLocatedAts){
	if ((connection.getN1x()==x && connection.getN1y()==y) || (connection.getN2x()==x && connection.getN2y()==y)) {//node is on either end of connection
	    for (IsLocatedAt isLocatedAt : myIsLocatedAts) {
		if (isLocatedAt.getLocation() instanceof Node) {
		    Node node = (Node) isLocatedAt.getLocation();
		    if ((node.getX() == connection.getN1x()&&node.getY() == connection.getN1y())||(node.getX() == connection.getN2x()&&node.getY() == connection.getN2y())) {
			return false;
		    }
		}
	    }
	    return true;
	}else{
	    return false;//node isn't part of connection
	}
	
    }
    
    
    
    /**returns the (theoretical) distance of two Nodes on the map, the real distance in the plane might differ (e.g due to other agents having built settlements there)
     * 
     * @param node1
     * @param node2
     * @return 
     */
    public static int getDistance(Node node1,Node node2){
        return getDistance(node1.getX(),node1.getY(),node2.getX(),node2.getY());
    }
    
    public static int getRealDistance(Node node1,Node node2, IsLocatedAt[] myislocatedat, IsLocatedAt[] islocatedat){
        return getRealDistance(node1.getX(), node1.getY(), node2.getX(), node2.getY(), myislocatedat, islocatedat);
    }
    
    public static int getDistance(Node node,Connection connection){
        // Distance to the nearer end of the connection.
        return Math.min(getDistance(node.getX(), node.getY(), connection.getN1x(), connection.getN1y()), getDistance(node.getX(), node.getY(), connection.getN2x(), connection.getN2y()));
    }
    
    public static int getRealDistance(Node node,Connection connection, IsLocatedAt[] myislocatedat, IsLocatedAt[] islocatedat){
        return Math.min(getRealDistance(node.getX(), node.getY(), connection.getN1x(), connection.getN1y(), myislocatedat, islocatedat), getRealDistance(node.getX(), node.getY(), connection.getN2x(), connection.getN2y(), myislocatedat, islocatedat));
    }
    
    public static int getDistance(Connection c1,Connection c2){
        // Smallest of the four end-to-end distances. c1 (4,5)-(3,5) and c2 (3,5)-(3,4) share (3,5)
        // and give 0.
        return Math.min(            Math.min(getDistance(c1.getN1x(), c1.getN1y(), c2.getN1x(), c2.getN1y()), getDistance(c1.getN1x(), c1.getN1y(), c2.getN2x(), c2.getN2y())),
                Math.min(getDistance(c1.getN2x(), c1.getN2y(), c2.getN1x(), c2.getN1y()), getDistance(c1.getN2x(), c1.getN2y(), c2.getN2x(), c2.getN2y())));
    }
    
    public static int getRealDistance(Connection c1,Connection c2, IsLocatedAt[] myislocatedat, IsLocatedAt[] islocatedat){
        return Math.min(            Math.min(getRealDistance(c1.getN1x(), c1.getN1y(), c2.getN1x(), c2.getN1y(), myislocatedat, islocatedat), getRealDistance(c1.getN1x(), c1.getN1y(), c2.getN2x(), c2.getN2y(), myislocatedat, islocatedat)),
                Math.min(getRealDistance(c1.getN2x(), c1.getN2y(), c2.getN1x(), c2.getN1y(), myislocatedat, islocatedat), getRealDistance(c1.getN2x(), c1.getN2y(), c2.getN2x(), c2.getN2y(), myislocatedat, islocatedat)));
    }
    
    public static int getDistance(Location location1,Location location2){
        // Any other combination of types, including null, returns 0.
        int returnValue=0;
        if((location1  instanceof Node) && (location2  instanceof Node)){
            returnValue=getDistance((Node)location1,(Node)location2);
        }else if((location1  instanceof Node) && (location2  instanceof Connection)){
            returnValue=getDistance((Node)location1,(Connection)location2);
        }else if((location1  instanceof Connection) && (location2  instanceof Node)){
            returnValue=getDistance((Node)location2,(Connection)location1);
        }else if((location1  instanceof Connection) && (location2  instanceof Connection)){
            returnValue=getDistance((Connection)location1,(Connection)location2);
        }
        return returnValue;
    }
    
    public static int getRealDistance(Location location1,Location location2, IsLocatedAt[] myislocatedat, IsLocatedAt[] islocatedat){
        int returnValue=0;
        if((location1  instanceof Node) && (location2  instanceof Node)){
            returnValue=getRealDistance((Node)location1,(Node)location2, myislocatedat, islocatedat);
        }else if((location1  instanceof Node) && (location2  instanceof Connection)){
            returnValue=getRealDistance((Node)location1,(Connection)location2, myislocatedat, islocatedat);
        }else if((location1  instanceof Connection) && (location2  instanceof Node)){
            returnValue=getRealDistance((Node)location2,(Connection)location1, myislocatedat, islocatedat);
        }else if((location1  instanceof Connection) && (location2  instanceof Connection)){
            returnValue=getRealDistance((Connection)location1,(Connection)location2, myislocatedat, islocatedat);
        }
        return returnValue;
    }
    
/**returns the (theoretical) distance of two Nodes, not taking already built nodes into account
 * 
 * @param x1
 * @param y1
 * @param x2
 * @param y2
 * @return 
 */
public static int getDistance(int x1,int y1,int x2,int y2){
    int returnvalue =0;
    // Swapped so that x1 >= x2 below; the result is symmetric.
    if(x1<x2){
       returnvalue=getDistance(x2,y2,x1,y1);
    }else if( x1 == x2){
        // Same column: only y steps are needed, so (3,5) to (3,4) is 1.
        returnvalue=Math.abs( y1 - y2 ) + Math.abs( x1 - x2);
    }else{
        //tmpvalue = 0 if node1 and node2 are the same type of node (pointing up/down)
        returnvalue=Math.abs( y1 - y2 ) + Math.abs( x1 - x2);
        int tmpvalue = -1;
        tmpvalue += ((x1+y1)%2==0) ? 1:0;//-1,0 if the first node is pointing down,+1,0 if it's pointing up
        // Matches only non-negative odd sums, since Java's % gives -1 for negative odd values.
        tmpvalue += ((x2+y2)%2==1) ? 1:0;//-1,+1 if the seconde node is pointing down,0,0 if it's pointing up
        tmpvalue += Math.max(0, x1 - x2 - Math.abs( y1 - y2));//just additional  steps needed if the x of n1 is bigger than x of n2 and the y difference is not enough to accout for this
        // tmpvalue/2 is int division truncating toward zero, so -1 and 1 add 0 and 3 adds 2,
        // leaving Math.floor nothing to round. Example (5,3) to (3,3): the base is 2, tmpvalue =
        // -1+1+0+2 = 2, and the result is 4, matching the path (5,3),(5,2),(4,2),(4,3),(3,3).
        returnvalue+=Math.floor(tmpvalue/2)*2;// one step can account for up to 2 different typmatch
    }
    return returnvalue;
}   
    
    /** Returns the amount of steps needed to get from x1,y1 to x2,y2, skipping roads
     * that run over locations already taken by other agents.
     * Returns 2147482647 if no such road is found.
     * 
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     * @param myislocatedat
     * @param islocatedat
     * @return 
     */
public static int getRealDistance(int x1,int y1,int x2,int y2,IsLocatedAt[] myislocatedat,IsLocatedAt[] islocatedat){
    int returnvalue =0;
    List<List<Connection>> roads = new LinkedList<List<Connection>>();//format: each item has a list of connections, not all of these connections are allowed, e.g there should be no two nodes on a single connection
    int wrongCounter = 0;
    // Wrong-move budget by theoretical distance: 0 keeps 3, 1-3 gets 6, 4-5 gets 5, 6-7 gets 4,
    // 8-9 gets 3, and 10 or more gets 2.
    int maxWrong = 3;
    int distance = getDistance(x1, y1, x2, y2);
    if (distance>0 && distance <= 3) {
        maxWrong=6;
    }if (distance>3 && distance <= 5) {
        maxWrong=5;
    }if (distance>5 && distance <= 7) {
        maxWrong=4;
    }if (distance>7 && distance <= 9) {
        maxWrong=3;
    }if (distance>9) {
        maxWrong=2;
    }
    Node node1 = new Node();
    Node node2 = new Node();
    node1.setX(x1);
    node1.setY(y1);
    node2.setX(x2);
    node2.setY(y2);
    // Each round reruns the full search with one more allowed wrong move, from 0 up to maxWrong-1,
    // and stops at the first round with a surviving road. The same start and target give one empty
    // road, hence 0.
    while (roads.size()==0 && wrongCounter<maxWrong) {
        roads=findShortestPaths(node1, node2,wrongCounter);
        roads = filterRoads(roads, islocatedat, myislocatedat);
        wrongCounter++;
    }
    
    if (roads.size()==0) {
        // Returned when no road survives in any round; callers have to test for this exact value.
        returnvalue = 2147482647;
    }else{
        // Length of the first surviving road in search order.
        returnvalue = roads.get(0).size();
    }
    
    return returnvalue;
}

/**takes a list of Nodes and removes all that are closer than the target distance to own
 * locations.
 * 
 * @param nodesList
 * @param myLocations
 * @param distance
 * @return 
 */
public static List<Node> destroyNodesTooClose(List<Node> nodesList,IsLocatedAt[] myLocations,int distance){
    // Only own Node locations count; own connections are ignored.
    List<Node> existingNodes = LocationHelper.getNodes(myLocations);
    // Works on a copy, so nodesList is left unchanged and can be iterated while matches are
    // removed. A node goes as soon as one own Node is closer than distance. A distance of 0 or
    // less removes nothing.
    LinkedList<Node> tmpList = new LinkedList<Node>(nodesList);
    for (Node node : nodesList) {
        for (Node existingNode : existingNodes) {
           if (getDistance(node, existingNode)<distance) {
               tmpList.remove(node);
           }
        }
    }
    return tmpList;
}

public static List<Node> destroyNodesAlreadyTaken(List<Node> nodesList,IsLocatedAt[] takenLocations){
    // Changes nodesList in place, so the list must support removal, and also returns a copy.
    // Removing the location itself relies on equals between the taken location and the list
    // elements.
    for (IsLocatedAt takenLocation : takenLocations) {
        //remove the node of settlement and road
        nodesList.remove(takenLocation.getLocation());
        //remove the first node lying on either end of a taken connection
        
        if (takenLocation.getLocation() instanceof Connection) {
            int x1 = ((Connection) takenLocation.getLocation()).getN1x();
            int y1 = ((Connection) takenLocation.getLocation()).getN1y();
            int x2 = ((Connection) takenLocation.getLocation()).getN2x();
            int y2 = ((Connection) takenLocation.getLocation()).getN2y();
            int ctr=0;
            int listPos=-1;
            // Only the first node in list order at either end of the connection is removed. The
            // removal happens by index after the loop, so the list is not changed while it is
            // iterated.
            for (Node node : nodesList) {
                if ((node.getX()==x1 &&node.getY()==y1) || (node.getX()==x2 &&node.getY()==y2)) {
                    listPos=ctr;
                    break;
                }
                ctr++;
                }
            if (listPos!=-1) {
                nodesList.remove(listPos);
            }
            }
        
    }
    return new LinkedList<Node>(nodesList);
    
}
    
public static List<List<Connection> > filterRoads(List<List<Connection>> roads,IsLocatedAt[] takenLocations,IsLocatedAt[] myLocations){
    LinkedList<List<Connection> > goodRoads= new LinkedList<List<Connection> >();
    // Other agents' locations are the taken ones minus any equal to one of myLocations. A road is
    // dropped if any of its connections ends on such a Node (compared by coordinates) or equals
    // such a Connection in either direction. The input lists are not changed.
    LinkedList<IsLocatedAt> alienLocations = new LinkedList<IsLocatedAt>(Arrays.asList(takenLocations));//this should contain all taken Locations of other agents
    alienLocations.removeAll(Arrays.asList(myLocations));
    for (List<Connection> road: roads){
        // Added first, then removed on any hit.
        goodRoads.add(road);
        for (Connection connection : road) {
            for (IsLocatedAt alienLocation : alienLocations) {
                if (alienLocation.getLocation() instanceof Node) {
                    if ((((Node) alienLocation.getLocation()).getX()==connection.getN1x() && ((Node) alienLocation.getLocation()).getY()==connection.getN1y())||(((Node) alienLocation.getLocation()).getX()==connection.getN2x() && ((Node) alienLocation.getLocation()).getY()==connection.getN2y())) {//someones settlement is located at the end of a connection: bad
                        goodRoads.remove(road);
                    }
                }else if (alienLocation.getLocation() instanceof Connection) {
                    // Both orientations are compared because walk and walk2 build each connection
                    // from the current node to the next, so the same edge can appear reversed.
                    if ((((Connection) alienLocation.getLocation()).getN1x()==connection.getN1x() && ((Connection) alienLocation.getLocation()).getN1y()==connection.getN1y() && ((Connection) alienLocation.getLocation()).getN2x()==connection.getN2x() && ((Connection) alienLocation.getLocation()).getN2y()==connection.getN2y())||(((Connection) alienLocation.getLocation()).getN2x()==connection.getN1x() && ((Connection) alienLocation.getLocation()).getN2y()==connection.getN1y() && ((Connection) alienLocation.getLocation()).getN1x()==connection.getN2x() && ((Connection) alienLocation.getLocation()).getN1y()==connection.getN2y())) {//someones road is located on this connection
                        goodRoads.remove(road);
                    }
                }
            }
        }
    }
    return goodRoads;
}
    
    
    
}
