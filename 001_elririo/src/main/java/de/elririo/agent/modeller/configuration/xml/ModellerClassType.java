/*
 * Describes a modeller class by a string name, one nested ClassifierType and a raw list of
 * sections that has only a getter.
 */
package de.elririo.agent.modeller.configuration.xml;

public interface ModellerClassType
{


    java.lang.String getName();

    void setName(java.lang.String value);

    de.elririo.agent.modeller.configuration.xml.ClassifierType getClassifier();

    void setClassifier(de.elririo.agent.modeller.configuration.xml.ClassifierType value);

    java.util.List getSections();

}
