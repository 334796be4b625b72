/*
 * Abstract base of the color terms of the stylesheet ontology: key-value tuples in the
 * StylesheetModel context. Black and Blue extend it, and ClassifierStyle uses it as the type of
 * its background-color and line-color slots.
 */
package net.cybero.rmt.stylesheet.ontology;

import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.KVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public abstract class Color extends GenericKVT {

    
/**
 * Namespaces
 */
public static final String ONTOLOGY_NAME = "StylesheetModel"; 
 
 /**
 * Context
 * 
 * @ontology javacontext StylesheetModel.String
 */
public static final PairElement CONTEXT =
    new PairElement( ONTOLOGY_NAME );

 


    /**
     * Empty, because colors have no slots; each subclass copies it into its own map.
     */
    protected static final Hashtable TYPE_MAP;
    static {
        TYPE_MAP = new Hashtable( );
    }


/**
 * Predicate constructor.
 * 
 */
protected Color(String type, Hashtable typeMap)
{
    super( type, CONTEXT, typeMap );
}


/**
 * Parses a string into an instance of a concrete Color subclass.
 * 
 */
public static Color fromColorString(String str) throws ParseException {
    Sl1Parser parser = new Sl1Parser(str);
    KVT instance = parser.keyValueTuple();
    if (instance instanceof Color) {
        return (Color)instance;
    } else {
        throw new ParseException("Could not parse string to " + Color.class.getSimpleName() + ": String:\n" + str);
    }
}


}
