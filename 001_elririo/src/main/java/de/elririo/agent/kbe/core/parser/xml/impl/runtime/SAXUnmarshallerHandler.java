/*
 * A JAXB UnmarshallerHandler that also accepts validation events, with a flag telling whether the
 * event can be recovered from.
 */
package de.elririo.agent.kbe.core.parser.xml.impl.runtime;

import javax.xml.bind.UnmarshallerHandler;
import javax.xml.bind.ValidationEvent;

import org.xml.sax.SAXException;

public interface SAXUnmarshallerHandler
    extends UnmarshallerHandler
{
    public void handleEvent( ValidationEvent ve, boolean canRecover )
        throws SAXException;
}
