/*
 * A JAXBObject that writes itself to an XMLSerializer through separate calls for namespace URIs,
 * attributes and body content, each able to throw SAXException.
 */
package de.elririo.agent.kbe.core.parser.xml.impl.runtime;

import com.sun.xml.bind.JAXBObject;

import org.xml.sax.SAXException;

public interface XMLSerializable
    extends JAXBObject
{
    public void serializeBody( XMLSerializer output ) throws SAXException;
    public void serializeAttributes( XMLSerializer output )
        throws SAXException;
    public void serializeURIs( XMLSerializer output ) throws SAXException;
}
