/*
 * A single planner step that puts a settlement, city or road at a board location and converts it
 * to and from text. Settlements and cities sit on a Node written "x.y", and roads span a
 * Connection written "x1.y1_x2.y2". stepToStringArray produces that text, and
 * setBuildingFromString followed by setLocationFromString parses it back, so the building must be
 * set before the location.
 */
package de.elririo.agent.settler.roles.planner;

import de.elririo.agent.settler.ontology.Building;
import de.elririo.agent.settler.ontology.City;
import de.elririo.agent.settler.ontology.Connection;
import de.elririo.agent.settler.ontology.Location;
import de.elririo.agent.settler.ontology.Node;
import de.elririo.agent.settler.ontology.Road;
import de.elririo.agent.settler.ontology.Settlement;

public class BuildStep extends Step {
	/** stepString for this step-type, 'StepBuild' in this case */
	private final static String STEP_TYPE = "StepBuild";
	
	/** stepStringInt for this step type, stepInt for BuildStep = 1 */
	public final static int stepTypeInt = 1;
	
	/** Location for this step */
	private Location location;
	
	/** Building for this step */
	private Building building;
	
	/**
	 * These are both the words setBuildingFromString accepts and the words stepToStringArray
	 * writes; matching is case-sensitive.
	 */
	private final static String SETTLEMENT = "settlement"; 
	private final static String ROAD = "road"; 
	private final static String CITY = "city";
	
	public BuildStep(Building building, Location location) {
		super();
		
		/* Mark this step as a build step. */
		this.setStepType(STEP_TYPE);
		this.setStepTypeInt(stepTypeInt);
		
		this.building = building;
		this.location = location;
	}

	/**
	 * Dummy-constructor
	 */
	public BuildStep(){
		// Leaves building and location null; both must be set before getCoords, toString or
		// setLocationFromString give a useful result.
		this(null, null);
	}
	
	
	public void setLocation(Location location) {
		this.location = location;
	}
	
	/**
	 * Parses according to the building type: "12.7" becomes a node at x=12, y=7, and "1.2_3.4"
	 * becomes a connection from (1,2) to (3,4). With no building or an unknown type the location
	 * stays unchanged; a missing separator or a non-number throws a runtime exception.
	 */
	public void setLocationFromString(String locStr){
		if (building instanceof Settlement) {
			Node node = new Node();
			StringBuffer strB = new StringBuffer(locStr);
			int z = strB.indexOf(".");			
			int x = Integer.parseInt(strB.substring(0,z)); 
			int y = Integer.parseInt(strB.substring(z+1));
			node.setX(x);
			node.setY(y);
			this.location = node;
		}
		if (building instanceof Road) {
			Connection con =new Connection();
			StringBuffer strB = new StringBuffer(locStr);
			int z = strB.indexOf("_");			
			String n1 = strB.substring(0,z);
			String n2 = strB.substring(z+1);
			
			StringBuffer strB2 = new StringBuffer(n1);
			int z1 = strB2.indexOf(".");			
			int x1 = Integer.parseInt(strB2.substring(0,z1)); 
			int y1 = Integer.parseInt(strB2.substring(z1+1));
			con.setN1x(x1);
			con.setN1y(y1);
			
			StringBuffer strB3 = new StringBuffer(n2);
			int z2 = strB3.indexOf(".");			
			int x2 = Integer.parseInt(strB3.substring(0,z2)); 
			int y2 = Integer.parseInt(strB3.substring(z2+1));
			con.setN2x(x2);
			con.setN2y(y2);
			this.location = con;
		}
		if (building instanceof City) {
			Node node = new Node();
			StringBuffer strB = new StringBuffer(locStr);
			int z = strB.indexOf(".");			
			int x = Integer.parseInt(strB.substring(0,z)); 
			int y = Integer.parseInt(strB.substring(z+1));
			node.setX(x);
			node.setY(y);
			this.location = node;
		}
	}	
	
	public void setBuilding(Building building) {
		this.building = building;
	}
	
	/**
	 * An unmatched word leaves the current building in place; a null argument throws
	 * NullPointerException.
	 */
	public void setBuildingFromString(String building){
		if(building.equals(SETTLEMENT)){
			this.building = new Settlement();
		}
		if(building.equals(ROAD)){
			this.building = new Road();
		}
		if(building.equals(CITY)){
			this.building = new City();
		}
	}
	
	public Location getLocation() {
		return location;
	}
	
	/**
	 * Returns {x, y} for a settlement or city, {x1, y1, x2, y2} for a road, and {0, 0} for any
	 * other or null building. The location must be the matching Node or Connection type, or the
	 * cast throws.
	 */
	public int[] getCoords(){
		int[] coords = {0,0};
		if (building instanceof Settlement) {
			coords[0]=((Node) this.location).getX();
			coords[1]=((Node) this.location).getY();
		return coords;
		}
		if (building instanceof Road) {
			int[] coordsRoad = {0,0,0,0}; //x1 y1 x2 y2
			Connection con = (Connection) this.location;
			coordsRoad[0]=con.getN1x();
			coordsRoad[1]=con.getN1y();
			coordsRoad[2]=con.getN2x();
			coordsRoad[3]=con.getN2y();
		return coordsRoad;
		}
		if (building instanceof City) {
			coords[0]=((Node) this.location).getX();
			coords[1]=((Node) this.location).getY();
		}
		return coords;
	}

	public Building getBuilding() {
		return building;
	}
	
	
	public String toString(){
		String [] sS = {null, null};
		sS = stepToStringArray();
		String stepString = "Step: build "+sS[0]+" on  "+sS[1]; 
		return stepString;		
	}

	/**
	 * Index 0 gets the building word and index 1 the coordinates, in the same "x.y" or
	 * "x1.y1_x2.y2" form that setLocationFromString reads; for any other building both stay null.
	 */
	public String[] stepToStringArray(){
		String [] stepString = {null, null}; /*Index 0 enthaelt den Building-String, 
												Index 1 die Koordinaten als String 
												, je nach Gebaeude*/
		if (building instanceof Settlement) {
			stepString[0]= SETTLEMENT;
			Node node = (Node)location;				
			String x = String.valueOf(node.getX());
			String y = String.valueOf(node.getY());
			String coords = x+"."+y;
			stepString[1] = coords;
		}
		if (building instanceof Road) {
			stepString[0]= ROAD;
			Connection con = (Connection)location;
			String x1 = String.valueOf(con.getN1x());
			String y1 = String.valueOf(con.getN1y());
			String x2 = String.valueOf(con.getN2x());
			String y2 = String.valueOf(con.getN2y());				
			String coords_road = x1+"."+y1+"_"+x2+"."+y2;
			stepString[1] = coords_road;
		}
		if (building instanceof City) {
			stepString[0]= CITY;
			Node node = (Node)location;
			String x = String.valueOf(node.getX());
			String y = String.valueOf(node.getY());
			String coords = x+"."+y;
			stepString[1] = coords; 
		}			
		return stepString;		
	}

}
