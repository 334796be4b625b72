package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

/**
 * Reason term with no slots of its own. It is parsed as a value tuple by position, unlike the
 * key-value action terms beside it.
 */
public class CityMustUpgradeSettlement extends BuildRefusedReason {


    public static final String TYPE = "city-must-upgrade-settlement";
	/**
     *  Create a new term initialized with default values.
	 */
	public CityMustUpgradeSettlement() {
		// The literal must stay equal to TYPE; a mismatch would give this term a type name
		// different from TYPE.
		super("city-must-upgrade-settlement");

	}

	// production methods

    /**
     * Create a new term initialized with an SL0String.
	 */
    public static CityMustUpgradeSettlement fromString(String prod) throws ParseException {
		CityMustUpgradeSettlement term = new CityMustUpgradeSettlement();
		Sl1Parser prod_parser = new Sl1Parser(prod);
		// A malformed string raises ParseException, and no partially filled term is returned.
		prod_parser.fillValueTuple(term);
		return term;
	}



	// the constructor

	/**
     *  Create an Occurrence.
	 */
    public CityMustUpgradeSettlement(String val_reason)
	{
		this();

		// A null reason skips setReason, keeping whatever the no-argument constructor set.
		if (val_reason!=null)
		{
			setReason(val_reason);
		};
	}


	// the predicate specific methods
	public static CityMustUpgradeSettlement predicateFromAclMessage(AclMessage msg) {
		CityMustUpgradeSettlement newTerm = (CityMustUpgradeSettlement)Sl0Creator.getTypesafePredicate(CityMustUpgradeSettlement.class , msg);
		return newTerm;

	}
    /**
     *  Create an SL0 simple INFORM message for this predicate.
	 *          */
    public AclMessage toSimpleInform(AgentIdentifier receiver) {
		return Sl0Creator.createSimpleInform(receiver, this);
	}

    /**
     *  Create an SL0 QUERY-IF message for this predicate.
	 *          */
    public AclMessage toQueryIf(AgentIdentifier receiver) {
		return Sl0Creator.createQueryIf(receiver, this);
	}

    /**
     *  Analyse an ACL message and typecast to this resultType.
     */
    public static CityMustUpgradeSettlement fromAclMessage(AclMessage msg) {
        CityMustUpgradeSettlement result = null;
		try {
			// Any exception from the result lookup is dropped, so a failed lookup is treated like
			// a null result.
			result = (CityMustUpgradeSettlement)Sl0Creator.getTypesafeResult(CityMustUpgradeSettlement.class , msg);
		} catch (Exception e) {}
		if (result == null) {
			// Falls back to reading the message content as a plain predicate.
			return (CityMustUpgradeSettlement)Sl0Creator.getTypesafePredicate(CityMustUpgradeSettlement.class , msg);
		}
		return result;

	}
}
