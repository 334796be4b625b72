/*
 * Describes a relation's endpoints by three string properties, start element type, end element
 * type and direction, each readable and writable.
 */
package de.elririo.agent.modeller.configuration.xml;

public interface RelationElementsType
{


    java.lang.String getEndElementType();

    void setEndElementType(java.lang.String value);

    java.lang.String getStartElementType();

    void setStartElementType(java.lang.String value);

    java.lang.String getDirection();

    void setDirection(java.lang.String value);

}
