/*
 * Lists the ontology's classes and registers each concrete one with VTFactory or KVTFactory,
 * chosen by its supertype. Errors are logged per class and never stop the loop or reach the
 * caller.
 */
package net.cybero.rmt.toolconfigurationmodel.ontology;

import de.elririo.agent.repr.common.KVT;
import de.elririo.agent.repr.common.KVTFactory;
import de.elririo.agent.repr.common.VT;
import de.elririo.agent.repr.common.VTFactory;

import java.lang.reflect.Modifier;

import org.apache.log4j.Logger;

/**
 * Ontology component for the tool configuration model: the classes a tool configuration file is
 * made of. Registers them with the KVT and VT factories, and serves as the metamodel of the "Tool
 * Configuration" tool.
 */
public class ToolConfigurationModelOntology {

	private static Logger logger = Logger.getLogger(ToolConfigurationModelOntology.class);

	public static final String ONTOLOGY_NAME = "ToolConfigurationModel";

	/**
	 * Array of all known classes from this Ontology.
	 */
	private static final Class[] ONTOLOGY_CLASSES = {
		ToolConfiguration.class,
		ModelTypeDefinition.class,
		ToolMapping.class,
		Port.class
	};

	/**
	 * Registers the non-abstract classes of ONTOLOGY_CLASSES at the VT or KVT factory.
	 */
	public static void registerClasses() {
		for (Class<?> curClass : ONTOLOGY_CLASSES) {
			try {
				// Abstract classes are skipped without any log entry.
				if (!Modifier.isAbstract(curClass.getModifiers())) {
					// VT is checked first, so a class assignable to both is registered only as a
					// VT.
					if (VT.class.isAssignableFrom(curClass)) VTFactory.registerVTsubclass(curClass);
					else if (KVT.class.isAssignableFrom(curClass)) KVTFactory.registerKVTsubclass(curClass);
					else {
						logger.warn("Could not register " + ONTOLOGY_NAME + " ontology class " + curClass + ": neither VT nor KVT.");
					}
					logger.debug("Registered " + ONTOLOGY_NAME + " ontology class " + curClass);
				}
			} catch (Exception e) {
				// Catching Exception keeps one failing class from stopping the rest.
				logger.warn("Could not register " + ONTOLOGY_NAME + " ontology class " + curClass + ": " + e);
			}
		}
	}

	/**
	 * Accessor for ONTOLOGY_CLASSES Array.
	 */
	public Class[] getKnownOntologyClasses() {
		// Returns the shared static array itself, not a copy; it is an instance method, though it
		// reads only static state.
		return ONTOLOGY_CLASSES;
	}
}
