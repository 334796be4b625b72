/*
 * Message content for accepting another player's trade offer. It is a generic key-value tuple with
 * one slot, "offer", in the "Settler" context, holding a TradeOffer. An instance can be created
 * empty, from a TradeOffer, parsed from SL text, or read from an ACL message. It can then be
 * turned into an action request or a result inform addressed to a receiver.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

/**
 *  The player chooses to accept an offered trade from another player
 */

public class AcceptOfferAction extends GenericKVT {

    public AcceptOfferAction() {
        super(TYPE, CONTEXT, TYPE_MAP);
    }

    /**
     * Creates an instance with the fields initialized from a string.
     */
    static public AcceptOfferAction fromString(String str) throws ParseException {
        AcceptOfferAction instance = new AcceptOfferAction();
        Sl1Parser parser = new Sl1Parser(str);
        parser.fillKeyValueTuple(instance);
        return instance;
    }

    /**
     * Constructor that allows to directly set all values.
     */
    public AcceptOfferAction( TradeOffer offer ) {
        this();
        // A null offer leaves the slot unset instead of storing null in it.
        if (offer != null) {
            setOffer( offer );
        }
    }


    /**
       The TradeOffer that is being accepted
    */
    public void setOffer( TradeOffer value ) {
        put( SLOT_OFFER, value );
    }

    /**
       The TradeOffer that is being accepted
    */
    public TradeOffer getOffer() {
        return (TradeOffer)get( SLOT_OFFER );
    }


    final public static String TYPE = "accept-offer-action";
    final public static PairElement CONTEXT =
        new PairElement( "Settler" );
    final public static PairElement SLOT_OFFER =
        new PairElement( CONTEXT, "offer" );

    /**
     * The static block below fills this map from slot to value class, telling the generic base
     * that "offer" holds a TradeOffer.
     */
    protected static final Hashtable TYPE_MAP;

    static {
        TYPE_MAP = new Hashtable();
        TYPE_MAP.put( SLOT_OFFER, TradeOffer.class );
    }


    public static AcceptOfferAction fromAclMessage( AclMessage message ) {
        AcceptOfferAction slTemp = null;
        // The message is read as a result first, and any exception there is ignored. If that
        // yields nothing, the message is read again as an action request.
        try {
            slTemp =
                (AcceptOfferAction) Sl0Creator.getTypesafeResult( AcceptOfferAction.class, message );
        } catch ( Exception e ) {}
        if ( slTemp == null ) {
            slTemp =
                (AcceptOfferAction) Sl0Creator.getTypesafeAction( AcceptOfferAction.class, message );
        }
        return slTemp;
    }


    public AclMessage toAclMessage( AgentIdentifier receiver ) {
        return Sl0Creator.createActionRequest( receiver, this );
    }

    public AclMessage toAclInform( AgentIdentifier receiver ) {
        // The inform carries this object as the result of an action named "no_op".
        return Sl0Creator.createResultInform( receiver, "no_op", this );
    }

}
