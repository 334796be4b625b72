package net.cybero.rmt.stylesheet.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class NormalArrow extends ArrowShape
{

    /**
     * Das Hauptelement, in dem dieses Element angesiedelt ist.
     */
    public static final String ONTOLOGY_NAME = "StylesheetModel";
    /**
     * Der Name der Repräsentation oder des KVTs.
     */
    public static final String TYPE = "normal-arrow";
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
        // Copies ArrowShape.TYPE_MAP at class initialisation. The qualifier is required because
        // this TYPE_MAP hides the inherited field, and later additions to the parent map are not
        // reflected.
        TYPE_MAP.putAll(ArrowShape.TYPE_MAP);
    }

    /**
     * Creates a new representation of NormalArrow.
     */
    public NormalArrow()
    {
        super(TYPE, TYPE_MAP);
    }

    /**
     * Convert a string in JSL notation into an equivalent KVT.
     */
    public static NormalArrow fromString(String kvtNotation) throws ParseException
    {
        final NormalArrow instance = new NormalArrow();
        final Sl1Parser parser = new Sl1Parser(kvtNotation);
        // The parser fills the NormalArrow created above, so the result is always that class.
        parser.fillKeyValueTuple(instance);
        return instance;
    }

    /**
     * Extract an instance of this KVT from an AclMessage. Returns null if no instance of this KVT
     * is to be found.
     */
    public static NormalArrow fromAclMessage(AclMessage message)
    {
        NormalArrow slTemp = null;
        slTemp = (NormalArrow) Sl0Creator.getTypesafeResult(NormalArrow.class, // our class
                                                            message, // the message which hopefully
                                                                     // had this string
                                                                     // representation as content
                                                            false); // it is no error if no object
                                                                    // could be found
        if (slTemp == null)
        {
            // This is reached only if the result form gave null. Casting via Object compiles for
            // any declared type, but a wrong runtime type still fails with ClassCastException.
            slTemp = (NormalArrow) (Object) Sl0Creator.getTypesafePredicate(NormalArrow.class, message);
        }
        return slTemp;
    }
}
