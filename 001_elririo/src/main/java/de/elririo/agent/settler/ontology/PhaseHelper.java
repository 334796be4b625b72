/*
 * Holds two phase-name String constants for the INITIAL and NORMAL phases.
 */
package de.elririo.agent.settler.ontology;

public class PhaseHelper {
	public static final String INITIAL = "inital"; 
	public static final String NORMAL = "normal";
}
