/*
 * Builds the JAXB context for the MAS model binding and also creates its content objects. A static
 * block fills two maps: one from each content interface to the class name of its implementation,
 * and one from the three XML root element names to their interfaces. Both maps feed one shared
 * GrammarInfo, which each constructor hands to the DefaultJAXBContextImpl superclass. The create
 * methods build implementation objects with new, while newInstance, getProperty and setProperty
 * pass straight through to the superclass.
 */
package de.elririo.agent.modeller.mas.xml;

import de.elririo.agent.modeller.mas.xml.impl.runtime.DefaultJAXBContextImpl;
import de.elririo.agent.modeller.mas.xml.impl.runtime.GrammarInfo;
import de.elririo.agent.modeller.mas.xml.impl.runtime.GrammarInfoImpl;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;

public class ObjectFactory
        extends DefaultJAXBContextImpl {

    /**
     * Maps each interface to its implementation; values are fully qualified class names held as
     * strings, not Class objects.
     */
    private static java.util.HashMap defaultImplementations;
    /**
     * Keys are QNames, so a root element maps to an interface only when both its namespace and its
     * local name match.
     */
    private static java.util.HashMap rootTagMap;

    /** the default interface implementation map. */
    static {
        // create mappings
        defaultImplementations = new java.util.HashMap( 16, 0.75f );
        // Ten interfaces are registered; with capacity 16 and load factor 0.75 the resize
        // threshold is 12, so the map does not rehash during this setup.
        defaultImplementations.put( de.elririo.agent.modeller.mas.xml.
                                    AgentType.class,
                                    "de.elririo.agent.modeller.mas.xml.impl.AgentTypeImpl" );
        defaultImplementations.put( de.elririo.agent.modeller.mas.xml.
                                    MASModel.class,
                                    "de.elririo.agent.modeller.mas.xml.impl.MASModelImpl" );
        defaultImplementations.put( de.elririo.agent.modeller.mas.xml.
                                    MasModelType.class,
                                    "de.elririo.agent.modeller.mas.xml.impl.MasModelTypeImpl" );
        defaultImplementations.put( de.elririo.agent.modeller.mas.xml.
                                    EntryType.class,
                                    "de.elririo.agent.modeller.mas.xml.impl.EntryTypeImpl" );
        defaultImplementations.put( de.elririo.agent.modeller.mas.xml.
                                    Role.class,
                                    "de.elririo.agent.modeller.mas.xml.impl.RoleImpl" );
        defaultImplementations.put( de.elririo.agent.modeller.mas.xml.
                                    SectionType.class,
                                    "de.elririo.agent.modeller.mas.xml.impl.SectionTypeImpl" );
        defaultImplementations.put( de.elririo.agent.modeller.mas.xml.
                                    AnonymSectionType.class,
                                    "de.elririo.agent.modeller.mas.xml.impl.AnonymSectionTypeImpl" );
        defaultImplementations.put( de.elririo.agent.modeller.mas.xml.
                                    Entry.class,
                                    "de.elririo.agent.modeller.mas.xml.impl.EntryImpl" );
        defaultImplementations.put( de.elririo.agent.modeller.mas.xml.
                                    DefaultValuesType.class,
                                    "de.elririo.agent.modeller.mas.xml.impl.DefaultValuesTypeImpl" );
        defaultImplementations.put( de.elririo.agent.modeller.mas.xml.
                                    AgentRole.class,
                                    "de.elririo.agent.modeller.mas.xml.impl.AgentRoleImpl" );

        // Only entry, MASModel and Role are registered, the three interfaces that extend
        // javax.xml.bind.Element; plain types such as MasModelType or AgentRole have no root tag
        // here.
        rootTagMap = new java.util.HashMap();
        rootTagMap.put( new javax.xml.namespace.QName(
                                "http://tempuri.org/XMLSchema.xsd",
                                "entry" ), de.elririo.agent.modeller.mas.xml.
                        Entry.class );
        rootTagMap.put( new javax.xml.namespace.QName(
                                "http://tempuri.org/XMLSchema.xsd",
                                "MASModel" ), de.elririo.agent.modeller.mas.xml.
                        MASModel.class );
        rootTagMap.put( new javax.xml.namespace.QName(
                                "http://tempuri.org/XMLSchema.xsd",
                                "Role" ), de.elririo.agent.modeller.mas.xml.
                        Role.class );
    }

    /**
     * Static initializers run in textual order, so the block above has filled both maps before
     * this GrammarInfoImpl is built; moving this field above the block would pass null maps.
     */
    public static final GrammarInfo grammarInfo = new GrammarInfoImpl( rootTagMap,
                                                                       defaultImplementations,
                                                                       ObjectFactory.class );

    public static final Class version = de.elririo.agent.modeller.mas.xml.impl.JAXBVersion.class;

    /**
     * Each instance passes the same static grammarInfo, so every factory shares one set of
     * mappings.
     */
    public ObjectFactory() {
        super( grammarInfo );
    }

    /**
     * create a new generated object of class specified by its java interface.
     * @param javaContentInterface java interface of a JAXB content class
     */
    public Object newInstance( Class javaContentInterface )
            throws JAXBException {
        // Plain delegation; this override and the property accessors below add no behaviour of
        // their own.
        return super.newInstance( javaContentInterface );
    }

    public Object getProperty( String name )
            throws PropertyException {
        return super.getProperty( name );
    }

    public void setProperty( String name, Object value )
            throws PropertyException {
        super.setProperty( name, value );
    }

    /**
     * The create methods call new on the impl classes directly, so changing a class name in
     * defaultImplementations does not change what these methods return.
     */
    public de.elririo.agent.modeller.mas.xml.AgentType createAgentType()
            throws JAXBException {
        return new de.elririo.agent.modeller.mas.xml.impl.AgentTypeImpl();
    }

    /**
     * Returns the element form of the model; createMasModelType below gives the bare type without
     * the Element interface.
     */
    public MASModel createMASModel()
            throws JAXBException {
        return new de.elririo.agent.modeller.mas.xml.impl.MASModelImpl();
    }

    public MasModelType createMasModelType()
            throws JAXBException {
        return new de.elririo.agent.modeller.mas.xml.impl.MasModelTypeImpl();
    }

    public EntryType createEntryType()
            throws JAXBException {
        return new de.elririo.agent.modeller.mas.xml.impl.EntryTypeImpl();
    }

    /**
     * Role is the element form of AgentRole; createAgentRole further down yields the plain type.
     */
    public Role createRole()
            throws JAXBException {
        return new de.elririo.agent.modeller.mas.xml.impl.RoleImpl();
    }

    public de.elririo.agent.modeller.mas.xml.SectionType createSectionType()
            throws JAXBException {
        return new de.elririo.agent.modeller.mas.xml.impl.SectionTypeImpl();
    }

    public de.elririo.agent.modeller.mas.xml.AnonymSectionType createAnonymSectionType()
            throws JAXBException {
        return new de.elririo.agent.modeller.mas.xml.impl.AnonymSectionTypeImpl();
    }

    public de.elririo.agent.modeller.mas.xml.Entry createEntry()
            throws JAXBException {
        return new de.elririo.agent.modeller.mas.xml.impl.EntryImpl();
    }

    public de.elririo.agent.modeller.mas.xml.DefaultValuesType createDefaultValuesType()
            throws JAXBException {
        return new de.elririo.agent.modeller.mas.xml.impl.DefaultValuesTypeImpl();
    }

    public de.elririo.agent.modeller.mas.xml.AgentRole createAgentRole()
            throws JAXBException {
        return new de.elririo.agent.modeller.mas.xml.impl.AgentRoleImpl();
    }

}
