package net.cybero.rmt.stylesheet.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class DiamondArrow extends ArrowShape
{

    /**
     * Das Hauptelement, in dem dieses Element angesiedelt ist.
     */
    public static final String ONTOLOGY_NAME = "StylesheetModel";
    /**
     * Der Name der Repräsentation oder des KVTs.
     */
    public static final String TYPE = "diamond-arrow";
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
        // Copies ArrowShape.TYPE_MAP at class initialisation. The qualifier is needed because this
        // TYPE_MAP hides the inherited field, and later changes to the parent map are not
        // reflected.
        TYPE_MAP.putAll(ArrowShape.TYPE_MAP);
    }

    /**
     * Creates a new representation of DiamondArrow.
     */
    public DiamondArrow()
    {
        super(TYPE, TYPE_MAP);
    }

    /**
     * Convert a string in JSL notation into an equivalent KVT.
     */
    public static DiamondArrow fromString(String kvtNotation) throws ParseException
    {
        final DiamondArrow instance = new DiamondArrow();
        final Sl1Parser parser = new Sl1Parser(kvtNotation);
        // The instance is filled in place, so the returned object is always the DiamondArrow
        // created above.
        parser.fillKeyValueTuple(instance);
        return instance;
    }

    /**
     * Extract an instance of this KVT from an AclMessage. Returns null if no instance of this KVT
     * is to be found.
     */
    public static DiamondArrow fromAclMessage(AclMessage message)
    {
        DiamondArrow slTemp = null;
        slTemp = (DiamondArrow) Sl0Creator.getTypesafeResult(DiamondArrow.class, // our class
                                                             message, // the message which
                                                                      // hopefully had this string
                                                                      // representation as content
                                                             false); // it is no error if no object
                                                                     // could be found
        if (slTemp == null)
        {
            // This is reached only when the result form yields null. The Object cast lets this
            // compile for any declared return type, yet a wrong runtime type still fails with
            // ClassCastException.
            slTemp = (DiamondArrow) (Object) Sl0Creator.getTypesafePredicate(DiamondArrow.class, message);
        }
        return slTemp;
    }
}
