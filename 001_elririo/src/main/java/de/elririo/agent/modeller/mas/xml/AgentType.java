/*
 * Describes one agent: its name, platform, knowledge-base net name, a start flag and instance
 * count, plus role-name and defaults lists that have getters only.
 */
package de.elririo.agent.modeller.mas.xml;

public interface AgentType {

    java.util.List getRoleName();

    java.lang.String getAgentName();

    void setAgentName( java.lang.String value );

    java.lang.String getCAPAPlattform();

    void setCAPAPlattform( java.lang.String value );

    int getInstancesToStart();

    void setInstancesToStart( int value );

    boolean isStart();

    void setStart( boolean value );

    java.util.List getDefaults();

    java.lang.String getKbNetName();

    void setKbNetName( java.lang.String value );

}
