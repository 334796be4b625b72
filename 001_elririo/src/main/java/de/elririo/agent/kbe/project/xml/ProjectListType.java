package de.elririo.agent.kbe.project.xml;

import java.util.List;

/**
 * Java content class for ProjectListType complex type.
 *
 * @see de.elririo.agent.kbe.project.xml.impl.ProjectListTypeImpl
 */
public interface ProjectListType {


    /**
     * Raw list of the project entries; elements need a cast.
     */
    List getProject();

}
