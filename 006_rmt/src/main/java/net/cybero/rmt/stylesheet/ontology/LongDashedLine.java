package net.cybero.rmt.stylesheet.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class LongDashedLine extends LineStyle
{

    /**
     * Das Hauptelement, in dem dieses Element angesiedelt ist.
     */
    public static final String ONTOLOGY_NAME = "StylesheetModel";
    /**
     * Der Name der Repräsentation oder des KVTs.
     */
    public static final String TYPE = "long-dashed-line";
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
        // Takes the entries LineStyle.TYPE_MAP holds at class initialisation. The qualifier is
        // needed because this TYPE_MAP hides the inherited field, and later parent additions are
        // not reflected.
        TYPE_MAP.putAll(LineStyle.TYPE_MAP);
    }

    /**
     * Creates a new representation of LongDashedLine.
     */
    public LongDashedLine()
    {
        super(TYPE, TYPE_MAP);
    }

    /**
     * Convert a string in JSL notation into an equivalent KVT.
     */
    public static LongDashedLine fromString(String kvtNotation) throws ParseException
    {
        final LongDashedLine instance = new LongDashedLine();
        final Sl1Parser parser = new Sl1Parser(kvtNotation);
        // The instance is filled in place, so the returned object is always the LongDashedLine
        // created above.
        parser.fillKeyValueTuple(instance);
        return instance;
    }

    /**
     * Extract an instance of this KVT from an AclMessage. Returns null if no instance of this KVT
     * is to be found.
     */
    public static LongDashedLine fromAclMessage(AclMessage message)
    {
        LongDashedLine slTemp = null;
        slTemp = (LongDashedLine) Sl0Creator.getTypesafeResult(LongDashedLine.class, // our class
                                                               message, // the message which
                                                                        // hopefully had this string
                                                                        // representation as
                                                                        // content
                                                               false); // it is no error if no
                                                                       // object could be found
        if (slTemp == null)
        {
            // This is the fallback when the result form yields null. Casting via Object compiles
            // for any declared return type, but a wrong runtime type still throws
            // ClassCastException.
            slTemp = (LongDashedLine) (Object) Sl0Creator.getTypesafePredicate(LongDashedLine.class, message);
        }
        return slTemp;
    }
}
