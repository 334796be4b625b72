package de.elririo.agent.settler.roles.player.weplanner;

import de.elririo.agent.repr.acl.AgentIdentifier;

import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * This class represents the basic Field on the SettlersBoard. Every Field has as unique ID and a set of neighbours
 * Every Field has 0, 1 or 2 Towns and up to 3 Roads
 *
 */

public class Field{

	/**
	 * Held as "x.y"; createCoords parses it, so ordering and HoneyComb membership both depend on
	 * this format.
	 */
	private String id;
	private Vector neighbours;
	/**
	 * Slot i belongs to the neighbour at index i of neighbours, because buildStreet writes the
	 * slot at that neighbour's position. A null slot means no road is built there.
	 */
	private AgentIdentifier[] roads;
	private static Logger logger = Logger.getLogger(Field.class);
	/**
	 * One row per resource type and three value slots per row. A slot holding 0 counts as free.
	 */
	private int[][] ressources;
	/**
	 * Town counter: buildFacility raises it by one when building and lowers it by one when
	 * destroying.
	 */
	private int built;
	private AgentIdentifier owner;

	/**
     * A Constructor to create an Field
     * @param idp
     *            The unique ID of this Field
     */

	public Field(String idp){
		this.id=idp;
		this.neighbours= new Vector();
		this.roads=new AgentIdentifier[3];
		this.roads[0]=null;
		this.roads[1]=null;
		this.roads[2]=null;
		// Six rows (types 0..5) of three values each, all starting at zero, which addRess reads as
		// free slots.
		this.ressources=new int[6][3];
		this.built=0;
		this.owner=null;
	}

	/**
     * A Getter returns the unique ID of this Field
     * @return id
     *            The unique ID of this Field
     */

	public String getId(){
		return id;
	}

    /**
     * A Getter returns the neighbours of this Field (Type: Vector)
     * @return neighbours
     *            A Vector with all neighbours
     */

	public Vector getNeighs(){
		return neighbours;
	}

	/**
     * A Setter adds a neighbour to the neighbours-Vector of this Field
     * A maximum of four is possible, if their are already four neighbours for this field,
     * this gets ignored
     * @param f
     *            The Field which should be a new neighbour of this Field
     */

	public void setNeigh(Field f){
		// A fifth and any later neighbour are dropped without notice. The order of earlier calls
		// fixes which road slot each neighbour gets.
		if(this.neighbours.size()<4)
			this.neighbours.addElement(f);
	}

	/**
     * A Getter which returns the Roads-Array of this Field
     * A Field can have up to three Roads for three neighbours
     * Their are null, if no Player has bought this Road
     * @return roads
     *            All Roads of this Field
     */

	public AgentIdentifier[] getRoads(){
		return roads;
	}

	/**
     * A Getter which returns the Roads of this Field (respective the Player)
     * A Field can have up to three Roads for three neighbours
     * It returns a one (for this Player) or a minusOne (for the other Players) for every Road
     * @param a
     *            The AgentIdentifier which Roads should be returned (this Player)
     * @return tempArr
     *            The roads of the Player a (and the other Players)
     */

	public int[] getRoads(AgentIdentifier a){
		// 0 means no road, 1 means owned by a, -1 means owned by another player. For example,
		// roads {a, null, b} give {1, 0, -1}.
		int[] tempArr={0,0,0};
		for(int z=0; z<3; z++){
			if(this.roads[z]!=null){
				if(this.roads[z].equals(a)) tempArr[z]=1;
				else tempArr[z]=-1;
			}
		}
		return tempArr;
	}

    /**
     * A Getter which returns one special Road of this Field (i is for the neighbour)
     * A Field can have up to three Roads for three neighbours
     * It returns Null if the Player has not bought this Road
     * @param i
     *            The Road, which should be returned (0..2)
     * @return roads
     *            The road i of this Field
     */

	public AgentIdentifier getRoad(int i){
		// An index of 3 or more returns null instead of throwing.
		if(i<3)return this.roads[i];
		else return null;
	}

    /**
     * A Setter which changes a Road of this Field to Player a
     * A Field can have up to three Roads for three neighbours
     * @param i
     *            The Road, which should be changed (0..2)
     * @param a
     *            The AgentIdentfier of this Field which should own this Road
     */

	public void setRoad(int i, AgentIdentifier a){
		// An index of 3 or more is ignored.
		if(i<3)this.roads[i]=a;
	}

    /**
     * A Getter which returns an Array of Arrays to the ressources the Field provides
     * It is a two-dimensional Array first the Ressource (0..5), then the values (0..2)
     * Type 5 is (and Type 6 is counted) as 'no ressource"
     * The Values are changed if a Port is built on the Field, 2:1 or 3:1
     * There are Arrays filled with zero, if the Field does not have this kind of ressource
     * @return ressources
     *            The Array which has to all ressources the values (during 2:1 or 3:1 Trading changed ones)
     */

	public int[][] getRess(){
		// This is the live array, so writes through it change this Field.
		return this.ressources;
	}

    /**
     * A Getter which returns an Array of values to the Ore ressources the Field provides
     * The Values are changed if a Port is built on the Field, 2:1 or 3:1
     * There are Arrays filled with zero, if the Field does not have this kind of ressource
     * @return ressources[0]
     *            The Array which has to the Ore all values (during 2:1 or 3:1 Trading changed ones)
     */

	public int[] getOreR(){
		return this.ressources[0];
	}

    /**
     * A Getter which returns an Array of values to the Grain ressources the Field provides
     * The Values are changed if a Port is built on the Field, 2:1 or 3:1
     * There are Arrays filled with zero, if the Field does not have this kind of ressource
     * @return ressources[1]
     *            The Array which has to the Grain all values (during 2:1 or 3:1 Trading changed ones)
     */

	public int[] getGrainR(){
		return this.ressources[1];
	}

    /**
     * A Getter which returns an Array of values to the Cotton ressources the Field provides
     * The Values are changed if a Port is built on the Field, 2:1 or 3:1
     * There are Arrays filled with zero, if the Field does not have this kind of ressource
     * @return ressources[2]
     *            The Array which has to the Cotton all values (during 2:1 or 3:1 Trading changed ones)
     */

	public int[] getCottonR(){
		return this.ressources[2];
	}

    /**
     * A Getter which returns an Array of values to the Wood ressources the Field provides
     * The Values are changed if a Port is built on the Field, 2:1 or 3:1
     * There are Arrays filled with zero, if the Field does not have this kind of ressource
     * @return ressources[3]
     *            The Array which has to the Wood all values (during 2:1 or 3:1 Trading changed ones)
     */

	public int[] getWoodR(){
		return this.ressources[3];
	}

    /**
     * A Getter which returns an Array of values to the Brick ressources the Field provides
     * The Values are changed if a Port is built on the Field, 2:1 or 3:1
     * There are Arrays filled with zero, if the Field does not have this kind of ressource
     * @return ressources[4]
     *            The Array which has to the Brick all values (during 2:1 or 3:1 Trading changed ones)
     */

	public int[] getBrickR(){
		return this.ressources[4];
	}

    /**
     * A Getter which returns an Array of values to the Haven5 ressources the Field provides
     * The Values are changed if a Port is built on the Field, 2:1 or 3:1
     * There are Arrays filled with zero, if the Field does not have this kind of ressource
     * @return ressources[5]
     *            The Array which has to the Haven5 all values (during 2:1 or 3:1 Trading changed ones)
     */

	public int[] getHavenR(){
		return this.ressources[5];
	}

    /**
     * A Setter which adds a ressource to this Field
     * The value is stored in the first free (zero) slot of this ressource; types 5 and 6 are ignored
     * @param ress
     *            The kind of the ressource which should be added (0..4)
     * @param amount
     *            The Value for this ressource
     */

	public void addRess(int ress, int amount){
		// Types 5 and 6 are never stored here. Row 5 keeps its zeros unless changed through
		// getRess or getHavenR.
		if(ress!=5 && ress!=6){
		int temp=0;
		// Fills the first zero slot. For example, {4, 0, 0} plus 6 gives {4, 6, 0}. An amount of 0
		// leaves the slot free for the next add, and a fourth non-zero add to a full row runs past
		// index 2 and throws ArrayIndexOutOfBoundsException.
		while(this.ressources[ress][temp]!=0){
			temp++;
		}
		this.ressources[ress][temp]=amount;
		}
	}

    /**
     * A Getter which returns the number of built Towns (0..2)
     * @return built
     *            The number of built Towns (0..2)
     */

	public int getBuilt(){
		return built;
	}

    /**
     * A Getter which return the owner (AgentIdentifier) of this Field
     * If there is no Town on this Field, Null is returned
     * @return owner
     *            The owner of this Field
     */

	public AgentIdentifier getOwner(){
		return this.owner;
	}

    /**
     * A Getter which checks if id2 is neighbour of this Field
     * @param id2
     *            The Field which should be checked
     * @return flag
     *            true, if id2 is neighbour of this Field, else false
     */

	public boolean isNeighbour(String id2){
		boolean flag=false;
		// Matches by id string, not by object identity, and stops at the first hit.
		for(int z=0;z<this.neighbours.size() && flag==false;z++){
			if(((Field)this.neighbours.elementAt(z)).getId().equals(id2)){
				flag=true;
			}
		}
		return flag;
	}

	/**
     * A Method which is needed to insert Fields at the right place in the Fields
     * @param f
     *            The Field which should be checked
     * @return true or false
     *            true, if this Field is smaller, else false
     */

	public boolean isSmaller(Field f){
		String idOf=f.getId();
		int[] fCoords=f.createCoords();
		int[] myCoords=this.createCoords();
		// Compares x first, then y, numerically: "0.1" < "1.1" < "1.2", and "9.0" < "10.0".
		if(myCoords[0]<fCoords[0])return true;
		else if(myCoords[0]==fCoords[0] && myCoords[1]<fCoords[1])return true;
		else return false;
	}

	/**
	 * A Method which creates the coordinates of a Field
	 * It is a small function to find the right field on the field vector
	 * @return coor
	 *            The x and y coordinates parsed from the ID ("x.y")
	 */

	public int[] createCoords(){
		// The id must have the form "x.y". Without a dot, substring throws
		// StringIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException. For
		// example, "3.12" gives {3, 12}.
		int z=0;
		int[] coor={0,0};	
		StringBuffer strB=new StringBuffer(this.id);
		z=strB.indexOf(".");
		String x = strB.substring(0,z);
		String y = strB.substring(z+1);
		coor[0]=Integer.parseInt(x);
		coor[1]=Integer.parseInt(y);
		return coor;
	}

	/**
     * A method which built a Street on this field
     * @param sId
     *            The id of the Road (ID_idNeighbour)
     * @param a
     *            The owner of the Road
     */

	public void buildStreet(String sId, AgentIdentifier a){
		int z=0;
		int count=0;
		boolean flag=false;
		StringBuffer strB=new StringBuffer(sId);
		// Only the text after the first underscore is used. For example, "2.3_2.4" selects
		// neighbour "2.4".
		z=strB.indexOf("_");
		String nb = strB.substring(z+1);
		Field nbf;
		// The road slot is the neighbour's index. If nb is not a neighbour, elementAt runs past
		// the end and throws ArrayIndexOutOfBoundsException.
		do{
			nbf=(Field)this.neighbours.elementAt(count);
			if(nbf.getId().equals(nb)){
				flag=true;
			}
			else count++;
		}while(flag==false);
		this.roads[count]=a;
	}

	/**
     * A method which built a Town on this field
     * There is a owner and the numbers of Towns increases
     * @param b
     *            The id of the Town ??
     * @param a
     *            The owner of the Town
     * @param f
     *            true: built it
     *            false: destroys it
     */

	public void buildFacility(String b, AgentIdentifier a, boolean f){
			// owner is replaced by a both when building and when destroying.
			this.owner=a;
			if(f==true){
				this.built++;
			}
			else this.built--;
	}

	/**
     * A Method which return true, if a Town can be built on this Field
     * @return true or false
     *            true, if you can built on this Field, else false
     */

	public boolean buildPossible(){
		// Building needs no town on this Field and none on any neighbour.
		if(this.built!=0){
			return false;
		}
		for(int o=0;o<this.neighbours.size();o++){
			if(((Field)neighbours.elementAt(o)).getBuilt()!=0){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Logs true, because x = 0 is less than x = 1.
	 */
	public static void main(String[] args){
		Field f1 = new Field("1.1");
		Field f2 = new Field("0.1");
		logger.info(""+f2.isSmaller(f1));
	}
	

}
