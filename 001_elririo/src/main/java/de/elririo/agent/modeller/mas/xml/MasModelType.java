/*
 * Top-level model settings: the MAS name, a platform, a flag to start all agents on one platform,
 * and the agent list.
 */
package de.elririo.agent.modeller.mas.xml;

public interface MasModelType {

    boolean isStartAllAgentsOnSamePlatform();

    void setStartAllAgentsOnSamePlatform( boolean value );

    java.lang.String getCAPAPlattform();

    void setCAPAPlattform( java.lang.String value );

    java.util.List getAgent();

    java.lang.String getMASName();

    void setMASName( java.lang.String value );

}
