/*
 * A Building subtype tagged "road" whose slot-to-type table is a copy of Building's. It adds no
 * slots of its own and only wires constructors, key-value SL parsing and ACL decoding to the
 * inherited tuple machinery.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class Road extends Building {

    public static final String TYPE = "road";

    protected static final Hashtable TYPE_MAP = new Hashtable();



    static { // static initializer

        // Copies Building's entries once, at class initialisation, before any constructor hands
        // TYPE_MAP to the superclass; later changes to Building.TYPE_MAP are not reflected here.
        TYPE_MAP.putAll(Building.TYPE_MAP);

    } // end static initializer





    /**

     * Constructors

     */

    public Road() {

        super(TYPE, TYPE_MAP);

    }

    public static Road fromString(String str)

        throws ParseException

    {

        Road instance = new Road();

        Sl1Parser parser = new Sl1Parser(str);

        parser.fillKeyValueTuple(instance);

        return instance;

    }





    

    

    public Road(Integer color, String dummy)

    {

        this();

        // Null arguments are skipped, so each unset slot stays as the no-argument constructor left
        // it.
        if (color != null) {

           this.setColor(color); 

        }

        

        if (dummy != null) {

           this.setDummy(dummy); 

        }

    }

    

    public static Road  fromAclMessage(AclMessage message) {

        Road  slTemp = null;



        // Result form first; a thrown exception or a null result falls through to reading the
        // message as a predicate.
        try {

            slTemp = (Road)  Sl0Creator.getTypesafeResult(Road .class, message);

        } catch (Exception ex) {

        }



        if (slTemp == null) {

            return (Road) Sl0Creator.getTypesafePredicate(Road.class, message);

        } else {

            return slTemp;

        }

    }

    

}
