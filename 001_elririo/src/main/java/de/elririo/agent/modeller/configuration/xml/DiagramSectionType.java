/*
 * Describes a diagram section by three string properties, name, editor class and entry class, each
 * with a getter and setter.
 */
package de.elririo.agent.modeller.configuration.xml;

public interface DiagramSectionType
{


    java.lang.String getName();

    void setName(java.lang.String value);

    java.lang.String getEditorClass();

    void setEditorClass(java.lang.String value);

    java.lang.String getEntryClass();

    void setEntryClass(java.lang.String value);

}
