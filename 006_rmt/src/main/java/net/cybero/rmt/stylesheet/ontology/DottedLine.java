package net.cybero.rmt.stylesheet.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class DottedLine extends LineStyle
{

    /**
     * Das Hauptelement, in dem dieses Element angesiedelt ist.
     */
    public static final String ONTOLOGY_NAME = "StylesheetModel";
    /**
     * Der Name der Repräsentation oder des KVTs.
     */
    public static final String TYPE = "dotted-line";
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
        // Copies the entries of LineStyle.TYPE_MAP present at class initialisation. The qualifier
        // is needed since this class's own TYPE_MAP hides the parent's.
        TYPE_MAP.putAll(LineStyle.TYPE_MAP);
    }

    /**
     * Creates a new representation of DottedLine.
     */
    public DottedLine()
    {
        super(TYPE, TYPE_MAP);
    }

    /**
     * Convert a string in JSL notation into an equivalent KVT.
     */
    public static DottedLine fromString(String kvtNotation) throws ParseException
    {
        final DottedLine instance = new DottedLine();
        final Sl1Parser parser = new Sl1Parser(kvtNotation);
        // The parser fills the DottedLine created above, so the return type never depends on the
        // text.
        parser.fillKeyValueTuple(instance);
        return instance;
    }

    /**
     * Extract an instance of this KVT from an AclMessage. Returns null if no instance of this KVT
     * is to be found.
     */
    public static DottedLine fromAclMessage(AclMessage message)
    {
        DottedLine slTemp = null;
        slTemp = (DottedLine) Sl0Creator.getTypesafeResult(DottedLine.class, // our class
                                                           message, // the message which hopefully
                                                                    // had this string
                                                                    // representation as content
                                                           false); // it is no error if no object
                                                                   // could be found
        if (slTemp == null)
        {
            // This runs only if the result form found nothing. Casting through Object compiles for
            // any declared type, but a wrong runtime type throws ClassCastException.
            slTemp = (DottedLine) (Object) Sl0Creator.getTypesafePredicate(DottedLine.class, message);
        }
        return slTemp;
    }
}
