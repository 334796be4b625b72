package de.elririo.agent.modeller.configuration.xml.impl.runtime;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handler for one object's content. Elements and attributes each arrive as matching enter/leave
 * calls carrying the same uri, local and qname.
 */
public interface UnmarshallingEventHandler {

    // return the object that this event handler is handling,
    // or null if no such information is available.
    Object owner();

    // enter/leave the element. Its name and attributes is also given.
    void enterElement( String uri, String local, String qname, Attributes atts ) throws SAXException;

    void leaveElement( String uri, String local, String qname ) throws SAXException;

    void text( String value ) throws SAXException;

    void enterAttribute( String uri, String local, String qname ) throws SAXException;

    void leaveAttribute( String uri, String local, String qname ) throws SAXException;

    //  hints the user code that a child element just left.
    void leaveChild( int nextState ) throws SAXException;


}
