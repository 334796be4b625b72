package net.cybero.rmt.stylesheet.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class DashDottedLine extends LineStyle
{

    /**
     * Das Hauptelement, in dem dieses Element angesiedelt ist.
     */
    public static final String ONTOLOGY_NAME = "StylesheetModel";
    /**
     * Der Name der Repräsentation oder des KVTs.
     */
    public static final String TYPE = "dash-dotted-line";
    /**
     * Der Typenmapping für die Repräsentation oder des KVTs.
     */
    protected static final Hashtable TYPE_MAP = new Hashtable();

    /**
     * Alle Felder, auf die direkt zugegriffen werden kann: <table> <tr><th>Key</th><th>Java
     * Element</th><th>Beschreibung</th></tr> </table>
     */
    static
    {
        // Copies what LineStyle.TYPE_MAP holds when this class initialises. The qualifier is
        // needed because this class's TYPE_MAP hides the inherited one. Later additions to the
        // parent map are not seen here.
        TYPE_MAP.putAll(LineStyle.TYPE_MAP);
    }

    /**
     * Creates a new representation of DashDottedLine.
     */
    public DashDottedLine()
    {
        super(TYPE, TYPE_MAP);
    }

    /**
     * Convert a string in JSL notation into an equivalent KVT.
     */
    public static DashDottedLine fromString(String kvtNotation) throws ParseException
    {
        final DashDottedLine instance = new DashDottedLine();
        final Sl1Parser parser = new Sl1Parser(kvtNotation);
        // The instance is filled in place, so the result is always the DashDottedLine created
        // above.
        parser.fillKeyValueTuple(instance);
        return instance;
    }

    /**
     * Extract an instance of this KVT from an AclMessage. Returns null if no instance of this KVT
     * is to be found.
     */
    public static DashDottedLine fromAclMessage(AclMessage message)
    {
        DashDottedLine slTemp = null;
        slTemp = (DashDottedLine) Sl0Creator.getTypesafeResult(DashDottedLine.class, // our class
                                                               message, // the message which
                                                                        // hopefully had this
                                                                        // string representation
                                                                        // as content
                                                               false); // it is no error if no
                                                                       // object could be found
        if (slTemp == null)
        {
            // The predicate form is tried only when the result form found nothing. Casting via
            // Object compiles for any declared return type, but a wrong runtime type still throws
            // ClassCastException.
            slTemp = (DashDottedLine) (Object) Sl0Creator.getTypesafePredicate(DashDottedLine.class, message);
        }
        return slTemp;
    }
}
