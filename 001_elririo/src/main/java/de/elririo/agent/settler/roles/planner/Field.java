package de.elririo.agent.settler.roles.planner;

import de.elririo.agent.settler.ontology.PlayerId;

import java.util.Vector;

/**
 * Saves Data of Fields.<br>
 * Field-coordinates; neighbours; roads around the field; hextiles touching the field;
 * the ressources a field provides; buildings; isBuildingPossible.
 *
 */
public class Field {

	private String coordsStr;
	private Vector neighbours;
	private PlayerId[] roads;
	private Vector hextiles; // Saves the hextiles
	private int[][] ressources; // [ressourceType][placeInArray2]; for the place on the field
	private int built;	// used for indicating, that a facility was built on this field (Settlement or City)	
						// at the construction (or deconstruction) of a settlement or city this variable will be updated accordingly
	private PlayerId ownerPlId; // contains the ID of the PL that owns the field (default is null)	

	/**
	 * Leaves coordsStr, neighbours, roads and ressources null; most methods then throw
	 * NullPointerException.
	 */
	public Field() {
	}
	
	public Field(String _coords) {
		coordsStr = _coords;
		neighbours = new Vector();
		hextiles = new Vector();
		// Slot z holds the owner of the road towards neighbour z, as buildRoad stores it by
		// neighbour index.
		roads = new PlayerId[3]; // save the owner of roads -> default owner is null
		roads[0]=null; roads[1]=null; roads[2]=null;
		// first index for the ressource, second for its place
		ressources = new int[6][3]; // default numbers are 0
		// saves how many facilities(Settlement,City) were built on this field
		built = 0;
		ownerPlId = null;
	}
	
	public String getCoordsStr(){
		return coordsStr;
	}
	
	public Vector getNeighs(){
		return neighbours;
	}
	
	public void setNeigh(Field f){
		// At most four neighbours are kept; further ones are dropped silently.
		if(neighbours.size()<4){
			neighbours.addElement(f);
		}
	}

	public PlayerId[] getRoads() {		
		return roads;
	}
	
	/** spaces contain -1 for other pl, 0 for no road and 1 for mine */
	public int[] getRoads(PlayerId plId){
		int[] tempArr = {0,0,0};
		for (int z=0; z<3; z++){	
			if(roads[z]!=null){
				if(roads[z].equals(plId)){					
					tempArr[z]=1;
				}
				else {					
					tempArr[z]=-1;
				}
			}
		}
		return tempArr;
	}
	
	/**
	 * @param i
	 * @return
	 */
	public PlayerId getRoad(int i) {		
		// Indices of 3 or more give null; negative ones throw ArrayIndexOutOfBoundsException.
		if (i < 3) {
			return roads[i];
		}
		else {
			return null;
		}
	}
	
	/**
	 * @param i
	 * @param plId
	 */
	public void setRoad(int i, PlayerId plId) {		
		// Indices of 3 or more are ignored; negative ones throw.
		if (i < 3) roads[i] = plId;		
	}

	public int[][] getRess(){
		return ressources;
	}
	
	public int[] getOreR(){
		return ressources[0];
	}
	
	public int[] getGrainR(){
		return ressources[1];
	}
	
	public int[] getWoolR(){
		return ressources[2];
	}
	
	public int[] getWoodR(){
		return ressources[3];
	}
	
	public int[] getBrickR(){
		return ressources[4];
	}
	
	public int[] getHavenR(){
		return ressources[5];
	}
	
	/**
	 * Stores a number in the first free place of the given ressource.
	 * Ressources 5 and 6 are ignored.
	 * @param ress
	 * @param number
	 */
	public void addRess(int ress, int number){
		// A 0 marks a free place, so storing 0 leaves the place free; a fourth number for one
		// ressource throws ArrayIndexOutOfBoundsException.
		int temp = 0;
		if(ress!=5 && ress!=6){			
				while(ressources[ress][temp]!=0){
					temp++;
				}
				ressources[ress][temp]=number;
		}
	}
	
	public int getBuilt(){
		return built;
	}
	
	/**
	 * returns the PlayerId of the player that owns this Field
	 * @return playerId, or null
	 */
	public PlayerId getOwner(){
		return ownerPlId;
	}
	
	/**
	 * For help-reasons.
	 * Returns, if a field with a specified name is a neighbour.
	 * @param id2
	 * @return
	 */
	public boolean isNeighbour(String id2){		
		boolean flag = false;
		for (int z = 0; z < neighbours.size() && !flag; z++) {
			if (((Field)neighbours.elementAt(z)).getCoordsStr().equals(id2)) {
				flag = true;
			}
		}
		return flag;
	}
	
	
	/** 
	 * returns true if the field has an smaller ID than the given field<br>
	 * checks first the x-ID, if it is equal, than the y-ID
	 * */
	public boolean isSmaller(Field f){
		// Orders by x, then y; equal coordinates give false. Both coordinate strings are parsed on
		// each call.
		int[] fCoords;
		int[] myCoords;
		String id = f.getCoordsStr();
		fCoords = f.createCoords();
		myCoords = createCoords();
		if(myCoords[0]<fCoords[0]){
			return true;
		}
		else {
			if(myCoords[0]==fCoords[0]){
				if(myCoords[1]<fCoords[1]){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * for help-reasons. <br>
	 * Turns the string-coordinates into int-numbers.
	 * 
	 * @return coor - int[2]
	 */
	public int[] createCoords(){
		// Example: "12.3" gives {12, 3}. A string without "." throws
		// StringIndexOutOfBoundsException.
		int z = 0;
		int x, y;
		int[] coor = {0,0}; 
		StringBuffer strB = new StringBuffer(coordsStr);
		z = strB.indexOf("."); 
		String xS = strB.substring(0,z);
		String yS = strB.substring(z+1);
		x = Integer.parseInt(xS);
		y = Integer.parseInt(yS);						
		coor[0] = x;
		coor[1] = y;
		return coor;		
	}
	
	/**
	 * sets a road around the field
	 * 
	 * @param roadCoords - road coordinates; the part after '_' names the neighbouring field
	 * @param plId - owner of the road
	 */
	public void buildRoad(String roadCoords, PlayerId plId){
		// The part after "_" must equal a neighbour's coordsStr, e.g. "2.3_2.4" sets the slot of
		// neighbour "2.4". If none matches, the loop runs past the end and throws.
		int z = 0;
		int count = 0;
		boolean flag = false;
		Field f;
		StringBuffer strB = new StringBuffer(roadCoords);
		z = strB.indexOf("_"); 
		String nb = strB.substring(z+1);		
		do{
			f = (Field) neighbours.elementAt(count);
			if(f.getCoordsStr().equals(nb)){
				flag = true;
			}
			else{
				count ++;
			}
		}
		while(!flag);
		roads[count]=plId;
	}
	
	/**
	 * <p>Changes the object a facility is built on.</p>
	 * <p>Keeps track of who owns the facility built on this field.</p>
	 * 
	 * @param s - <I>unused</I>
	 * @param playerId - owner of the facility
	 * @param f - boolean; true: build, false: destroy
	 */
	public void buildFacility(String s, PlayerId playerId, boolean f){		
		// The owner is overwritten on destroy as well as on build.
		this.ownerPlId = playerId;
		if (f) {
			// built counts facilities on this field, so a city on a settlement gives 2.
			built++;
		} else {
			built--;
		}
	}
	
	/**
	 * Looks if building is even possible for buildCheck.</p>
	 * <p>built != 0 if field was already built on.</p>
	 * @return boolean
	 */
	public boolean buildPossible(){
		// Check if field was already built on...
		if(built != 0){
			return false;
		} else {
			// ... if no, check if any of the neighbours is built on. 
			//Doesn't check distance for roads.
			for(int z=0; z<neighbours.size(); z++){
				// Distance rule: any built neighbour blocks building here.
				if(((Field)neighbours.elementAt(z)).getBuilt() != 0){
					return false; // one neighbouring field is built on.
				}
			}			
		}
		return true;
	}

	/**
	 * <p>Sets the Hextiles of a field.</p>
	 * @param /hextiles/ Vector
	 */
	public void setHextiles(Vector hextiles) {
		this.hextiles = hextiles;
	}
	
	/**
	 * <p>Adds a Hextile of a field.</p>
	 * @param /hextile/ PlannerHextile
	 */
	public void addHextil(PlannerHextile hextile) {
		hextiles.add(hextile);
	}
	
}
