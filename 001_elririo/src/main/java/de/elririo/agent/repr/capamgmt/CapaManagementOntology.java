/*
 * Names the CapaManagement ontology and registers its one class, NewAgent, with KVTFactory;
 * registerClasses must run before its actions are parsed.
 */
package de.elririo.agent.repr.capamgmt;

import de.elririo.agent.repr.common.KVTFactory;

/**
 * The platform management ontology: actions on the agent platform.
 */
public class CapaManagementOntology {

	public static final String NAME = "CapaManagement";

	/**
	 * Registers the ontology's classes with the factories, so the parser builds them.
	 */
	public static void registerClasses() {
		KVTFactory.registerKVTsubclass(NewAgent.class);
	}
}
