/*
 * Holds the list of BPMNAIPMetamodel ontology classes and registers them with the parser
 * factories. registerClasses walks the array once, in declared order, and skips abstract classes.
 * It registers each concrete class with VTFactory or KVTFactory, depending on which base type the
 * class is assignable to. The string constants name the types; for the shown concrete classes they
 * equal each class's TYPE value.
 */
package net.cybero.rmt.bpmnaip.ontology;

import de.elririo.agent.repr.common.KVT;
import de.elririo.agent.repr.common.KVTFactory;
import de.elririo.agent.repr.common.VT;
import de.elririo.agent.repr.common.VTFactory;

import java.lang.reflect.Modifier;

import org.apache.log4j.Logger;

public class BPMNAIPMetamodelOntology  {

    // : Constants ............................................................................
    private static Logger logger = Logger.getLogger(BPMNAIPMetamodelOntology.class);
    public static final String ONTOLOGY_NAME = "BPMNAIPMetamodel";
    /**
     * These names must match the TYPE constants of the classes. For example, both DCEXCHANGETASK
     * and DcExchangeTask.TYPE are dc-exchange-task.
     */
    public static final String INCOMINGAGENTMESSAGEEVENT = "incoming-agent-message-event";
    public static final String XORDECISIONGATEWAY = "xor-decision-gateway";
    public static final String ACTIVITY = "activity";
    public static final String PARALLELJOINGATEWAY = "parallel-join-gateway";
    public static final String ENDEVENT = "end-event";
    public static final String DCEXCHANGETASK = "dc-exchange-task";
    public static final String PARALLELFORKGATEWAY = "parallel-fork-gateway";
    public static final String INCOMINGAGENTMESSAGESTARTEVENT = "incoming-agent-message-start-event";
    public static final String TASK = "task";
    public static final String KBACCESSTASK = "kb-access-task";
    public static final String STARTEVENT = "start-event";
    public static final String BUSINESSPROCESSMODEL = "business-process-model";
    public static final String SEQUENCEFLOW = "sequence-flow";
    public static final String OUTGOINGAGENTMESSAGEEVENT = "outgoing-agent-message-event";
    public static final String XORMERGEGATEWAY = "xor-merge-gateway";
    public static final String EVENT = "event";
    public static final String GATEWAY = "gateway";

    /**
     * Order only decides the order of registration and log output. Abstract entries such as
     * Activity, Event and Gateway stay listed but are skipped by registerClasses.
     */
    private static final Class[] ONTOLOGY_CLASSES =
    {
        IncomingAgentMessageEvent.class,
        XorDecisionGateway.class,
        Activity.class,
        ParallelJoinGateway.class,
        EndEvent.class,
        DcExchangeTask.class,
        ParallelForkGateway.class,
        IncomingAgentMessageStartEvent.class,
        Task.class,
        KbAccessTask.class,
        StartEvent.class,
        BusinessProcessModel.class,
        SequenceFlow.class,
        OutgoingAgentMessageEvent.class,
        XorMergeGateway.class,
        Event.class,
        Gateway.class
    };

    // : Service Methods ......................................................................

    public static void registerClasses() {
        for (int i = 0; i < ONTOLOGY_CLASSES.length; i++) {
            try {
                Class clazz = ONTOLOGY_CLASSES[i];
                // An abstract class cannot be instantiated, so only concrete classes go on to a
                // factory. Activity, for example, only produces the debug message in the else
                // branch.
                boolean isAbstract = Modifier.isAbstract(clazz.getModifiers());
                if (!isAbstract) {

                    // VT is tested first, so a class assignable to both VT and KVT is registered
                    // only with VTFactory.
                    if (VT.class.isAssignableFrom(clazz)) {
                        VTFactory.registerVTsubclass(clazz);
                    } else if (KVT.class.isAssignableFrom(clazz)) {
                        KVTFactory.registerKVTsubclass(clazz);
                    } else {
                        // A class that extends neither base type is reported as a warning and is
                        // not handed to any factory.
                        logger.warn("Could not register BPMNAIPMetamodel ontology class "
                                    + ONTOLOGY_CLASSES[i] + ": neither VT nor KVT.");
                    }
                    logger.debug("Registered BPMNAIPMetamodel ontology class "
                                 + ONTOLOGY_CLASSES[i]);
                } else {
                    logger.debug("Did not register BPMNAIPMetamodel ontology class "
                                 + ONTOLOGY_CLASSES[i] + ": ontology class is abstract.");
                }
            } catch (Exception e) {
                // Exceptions are caught per class, so one class a factory rejects does not stop
                // the rest of the array from being registered.
                logger.warn("Could not register BPMNAIPMetamodel ontology class "
                            + ONTOLOGY_CLASSES[i] + ": " + e);
            }
        }
    }

    /**
     * Returns the same array instance that registerClasses walks, in its declared order.
     */
    public Class[] getKnownOntologyClasses() {
        return ONTOLOGY_CLASSES;
    }

}
