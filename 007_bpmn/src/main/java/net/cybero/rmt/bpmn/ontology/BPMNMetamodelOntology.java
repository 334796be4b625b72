/*
 * Lists the BPMNMetamodel ontology classes and registers them with the agent representation
 * factories. registerClasses walks the class array in order and skips abstract classes. It hands
 * each remaining class to the VT or KVT factory, depending on which one it extends. Failures are
 * logged for each class on its own, so one bad entry does not stop the rest. The string constants
 * are the ontology's type names.
 */
package net.cybero.rmt.bpmn.ontology;

import de.elririo.agent.repr.common.KVT;
import de.elririo.agent.repr.common.KVTFactory;
import de.elririo.agent.repr.common.VT;
import de.elririo.agent.repr.common.VTFactory;

import java.lang.reflect.Modifier;

import org.apache.log4j.Logger;

public class BPMNMetamodelOntology {
	
	private static Logger logger = Logger.getLogger(BPMNMetamodelOntology.class);
	
	/**
	 * Return the ontology name of this ontology ("BPMNMetamodel")
	 */
	public static final String ONTOLOGY_NAME = "BPMNMetamodel";
	    
    /**
     * For the concrete classes each name equals that class's TYPE constant, e.g. "task" for Task;
     * "activity", "event" and "gateway" name the abstract bases.
     */
    public static final String XORDECISIONGATEWAY 	= "xor-decision-gateway";
    public static final String ACTIVITY 			= "activity";
    public static final String ENDEVENT 			= "end-event";
    public static final String PARALLELJOINGATEWAY 	= "parallel-join-gateway";
    public static final String PARALLELFORKGATEWAY 	= "parallel-fork-gateway";
    public static final String TASK 				= "task";
    public static final String STARTEVENT 			= "start-event";
    public static final String BUSINESSPROCESSMODEL = "business-process-model";
    public static final String XORMERGEGATEWAY 		= "xor-merge-gateway";
    public static final String SEQUENCEFLOW 		= "sequence-flow";
    public static final String EVENT 				= "event";
    public static final String GATEWAY 				= "gateway";
    
    /**
     * Array of all classes that must be registered for this ontology.
     */
    private final static Class[] ONTOLOGY_CLASSES =
        new Class[] {
    		XorDecisionGateway.class,
    		Activity.class,
    		EndEvent.class,
    		ParallelJoinGateway.class,
    		ParallelForkGateway.class,
    		Task.class,
    		StartEvent.class,
    		BusinessProcessModel.class,
    		XorMergeGateway.class,
    		SequenceFlow.class,
    		Event.class,
    		Gateway.class
    	};

   /**
    * Must run before SL strings naming these types can be parsed into the concrete classes, which
    * is why the plugin constructors call it first.
    */
   public static void registerClasses() {

       // Register Ontology classes
       for (int i = 0; i < ONTOLOGY_CLASSES.length; i++) {
           try {
               Class<?> clazz = ONTOLOGY_CLASSES[i];

               // Activity, Event and Gateway are abstract, so they are only logged at debug level,
               // while their subclasses are registered one by one.
               boolean isAbstract = Modifier.isAbstract(clazz.getModifiers());
               if (!isAbstract) {
               /* Register each VT or KVT subclass */
                   if (VT.class.isAssignableFrom(clazz)) {
                       VTFactory.registerVTsubclass(clazz);
                   } else if (KVT.class.isAssignableFrom(clazz)) {
                       KVTFactory.registerKVTsubclass(clazz);
                   } else {
                       logger.warn("Could not register " + ONTOLOGY_NAME +
                               " ontology class " + ONTOLOGY_CLASSES[i] + ": neither VT nor KVT.");
                   }
                   logger.debug("Registered " + ONTOLOGY_NAME +
                           " ontology class " + ONTOLOGY_CLASSES[i]);
               } else {
                   logger.debug("Did not register " + ONTOLOGY_NAME +
                           " ontology class " + ONTOLOGY_CLASSES[i] + ": ontology class is abstract.");
               }
           } catch (Exception e) {
               logger.warn("Could not register " + ONTOLOGY_NAME +
                       " ontology class " + ONTOLOGY_CLASSES[i] + ": " + e);
           }
       }
   }
    
    
    /**
     * Returns an array holding all classes that must be registered as part
     * of the "BPMNMetamodel" ontology.
     * @return Array of ontology classes
     */
    public Class[] getKnownOntologyClasses() {
        // Returns the shared static array itself, not a copy.
        return ONTOLOGY_CLASSES;
    }
}
