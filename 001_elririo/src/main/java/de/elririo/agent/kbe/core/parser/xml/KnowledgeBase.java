/*
 * Binds the KnowledgeBaseType content to the KnowledgeBase root element of the schema.
 */
package de.elririo.agent.kbe.core.parser.xml;

public interface KnowledgeBase extends javax.xml.bind.Element, de.elririo.agent.kbe.core.parser.xml.KnowledgeBaseType
{


}
