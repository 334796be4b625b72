/*
 * Extends the JAXB SAX unmarshaller handler with a method that takes validation events, each
 * flagged as fatal or not.
 */
package de.elririo.agent.modeller.configuration.xml.impl.runtime;

import javax.xml.bind.UnmarshallerHandler;
import javax.xml.bind.ValidationEvent;

import org.xml.sax.SAXException;

public interface SAXUnmarshallerHandler extends UnmarshallerHandler {

    void handleEvent( ValidationEvent event, boolean isFatal ) throws SAXException;

}
