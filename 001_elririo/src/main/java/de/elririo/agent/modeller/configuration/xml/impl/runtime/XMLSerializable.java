/*
 * A JAXB object that writes itself to an XMLSerializer through three separate calls, one each for
 * its body, its attributes and its namespace URIs.
 */
package de.elririo.agent.modeller.configuration.xml.impl.runtime;

import com.sun.xml.bind.JAXBObject;

import org.xml.sax.SAXException;

public interface XMLSerializable extends JAXBObject {

    // serialize a graph to XML.
    void serializeBody( XMLSerializer output ) throws SAXException;
    void serializeAttributes( XMLSerializer output ) throws SAXException;
    void serializeURIs( XMLSerializer output ) throws SAXException;
}
