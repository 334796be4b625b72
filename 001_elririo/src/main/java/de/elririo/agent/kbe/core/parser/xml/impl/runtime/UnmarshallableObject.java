/*
 * Implemented by objects that can supply an unmarshalling event handler for a given context.
 */
package de.elririo.agent.kbe.core.parser.xml.impl.runtime;

public interface UnmarshallableObject
{
    public UnmarshallingEventHandler createUnmarshaller( UnmarshallingContext context );
}
