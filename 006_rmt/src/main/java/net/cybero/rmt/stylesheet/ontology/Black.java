package net.cybero.rmt.stylesheet.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class Black extends Color 
{

    public static final String TYPE = "black";
    
    
/**
 * Namespaces
 */
public static final String ONTOLOGY_NAME = "StylesheetModel"; 
 


    protected static final Hashtable TYPE_MAP;
    static {
        TYPE_MAP = new Hashtable( );
        // Inherits Color's slot types. Color defines none, so black carries no slots.
        TYPE_MAP.putAll(Color.TYPE_MAP);

    }


/**
 * Constructor
 * 
 */
public Black()
{
    super(TYPE, TYPE_MAP );
}


public static Black fromString(String str) throws ParseException {
    Black instance = new Black();
    Sl1Parser parser = new Sl1Parser(str);
    // The text fills a fresh Black rather than letting the parser choose the class.
    parser.fillKeyValueTuple(instance);
    return instance;
}

/**
 * Typesafe getter
 * @param message is the AclMessage to get an Black out of.
 * @return the resulting Action or Predicate; null if not possible.
 */
public static Black fromAclMessage(AclMessage message) {
Black slTemp = null;
// The message result is tried first, then the predicate. Returns null when neither yields a Black.
slTemp = (Black)Sl0Creator.getTypesafeResult(Black.class, message, false);
if (slTemp == null) {
    slTemp = (Black)Sl0Creator.getTypesafePredicate(Black.class, message);
        }
return slTemp;
}





}
