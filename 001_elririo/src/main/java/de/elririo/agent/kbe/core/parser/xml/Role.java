/*
 * Binds the AgentRole content to the Role root element, which is the type RoleKBParser expects to
 * unmarshal.
 */
package de.elririo.agent.kbe.core.parser.xml;

public interface Role extends javax.xml.bind.Element, de.elririo.agent.kbe.core.parser.xml.AgentRole
{


}
