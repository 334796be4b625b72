/*
 * JAXB context for the project-list XML binding. It maps each content interface to its
 * implementation class name and the root element to ProjectList. It hands both maps through
 * grammarInfo to DefaultJAXBContextImpl, and its create methods construct the implementation
 * classes directly.
 */
package de.elririo.agent.kbe.project.xml;

import de.elririo.agent.kbe.project.xml.impl.JAXBVersion;
import de.elririo.agent.kbe.project.xml.impl.runtime.DefaultJAXBContextImpl;
import de.elririo.agent.kbe.project.xml.impl.runtime.GrammarInfo;
import de.elririo.agent.kbe.project.xml.impl.runtime.GrammarInfoImpl;

import java.util.HashMap;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;
import javax.xml.namespace.QName;

public class ObjectFactory extends DefaultJAXBContextImpl {
    /**
     * Interface to implementation class name; the static block fills in four entries.
     */
    private static HashMap defaultImplementations = new HashMap(16, 0.75f);
    private static HashMap rootTagMap = new HashMap();

    /**
     * Built before the static block runs, since static initializers run in textual order, so the
     * two maps are still empty when they are passed in here.
     */
    public final static GrammarInfo grammarInfo = new GrammarInfoImpl(rootTagMap,
            defaultImplementations, ObjectFactory.class);
    public final static Class version = JAXBVersion.class;

    static {
        defaultImplementations.put(PackageType.class, "de.elririo.agent.kbe.project.xml.impl.PackageTypeImpl");
        defaultImplementations.put(ProjectListType.class, "de.elririo.agent.kbe.project.xml.impl.ProjectListTypeImpl");
        defaultImplementations.put(Project.class, "de.elririo.agent.kbe.project.xml.impl.ProjectImpl");
        defaultImplementations.put(ProjectList.class, "de.elririo.agent.kbe.project.xml.impl.ProjectListImpl");
        // Registers ProjectList as the class for the root element named ProjectList in the schema
        // namespace.
        rootTagMap.put(new QName("http://tempuri.org/XMLSchema.xsd", "ProjectList"), ProjectList.class);
    }

    public ObjectFactory() {
        super(grammarInfo);
    }

    /**
     * Passes the call unchanged to the base context, as the two property methods below do.
     */
    public Object newInstance(Class javaContentInterface) throws JAXBException {
        return super.newInstance(javaContentInterface);
    }

    public Object getProperty(String name) throws PropertyException {
        return super.getProperty(name);
    }

    public void setProperty(String name, Object value) throws PropertyException {
        super.setProperty(name, value);
    }

    /**
     * Each create method instantiates its implementation with new instead of looking it up in
     * defaultImplementations.
     */
    public PackageType createPackageType

            () throws JAXBException {
        return new de.elririo.agent.kbe.project.xml.impl.PackageTypeImpl();
    }

    public ProjectListType createProjectListType

            () throws JAXBException {
        return new de.elririo.agent.kbe.project.xml.impl.ProjectListTypeImpl();
    }

    public Project createProject

            () throws JAXBException {
        return new de.elririo.agent.kbe.project.xml.impl.ProjectImpl();
    }

    public ProjectList createProjectList

            () throws JAXBException {
        return new de.elririo.agent.kbe.project.xml.impl.ProjectListImpl();
    }

}
