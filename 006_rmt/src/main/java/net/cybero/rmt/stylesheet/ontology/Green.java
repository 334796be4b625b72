package net.cybero.rmt.stylesheet.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class Green extends Color
{
    
    /**
     * Das Hauptelement, in dem dieses Element angesiedelt ist.
     */
    public static final String ONTOLOGY_NAME = "StylesheetModel";
    /**
     * Der Name der Repräsentation oder des KVTs.
     */
    public static final String TYPE = "green";
    /**
     * Der Typenmapping für die Repräsentation oder des KVTs.
     */
    protected static final Hashtable TYPE_MAP = new Hashtable();
    
    /**
     * Alle Felder, auf die direkt zugegriffen werden kann:
     * <table>
     * <tr><th>Key</th><th>Java Element</th><th>Beschreibung</th></tr>
     * </table>
     */
    static {
        // Copies Color.TYPE_MAP as it stands at class initialisation. The qualifier is needed
        // because this TYPE_MAP hides the parent's.
        TYPE_MAP.putAll(Color.TYPE_MAP);
    }
    /**
     * Creates a new representation of Green.
     */
    public Green()
    {
        super(TYPE, TYPE_MAP);
    }   
    
    /**
     * Convert a string in JSL notation into an equivalent KVT. 
     */
    public static Green fromString( String kvtNotation) throws ParseException 
    {
        final Green instance = new Green();
        final Sl1Parser parser = new Sl1Parser( kvtNotation );
        // The fresh Green is filled in place, so the result is always a Green.
        parser.fillKeyValueTuple(instance);
        return instance;
    }
    
    /**
     * Extract an instance of this KVT from an AclMessage.
     * Returns null if no instance of this KVT is to be found.
     */
    public static Green fromAclMessage( AclMessage message)
    {
        Green slTemp = null;
        slTemp = (Green) Sl0Creator.getTypesafeResult( Green.class, // our class
		message, // the message which hopefully had this string representation as
		// content
		false); // it is no error if no object could be found
        if( slTemp == null)
        {
            // This is used only when the result form found nothing. The Object cast compiles for
            // any declared type, but a wrong runtime type throws ClassCastException.
            slTemp = (Green) (Object) Sl0Creator.getTypesafePredicate( Green.class, message);
        }
        return slTemp;
    }
    
}
