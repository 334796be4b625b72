package de.elririo.agent.kbe.core.parser.xml.type;

import de.elririo.agent.kbe.tools.KBETools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.apache.log4j.Logger;

/**
 * TypeResolver loads a type mapping XML file to resolve types between Java and KB.
 * 
 * A JAXBContext is initialized on first use based on the generated Java types from the xsd file.
 *
 */
public class TypeResolver {
	
	public static Logger logger = Logger.getLogger(TypeResolver.class);
	
	private static final String MAPPING_FILE_NAME = "TypeMappings.xml";
	
	private static TypeResolver resolver;
	
	private TypeMappingTable mappingTable;
	
	/**
	 * Any init failure is logged and rethrown as a plain Exception carrying the message.
	 */
	private TypeResolver() throws Exception {
		try{
		init();
		}catch(Exception e){
			logger.error("Couldn't init the TypeResolver: " + e);
			throw new Exception("Couldn't init the TypeResolver: " + e);
		}
	}
	
	private void init() throws JAXBException, FileNotFoundException{
		JAXBContext jc = null;
		// Found by package name with this class's loader, so the generated ObjectFactory must be
		// in that package.
		jc = JAXBContext.newInstance("de.elririo.agent.kbe.core.parser.xml.type", getClass().getClassLoader());
		Unmarshaller u = jc.createUnmarshaller();
		// Schema validation is off; content is not checked against the schema.
		u.setValidating(false);
        
		// Reads TypeMappings.xml from the KBE config directory; a missing file fails construction.
		mappingTable = (TypeMappingTable)u.unmarshal(new FileInputStream(new File(KBETools.getConfigDir(),MAPPING_FILE_NAME)));
	}
	
	/**
	 * Built on first call; if construction throws, the field stays null and the next call tries
	 * again.
	 */
	public static TypeResolver getInstance() throws Exception{
		if (resolver == null){
			resolver = new TypeResolver();
		}
		return resolver;
	}
	
	/**
	 * Returns the Java class which represents the KB type.
	 * 
	 * @param kbType the type specified in the KB
	 * @return the specified Java type
	 */
	public Class getJavaClassForKBType(String kbType){
		Class retval = null;
		
		if (mappingTable != null){
			List mappings = mappingTable.getTypeMapping();
			Iterator iter = mappings.iterator();
			while (iter.hasNext()){
				TypeMappingType mappingType = (TypeMappingType) iter.next();
				// Match on KB type is case-insensitive; if the mapped class is missing, scanning
				// goes on to later entries.
				if (mappingType.getKBType().equalsIgnoreCase(kbType)){
					String className = mappingType.getJavaType();
					try {	
						retval = Class.forName(className);
						return retval;
					} catch (ClassNotFoundException e) {
						logger.error("Couldn't find the Java Class for KB Type " + kbType);
					}
				}
			}
        }

        // Default action to avoid ClassNotFoundExceptions of primitive types
    	try{    	
    		// Primitive names are checked by hand because Class.forName cannot load them, e.g.
    		// "int".
    		if (kbType.equals(int.class.getName())){
    			retval = int.class;
    		}else if (kbType.equals(boolean.class.getName())){
				retval = boolean.class;
    		}else if (kbType.equals(long.class.getName())){
				retval = long.class;
    		}else if (kbType.equals(byte.class.getName())){
				retval = byte.class;
    		}else if (kbType.equals(short.class.getName())){
				retval = short.class;
    		}else if (kbType.equals(char.class.getName())){
				retval = char.class;
    		}else if (kbType.equals(float.class.getName())){
				retval = float.class;
    		}else if (kbType.equals(double.class.getName())){
				retval = double.class;
    		}else{
    			retval = Class.forName(kbType);
    		}

        }catch(ClassNotFoundException e1){
        	logger.error("Couldn't find the Java Class for KB Type " + kbType);
        }
		// Null when neither the table nor the fallback yields a class.
		return retval;
	}
	
	/**
	 * Returns the KB type for the specified Java class.
	 * The name (qualified path) of the class will be returned if no mapping is available.
	 * 
	 * @param clazz the Java class
	 * @return the KB type
	 */
	public String getKBTypeForJavaClass(Class clazz){
		// Defaults to the class name; the first case-insensitive match on Java type replaces it.
		String retval = clazz.getName();
		
		if (mappingTable != null){
			List mappings = mappingTable.getTypeMapping();
			Iterator iter = mappings.iterator();
			while (iter.hasNext()){
				TypeMappingType mappingType = (TypeMappingType) iter.next();
				if (mappingType.getJavaType().equalsIgnoreCase(retval)){
					retval = mappingType.getKBType();
					break;
				}
			}
		}
		
		return retval;
	}
	
	/**
	 * Returns a list of all known types in KB context
	 * 
	 * @return a String array
	 */
	public String[] getAllKnownTypeNames(){
		String[] retval = null;
		
		if (mappingTable != null){
			List mappings = mappingTable.getTypeMapping();
			if (mappings != null){
				retval = new String[mappings.size()];
				for (int i = 0; i < retval.length; i++){
					retval[i] = ((TypeMappingType)mappings.get(i)).getKBType();
				}
			}
        }
		// Null, not empty, when no table or list exists; order follows the file.
		return retval;
	}
	
	/**
	 * Returns <code>true</code> if the type is a simple type (no array, no composite etc.).
	 * 
	 * @param kbType the KB type
	 * @return true is a simple type
	 * @throws Exception thrown if the type is unknown
	 */
	public boolean isSimpleType(String kbType) throws Exception{
		boolean retval = false;
		if (mappingTable != null){
			List mappings = mappingTable.getTypeMapping();
			Iterator iter = mappings.iterator();
			while (iter.hasNext()){
				TypeMappingType mappingType = (TypeMappingType) iter.next();
				// Either a Java or a KB type name matches, case-insensitively; the first matching
				// entry decides.
				if (mappingType.getJavaType().equalsIgnoreCase(kbType)){
					retval = mappingType.isSimpleType();
					return retval;
				}else if (mappingType.getKBType().equalsIgnoreCase(kbType)){
					retval = mappingType.isSimpleType();
					return retval;
				}
			}
        }
        throw new Exception("Type unknown: " + kbType);  
	}

}
