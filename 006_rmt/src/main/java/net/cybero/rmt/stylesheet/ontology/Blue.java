package net.cybero.rmt.stylesheet.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class Blue extends Color 
{

    public static final String TYPE = "blue";
    
    
/**
 * Namespaces
 */
public static final String ONTOLOGY_NAME = "StylesheetModel"; 
 


    protected static final Hashtable TYPE_MAP;
    static {
        TYPE_MAP = new Hashtable( );
        // Inherits Color's slot types. Color defines none, so blue carries no slots.
        TYPE_MAP.putAll(Color.TYPE_MAP);

    }


/**
 * Constructor
 * 
 */
public Blue()
{
    super(TYPE, TYPE_MAP );
}


public static Blue fromString(String str) throws ParseException {
    Blue instance = new Blue();
    Sl1Parser parser = new Sl1Parser(str);
    // The text fills a fresh Blue rather than letting the parser choose the class.
    parser.fillKeyValueTuple(instance);
    return instance;
}

/**
 * Typesafe getter
 * @param message is the AclMessage to get an Blue out of.
 * @return the resulting Action or Predicate; null if not possible.
 */
public static Blue fromAclMessage(AclMessage message) {
Blue slTemp = null;
// The message result is tried first, then the predicate. Returns null when neither yields a Blue.
slTemp = (Blue)Sl0Creator.getTypesafeResult(Blue.class, message, false);
if (slTemp == null) {
    slTemp = (Blue)Sl0Creator.getTypesafePredicate(Blue.class, message);
        }
return slTemp;
}





}
