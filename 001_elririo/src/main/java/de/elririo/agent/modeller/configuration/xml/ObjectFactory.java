/*
 * Serves as the entry point for the configuration binding: it registers which implementation class
 * backs each content interface and which XML element name maps to the root interface. It hands
 * both tables to the base context through a shared grammar object. It also offers typed create
 * methods. Those methods build each implementation directly with new, so the registry and the
 * methods are two separate places to keep in step when a type is added or renamed.
 */
package de.elririo.agent.modeller.configuration.xml;

public class ObjectFactory extends de.elririo.agent.modeller.configuration.xml.impl.runtime.DefaultJAXBContextImpl
{

    /**
     * Maps each content interface to the fully qualified name of its implementation class, given
     * as a string rather than a class literal; the capacity of 16 at load factor 0.75 gives a
     * resize threshold of 12, so the seven entries below fit without growing.
     */
    private static java.util.HashMap defaultImplementations = new java.util.HashMap(16, (float) 0.75);
    /**
     * Maps the qualified XML element name of each allowed document root to its interface; only the
     * configuration element is registered, so it is the only root this table knows.
     */
    private static java.util.HashMap rootTagMap = new java.util.HashMap();
    /**
     * Static fields initialise in textual order, so this object receives both maps while they are
     * still empty; the static block below fills them only after this line has run.
     */
    public static final de.elririo.agent.modeller.configuration.xml.impl.runtime.GrammarInfo grammarInfo = new de.elririo.agent.modeller.configuration.xml.impl.runtime.GrammarInfoImpl(ObjectFactory.rootTagMap, ObjectFactory.defaultImplementations, ObjectFactory.class);
    public static final Class version = de.elririo.agent.modeller.configuration.xml.impl.JAXBVersion.class;
    static {
        // Each key must be one of the content interfaces and each value the exact class name of
        // its implementation, because only the string is stored here.
        defaultImplementations.put(de.elririo.agent.modeller.configuration.xml.AgentModellerConfiguration.class, "de.elririo.agent.modeller.configuration.xml.impl.AgentModellerConfigurationImpl");
        defaultImplementations.put(de.elririo.agent.modeller.configuration.xml.RelationType.class, "de.elririo.agent.modeller.configuration.xml.impl.RelationTypeImpl");
        defaultImplementations.put(de.elririo.agent.modeller.configuration.xml.DiagramSectionType.class, "de.elririo.agent.modeller.configuration.xml.impl.DiagramSectionTypeImpl");
        defaultImplementations.put(de.elririo.agent.modeller.configuration.xml.RelationElementsType.class, "de.elririo.agent.modeller.configuration.xml.impl.RelationElementsTypeImpl");
        defaultImplementations.put(de.elririo.agent.modeller.configuration.xml.AgentModellerConfigurationType.class, "de.elririo.agent.modeller.configuration.xml.impl.AgentModellerConfigurationTypeImpl");
        defaultImplementations.put(de.elririo.agent.modeller.configuration.xml.ClassifierType.class, "de.elririo.agent.modeller.configuration.xml.impl.ClassifierTypeImpl");
        defaultImplementations.put(de.elririo.agent.modeller.configuration.xml.ModellerClassType.class, "de.elririo.agent.modeller.configuration.xml.impl.ModellerClassTypeImpl");
        // This element name and namespace must match the ones AgentModellerConfigurationImpl
        // reports and writes, or a document would root at a name the registry does not list.
        rootTagMap.put(new javax.xml.namespace.QName("http://tempuri.org/XMLSchema.xsd", "AgentModellerConfiguration"), de.elririo.agent.modeller.configuration.xml.AgentModellerConfiguration.class);
    }

    /**
     * Every factory instance shares the single static grammar, so all of them see the same
     * registration tables.
     */
    public ObjectFactory() {
        super(grammarInfo);
    }

    /**
     * Delegates unchanged to the base context, which selects the implementation from the
     * registered interfaces rather than from the create methods below.
     */
    public  java.lang.Object newInstance(java.lang.Class javaContentInterface) throws javax.xml.bind.JAXBException {
        return super.newInstance(javaContentInterface);
    }

    public  java.lang.Object getProperty(java.lang.String name) throws javax.xml.bind.PropertyException {
        return super.getProperty(name);
    }

    public  void setProperty(java.lang.String name, java.lang.Object value) throws javax.xml.bind.PropertyException {
        super.setProperty(name, value);
    }

    /**
     * Each create method returns a fresh implementation object built with new, bypassing the name
     * table above; a new type therefore needs both a map entry and its own method here.
     */
    public  de.elririo.agent.modeller.configuration.xml.AgentModellerConfiguration createAgentModellerConfiguration() throws javax.xml.bind.JAXBException {
        return new de.elririo.agent.modeller.configuration.xml.impl.AgentModellerConfigurationImpl();
    }

    public  de.elririo.agent.modeller.configuration.xml.RelationType createRelationType() throws javax.xml.bind.JAXBException {
        return new de.elririo.agent.modeller.configuration.xml.impl.RelationTypeImpl();
    }

    public  de.elririo.agent.modeller.configuration.xml.DiagramSectionType createDiagramSectionType() throws javax.xml.bind.JAXBException {
        return new de.elririo.agent.modeller.configuration.xml.impl.DiagramSectionTypeImpl();
    }

    public  de.elririo.agent.modeller.configuration.xml.RelationElementsType createRelationElementsType() throws javax.xml.bind.JAXBException {
        return new de.elririo.agent.modeller.configuration.xml.impl.RelationElementsTypeImpl();
    }

    public  de.elririo.agent.modeller.configuration.xml.AgentModellerConfigurationType createAgentModellerConfigurationType() throws javax.xml.bind.JAXBException {
        return new de.elririo.agent.modeller.configuration.xml.impl.AgentModellerConfigurationTypeImpl();
    }

    public  de.elririo.agent.modeller.configuration.xml.ClassifierType createClassifierType() throws javax.xml.bind.JAXBException {
        return new de.elririo.agent.modeller.configuration.xml.impl.ClassifierTypeImpl();
    }

    public  de.elririo.agent.modeller.configuration.xml.ModellerClassType createModellerClassType() throws javax.xml.bind.JAXBException {
        return new de.elririo.agent.modeller.configuration.xml.impl.ModellerClassTypeImpl();
    }

}
