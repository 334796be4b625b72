package net.cybero.rmt.stylesheet.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class DashedLine extends LineStyle
{

    /**
     * Das Hauptelement, in dem dieses Element angesiedelt ist.
     */
    public static final String ONTOLOGY_NAME = "StylesheetModel";
    /**
     * Der Name der Repräsentation oder des KVTs.
     */
    public static final String TYPE = "dashed-line";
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
        // Takes a copy of LineStyle.TYPE_MAP as it is when this class initialises. The explicit
        // qualifier is required because this class's TYPE_MAP hides the parent's.
        TYPE_MAP.putAll(LineStyle.TYPE_MAP);
    }

    /**
     * Creates a new representation of DashedLine.
     */
    public DashedLine()
    {
        super(TYPE, TYPE_MAP);
    }

    /**
     * Convert a string in JSL notation into an equivalent KVT.
     */
    public static DashedLine fromString(String kvtNotation) throws ParseException
    {
        final DashedLine instance = new DashedLine();
        final Sl1Parser parser = new Sl1Parser(kvtNotation);
        // The instance exists before parsing, so the result is always a DashedLine filled in
        // place.
        parser.fillKeyValueTuple(instance);
        return instance;
    }

    /**
     * Extract an instance of this KVT from an AclMessage. Returns null if no instance of this KVT
     * is to be found.
     */
    public static DashedLine fromAclMessage(AclMessage message)
    {
        DashedLine slTemp = null;
        slTemp = (DashedLine) Sl0Creator.getTypesafeResult(DashedLine.class, // our class
                                                           message, // the message which hopefully
                                                                    // had this string
                                                                    // representation as content
                                                           false); // it is no error if no object
                                                                   // could be found
        if (slTemp == null)
        {
            // This is the second attempt, made when no result form was found. The cast through
            // Object compiles for any declared return type, but it still throws ClassCastException
            // on a wrong runtime type.
            slTemp = (DashedLine) (Object) Sl0Creator.getTypesafePredicate(DashedLine.class, message);
        }
        return slTemp;
    }
}
