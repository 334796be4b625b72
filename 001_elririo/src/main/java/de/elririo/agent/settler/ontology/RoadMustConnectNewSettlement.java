/*
 * A build-refused reason tagged "road-must-connect-new-settlement", held as a value tuple with an
 * optional reason text. It is built from SL text or from an ACL message, and can be turned into an
 * inform or a query-if addressed to one receiver. It keeps no state of its own; everything sits in
 * slots it inherits from BuildRefusedReason.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

public class RoadMustConnectNewSettlement extends BuildRefusedReason {

    public static final String TYPE = "road-must-connect-new-settlement";



    /**

     * Constructors

     */

    public RoadMustConnectNewSettlement() {

        super(TYPE);

    }

    public static RoadMustConnectNewSettlement fromString(String str)

        throws ParseException

    {

        RoadMustConnectNewSettlement instance = new RoadMustConnectNewSettlement();

        Sl1Parser parser = new Sl1Parser(str);

        // Uses the value-tuple fill, not fillKeyValueTuple as key-value types such as Road do; a
        // ParseException propagates to the caller.
        parser.fillValueTuple(instance);

        return instance;

    }

    

 

    
	public RoadMustConnectNewSettlement(String reason) {

		this();

		// A null reason skips the setter, leaving the reason slot as the superclass constructor
		// left it.
		if (reason != null) {

 	       this.setReason(reason); 

 	    } 

  	}

    /**

     * TypeSafe Conversion Methods

     */

    public static RoadMustConnectNewSettlement predicateFromAclMessage (AclMessage message) {

        // Reads the message only as a predicate, with no attempt at the result form;
        // fromAclMessage below tries the result form first.
        RoadMustConnectNewSettlement slTemp = (RoadMustConnectNewSettlement) Sl0Creator.getTypesafePredicate(RoadMustConnectNewSettlement.class, message);

        return slTemp;

    }

    

    public AclMessage toSimpleInform (AgentIdentifier receiver) {

        return  Sl0Creator.createSimpleInform(receiver, this);

    }

    

 

    public AclMessage toQueryIf (AgentIdentifier receiver) {

        return  Sl0Creator.createQueryIf(receiver, this);

    }

     

    

    public static RoadMustConnectNewSettlement  fromAclMessage(AclMessage message) {

        RoadMustConnectNewSettlement  slTemp = null;



        // Result form first; an exception is caught and, like a null result, leads to the
        // predicate form.
        try {

            slTemp = (RoadMustConnectNewSettlement)  Sl0Creator.getTypesafeResult(RoadMustConnectNewSettlement .class, message);

        } catch (Exception ex) {

        }



        if (slTemp == null) {

            return (RoadMustConnectNewSettlement) Sl0Creator.getTypesafePredicate(RoadMustConnectNewSettlement.class, message);

        } else {

            return slTemp;

        }

    }

    

}
