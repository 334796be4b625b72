/*
 * Declares the accessor pair for the single string property held by an agent instance information
 * record.
 */
package de.elririo.agent.kbe.core.parser.xml;

public interface AgentInstanceInformationType
{


    public java.lang.String getAgentNeame();

    public void setAgentNeame(java.lang.String value);

}
