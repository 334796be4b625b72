package net.cybero.rmt.stylesheet.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class MediumDashedLine extends LineStyle
{

    /**
     * Das Hauptelement, in dem dieses Element angesiedelt ist.
     */
    public static final String ONTOLOGY_NAME = "StylesheetModel";
    /**
     * Der Name der Repräsentation oder des KVTs.
     */
    public static final String TYPE = "medium-dashed-line";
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
        // Copies LineStyle.TYPE_MAP as it stands when this class initialises. The explicit
        // qualifier is needed because this class's own TYPE_MAP hides the parent's, and later
        // changes to the parent map are not seen.
        TYPE_MAP.putAll(LineStyle.TYPE_MAP);
    }

    /**
     * Creates a new representation of MediumDashedLine.
     */
    public MediumDashedLine()
    {
        super(TYPE, TYPE_MAP);
    }

    /**
     * Convert a string in JSL notation into an equivalent KVT.
     */
    public static MediumDashedLine fromString(String kvtNotation) throws ParseException
    {
        final MediumDashedLine instance = new MediumDashedLine();
        final Sl1Parser parser = new Sl1Parser(kvtNotation);
        // The MediumDashedLine created above is filled in place; on ParseException no instance is
        // returned.
        parser.fillKeyValueTuple(instance);
        return instance;
    }

    /**
     * Extract an instance of this KVT from an AclMessage. Returns null if no instance of this KVT
     * is to be found.
     */
    public static MediumDashedLine fromAclMessage(AclMessage message)
    {
        MediumDashedLine slTemp = null;
        slTemp = (MediumDashedLine) Sl0Creator.getTypesafeResult(MediumDashedLine.class, // our
                                                                                         // class
                                                                 message, // the message which
                                                                          // hopefully had this
                                                                          // string representation
                                                                          // as content
                                                                 false); // it is no error if no
                                                                         // object could be found
        if (slTemp == null)
        {
            // This is tried only when the result form found nothing. The cast through Object
            // compiles whatever the declared return type is, yet a wrong runtime type still throws
            // ClassCastException.
            slTemp = (MediumDashedLine) (Object) Sl0Creator.getTypesafePredicate(MediumDashedLine.class, message);
        }
        return slTemp;
    }
}
