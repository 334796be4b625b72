/*
 * Declares the properties of an agent role: string fields for the role name, relation and package,
 * one extensions section, and five anonymous sections, each holding a list of entries.
 */
package de.elririo.agent.modeller.mas.xml;

public interface AgentRole {

    /**
     * Extensions use SectionType, which unlike the anonymous sections carries a name and a type
     * and can nest further sections.
     */
    SectionType getExtensions();

    void setExtensions( SectionType value );

    AnonymSectionType getServiceDescription();

    void setServiceDescription( AnonymSectionType value );

    java.lang.String getRoleName();

    void setRoleName( java.lang.String value );

    java.lang.String getRelatedTo();

    void setRelatedTo( java.lang.String value );

    AnonymSectionType getProtocols();

    void setProtocols( AnonymSectionType value );

    AnonymSectionType getStateDescription();

    void setStateDescription( AnonymSectionType value );

    AnonymSectionType getRequiredServices();

    void setRequiredServices( AnonymSectionType value );

    java.lang.String getPackage();

    void setPackage( java.lang.String value );

    AnonymSectionType getIncomingMessages();

    void setIncomingMessages( AnonymSectionType value );

}
