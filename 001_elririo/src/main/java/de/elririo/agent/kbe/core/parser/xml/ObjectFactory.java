/*
 * Acts as the JAXB context for this package and as the factory for its content objects. The static
 * maps describe the binding: defaultImplementations ties each content interface to the name of its
 * implementation class, and rootTagMap ties each root XML element name to the interface it
 * unmarshals into. Both maps go into the shared grammarInfo, which every ObjectFactory passes to
 * its superclass. The create methods build implementation objects directly with new and do not
 * look anything up in these maps.
 */
package de.elririo.agent.kbe.core.parser.xml;

import de.elririo.agent.kbe.core.parser.xml.impl.runtime.DefaultJAXBContextImpl;
import de.elririo.agent.kbe.core.parser.xml.impl.runtime.GrammarInfo;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;

public class ObjectFactory extends DefaultJAXBContextImpl
{


    /**
     * Every instance shares the one static grammarInfo, so all contexts built this way agree on
     * the same tags and classes.
     */
    public ObjectFactory() {
        super(grammarInfo);
    }



    /**
     * Holds 11 entries; with capacity 16 and load factor 0.75 the resize threshold is 16 × 0.75 =
     * 12, so all 11 entries fit without a rehash.
     */
    private static java.util.HashMap defaultImplementations = new java.util.HashMap(16,0.75F);

    /**
     * Keys are qualified element names in the schema namespace and values are the element
     * interfaces, for example the Role tag maps to Role.class.
     */
    private static java.util.HashMap rootTagMap = new java.util.HashMap();

    /**
     * Static fields are initialized in source order, so both maps already exist when they are
     * passed here; the static block that fills them runs later, after this field is set.
     */
    public static final GrammarInfo grammarInfo =
            new de.elririo.agent.kbe.core.parser.xml.impl.runtime.GrammarInfoImpl(
                rootTagMap, defaultImplementations, ObjectFactory.class);

    public static final java.lang.Class version =
            de.elririo.agent.kbe.core.parser.xml.impl.JAXBVersion.class;



    /**
     * newInstance, getProperty and setProperty only delegate to the superclass and add no
     * behaviour of their own.
     */
    public Object newInstance(Class javaContentInterface) throws JAXBException
    {
        return super.newInstance(javaContentInterface);
    }

    public Object getProperty(java.lang.String name) throws PropertyException
    {
        return super.getProperty(name);
    }

    public void setProperty(java.lang.String name, Object value) throws PropertyException
    {
        super.setProperty(name,value);
    }


    /**
     * These create methods cover the same 11 interfaces as defaultImplementations; a new bound
     * type needs both a create method and a map entry kept in step.
     */
    public AgentInterface createAgentInterface() throws JAXBException {
        return new de.elririo.agent.kbe.core.parser.xml.impl.AgentInterfaceImpl();
    }

    public AgentRole createAgentRole() throws JAXBException {
        return new de.elririo.agent.kbe.core.parser.xml.impl.AgentRoleImpl();
    }

    public EntryType createEntryType() throws JAXBException {
        return new de.elririo.agent.kbe.core.parser.xml.impl.EntryTypeImpl();
    }

    public AgentInstanceInformationType createAgentInstanceInformationType() throws JAXBException {
        return new de.elririo.agent.kbe.core.parser.xml.impl.AgentInstanceInformationTypeImpl();
    }

    public AnonymSectionType createAnonymSectionType() throws JAXBException {
        return new de.elririo.agent.kbe.core.parser.xml.impl.AnonymSectionTypeImpl();
    }

    public Entry createEntry() throws JAXBException {
        return new de.elririo.agent.kbe.core.parser.xml.impl.EntryImpl();
    }

    public KnowledgeBase createKnowledgeBase() throws JAXBException {
        return new de.elririo.agent.kbe.core.parser.xml.impl.KnowledgeBaseImpl();
    }

    public KnowledgeBaseType createKnowledgeBaseType() throws JAXBException {
        return new de.elririo.agent.kbe.core.parser.xml.impl.KnowledgeBaseTypeImpl();
    }

    public Role createRole() throws JAXBException {
        return new de.elririo.agent.kbe.core.parser.xml.impl.RoleImpl();
    }

    public SectionType createSectionType() throws JAXBException {
        return new de.elririo.agent.kbe.core.parser.xml.impl.SectionTypeImpl();
    }

    public AgentInterfaceType createAgentInterfaceType() throws JAXBException {
        return new de.elririo.agent.kbe.core.parser.xml.impl.AgentInterfaceTypeImpl();
    }



    /**
     * Fills the maps after grammarInfo has been built from them.
     */
    static
    {
        defaultImplementations.put(de.elririo.agent.kbe.core.parser.xml.AgentInterface.class,"de.elririo.agent.kbe.core.parser.xml.impl.AgentInterfaceImpl");
        defaultImplementations.put(de.elririo.agent.kbe.core.parser.xml.AgentRole.class,"de.elririo.agent.kbe.core.parser.xml.impl.AgentRoleImpl");
        defaultImplementations.put(de.elririo.agent.kbe.core.parser.xml.EntryType.class,"de.elririo.agent.kbe.core.parser.xml.impl.EntryTypeImpl");
        defaultImplementations.put(de.elririo.agent.kbe.core.parser.xml.AgentInstanceInformationType.class,"de.elririo.agent.kbe.core.parser.xml.impl.AgentInstanceInformationTypeImpl");
        defaultImplementations.put(de.elririo.agent.kbe.core.parser.xml.AnonymSectionType.class,"de.elririo.agent.kbe.core.parser.xml.impl.AnonymSectionTypeImpl");
        defaultImplementations.put(de.elririo.agent.kbe.core.parser.xml.Entry.class,"de.elririo.agent.kbe.core.parser.xml.impl.EntryImpl");
        defaultImplementations.put(de.elririo.agent.kbe.core.parser.xml.KnowledgeBase.class,"de.elririo.agent.kbe.core.parser.xml.impl.KnowledgeBaseImpl");
        defaultImplementations.put(de.elririo.agent.kbe.core.parser.xml.KnowledgeBaseType.class,"de.elririo.agent.kbe.core.parser.xml.impl.KnowledgeBaseTypeImpl");
        defaultImplementations.put(de.elririo.agent.kbe.core.parser.xml.Role.class,"de.elririo.agent.kbe.core.parser.xml.impl.RoleImpl");
        defaultImplementations.put(de.elririo.agent.kbe.core.parser.xml.SectionType.class,"de.elririo.agent.kbe.core.parser.xml.impl.SectionTypeImpl");
        defaultImplementations.put(de.elririo.agent.kbe.core.parser.xml.AgentInterfaceType.class,"de.elririo.agent.kbe.core.parser.xml.impl.AgentInterfaceTypeImpl");
        // Four root tags are registered: entry, KnowledgeBase, AgentInterface and Role, matching
        // the four interfaces that extend javax.xml.bind.Element.
        rootTagMap.put(new javax.xml.namespace.QName("http://tempuri.org/XMLSchema.xsd","entry"),de.elririo.agent.kbe.core.parser.xml.Entry.class);
        rootTagMap.put(new javax.xml.namespace.QName("http://tempuri.org/XMLSchema.xsd","KnowledgeBase"),de.elririo.agent.kbe.core.parser.xml.KnowledgeBase.class);
        rootTagMap.put(new javax.xml.namespace.QName("http://tempuri.org/XMLSchema.xsd","AgentInterface"),de.elririo.agent.kbe.core.parser.xml.AgentInterface.class);
        rootTagMap.put(new javax.xml.namespace.QName("http://tempuri.org/XMLSchema.xsd","Role"),de.elririo.agent.kbe.core.parser.xml.Role.class);

    }

}
