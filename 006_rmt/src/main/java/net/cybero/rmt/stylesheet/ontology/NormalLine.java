package net.cybero.rmt.stylesheet.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class NormalLine extends LineStyle
{

    /**
     * Das Hauptelement, in dem dieses Element angesiedelt ist.
     */
    public static final String ONTOLOGY_NAME = "StylesheetModel";
    /**
     * Der Name der Repräsentation oder des KVTs.
     */
    public static final String TYPE = "normal-line";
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
        // This is a snapshot of LineStyle.TYPE_MAP taken at class initialisation. The qualifier is
        // needed since this TYPE_MAP hides the parent's field.
        TYPE_MAP.putAll(LineStyle.TYPE_MAP);
    }

    /**
     * Creates a new representation of NormalLine.
     */
    public NormalLine()
    {
        super(TYPE, TYPE_MAP);
    }

    /**
     * Convert a string in JSL notation into an equivalent KVT.
     */
    public static NormalLine fromString(String kvtNotation) throws ParseException
    {
        final NormalLine instance = new NormalLine();
        final Sl1Parser parser = new Sl1Parser(kvtNotation);
        // The instance is filled in place, so the result is always the NormalLine created above.
        parser.fillKeyValueTuple(instance);
        return instance;
    }

    /**
     * Extract an instance of this KVT from an AclMessage. Returns null if no instance of this KVT
     * is to be found.
     */
    public static NormalLine fromAclMessage(AclMessage message)
    {
        NormalLine slTemp = null;
        slTemp = (NormalLine) Sl0Creator.getTypesafeResult(NormalLine.class, // our class
                                                           message, // the message which hopefully
                                                                    // had this string
                                                                    // representation as content
                                                           false); // it is no error if no object
                                                                   // could be found
        if (slTemp == null)
        {
            // This is the second attempt, made only when no result form was found. The Object cast
            // compiles for any declared type, but a wrong runtime type throws ClassCastException.
            slTemp = (NormalLine) (Object) Sl0Creator.getTypesafePredicate(NormalLine.class, message);
        }
        return slTemp;
    }
}
