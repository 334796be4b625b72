package de.elririo.agent.kbe.project.xml;

import javax.xml.bind.Element;

/**
 * Java content class for ProjectList element
 * declaration.
 *
 * @see de.elririo.agent.kbe.project.xml.impl.ProjectListImpl
 */
public interface ProjectList
        extends Element, ProjectListType {


}
