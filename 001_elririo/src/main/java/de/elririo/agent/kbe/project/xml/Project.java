package de.elririo.agent.kbe.project.xml;

import java.util.List;

/**
 * Java content class for Project element
 * declaration.
 *
 * @see de.elririo.agent.kbe.project.xml.impl.ProjectImpl
 */
public interface Project {

    /**
     * Returns a String value for the "projectDir" attribute.
     *
     * @return Returns a String value for the "projectDir" attribute
     */
    String getProjectDir();

    /**
     * Sets a String value for the "projectDir" attribute.
     *
     * @param projectDir Desired value to set for the "projectDir" attribute
     */
    void setProjectDir(String projectDir);

    /**
     * Returns whether the project is open.
     *
     * @return whether the project is open
     */
    boolean isOpen();

    /**
     * Sets whether the project is open.
     *
     * @param open whether the project is open
     */
    void setOpen(boolean open);

    /**
     * Returns a String value for the "projectName" attribute.
     *
     * @return Returns a String value for the "projectName" attribute
     */
    String getProjectName();

    /**
     * Sets a String value for the "projectName" attribute.
     *
     * @param projectName Desired value to set for the "projectName" attribute
     */
    void setProjectName(String projectName);

    /**
     * Returns the packages of this project.
     */
    List getPackage();

    /**
     * Raw list like getPackage. This interface does not fix the element type, so callers must cast
     * each entry to whatever type the implementation stores.
     */
    List getProjectFiles();
}
