package net.cybero.rmt.stylesheet.ontology;

import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.KVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

/**
 * Subclasses supply the type and map; every line style shares CONTEXT.
 */
public abstract class LineStyle extends GenericKVT
{

    /**
     * Das Hauptelement, in dem dieses Element angesiedelt ist.
     */
    public static final String ONTOLOGY_NAME = "StylesheetModel";
    /**
     * Der Überkontext des Elements.
     */
    public static final PairElement CONTEXT = new PairElement("StylesheetModel");
    /**
     * Der Typenmapping für die Repräsentation oder des KVTs.
     */
    protected static final Hashtable TYPE_MAP = new Hashtable();

    /**
     * Creates a new representation of LineStyle.
     */
    protected LineStyle(String type, Hashtable props)
    {
        super(type, CONTEXT, props);
    }

    /**
     * Convert a string in JSL notation into an equivalent KVT.
     */
    public static LineStyle fromLineStyleString(String kvtNotation) throws ParseException
    {
        final Sl1Parser parser = new Sl1Parser(kvtNotation);
        // The parser chooses the concrete class from the text instead of filling an instance
        // created beforehand.
        final KVT instance = parser.keyValueTuple();
        if (instance instanceof LineStyle)
        {
            return (LineStyle) instance;
        }
        else
        {
            // Reached for any other KVT and for a null result, since instanceof is false for null;
            // the message includes the input.
            throw new ParseException("Could not parse string to " //
                + LineStyle.class.getSimpleName() //
                + ": String:\n" //
                + kvtNotation);
        }
    }
}
