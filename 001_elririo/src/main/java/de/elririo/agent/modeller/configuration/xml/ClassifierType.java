/*
 * Holds one string property, the classifier name, through a getter and setter.
 */
package de.elririo.agent.modeller.configuration.xml;

public interface ClassifierType
{


    java.lang.String getClassifierName();

    void setClassifierName(java.lang.String value);

}
