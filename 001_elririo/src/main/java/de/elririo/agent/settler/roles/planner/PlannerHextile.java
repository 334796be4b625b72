package de.elririo.agent.settler.roles.planner;

import de.elririo.agent.settler.ontology.Brick;
import de.elririo.agent.settler.ontology.Grain;
import de.elririo.agent.settler.ontology.Ore;
import de.elririo.agent.settler.ontology.Resource;
import de.elririo.agent.settler.ontology.Wood;
import de.elririo.agent.settler.ontology.Wool;

/**Planner representation of hextiles*/
public class PlannerHextile {
	/**x-coordinate*/
	private int x;
	/**y-coordinate*/
	private int y;
	/**dice value*/
	private int diceValue;
	/**resource value of this hextile*/
	private Resource resource;
	
	/**evaluation of chance to be payed*/
	private int diceValuation;
	/**landscape value of this hextile*/
	private String landscape;
	
	/**String constants*/
	private static final String HILL = "hill";
	private static final String MOUNTAIN = "mountain";
	private static final String FIELD = "field";
	private static final String FOREST = "forest";
	private static final String MEADOW = "meadow";	
	private static final String WATER = "water";	
	private static final String DESERT = "desert";
	private int resourceInt;
	
	
	/**
	 * Water, desert and any unrecognised landscape map to resourceInt 5, which forces diceValue to
	 * 0 and so a dice valuation of 0. A null landscape throws NullPointerException.
	 */
	public PlannerHextile(int x, int y, String landscape, int diceValue){
		this.landscape = landscape;
		this.resource = mapLandscapeToResource(landscape);
		this.resourceInt = mapLandscapeToInt(landscape);
		if(resourceInt == 5){
			this.diceValue = 0;			
		}else{
			this.diceValue = diceValue;
		}
		this.x = x;
		this.y = y;
		// Computed once after diceValue is final; setDiceValue later does not refresh it.
		this.diceValuation = computeDiceValuation();
	}
	
	public PlannerHextile(){
		
	}
	
	/**
	 * Unlike the landscape constructor, diceValue is kept even when resourceInt is 5; any
	 * resourceInt outside 0 to 4 leaves resource null.
	 */
	public PlannerHextile(int x, int y, int resourceInt, int diceValue){
		this.resourceInt = resourceInt;
		this.resource = getResourceFromInt(resourceInt);
		this.diceValue = diceValue;
		this.x = x;
		this.y = y;
		this.diceValuation = computeDiceValuation();
	}
	
	/**
	 * Computes the the chance to be payed.
	 * @return valuation
	 */
	public int computeDiceValuation(){
		int diceValuation=0;
		switch(this.diceValue){
			case 1: diceValuation=0;
				break;
			case 2: diceValuation =1;
				break;
			case 3: diceValuation=2;
				break;
			case 4: diceValuation=3;
				break;
			case 5: diceValuation=4;
				break;
			case 6: diceValuation=5;
				break;
			case 7: diceValuation=0;
				break;
			case 8: diceValuation=5;
				break;
			case 9: diceValuation=4;
				break;
			case 10: diceValuation=3;
				break;
			case 11: diceValuation=2;
				break;
			case 12: diceValuation=1;
				break;
			default: diceValuation=0;
		}
		return diceValuation;
	}
	
	/**
	 * to String.
	 * @return string of this object
	 */
	public String toString(){
		String string = new String();
		if(this.resource != null){
			string = "PlannerHextile "+this.x+"."+this.y+", Resource: "+this.resource.toString()+", Dice Value: "+this.diceValue+", Dice Valuation: "+this.diceValuation;
		}else{
			string = "PlannerHextile "+this.x+"."+this.y+", Resource: null"+", Dice Value: "+this.diceValue+", Dice Valuation: "+this.diceValuation;
		} 		
		return string;
	}
	
	/**
	 * Getter for resource integer.
	 * @return resourceInt
	 */
	public int getResourceInt(){
		return this.resourceInt;
	}
	
	/**
	 * Getter for dice value..
	 * @return diceValue
	 */

	public int getDiceValue(){
		return this.diceValue;
	}
	
	/**
	 * Maps landscapeString of ontology to a resource object.
	 * @param landscape
	 * @return resource
	 */
	public Resource mapLandscapeToResource(String landscape){
		Resource res;
		if(landscape.equals(MOUNTAIN)){
			res = new Ore();
			return res;
		}
		if(landscape.equals(FIELD)){
			res = new Grain();
			return res;
		}
		if(landscape.equals(MEADOW)){
			res = new Wool();
			return res;
		}
		if(landscape.equals(FOREST)){
			res = new Wood();
			return res;
		}
		if(landscape.equals(HILL)){
			res = new Brick();
			return res;
		}
		if(landscape.equals(WATER)){
			return null;
		}
		if(landscape.equals(DESERT)){
			return null;
		}
		return null;
	}
	
	/**
	 * Maps landscape to (int) resourceId
	 * @param landscape
	 * @return int
	 */
	public int mapLandscapeToInt(String landscape){
		// Anything not matched below keeps the default 5, the same id as water and desert.
		int resInt = 5;
		if(landscape.equals(MOUNTAIN)){
			resInt = 0;
			return resInt;
		}
		if(landscape.equals(FIELD)){
			resInt = 1;
			return resInt;
		}
		if(landscape.equals(MEADOW)){
			resInt = 2;
			return resInt;
		}
		if(landscape.equals(FOREST)){
			resInt = 3;
			return resInt;
		}
		if(landscape.equals(HILL)){
			resInt = 4;
			return resInt;
		}
		if(landscape.equals(WATER)){
			resInt = 5;
			return resInt;
		}
		if(landscape.equals(DESERT)){
			resInt = 5;
			return resInt;
		}		
		return resInt;
	}
	
	/**
	 * Maps resource to (int) resourceId.
	 * @param resource
	 * @return id
	 */
	public int mapeResourceToInt(Resource resource){
		if(resource!=null){
			if(resource instanceof Ore){
				return 0;
			} else if(resource instanceof Grain){
				return 1;
			}else if(resource instanceof Wool){
				return 2;
			}else if(resource instanceof Wood){
				return 3;
			}else if(resource instanceof Brick){
				return 4;
			}else{
				return 5;
			}
		}
		else{
			return 5;
		}
	}
	
	/**
	 * Maps (int) resourceId to resource.
	 * @param i
	 * @return resource
	 */
	public Resource getResourceFromInt(int i){
		Resource res;
		if(i==0){
			res = new Ore();
			return res;
		}
		if(i==1){
			res = new Grain();
			return res;
		}
		if(i==2){
			res = new Wool();
			return res;
		}
		if(i==3){
			res = new Wood();
			return res;
		}
		if(i==4){
			res = new Brick();
			return res;
		}
		return null;
	}
	/**
	 * gets coord of this hextile
	 * @return array with x and y coord
	 */
	public int[] getCoords(){
		// A new array on every call, so changing it does not move the hextile.
		int[] temp = new int[] {this.x, this.y}; 
		return temp;
	}
	
	/**
	 * Determines if this planner hextile is a neighbour of the planner node.
	 * @param plNode
	 * @return true if plNode is neighbour of this
	 */
	public boolean isNodeOf(PlannerNode plNode){
		// A node belongs to this hextile when its x is x or x+1 and its y is y, y+1 or y+2, which
		// gives six nodes.
		int plX = plNode.getX();
		int plY = plNode.getY();
		
		if(plX == this.x){
			if((plY == this.y)||(plY == this.y+1)||(plY == this.y+2))
				return true;
		}
		if(plX == this.x+1){
			if((plY == this.y)||(plY == this.y+1)||(plY == this.y+2))
				return true;
		}
		return false;
	}

	/**
	 * x-coord getter.
	 * @return this.x
	 */
	public int getX() {
		return x;
	}

	/**
	 * x-coord setter.
	 * @param x
	 */
	public void setX(int x) {
		this.x = x;
	}

	/**
	 * y-coord getter.
	 * @return y
	 */
	public int getY() {
		return y;
	}

	/**
	 * y-coord setter.
	 * @param y
	 */
	public void setY(int y) {
		this.y = y;
	}

	/**
	 * resource getter
	 * @return resource
	 */
	public Resource getResource() {
		return resource;
	}

	/**
	 * resource setter.
	 * @param resource
	 */
	public void setResource(Resource resource) {
		this.resource = resource;
	}
	
	/**
	 * Dice value setter.
	 * @param diceValue
	 */
	public void setDiceValue(int diceValue){
		this.diceValue = diceValue;
	}
	/**
	 * resource int setter.
	 * @param resourceInt
	 */
	public void setResourceInt(int resourceInt){
		// Does not update resource, so the two can diverge.
		this.resourceInt = resourceInt;
	}
	
	/**
	 * chance to be payed getter.
	 * @return diceValuation
	 */
	public int getDiceEstimation(){
		// Returns the value fixed at construction.
		return this.diceValuation;
	}

}
