/*
 * Concrete circle-arrow term of the stylesheet ontology, with type "circle-arrow" and no slots of
 * its own. It can be created empty, filled from SL text, or taken out of an agent message.
 */
package net.cybero.rmt.stylesheet.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class CircleArrow extends ArrowShape 
{

    public static final String TYPE = "circle-arrow";
    
    
/**
 * Namespaces
 */
public static final String ONTOLOGY_NAME = "StylesheetModel"; 
 


    /**
     * Copies the parent's slot types when the class is initialized; ArrowShape's map is empty, so
     * this one is empty too.
     */
    protected static final Hashtable TYPE_MAP;
    static {
        TYPE_MAP = new Hashtable( );
        TYPE_MAP.putAll(ArrowShape.TYPE_MAP);

    }


/**
 * Constructor
 * 
 */
public CircleArrow()
{
    super(TYPE, TYPE_MAP );
}


/**
 * Unlike ArrowShape.fromArrowShapeString, this fills a new CircleArrow, so the result type is
 * fixed before parsing.
 */
public static CircleArrow fromString(String str) throws ParseException {
    CircleArrow instance = new CircleArrow();
    Sl1Parser parser = new Sl1Parser(str);
    parser.fillKeyValueTuple(instance);
    return instance;
}

/**
 * Typesafe getter
 * @param message is the AclMessage to get an CircleArrow out of.
 * @return the resulting Action or Predicate; null if not possible.
 */
public static CircleArrow fromAclMessage(AclMessage message) {
// The predicate lookup runs only when the result lookup returns null.
CircleArrow slTemp = null;
slTemp = (CircleArrow)Sl0Creator.getTypesafeResult(CircleArrow.class, message, false);
if (slTemp == null) {
    slTemp = (CircleArrow)Sl0Creator.getTypesafePredicate(CircleArrow.class, message);
        }
return slTemp;
}





}
