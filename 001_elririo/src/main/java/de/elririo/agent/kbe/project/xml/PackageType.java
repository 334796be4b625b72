package de.elririo.agent.kbe.project.xml;

import java.util.List;

/**
 * Java content class for PackageType element
 * declaration.
 *
 * @see de.elririo.agent.kbe.project.xml.impl.PackageTypeImpl
 */
public interface PackageType {

    /**
     * Returns a String value for the "name" attribute.
     *
     * @return Returns a String value for the "name" attribute
     */
    String getName();

    /**
     * Sets a String value for the "name" attribute.
     *
     * @param name Desired value to set for the "name" attribute
     */
    void setName(String name);


    /**
     * Raw list of the package's project files; this interface does not fix the element type.
     */
    List getProjectFiles();

}
