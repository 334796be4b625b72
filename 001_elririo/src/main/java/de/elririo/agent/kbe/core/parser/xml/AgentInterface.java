/*
 * Binds the AgentInterfaceType content to a root XML element, so the unmarshaller can hand back an
 * AgentInterface for a whole document.
 */
package de.elririo.agent.kbe.core.parser.xml;

public interface AgentInterface extends javax.xml.bind.Element, de.elririo.agent.kbe.core.parser.xml.AgentInterfaceType
{


}
