package de.elririo.agent.settler.roles.player.weplanner;

import java.util.Vector;

import org.apache.log4j.Logger;

/**
 *
 * This class holds the Fields of the Board, kept sorted by the IDs of the Fields
 *
 */

public class Fields{

	/**
	 * Kept ordered by Field.isSmaller (x, then y), so the lookups can use binary search.
	 */
	private Vector fields;
	private static Logger logger = Logger.getLogger(Fields.class);

	public Fields(){
		fields = new Vector();
	}

	/**
     * A Getter which returns the Fields of the Board (Vector) now sorted by the IDs of the Fields
     * @return fields
     *            The Fields of the Board
     */

	public Vector getFields(){
		return this.fields;
	}

	/**
     * A Method which inserts a Field to the right Place in the Fields
     * @param f
     *            The Field which should be checked
     * @return null or temp
     *            Returns null, if it is a new field, else the already inserted Field with the same ID
     */


	public Field insertField(Field f){
		int start=0;
		int end=fields.size()-1;
		Field temp;
		// An empty vector skips the search and takes f as its first element.
		if(fields.size()==0){
			fields.addElement(f);
			return null;
		}
		int current=((end-start)/2);
		temp=(Field)fields.elementAt(current);
		// Binary search over start..end. It stops when the range shrinks to one index or becomes
		// empty, and that last candidate is checked below.
		while(start!=end && end>start){
			temp=(Field)fields.elementAt(current);
			if(f.getId().equals(temp.getId())){
				return temp;
			}
			else if(f.isSmaller(temp)){
				end=current-1;
				current=start+((end-start)/2);
			}
			else{
				start=current+1;
				current=start+((end-start)/2);
			}
		}
		// Inserts before the last probe if f is smaller, otherwise after it. For example, with
		// {0.2, 0.3} and inserting 0.4: start moves to 1, the probe is 0.3, and 0.4 goes to index
		// 2.
		temp=(Field)fields.elementAt(current);
		if(f.getId().equals(temp.getId())){
			return temp;
		}
		// The empty branch is intended: a smaller f keeps current and goes in front of temp.
		if(f.isSmaller(temp));
		else current++;
		fields.insertElementAt(f,current);
		return null;
	}

	/**
     * A Method which returns the Field with the ID id
     * @param id
     *            The ID of the Field which should be search for
     * @return temp or null
     *            temp is the found Field, or null, if this Field was not found
     */

	public Field getField(String id){
		int start=0;
		int end=fields.size()-1;;
		Field temp;
		int current=((end-start)/2);
		// This first probe is outside the try, so calling getField on an empty collection throws
		// here.
		temp=(Field)fields.elementAt(current);
		// A temporary Field used only for isSmaller, so id must parse as "x.y".
		Field f=new Field(id);
		while(start!=end && end>start){
			temp=(Field)fields.elementAt(current);
			if(f.getId().equals(temp.getId())){
				return temp;
			}
			else if(f.isSmaller(temp)){
				end=current-1;
				current=start+((end-start)/2);
			}
			else{
				start=current+1;
				current=start+((end-start)/2);
			}
		}
		// The try covers a final index that falls outside the vector after the range empties, and
		// returns null.
		try{
			temp=(Field)fields.elementAt(current);
			if(f.getId().equals(temp.getId())){
				return temp;
			}
			else return null;
		}
		catch(Exception e){
			return null;
		}
	}

	/**
     * A Method which deletes a Field with the ID id from the Fields
     * @param id
     *            The ID of the Field which should be search for
     */

	public void deleteField(String id){
		int start=0;
		int end=fields.size()-1;;
		Field temp;
		int current=((end-start)/2);
		temp=(Field)fields.elementAt(current);
		Field f=new Field(id);
		while(start!=end && end>start){
			temp=(Field)fields.elementAt(current);
			if(f.getId().equals(temp.getId())){
				break;
			}
			else if(f.isSmaller(temp)){
				end=current-1;
				current=start+((end-start)/2);
			}
			else{
				start=current+1;
				current=start+((end-start)/2);
			}
		}
		// Index errors from the last probe are swallowed.
		try{
		temp=(Field)fields.elementAt(current);
		if(f.getId().equals(temp.getId()))
		fields.removeElementAt(current);
		}
		catch(Exception e){}
	}

	public void printFields(){
		Field temp=null;
		for(int z=0;z<this.getFields().size();z++){
			temp=(Field)this.getFields().elementAt(z);
			logger.info(""+temp.getId()+ " ");
		}
	}
	
	public static void main(String[] args){
		Fields fs = new Fields();
		fs.insertField(new Field("0.2"));
		fs.insertField(new Field("0.3"));
		fs.insertField(new Field("0.4"));
		fs.insertField(new Field("1.2"));
		fs.insertField(new Field("1.3"));
		fs.insertField(new Field("1.4"));
		fs.insertField(new Field("0.5"));
		fs.insertField(new Field("0.6"));
		fs.insertField(new Field("1.5"));
		fs.insertField(new Field("1.6"));
		fs.insertField(new Field("0.7"));
		fs.printFields();
		logger.info(fs.insertField(new Field("1.3")));
		logger.info(fs.getField("1.9"));
		
	}
}
