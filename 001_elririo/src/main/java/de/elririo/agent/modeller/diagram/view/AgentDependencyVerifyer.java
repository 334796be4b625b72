package de.elririo.agent.modeller.diagram.view;

/**
 * 
 * This class is to verify if intra agent dependencies are valid.
 */
public class AgentDependencyVerifyer {

}
