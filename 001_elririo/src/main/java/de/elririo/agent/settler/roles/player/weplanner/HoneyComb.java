package de.elririo.agent.settler.roles.player.weplanner;

/**
 * This class represents one HoneyComb (Hexagon) which consists of up to six Fields.
 * Every HoneyComb has coordinates, a ressource for the Robber to block,
 * and of course a dice number for gaining ressources.
 */

public class HoneyComb{

	/**
	 * x and y are the corner of the block of Fields this HoneyComb covers (see isFieldOf).
	 */
	private int dice;
	private int x;
	private int y;
	private int ressource;

    /**
     * A Constructor to create an HoneyComb.
     * @param d
     *            The dicenumber of this HoneyComb
     * @param _x
     *            The x of this HoneyComb
     * @param _y
     *            The y of this HoneyComb
     * @param r
	 *			   The ressource which is blocked if the robber is on this HoneyComb
     */

	public HoneyComb(int d, int _x, int _y, int r){
		this.x=_x;
		this.y=_y;
		this.dice=d;
		this.ressource=r;
	}

    /**
     * A Getter to the coordinates of the HoneyComb
     * It can be used to find out which HoneyComb has which position
     * @return coords
     *            The x and y as an int-Array
     */

	public int[] getCoords(){
		// A new array on each call, so callers may change it.
		int[] temp={this.x, this.y};
		return temp;
	}

    /**
     * A Getter to the ressource type which is blocked by the robber
     * @return ressource
     *            The ressource blocked by the robber
     */

	public int getRessource(){
		return this.ressource;
	}

    /**
     * A Getter to the dicenumber which should be Thrown to gain ressources of this HoneyComb
     * @return dice
     *            The number to be Thrown
     */

	public int getDice(){
		return this.dice;
	}

    /**
     * checks if the field f is part of this HoneyComb
     * @param f
     *            The Field which should be checked
     * @return true or false
     *            true, if f is part of this HoneyComb, else false
     */

	public boolean isFieldOf(Field f){
		int[] coords=f.createCoords();
		// Covers a 2 × 3 block: columns x and x+1, rows y to y+2. For example, a HoneyComb at (1,
		// 2) holds "1.2" to "1.4" and "2.2" to "2.4".
		if(coords[0]==this.x && (coords[1]==this.y || coords[1]==this.y+1 || coords[1]==this.y+2))return true;
		else if (coords[0]==this.x+1 && (coords[1]==this.y || coords[1]==this.y+1 || coords[1]==this.y+2))return true;
		else return false;
	}
}
