/*
 * Lists the content of an agent interface: a name, a package, a related-to reference and a service
 * description made of entries. AgentInterface binds this content to the root element.
 */
package de.elririo.agent.kbe.core.parser.xml;

public interface AgentInterfaceType
{


    public de.elririo.agent.kbe.core.parser.xml.AnonymSectionType
        getServiceDescription();

    public void setServiceDescription(
        de.elririo.agent.kbe.core.parser.xml.AnonymSectionType value);

    public java.lang.String getName();

    public void setName(java.lang.String value);

    /**
     * AgentInterfaceParser adds a relations section only when this is neither null nor empty.
     */
    public java.lang.String getRelatedTo();

    public void setRelatedTo(java.lang.String value);

    public java.lang.String getPackage();

    public void setPackage(java.lang.String value);

}
