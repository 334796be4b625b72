/*
 * A PlayableCard subtype tagged "road-build-card" that reuses PlayableCard's slot-to-type table
 * unchanged. The class only supplies constructors, parsing from SL text in key-value form and
 * decoding from an ACL message.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class RoadBuildCard extends PlayableCard {

    public static final String TYPE = "road-build-card";

    protected static final Hashtable TYPE_MAP = new Hashtable();



    static { // static initializer

        // A snapshot of PlayableCard's entries taken at class initialisation, so it is filled
        // before the first constructor passes it up.
        TYPE_MAP.putAll(PlayableCard.TYPE_MAP);

    } // end static initializer





    /**

     * Constructors

     */

    public RoadBuildCard() {

        super(TYPE, TYPE_MAP);

    }

    public static RoadBuildCard fromString(String str)

        throws ParseException

    {

        RoadBuildCard instance = new RoadBuildCard();

        Sl1Parser parser = new Sl1Parser(str);

        // Fills the instance by slot key; a ParseException propagates and no instance is returned.
        parser.fillKeyValueTuple(instance);

        return instance;

    }





    

    

    public RoadBuildCard(String dummy)

    {

        this();

        if (dummy != null) {

           this.setDummy(dummy); 

        }

        

    }

    

    public static RoadBuildCard  fromAclMessage(AclMessage message) {

        RoadBuildCard  slTemp = null;



        // Result form first; an exception or a null result makes the method fall back to reading
        // the message as a predicate.
        try {

            slTemp = (RoadBuildCard)  Sl0Creator.getTypesafeResult(RoadBuildCard .class, message);

        } catch (Exception ex) {

        }



        if (slTemp == null) {

            return (RoadBuildCard) Sl0Creator.getTypesafePredicate(RoadBuildCard.class, message);

        } else {

            return slTemp;

        }

    }

    

}
