package net.cybero.rmt.ontology;

import de.elririo.agent.repr.common.KVT;
import de.elririo.agent.repr.common.KVTFactory;
import de.elririo.agent.repr.common.VT;
import de.elririo.agent.repr.common.VTFactory;

import java.lang.reflect.Modifier;

import org.apache.log4j.Logger;

/**
 * Ontology component for all known classes, (k)vt factories, and the ontology
 * name. See KVT and VT factories, which can be initialized (with class) in a
 * static way of this Ontology.
 */
public class RMTMetamodelOntology {

	/**
	 * Logger object to be used with all logging requests in this class.
	 */
	private static Logger logger = Logger.getLogger(RMTMetamodelOntology.class);

	/**
	 * These names must match the TYPE and slot names the KVT classes use; for example POSITION
	 * equals Position.TYPE, and POSITION_SLOT_X equals the name in Position.SLOT_X.
	 */
	public static final String ONTOLOGY_NAME = "RMTMetamodel";

	public static final String DEFAULTMODEL = "default-model";
	public static final String DEFAULTRELATION = "default-relation";

	public static final String CLASSIFIER = "classifier";
	public static final String CLASSIFIER_SLOT_ID = "id";
	public static final String CLASSIFIER_SLOT_TEXT = "text";
	public static final String CLASSIFIER_SLOT_POSITION = "position";
	
	public static final String MODEL = "model";
	public static final String MODEL_SLOT_ID = "id";
	public static final String MODEL_SLOT_CLASSIFIERS = "classifiers";
	public static final String MODEL_SLOT_RELATIONS = "relations";

	public static final String POSITION = "position";
	public static final String POSITION_SLOT_X = "x";
	public static final String POSITION_SLOT_Y = "y";
	
	public static final String RELATION = "relation";
	public static final String RELATION_SLOT_ID = "id";
	public static final String RELATION_SLOT_TEXT = "text";
	public static final String RELATION_SLOT_FROM = "from";
	public static final String RELATION_SLOT_TO = "to";
	
	/**
	 * Array of all known classes from this Ontology. Extend this Array to register
	 * new classes.
	 */
	
	private static final Class[] ONTOLOGY_CLASSES = {
		DefaultModel.class,
		DefaultRelation.class,
		Classifier.class,
		Model.class,
		Position.class,
		Relation.class
	};

	/**
	 * Procedure for registering classes (from ONTOLOGY_CLASSES) - forwards it to
	 * KVTFactory and VTFactory, if class extends KVT or VT, correspondingly.
	 */
	public static void registerClasses() {
		for (int i = 0; i < ONTOLOGY_CLASSES.length; i++) {
			// Each class has its own try block, so a failing registration is logged and the loop
			// goes on with the remaining classes.
			try {
				Class<?> curClass = ONTOLOGY_CLASSES[i];
				// Abstract classes such as Relation are only logged, never registered.
				boolean bAbstract = Modifier.isAbstract(curClass.getModifiers());
				if (!bAbstract) {
					// VT is tested first, so a class that is both a VT and a KVT goes to VTFactory
					// only.
					if (VT.class.isAssignableFrom(curClass)) VTFactory.registerVTsubclass(curClass);
					else if (KVT.class.isAssignableFrom(curClass)) KVTFactory.registerKVTsubclass(curClass);
					else {
						logger.warn("Could not register RMTMetamodel ontology class " + ONTOLOGY_CLASSES[i] + ": neither VT nor KVT.");
					}
					logger.debug("Registered RMTMetamodel ontology class " + ONTOLOGY_CLASSES[i]);
				} else {
					logger.debug("Did not register RMTMetamodel ontology class " + ONTOLOGY_CLASSES[i] + ": ontology class is abstract.");
				}
			} catch (Exception e) {
				logger.warn("Could not register RMTMetamodel ontology class " + ONTOLOGY_CLASSES[i] + ": " + e);
			}
		}
	}

	/**
	 * Accessor for ONTOLOGY_CLASSES Array.
	 * 
	 * @return ONTOLOGY_CLASSES array
	 */
	public Class[] getKnownOntologyClasses() {
		// Returns the internal array, not a copy; writing into it changes what later
		// registerClasses calls register.
		return ONTOLOGY_CLASSES;
	}
}
