/*
 * Lists the content of an agent role: a role name, a package, a related-to reference, an
 * extensions section and flat entry sections for service description, protocols, state
 * description, required services and incoming messages. Role binds this content to the root
 * element that RoleKBParser unmarshals and then passes to XmlKBHelper.
 */
package de.elririo.agent.kbe.core.parser.xml;

public interface AgentRole
{


    /**
     * Extensions use SectionType, which can nest named sections, unlike the flat entry lists of
     * the AnonymSectionType properties below.
     */
    public de.elririo.agent.kbe.core.parser.xml.SectionType getExtensions();

	public void setExtensions(de.elririo.agent.kbe.core.parser.xml.SectionType value);

    public de.elririo.agent.kbe.core.parser.xml.AnonymSectionType
        getServiceDescription();

    public void setServiceDescription(
        de.elririo.agent.kbe.core.parser.xml.AnonymSectionType value);

    public java.lang.String getRoleName();

    public void setRoleName(java.lang.String value);

    /**
     * RoleKBParser adds a relations section only when this value is neither null nor empty.
     */
    public java.lang.String getRelatedTo();

    public void setRelatedTo(java.lang.String value);

    public de.elririo.agent.kbe.core.parser.xml.AnonymSectionType getProtocols();

    public void setProtocols(
        de.elririo.agent.kbe.core.parser.xml.AnonymSectionType value);

    public de.elririo.agent.kbe.core.parser.xml.AnonymSectionType
        getStateDescription();

    public void setStateDescription(
        de.elririo.agent.kbe.core.parser.xml.AnonymSectionType value);

    public de.elririo.agent.kbe.core.parser.xml.AnonymSectionType
        getRequiredServices();

    public void setRequiredServices(
        de.elririo.agent.kbe.core.parser.xml.AnonymSectionType value);

    public java.lang.String getPackage();

    public void setPackage(java.lang.String value);

    public de.elririo.agent.kbe.core.parser.xml.AnonymSectionType
        getIncomingMessages();

    public void setIncomingMessages(
        de.elririo.agent.kbe.core.parser.xml.AnonymSectionType value);

}
