/*
 * Receives SAX-style callbacks during unmarshalling: element entry and exit with attributes, text,
 * and attribute entry and exit as separate events, plus leaveChild with a next-state number; owner
 * returns an associated object.
 */
package de.elririo.agent.kbe.core.parser.xml.impl.runtime;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public interface UnmarshallingEventHandler
{
    public Object owner();
    public void enterElement( String uri, String localName, String qname,
            Attributes atts ) throws SAXException;
    public void leaveElement( String uri, String localName, String qname )
        throws SAXException;
    public void text( String value ) throws SAXException;
    public void enterAttribute( String uri, String localName, String qname )
        throws SAXException;
    public void leaveAttribute( String uri, String localName, String qname )
        throws SAXException;
    /**
     * Takes the int state number to continue from once a child's events are done.
     */
    public void leaveChild( int nextState ) throws SAXException;
}
