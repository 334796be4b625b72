package de.elririo.agent.modeller.configuration;

import de.elririo.agent.kbe.tools.KBETools;
import de.elririo.agent.modeller.configuration.xml.AgentModellerConfiguration;
import de.elririo.agent.modeller.configuration.xml.DiagramSectionType;
import de.elririo.agent.modeller.configuration.xml.ModellerClassType;
import de.elririo.agent.modeller.configuration.xml.RelationElementsType;
import de.elririo.agent.modeller.configuration.xml.RelationType;
import de.elririo.agent.modeller.diagram.Relation;
import de.elririo.agent.modeller.diagram.RelationHandler;

import java.io.File;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.apache.log4j.Logger;
import org.apache.log4j.Priority;

/**
 * This class reads the modeller-configuration XML description.
 * The AgentModeller.xml is read from the KBE configuration directory.
 * <br>JAXB is used to create JavaObjects for the XML. The ObjectFactory in the
 * xml-package can be used to create some new objects, e.g. <code>ModellerClassType</code>
 * The generated classes are stored under de.elririo.agent.modeller.configuration.xml.
 * @see de.elririo.agent.modeller.configuration.xml.ObjectFactory
 * @see de.elririo.agent.modeller.configuration.xml.ModellerClassType
 */
public class ModellerConfiguration {

    public static Logger logger = Logger.getLogger(ModellerConfiguration.class);

    // the name of the configuration-file
    private final static String CONFIG_FILE_NAME = "AgentModeller.xml";

    private final static String UNIDIRECTIONAL = "UNIDIRECTIONAL";

    private final static String BIDIRECTIONAL = "BIDIRECTIONAL";

    /** jaxb encapsulating class for the xml configuration */
    private JAXBContext jaxbContext;

    /** the list of modeller classes */
    private List modellerClasses;

    /** the modellerConfiguration grabbed from the xml */
    private AgentModellerConfiguration modellerConfiguration;

    /** a singleton instance of this class */
    private static ModellerConfiguration configuration;

    /**
     * A private constructor to use a singleton pattern here.
     * Once a ModellerConfiguration has been created, the configuration
     * will stay in memory.
     * @throws Exception
     *
     */
    private ModellerConfiguration() throws Exception {
        // Loading happens in the constructor, so an instance only exists once the configuration
        // has been read.
        init();
    }

    /**
     * Try to load the config-xml from the config directory and create
     * the model objects from the xml.
     * @throws Exception
     */
    private void init() throws Exception {
        try {
            loadConfiguration();
        } catch (JAXBException e) {
            // Only JAXB failures are wrapped here. The message names the configuration file so the
            // cause is visible without the stack trace.
            throw new Exception(
                    "Couldn't init the AgentModeller with " + CONFIG_FILE_NAME
                            + " :" + e);
        }
    }

    /**
     * A method to get a ModellerConfiguration instance of this class.
     * (Singleton style)
     * @return a ModellerConfuguration instance
     * @throws Exception
     */
    public static ModellerConfiguration getInstance() throws Exception {
        // The instance is kept after the first successful creation. If the constructor throws, the
        // field stays null and the next call tries to load the file again.
        if (configuration == null) {
            configuration = new ModellerConfiguration();
        }
        return configuration;
    }

    /**
     * Load the given config from the xml.
     * @throws JAXBException
     */
    private void loadConfiguration() throws JAXBException {
        // The context is built for the generated package with this class's loader, so the
        // generated classes and their ObjectFactory come from the same loader as this class.
        this.jaxbContext = JAXBContext.newInstance(
                "de.elririo.agent.modeller.configuration.xml",
                getClass().getClassLoader());
        Unmarshaller unmarshaller = this.jaxbContext.createUnmarshaller();

        // The file is read from the KBE configuration directory. A missing or invalid file makes
        // unmarshal throw JAXBException, which init wraps.
        File file = new File(KBETools.getConfigDir(), CONFIG_FILE_NAME);
        this.modellerConfiguration = (AgentModellerConfiguration) unmarshaller.unmarshal(file);

        // All classifier and section lookups below work on this list and treat null as "no classes
        // configured".
        this.modellerClasses = this.modellerConfiguration.getModellerClasses();

        Iterator iter = this.modellerClasses.iterator();

        while (iter.hasNext()) {
            ModellerClassType modellerClass = (ModellerClassType) iter.next();
            System.out.println("ClassName=" + modellerClass.getName());
        }

    }

    /**
     * Returns an Array of Names of (configured) ModellerClasses.
     * @return An Array of Names of (configured) ModellerClasses or null, if no classes
     * are configured
     */
    public String[] getModellerClassesClassifiers() {
        // Stays null only when there is no class list. An empty list yields an empty array.
        String[] classifiers = null;
        if (this.modellerClasses != null) {
            // One entry per configured class, in configuration order.
            classifiers = new String[this.modellerClasses.size()];
            for (int i = 0; i < this.modellerClasses.size(); i++) {
                ModellerClassType modellerClass = (ModellerClassType) this.modellerClasses.get(
                        i);
                classifiers[i] = modellerClass.getClassifier().getClassifierName();
            }
        }
        return classifiers;
    }

    /**
     * Check if the given classifier exists in the ModllerConfiguration.
     * @param classifier
     * @return true iff the classifier exists in the configuration.
     */
    public boolean isClassifierExisting(String classifier) {
        boolean retval = false;
        String[] classifiers = getModellerClassesClassifiers();
        // Classifiers are compared ignoring case, so "Agent" matches "AGENT". A null classifier
        // never matches and gives false.
        if (classifiers != null && classifiers.length > 0) {
            for (int i = 0; i < classifiers.length; i++) {
                String string = classifiers[i];
                if (string.equalsIgnoreCase(classifier)) {
                    return true;
                }
            }
        }
        return retval;
    }

    /**
     * Return a Array of DiagramSectionDescriptions for the given classifier.
     * A ModellerClass is configured to contain / describe DiagramSections, those
     * DiagramSections can be used after drawing the class of this classifier.
     * A DiagramSection is a window, providing some drawing-functionalities, like
     * the threadline-diagrams, net-diagrams, etc.
     *
     * @param classifier
     * @return an array of DiagramSectionDescriptions or <code>null</code>, if
     * no DiagramSections are described
     */
    public DiagramSectionDescription[] getSectionsOfModellerClass(
            String classifier) {
        // Stays null when no class matches the classifier or the matching class has no section
        // list.
        DiagramSectionDescription[] retval = null;
        if (this.modellerClasses != null) {
            Iterator iter = this.modellerClasses.iterator();
            while (iter.hasNext()) {
                ModellerClassType modellerClass = (ModellerClassType) iter.next();
                // Classifiers match ignoring case. If several classes share a classifier, the
                // sections of the last matching one are returned.
                if (modellerClass.getClassifier().getClassifierName().equalsIgnoreCase(
                        classifier)) {
                    List sections = modellerClass.getSections();
                    ArrayList sectionDescriptionList = new ArrayList();
                    if (sections != null) {
                        retval = new DiagramSectionDescription[sections.size()];
                        Iterator iterator = sections.iterator();

                        // iterating over all Sections of that PaintClass
                        while (iterator.hasNext()) {
                            DiagramSectionType sectionType = (DiagramSectionType) iterator.next();
                            String sectionName = sectionType.getName();
                            String editorClassName = sectionType.getEditorClass();
                            Class editorClass = getClassForName(editorClassName);
                            String entryClassName = sectionType.getEntryClass();
                            Class entryClass = getClassForName(entryClassName);

                            if (sectionName != null
                                    && editorClassName != null
                                    && entryClass != null) {
                                DiagramSectionDescription sectionDescription = new DiagramSectionDescription(
                                        sectionName, editorClass, entryClass);
                                sectionDescriptionList.add(sectionDescription);
                            } else {
                                // Sections lacking a name, an editor class name or a loadable
                                // entry class are logged and left out. The result can therefore be
                                // shorter than the configured list, or even empty.
                                logger.error(
                                        "Couldn't create Section Description for "
                                                + sectionType);
                            }

                        }
                        retval = (DiagramSectionDescription[]) sectionDescriptionList.toArray(
                                new DiagramSectionDescription[sectionDescriptionList.size()]);
                    }
                }
            }
        }
        return retval;
    }

    /**
     * Get the Description for the given section
     * @param classifier
     * @param sectionName
     * @return the DiagramSectionDescription of the section or <code>null</code>,
     * if no section has been found
     */
    public DiagramSectionDescription getSectionDescription(String classifier,
            String sectionName) {
        // Only sections that passed the checks in getSectionsOfModellerClass can be found here.
        DiagramSectionDescription retval = null;
        if (this.modellerClasses != null) {
            DiagramSectionDescription[] descriptions = getSectionsOfModellerClass(
                    classifier);
            if (descriptions != null) {
                for (int i = 0; i < descriptions.length; i++) {
                    DiagramSectionDescription description = descriptions[i];
                    // Section names match case-sensitively, unlike the classifier. The first
                    // matching section wins.
                    if (description.getName().equals(sectionName)) {
                        retval = description;
                        return retval;
                    }
                }
            }
        }
        return retval;
    }

    /**
     * Get a array of all Relations, that are described in the configuration.
     * No Elements of this array are null.
     * @return the RelationDescriptions of all configured relations
     */
    public RelationDescription[] getRelationDescriptions() {
        RelationDescription[] retval = null;
        List relationList = this.modellerConfiguration.getRelation();
        ArrayList relations = new ArrayList();

        // for all relations in the xml:
        Iterator iter = relationList.iterator();
        while (iter.hasNext()) {
            RelationType relationType = (RelationType) iter.next();
            String name = relationType.getName();
            Class relationHandlerClass = getClassForName(
                    relationType.getRelationHandlerClass());
            Class relationDrawingClass = getClassForName(
                    relationType.getDrawingClass());
            // The relation gets the direction of the last element read. With no elements, or when
            // the relation is incomplete, it stays unidirectional.
            int direction = Relation.TYPE_UNIDERICTIONAL;
            ArrayList relationElements = new ArrayList();

            // An incomplete relation still yields a description, but with no elements. Its name or
            // classes may then be null.
            if (name != null
                    && relationHandlerClass != null
                    && relationDrawingClass != null) {
                List relationElementList = relationType.getRelationElements();
                Iterator iterator = relationElementList.iterator();
                while (iterator.hasNext()) {
                    RelationElementsType relationElementsType = (RelationElementsType) iterator.next();
                    String directionString = relationElementsType.getDirection();
                    // Any value other than BIDIRECTIONAL (ignoring case) counts as unidirectional.
                    // A missing direction value throws here.
                    direction = Relation.TYPE_UNIDERICTIONAL;
                    if (directionString.equalsIgnoreCase("BIDIRECTIONAL")) {
                        direction = Relation.TYPE_BIDERICTIONAL;
                    }

                    // Both ends must name a configured classifier, ignoring case. Otherwise the
                    // element is dropped and logged, and the relation keeps only its valid
                    // elements.
                    String startElementModellerClassName = relationElementsType.getStartElementType();
                    String endElementModellerClassName = relationElementsType.getEndElementType();

                    // create a RelationElement
                    if (isClassifierExisting(startElementModellerClassName)
                            && isClassifierExisting(
                                    endElementModellerClassName)) {
                        RelationElement relationElement = new RelationElement(
                                startElementModellerClassName,
                                endElementModellerClassName, direction);
                        relationElements.add(relationElement);
                    } else {
                        logger.error(
                                "Couldn't create the RelationElement for Relation: "
                                        + name
                                        + " : start or end ElementClasses are unknown: "
                                        + startElementModellerClassName + " "
                                        + endElementModellerClassName);
                    }
                }

            }
            // create relation description
            RelationDescription relationDescription = new RelationDescription(
                    name, relationHandlerClass, relationDrawingClass,
                    (RelationElement[]) relationElements.toArray(new RelationElement[relationElements.size()]),
                    direction);
            relations.add(relationDescription);

        }
        // Each configured relation adds one newly created description, so the array holds no
        // nulls.
        retval = (RelationDescription[]) relations.toArray(new RelationDescription[relations.size()]);
        return retval;
    }

    /**
     * Returns the entry classes for the section
     * @param classifier
     * @param sectionName
     * @return the Entry class for the section or <code>null</code>
     */
    public Class getEntryClassForsection(String classifier, String sectionName) {
        // Null when no matching section is found or its entry class cannot be loaded.
        Class retval = null;
        if (this.modellerClasses != null) {

            Iterator iter = this.modellerClasses.iterator();

            // iterate all modeller classes
            while (iter.hasNext()) {
                ModellerClassType modellerClass = (ModellerClassType) iter.next();
                if (modellerClass.getName().equals(classifier)) {
                    List sectionsList = modellerClass.getSections();
                    // iterate all sections for the given class
                    Iterator iterator = sectionsList.iterator();
                    while (iterator.hasNext()) {
                        DiagramSectionType diagramSection = (DiagramSectionType) iterator.next();
                        if (diagramSection.getName().equals(sectionName)) {
                            String className = diagramSection.getEntryClass();

                            try {
                                // Class.forName(String) loads through this class's loader and runs
                                // static initializers. If several sections share the name, the
                                // last one found is returned. A failed load returns null at once.
                                retval = Class.forName(className);
                            } catch (ClassNotFoundException e) {
                                logger.log(Priority.ERROR,
                                        "Couldn't load the class " + className
                                                + " for DiagramSection ="
                                                + sectionName, e);
                                return null;
                            }
                        }
                    }
                }
            }
        }
        return retval;
    }

    /**
     * Tries to create a Class for the given <code>className</code>.
     * @param className
     * @return null if no Class with the given name can be found.
     */
    private Class getClassForName(String className) {
        Class retval = null;
        logger.debug("Request to load class: " + className);
        // The raw configuration value may carry leading whitespace or stray characters, which are
        // removed before loading.
        className = getCorrectClassName(className);
        logger.debug("Corrected class name to: " + className);

        try {
            // With initialize set to false, the class is only located; its static initializers run
            // on first use. The loader is this class's, the same as for the JAXB context.
            retval = Class.forName(className, false, getClass().getClassLoader());
        } catch (ClassNotFoundException e) {
            logger.error("Couldn't load the class " + className, e);
            return null;
        }

        return retval;
    }

    /**
     * Fixes minor problems with spaces, tabs, etc. for class names.
     * Deletes any followings spaces/special/binary characters before the className.
     * Will return the same String, if no  errors are found
     * @param className
     * @return the fixed String or the input string
     */
    private String getCorrectClassName(String className) {
        String retval = className;

        // Example: "  \t*de.elririo.Foo " becomes "de.elririo.Foo". The value is trimmed, then cut at
        // the first character that may start a Java identifier. With no such character, the
        // trimmed string is returned. className must not be null.
        retval = className.trim();
        char[] chars = retval.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            if (Character.isJavaIdentifierStart(chars[i])) {
                retval = retval.substring(i);
                break;
            }
        }
        return retval;
    }

    /** A class loader that replaces backslashes in resource names with slashes.
     */
    public class JAXBClassLoader extends ClassLoader {
        /**
         * Resource names must use '/' as separator. For example, "de\\elririo\\a.xsd" is looked up
         * as "de/elririo/a.xsd".
         */
        @Override
        public URL getResource(String name) {
            return super.getResource(name.replace('\\', '/'));
        }
    }

    /**
     * Returns the relationhandler of the given Relationdirection using java
     * reflection.
     * Creates the Handler via <code>relationHandlerClass.getConstructor(description.getClass())</code>
     * and invokes the constructor with the RelationDescription-Object as parameter.
     * So it is essential, to add a constructor with this signature to the relationhandler
     * class.
     * @param description
     * @return the relationhandler
     * @throws Exception if no handler can be created
     */
    public RelationHandler getRelationHandler(RelationDescription description)
            throws Exception {
        RelationHandler retval = null;
        Class relationHandlerClass = description.getRelationHandlerClass();

        try {
            // getConstructor needs a public constructor whose parameter type is exactly the
            // runtime class of description. A subclass of RelationDescription therefore needs a
            // constructor taking that subclass.
            Constructor constructor = relationHandlerClass.getConstructor(description.getClass());
            retval = (RelationHandler) constructor.newInstance(description);
        } catch (Exception e) {
            // Any failure, including a missing constructor, denied access or an exception thrown
            // by the constructor, is rethrown with the relation name and the original cause.
            throw new Exception(
                    "Can't find a RelationHandler for this Relation: "
                            + description.getName(), e);
        }
        return retval;
    }

}
