/*
 * Declares what the generated unmarshal and validate code needs to know about a schema: it maps
 * element names to unmarshal handlers or root classes, checks whether a name is recognized, finds
 * default implementation classes, supplies the MSV grammar, and casts objects to serializable or
 * validatable views.
 */
package de.elririo.agent.modeller.configuration.xml.impl.runtime;

import com.sun.msv.grammar.Grammar;

import javax.xml.bind.JAXBException;

public interface GrammarInfo {
    // Factory methods for unmarshal
    UnmarshallingEventHandler createUnmarshaller( String namespaceUri,
                                                  String localName,
                                                  UnmarshallingContext context);
    Class getRootElement( String namespaceUri, String localName);

    String[] getProbePoints();


    boolean recognize( String nsUri, String localName );

    Class getDefaultImplementation( Class javaInterface );

    Grammar getGrammar() throws JAXBException;

    // implementation for upcasting.
    XMLSerializable castToXMLSerializable( Object o );
    ValidatableObject castToValidatableObject( Object o );
}
