/*
 * Marks the root configuration element, an XML element whose content follows
 * AgentModellerConfigurationType.
 */
package de.elririo.agent.modeller.configuration.xml;

public interface AgentModellerConfiguration extends javax.xml.bind.Element, de.elririo.agent.modeller.configuration.xml.AgentModellerConfigurationType
{


}
