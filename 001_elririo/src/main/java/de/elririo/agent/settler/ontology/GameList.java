package de.elririo.agent.settler.ontology;

/**
 * Holds a sequence of Game objects under a single slot.
 */
public class GameList extends de.elririo.agent.repr.common.GenericKVT {
	
	public static final String TYPE = "game-list"; 
	
	public static final de.elririo.agent.repr.common.PairElement CONTEXT = new de.elririo.agent.repr.common.PairElement("Settler");
	
	public static final de.elririo.agent.repr.common.PairElement SLOT_GAMES = new de.elririo.agent.repr.common.PairElement(CONTEXT, "games");
	
	/** Internal use only. Map for used slots and their types */
	protected static final java.util.Hashtable TYPE_MAP = new java.util.Hashtable();
	
	static {
		// The Class array gives the container class first and then the element class of the slot.
		TYPE_MAP.put(SLOT_GAMES, new Class[]{de.elririo.agent.repr.common.VTSequence.class, Game.class});		
	}
	
	/**
	 * Creates empty object with type = {@link GameList#TYPE}
	 */
	public GameList() {
		
		super(TYPE, CONTEXT, TYPE_MAP);
	}
	
	/**
	 * Create object for the given string as SL1.
	 * @param string The string should contain the SL1 of the object.
	 * @throws ParseException
	 */
	public static GameList fromString(String string) throws de.elririo.agent.repr.sl.ParseException {
		
		GameList instance = new GameList();
		de.elririo.agent.repr.sl.Sl1Parser sl1parser = new de.elririo.agent.repr.sl.Sl1Parser(string);
		sl1parser.fillKeyValueTuple(instance);
		return instance;
	}
	
			/**
	 * Initializes all non-null slots and returns an initialized instance of this object
     * @param games
	 */
	public GameList(de.elririo.agent.repr.common.VTSequence games) {
		this();
		if (games != null) this.setGames(games);
		
	}
	
	/**
	 * Set-Method for SL-Slot {@link GameList#SLOT_GAMES}.
	 *
	 * @param games
	 */
	public void setGames(de.elririo.agent.repr.common.VTSequence games) {
		
		this.put(SLOT_GAMES, games);
		
	}
	
	/**
	 * Return-Methode for SL-Slot {@link GameList#SLOT_GAMES}.
	 */
	
	public de.elririo.agent.repr.common.VTSequence getAllGames() {
		return (de.elririo.agent.repr.common.VTSequence)get(SLOT_GAMES);
	}
	
	/**
	* The sub-slots of the slot {@link GameList#SLOT_GAMES}
	* are returned as an iterator.
	*
	* @return Returns an iterator over sub slots of the slots {@link GameList#SLOT_GAMES}
	*/
	public java.util.Iterator getAllGamesAsIterator() {
	
		de.elririo.agent.repr.common.VTSequence seq = getAllGames();
	
		if (seq == null) {
			// With no sequence stored, an empty iterator is returned instead of null.
			return (new java.util.Vector()).iterator();
		}
		else {
		
			return seq.asList().iterator();
		}
	}
	
	/** 
	* Add-Method for the value of {@link GameList#SLOT_GAMES}.
	*
	* @param games
	*/
	public void addGames(Game games) {
		// Creates the sequence when missing, and setGames stores it back so a newly created
		// sequence is kept.
		de.elririo.agent.repr.common.VTSequence seq = getAllGames();
	
		if (seq == null) {
			seq = new de.elririo.agent.repr.common.VTSequence();
	    }
	
		seq.add(games);
		setGames(seq);
	}
	
	/** 
	* Remove-Method for slot {@link GameList#SLOT_GAMES}.
	*
	* @param games
	*/
	public void removeGames(Game games) {
		de.elririo.agent.repr.common.VTSequence seq = getAllGames();
		
			// Removing from an unset slot stores an empty sequence, so the slot is set afterwards.
			if (seq == null) {
				seq = new de.elririo.agent.repr.common.VTSequence();
		}
		
			seq.remove(games);
			setGames(seq);
	}
	
	/**
	* The given values are added to the sub-values
	* of {@link GameList#SLOT_GAMES}.
	*
	* @param games The sequence should contain elements of type
	*                  {@link Game}
	*/
	public void addAllGames(de.elririo.agent.repr.common.VTSequence games) {
		
		de.elririo.agent.repr.common.VTSequence seq = getAllGames();
		
		if(seq==null){
		seq = new de.elririo.agent.repr.common.VTSequence();
		}
		
		// A null argument adds nothing but still stores the sequence, which may be newly created
		// and empty.
		if (games != null) {
			java.util.Iterator adIt = games.asList().iterator();
			
			while (adIt.hasNext()) { 
			seq.add(adIt.next());}
		}
		setGames(seq);
	}
	
	/**
	* The given values are removed from the sub-values
	* of {@link GameList#SLOT_GAMES}.
	*
	* @param games The sequence should contain elements of type
	*                  {@link Game}
	*/
	public void removeAllGames(de.elririo.agent.repr.common.VTSequence games) {
	
		de.elririo.agent.repr.common.VTSequence seq = getAllGames();
		
		if(seq==null){
		seq = new de.elririo.agent.repr.common.VTSequence();
		}
		
		// A null argument removes nothing but still stores the sequence, which may be newly
		// created and empty.
		if (games != null) {
			java.util.Iterator adIt = games.asList().iterator();
			
			while (adIt.hasNext()) {
			seq.remove(adIt.next());}
		}
		setGames(seq);
		
	}
	
	/* Translation Methods */
	/**
	 * Returns the result.  
	 * The message is read as a result first and as a predicate otherwise.
	 * If no such object is found or it has a different type 
	 * the method returns null.
	 *
	 * @param message The message should contain an object of type 
	 *          {@link GameList#TYPE}
	 * @return An object read from the message
	 */
	public static GameList fromAclMessage(de.elririo.agent.repr.acl.AclMessage message) {
		
		GameList sl1Temp = null;
		try{
			// Any exception from reading the message as a result is swallowed so the predicate
			// reading is tried next.
			sl1Temp = (GameList) de.elririo.agent.repr.sl.Sl0Creator.getTypesafeResult(GameList.class,message);
		} catch (Exception exp) { /* do nothing... */ }
		if (sl1Temp == null) {
			// Falls back to reading a predicate; exceptions from this reading reach the caller.
			sl1Temp = (GameList) de.elririo.agent.repr.sl.Sl0Creator.getTypesafePredicate(GameList.class,message);
		}
		return sl1Temp;
	}
}
