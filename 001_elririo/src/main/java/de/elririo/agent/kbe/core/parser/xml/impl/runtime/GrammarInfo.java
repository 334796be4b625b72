/*
 * Declares the per-schema lookups: root classes and event handlers keyed by namespace URI and
 * local name, default implementation classes for interfaces, the MSV grammar and two casts.
 */
package de.elririo.agent.kbe.core.parser.xml.impl.runtime;

import com.sun.msv.grammar.Grammar;

import javax.xml.bind.JAXBException;

public interface GrammarInfo
{
    public UnmarshallingEventHandler createUnmarshaller( final String uri,
            final String local, final UnmarshallingContext context );
    public Class getRootElement( final String uri, final String local );
    public String[] getProbePoints();
    public boolean recognize( final String uri, final String local );
    public Class getDefaultImplementation( final Class javaInterface );
    /**
     * Building or loading the grammar can fail, which is reported as a JAXBException.
     */
    public Grammar getGrammar() throws JAXBException;
    public XMLSerializable castToXMLSerializable(final Object o);
    public ValidatableObject castToValidatableObject(final Object o);
}
