package net.cybero.rmt.stylesheet.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class LinesArrow extends ArrowShape
{

    /**
     * Das Hauptelement, in dem dieses Element angesiedelt ist.
     */
    public static final String ONTOLOGY_NAME = "StylesheetModel";
    /**
     * Der Name der Repräsentation oder des KVTs.
     */
    public static final String TYPE = "lines-arrow";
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
        // Copies ArrowShape.TYPE_MAP when this class initialises. The qualifier is required since
        // this class's TYPE_MAP hides the parent's, and later additions to the parent map are not
        // seen.
        TYPE_MAP.putAll(ArrowShape.TYPE_MAP);
    }

    /**
     * Creates a new representation of LinesArrow.
     */
    public LinesArrow()
    {
        super(TYPE, TYPE_MAP);
    }

    /**
     * Convert a string in JSL notation into an equivalent KVT.
     */
    public static LinesArrow fromString(String kvtNotation) throws ParseException
    {
        final LinesArrow instance = new LinesArrow();
        final Sl1Parser parser = new Sl1Parser(kvtNotation);
        // The parser fills the LinesArrow created above, so the result type never depends on the
        // text.
        parser.fillKeyValueTuple(instance);
        return instance;
    }

    /**
     * Extract an instance of this KVT from an AclMessage. Returns null if no instance of this KVT
     * is to be found.
     */
    public static LinesArrow fromAclMessage(AclMessage message)
    {
        LinesArrow slTemp = null;
        slTemp = (LinesArrow) Sl0Creator.getTypesafeResult(LinesArrow.class, // our class
                                                           message, // the message which hopefully
                                                                    // had this string
                                                                    // representation as content
                                                           false); // it is no error if no object
                                                                   // could be found
        if (slTemp == null)
        {
            // This runs only when the result form found nothing. The cast through Object compiles
            // for any declared type, yet a wrong runtime type throws ClassCastException.
            slTemp = (LinesArrow) (Object) Sl0Creator.getTypesafePredicate(LinesArrow.class, message);
        }
        return slTemp;
    }
}
