package net.cybero.rmt.stylesheet.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class EllipseShape extends FigureShape
{

    /**
     * Das Hauptelement, in dem dieses Element angesiedelt ist.
     */
    public static final String ONTOLOGY_NAME = "StylesheetModel";
    /**
     * Der Name der Repräsentation oder des KVTs.
     */
    public static final String TYPE = "ellipse-shape";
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
        // Copies FigureShape.TYPE_MAP at class initialisation. The explicit qualifier is required
        // because this TYPE_MAP hides the parent's, and later additions to the parent map are not
        // reflected.
        TYPE_MAP.putAll(FigureShape.TYPE_MAP);
    }

    /**
     * Creates a new representation of EllipseShape.
     */
    public EllipseShape()
    {
        super(TYPE, TYPE_MAP);
    }

    /**
     * Convert a string in JSL notation into an equivalent KVT.
     */
    public static EllipseShape fromString(String kvtNotation) throws ParseException
    {
        final EllipseShape instance = new EllipseShape();
        final Sl1Parser parser = new Sl1Parser(kvtNotation);
        // The EllipseShape created above is filled in place; on ParseException nothing is
        // returned.
        parser.fillKeyValueTuple(instance);
        return instance;
    }

    /**
     * Extract an instance of this KVT from an AclMessage. Returns null if no instance of this KVT
     * is to be found.
     */
    public static EllipseShape fromAclMessage(AclMessage message)
    {
        EllipseShape slTemp = null;
        slTemp = (EllipseShape) Sl0Creator.getTypesafeResult(EllipseShape.class, // our class
                                                             message, // the message which
                                                                      // hopefully had this string
                                                                      // representation as content
                                                             false); // it is no error if no object
                                                                     // could be found
        if (slTemp == null)
        {
            // This is the second attempt, made only when no result form was found. Casting via
            // Object compiles for any declared type, but a wrong runtime type throws
            // ClassCastException.
            slTemp = (EllipseShape) (Object) Sl0Creator.getTypesafePredicate(EllipseShape.class, message);
        }
        return slTemp;
    }
}
