/*
 * Gives the configuration's relation and modeller-class entries as raw, untyped lists.
 */
package de.elririo.agent.modeller.configuration.xml;

public interface AgentModellerConfigurationType
{


    java.util.List getRelation();

    java.util.List getModellerClasses();

}
