/*
 * Concrete Gateway for the parallel-fork-gateway type, carrying id, position and text. fromString
 * fills a new instance from an SL string, fromAclMessage reads one out of an ACL message, and
 * BPMNAIPMetamodelOntology registers the class with the factories.
 */
package net.cybero.rmt.bpmnaip.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

import net.cybero.rmt.ontology.Position;

public class ParallelForkGateway extends Gateway {

    // : Constants ..........................................................................
    public static final String TYPE = "parallel-fork-gateway";

    /**
     * Gateway.fromGatewayString returns any Gateway subtype the parser creates. This method fills
     * a new ParallelForkGateway, so its result type is fixed.
     */
    public static ParallelForkGateway fromString(String str) throws de.elririo.agent.repr.sl.ParseException {
        ParallelForkGateway instance = new ParallelForkGateway();
        Sl1Parser parser = new Sl1Parser(str);
        parser.fillKeyValueTuple(instance);
        return instance;
    }

    public static final String ONTOLOGY_NAME = "BPMNAIPMetamodel";

    // : Constructors .......................................................................

    public ParallelForkGateway() {
        super(TYPE, TYPE_MAP);
    }

    /**
     * Null arguments are not applied. Passing only text, for example, leaves the id and position
     * from the no-argument constructor.
     */
    public ParallelForkGateway(String id, Position position, String text) {
        this();

        if (id != null) {
            setId(id);
        }

        if (position != null) {
            setPosition(position);
        }

        if (text != null) {
            setText(text);
        }
    }
    // : Service Methods ..................................................................

    public static ParallelForkGateway fromAclMessage(AclMessage message) {
        ParallelForkGateway slTemp = null;
        // Tries the result reading first and falls back to the predicate reading only when that
        // gives null. The method returns null when both fail to produce an object.
        slTemp = (ParallelForkGateway)Sl0Creator.getTypesafeResult(ParallelForkGateway.class, message,
                                                                   false);


        if (slTemp == null) {
            slTemp = (ParallelForkGateway)(Object)Sl0Creator.getTypesafePredicate(ParallelForkGateway.class, message);
        }

        return slTemp;
    }

    /**
     * Hides Gateway.TYPE_MAP with a copy filled once Gateway has been initialised. This copy is
     * what the constructors hand to super.
     */
    protected static final Hashtable TYPE_MAP = new Hashtable();
    static {
        TYPE_MAP.putAll(Gateway.TYPE_MAP);
    }
}
