/*
 * Describes a relation by name, handler class and drawing class strings, plus a raw
 * relation-elements list that has only a getter.
 */
package de.elririo.agent.modeller.configuration.xml;

public interface RelationType
{


    java.lang.String getName();

    void setName(java.lang.String value);

    java.lang.String getRelationHandlerClass();

    void setRelationHandlerClass(java.lang.String value);

    java.util.List getRelationElements();

    java.lang.String getDrawingClass();

    void setDrawingClass(java.lang.String value);

}
