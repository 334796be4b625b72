package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

public class RobberNotAllowed extends PlaceRobberRefusedReason {

    public static final String TYPE = "robber-not-allowed";



    /**

     * Constructors

     */

    public RobberNotAllowed() {

        super(TYPE);

    }

    public static RobberNotAllowed fromString(String str)

        throws ParseException

    {

        RobberNotAllowed instance = new RobberNotAllowed();

        Sl1Parser parser = new Sl1Parser(str);

        parser.fillValueTuple(instance);

        return instance;

    }

    

 

    
	public RobberNotAllowed(String reason) {

		this();

		if (reason != null) {

 	       this.setReason(reason); 

 	    } 

  	}

    /**

     * TypeSafe Conversion Methods

     */

    public static RobberNotAllowed predicateFromAclMessage (AclMessage message) {

        RobberNotAllowed slTemp = (RobberNotAllowed) Sl0Creator.getTypesafePredicate(RobberNotAllowed.class, message);

        return slTemp;

    }

    

    public AclMessage toSimpleInform (AgentIdentifier receiver) {

        return  Sl0Creator.createSimpleInform(receiver, this);

    }

    

 

    public AclMessage toQueryIf (AgentIdentifier receiver) {

        return  Sl0Creator.createQueryIf(receiver, this);

    }

     

    

    public static RobberNotAllowed  fromAclMessage(AclMessage message) {

        RobberNotAllowed  slTemp = null;



        try {

            slTemp = (RobberNotAllowed)  Sl0Creator.getTypesafeResult(RobberNotAllowed .class, message);

        } catch (Exception ex) {

        }



        if (slTemp == null) {

            return (RobberNotAllowed) Sl0Creator.getTypesafePredicate(RobberNotAllowed.class, message);

        } else {

            return slTemp;

        }

    }

    

}
