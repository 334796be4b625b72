package net.cybero.rmt.stylesheet.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class DiamondShape extends FigureShape
{

    /**
     * Das Hauptelement, in dem dieses Element angesiedelt ist.
     */
    public static final String ONTOLOGY_NAME = "StylesheetModel";
    /**
     * Der Name der Repräsentation oder des KVTs.
     */
    public static final String TYPE = "diamond-shape";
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
        // This is a snapshot of FigureShape.TYPE_MAP taken when this class initialises. The
        // qualifier is needed because the local TYPE_MAP hides the parent's field.
        TYPE_MAP.putAll(FigureShape.TYPE_MAP);
    }

    /**
     * Creates a new representation of DiamondShape.
     */
    public DiamondShape()
    {
        // The static block has already run, so the map handed to FigureShape is filled.
        super(TYPE, TYPE_MAP);
    }

    /**
     * Convert a string in JSL notation into an equivalent KVT.
     */
    public static DiamondShape fromString(String kvtNotation) throws ParseException
    {
        final DiamondShape instance = new DiamondShape();
        final Sl1Parser parser = new Sl1Parser(kvtNotation);
        // Parsing fills this fresh DiamondShape in place; on ParseException no instance is
        // returned.
        parser.fillKeyValueTuple(instance);
        return instance;
    }

    /**
     * Extract an instance of this KVT from an AclMessage. Returns null if no instance of this KVT
     * is to be found.
     */
    public static DiamondShape fromAclMessage(AclMessage message)
    {
        DiamondShape slTemp = null;
        slTemp = (DiamondShape) Sl0Creator.getTypesafeResult(DiamondShape.class, // our class
                                                             message, // the message which
                                                                      // hopefully had this string
                                                                      // representation as content
                                                             false); // it is no error if no object
                                                                     // could be found
        if (slTemp == null)
        {
            // This is the fallback when the result form gave null. Casting via Object compiles for
            // any declared type, and a wrong runtime type still throws ClassCastException.
            slTemp = (DiamondShape) (Object) Sl0Creator.getTypesafePredicate(DiamondShape.class, message);
        }
        return slTemp;
    }
}
