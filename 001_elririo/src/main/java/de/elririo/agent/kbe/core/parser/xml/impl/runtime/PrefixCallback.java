/*
 * A callback that receives one prefix-to-namespace-URI mapping and may throw SAXException.
 */
package de.elririo.agent.kbe.core.parser.xml.impl.runtime;

import org.xml.sax.SAXException;

public interface PrefixCallback
{
    public void onPrefixMapping( String prefix, String uri )
            throws SAXException;
}
