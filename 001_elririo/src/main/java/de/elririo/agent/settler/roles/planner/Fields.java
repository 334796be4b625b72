package de.elririo.agent.settler.roles.planner;

import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Manages a map with all Fields.<br>
 *
 */
public class Fields {
	
    /**
     * Kept sorted by Field.isSmaller (x, then y) for the binary searches; add only through
     * insertField to keep that order.
     */
    private Vector fields;
    
    private Logger logger = Logger.getLogger(Fields.class);
	
	public Fields() {
		fields = new Vector();
	}
	
	public Vector getFields(){
		return fields;
	}	
	
	/**
	 * inserts a field in the list of fields.
	 * @param f
	 * @return the field in the list if the given field is already in the 
	 * list, or null if the given field was inserted.
	 */
	public Field insertField(Field f){
		// Binary search; a field whose coordsStr is already present is returned and not inserted.
		int start, end, current;
		start = 0;		
		end = fields.size()-1;		
		current = (end-start)/2;		
		if(fields.size()==0){
			fields.addElement(f);
			return null;
		}
		Field temp = (Field) fields.elementAt(current);
		while(start != end && end > start){			
			temp = (Field) fields.elementAt(current);
			if(f.getCoordsStr().equals(temp.getCoordsStr())){
				return temp;
			}			
			if(f.isSmaller(temp)){				
				end = current-1;		
				current = start+(end-start)/2;
			}
			else{				
				start = current+1;		
				current = start+(end-start)/2;
			}
		}				
		temp = (Field) fields.elementAt(current);
		if(f.getCoordsStr().equals(temp.getCoordsStr())){
			return temp;
		}
		// Insert after temp when f is not smaller, keeping the list sorted.
		if(!f.isSmaller(temp)){
			current ++;
		}
		fields.insertElementAt(f, current);
		return null;
	}
	/**
	 * finds a Field with a coordinate-string
	 * @param _coordsStr
	 * @return Field f, or null if no field with the given string was found.
	 */
	public Field getField(String _coordsStr){
		int start, end, current;
		start = 0;		
		end = fields.size()-1;		
		current = (end-start)/2;
		// The list must not be empty: this read happens before the try.
		Field temp = (Field) fields.elementAt(current);
		Field f = new Field(_coordsStr);
		while(start != end && end > start){			
			temp = (Field) fields.elementAt(current);
			if(f.getCoordsStr().equals(temp.getCoordsStr())){
				return temp;
			}			
			if(f.isSmaller(temp)){				
				end = current-1;		
				current = start+(end-start)/2;
			}
			else{				
				start = current+1;		
				current = start+(end-start)/2;
			}
		}		
		// The search can leave current outside the list; that case yields null.
		try{
			temp = (Field) fields.elementAt(current);
			if(f.getCoordsStr().equals(temp.getCoordsStr())){
				return temp;
			}
		}
		catch (Exception e){
			return null;
		}
		return null;
	}
	
	/**
	 * Deletes the field with the given coordinates; if no such field
	 * exists, the method will do nothing.
	 * @param _coordsStr
	 */
	public void deleteField(String _coordsStr) {
		int start, end, current;
		start = 0;		
		end = fields.size()-1;		
		current = (end-start)/2;
		// The list must not be empty, as in getField.
		Field temp = (Field) fields.elementAt(current);
		Field f = new Field(_coordsStr);
		while(start != end && end > start){			
			temp = (Field) fields.elementAt(current);
			if(f.getCoordsStr().equals(temp.getCoordsStr())){
				// Breaking keeps current on the match so the block below removes it.
				break;
			}			
			if(f.isSmaller(temp)){				
				end = current-1;		
				current = start+(end-start)/2;
			}
			else{				
				start = current+1;		
				current = start+(end-start)/2;
			}
		}
		try{
			temp = (Field) fields.elementAt(current);
			if(f.getCoordsStr().equals(temp.getCoordsStr())){
				fields.removeElementAt(current);
			}
		}
		catch (Exception e){
		}			
	}
	
	public void printFields() {
		Field temp = null;
		for (int z=0; z<getFields().size();z++){
			temp= (Field) getFields().elementAt(z);			
			logger.info("" + temp.getCoordsStr() + " ");
		}
	}
}
