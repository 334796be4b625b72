/*
 * Lets an object create the event handler that unmarshals it within a context.
 */
package de.elririo.agent.modeller.configuration.xml.impl.runtime;

public interface UnmarshallableObject {

    UnmarshallingEventHandler createUnmarshaller( UnmarshallingContext context);

}
