/*
 * Describes a knowledge base as an untyped list of roles.
 */
package de.elririo.agent.kbe.core.parser.xml;

public interface KnowledgeBaseType
{


    public java.util.List getRole();

}
