package net.cybero.rmt.ontology;

import net.cybero.rmt.rmtprojectmodel.ontology.RMTProjectModelOntology;
import net.cybero.rmt.toolconfigurationmodel.ontology.ToolConfigurationModelOntology;

/**
 * General representation of the ontologies available in the framework
 */
public class RMTOntology {

	public static void registerClasses() {
		// Metamodel classes come first; the project model classes extend its Classifier and Model.
		RMTMetamodelOntology.registerClasses();
		ToolConfigurationModelOntology.registerClasses();
		RMTProjectModelOntology.registerClasses();
	}
}
