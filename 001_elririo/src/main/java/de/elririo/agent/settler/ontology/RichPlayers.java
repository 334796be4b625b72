/*
 * Holds a sequence of rich players in slot 0 of a value tuple typed "rich-players", and converts
 * it to and from SL text and ACL messages. Each add or remove helper reads the current sequence
 * and uses a new empty one if the slot is unset. It then changes that sequence and writes it back
 * through setRichPlayers, so after any of these calls the slot holds a sequence. Instances come
 * from fromString, fromAclMessage or predicateFromAclMessage, and leave as an inform or a query-if
 * message.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.GenericVT;
import de.elririo.agent.repr.common.VTSequence;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Iterator;
import java.util.Vector;

/**
 *
 * Klasse zum Speichern und Holen von Spielerlisten
 *
 */
public class RichPlayers extends GenericVT{

	public static final String	TYPE			= "rich-players";
	
	/**
	 * Index used by every accessor below; it is the only slot this class reads or writes.
	 */
	public static final int		SLOT_RICHPLAYERS			= 0;

    /**
     * Constructors
     */
    public RichPlayers() {
        super(TYPE);
    }

    public static RichPlayers fromString(String str)
        throws ParseException
    {
        RichPlayers instance = new RichPlayers();
        Sl1Parser parser = new Sl1Parser(str);
        // The parser fills the fresh instance in place; a ParseException propagates to the caller
        // and no instance is returned.
        parser.fillValueTuple(instance);
        return instance;
    }
    
	public RichPlayers(VTSequence richplayers) {
		this();
		// A null argument skips the put, leaving slot 0 as the no-argument constructor left it.
		if (richplayers != null) {
 	       this.setRichPlayers(richplayers); 
 	    } 
 	}
	
	
    
    /**
     * Setters for slots 
     */
    public void setRichPlayers (VTSequence vals) {
        this.put(SLOT_RICHPLAYERS, vals); 
    }
    
    
    /**
     * Multislot adder and remover
     */
    public VTSequence getAllRichPlayers() {
        // Plain cast: if slot 0 holds anything other than a VTSequence this throws
        // ClassCastException.
        return (VTSequence) this.get(SLOT_RICHPLAYERS);
        
    }

    public Iterator getAllRichPlayersAsIterator() {
        VTSequence seq = this.getAllRichPlayers();
        if (seq == null) {
            // An unset slot gives an empty iterator, so callers can loop without a null check.
            return new Vector().iterator();
        }
        return seq.asList().iterator();
    }
    
    public void addRichPlayers(RichPlayer val) {
        VTSequence seq = this.getAllRichPlayers();
        if (seq == null) {
            // On the first add to an unset slot the new sequence exists only locally until
            // setRichPlayers below stores it.
            seq = new VTSequence();
        }
        seq.add(val);
        // The write-back is what stores a freshly created sequence; without it the first add would
        // be lost.
        this.setRichPlayers(seq);
    }
    
    public void removeRichPlayers(RichPlayer val) {
        VTSequence seq = this.getAllRichPlayers();
        if (seq == null) {
            // Removing from an unset slot still creates and stores an empty sequence.
            seq = new VTSequence();
        }
        seq.remove(val);
        this.setRichPlayers(seq);
    }
    
    public void addAllRichPlayers(VTSequence vals) {
        VTSequence seq = this.getAllRichPlayers();
        if (seq == null) {
            seq = new VTSequence();
        }
        if (vals!=null) {
            Iterator adIt = vals.asList().iterator();
            while (adIt.hasNext()) {
                // Elements are appended one at a time with no type check, unlike addRichPlayers,
                // which accepts only RichPlayer. Example: with the slot unset and vals holding two
                // players, slot 0 ends up with a new two-element sequence. With vals null, an
                // empty sequence is still stored.
                seq.add (adIt.next());
            }
        }
        this.setRichPlayers(seq);
    }
    
    public void removeAllRichPlayers(VTSequence vals) {
        VTSequence seq = this.getAllRichPlayers();
        if (seq == null) {
            seq = new VTSequence();
        }
        if (vals!=null) {
            Iterator adIt = vals.asList().iterator();
            while (adIt.hasNext()) {
                // Each element of vals is removed from the current sequence in turn; a null vals
                // leaves the contents as they were but still writes them back.
                seq.remove (adIt.next());
            }
        }
        this.setRichPlayers(seq);
    }
    
    
    
    
    /**
     * TypeSafe Conversion Methods
     */
    public static RichPlayers predicateFromAclMessage (AclMessage message) {

        RichPlayers slTemp = (RichPlayers) Sl0Creator.getTypesafePredicate(RichPlayers.class, message);

        return slTemp;
    }
    
    public AclMessage toSimpleInform (AgentIdentifier receiver) {
        return  Sl0Creator.createSimpleInform(receiver, this);
    }

    public AclMessage toQueryIf (AgentIdentifier receiver) {
        return  Sl0Creator.createQueryIf(receiver, this);
    }
     
    
    public static RichPlayers  fromAclMessage(AclMessage message) {

        RichPlayers  slTemp = null;



        // Tries the result form first. An exception is caught and handled like a null result, so
        // the method then reads the message as a predicate and returns whatever that call gives.
        try {

            slTemp = (RichPlayers)  Sl0Creator.getTypesafeResult(RichPlayers .class, message);

        } catch (Exception ex) {

        }



        if (slTemp == null) {

            return (RichPlayers) Sl0Creator.getTypesafePredicate(RichPlayers.class, message);

        } else {

            return slTemp;

        }

    }
    

}
