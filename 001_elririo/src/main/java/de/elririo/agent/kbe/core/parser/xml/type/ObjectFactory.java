/*
 * Sets up a JAXB context for the type mapping schema and creates its content objects. A static
 * initializer fills two shared maps, one from content interfaces to implementation class names and
 * one from the root element's qualified name to its interface, and hands both to a
 * GrammarInfoImpl. Every constructed factory passes that one GrammarInfo to its
 * DefaultJAXBContextImpl superclass. The create methods instantiate the Impl classes directly.
 */
package de.elririo.agent.kbe.core.parser.xml.type;

import de.elririo.agent.kbe.core.parser.xml.type.impl.JAXBVersion;
import de.elririo.agent.kbe.core.parser.xml.type.impl.MappingTableTypeImpl;
import de.elririo.agent.kbe.core.parser.xml.type.impl.TypeMappingTableImpl;
import de.elririo.agent.kbe.core.parser.xml.type.impl.TypeMappingTypeImpl;
import de.elririo.agent.kbe.core.parser.xml.type.impl.runtime.DefaultJAXBContextImpl;
import de.elririo.agent.kbe.core.parser.xml.type.impl.runtime.GrammarInfo;
import de.elririo.agent.kbe.core.parser.xml.type.impl.runtime.GrammarInfoImpl;

import java.util.HashMap;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;
import javax.xml.namespace.QName;

public class ObjectFactory extends DefaultJAXBContextImpl 
{
	private static HashMap defaultImplementations;
	private static HashMap rootTagMap;
	
	public final static GrammarInfo grammarInfo;
	public final static Class version;
	
	static {
	    // A capacity of 16 with load factor 0.75 gives a resize threshold of 12, so the three
	    // entries added below fit without resizing.
	    defaultImplementations = new HashMap(16, 0.75f);
	    rootTagMap = new HashMap();
	    
	    grammarInfo = new GrammarInfoImpl(rootTagMap, defaultImplementations, ObjectFactory.class);
	    version = JAXBVersion.class;
	    
	    // The values are fully qualified class names as strings, not Class objects.
	    defaultImplementations.put(TypeMappingTable.class, "de.elririo.agent.kbe.core.parser.xml.type.impl.TypeMappingTableImpl");
	    defaultImplementations.put(TypeMappingType.class, "de.elririo.agent.kbe.core.parser.xml.type.impl.TypeMappingTypeImpl");
	    defaultImplementations.put(MappingTableType.class, "de.elririo.agent.kbe.core.parser.xml.type.impl.MappingTableTypeImpl");
	    
	    // The single root element registered here is TypeMappingTable in the schema's target
	    // namespace.
	    rootTagMap.put(new QName("http://tempuri.org/XMLSchema.xsd", "TypeMappingTable"), TypeMappingTable.class);
    }
    
    /**
     * Every instance shares the static grammarInfo, so all factories describe the same schema.
     */
    public ObjectFactory(){
    	super(grammarInfo);
    	
    }
   
    public Object newInstance(Class javaContentInterface) throws JAXBException {
		return super.newInstance(javaContentInterface);
	}

	public Object getProperty(String key) throws PropertyException {
		return super.getProperty(key);
	}

	public void setProperty(String key, Object value)
			throws PropertyException {
        super.setProperty(key, value);
		
	}

	/**
	 * Returns a new implementation object directly, without consulting defaultImplementations.
	 */
	public TypeMappingTable createTypeMappingTable() throws JAXBException {
		return new TypeMappingTableImpl();
	}

	public TypeMappingType createTypeMappingType() throws JAXBException {
		return new TypeMappingTypeImpl();
	}

	public MappingTableType createMappingTableType() throws JAXBException {
		return new MappingTableTypeImpl();
	}

	
}
