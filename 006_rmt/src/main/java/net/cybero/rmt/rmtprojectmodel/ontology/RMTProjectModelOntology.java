package net.cybero.rmt.rmtprojectmodel.ontology;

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
public class RMTProjectModelOntology {

	/**
	 * Logger object to be used with all logging requests in this class.
	 */
	private static Logger logger = Logger.getLogger(RMTProjectModelOntology.class);
	
	/**
	 * These names must match the TYPE and slot names of RMTProject and RMTProjectModel; for
	 * example RMTPROJECT equals RMTProject.TYPE.
	 */
	public static final String ONTOLOGY_NAME = "RMTProjectModel";
	
	public static final String RMTPROJECT = "r-m-t-project";
	public static final String RMTPROJECT_SLOT_NAME = "name";
	public static final String RMTPROJECT_SLOT_PACKAGESTRING = "package-string";
	public static final String RMTPROJECT_SLOT_WORKSPACE = "workspace";
	public static final String RMTPROJECT_SLOT_RENEWWORKSPACE = "renew-workspace";
	public static final String RMTPROJECT_SLOT_ADDTONETPATH = "add-to-netpath";
	public static final String RMTPROJECT_SLOT_BUILDPATH = "build-path";
	
	public static final String RMTPROJECTMODEL = "r-m-t-project-model";
	public static final String RMTPROJECTMODEL_SLOT_PROJECT = "project";

	/**
	 * Array of all known classes from this Ontology. Extend this Array to register
	 * new classes.
	 */
	private static final Class[] ONTOLOGY_CLASSES = {
		RMTProject.class,
		RMTProjectModel.class
	};

	/**
	 * Procedure for registering classes (from ONTOLOGY_CLASSES) - forwards it to
	 * KVTFactory and VTFactory, if class extends KVT or VT, correspondingly.
	 */
	public static void registerClasses() {
		for (int i = 0; i < ONTOLOGY_CLASSES.length; i++) {
			// Each class has its own try block, so a failure is logged and the remaining classes
			// are still registered.
			try {
				Class<?> curClass = ONTOLOGY_CLASSES[i];
				boolean bAbstract = Modifier.isAbstract(curClass.getModifiers());
				if (!bAbstract) {
					// VT is tested first, so a class that is both a VT and a KVT goes to VTFactory
					// only.
					if (VT.class.isAssignableFrom(curClass)) VTFactory.registerVTsubclass(curClass);
					else if (KVT.class.isAssignableFrom(curClass)) KVTFactory.registerKVTsubclass(curClass);
					else {
						logger.warn("Could not register RMTProjectModel ontology class " + ONTOLOGY_CLASSES[i] + ": neither VT nor KVT.");
					}
					logger.debug("Registered RMTProjectModel ontology class " + ONTOLOGY_CLASSES[i]);
				} else {
					logger.debug("Did not register RMTProjectModel ontology class " + ONTOLOGY_CLASSES[i] + ": ontology class is abstract.");
				}
			} catch (Exception e) {
				logger.warn("Could not register RMTProjectModel ontology class " + ONTOLOGY_CLASSES[i] + ": " + e);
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
