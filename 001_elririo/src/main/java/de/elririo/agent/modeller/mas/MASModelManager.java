package de.elririo.agent.modeller.mas;

import de.elririo.agent.kbe.core.Entry;
import de.elririo.agent.kbe.core.KnowledgeBase;
import de.elririo.agent.kbe.core.KnowledgeSection;
import de.elririo.agent.modeller.mas.xml.AgentType;
import de.elririo.agent.modeller.mas.xml.DefaultValuesType;
import de.elririo.agent.modeller.mas.xml.EntryType;
import de.elririo.agent.modeller.mas.xml.MASModel;
import de.elririo.agent.modeller.mas.xml.ObjectFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.apache.log4j.Logger;

/**
 * Keeps a MASModel read from an XML file in step with that file. Each change rewrites the whole
 * file, and listeners are told only after the save succeeds.
 */
public class MASModelManager {

    private static final String UNTITLED = "Untitled";

    public static Logger logger = Logger.getLogger(MASModelManager.class);

    /**
     * Shared by all instances. If creation fails in the static block, it stays null, and every
     * later marshal or unmarshal throws NullPointerException.
     */
    private static JAXBContext jaxbContext;

    private MASModel model;

    /**
     * The live list from model.getAgent(), so adding to it or removing from it changes the model
     * directly. It is null until load or createNewConfigFile has run.
     */
    private List agentsList;

    private String actProjectName;

    private ObjectFactory objectFactory;

    private ArrayList listenerList;

    /*
     * Unsaved modificationes of feature/default values. 
     */
    private boolean unsavedDefaults = false;

    static {
        try {
            jaxbContext = JAXBContext.newInstance(
                    "de.elririo.agent.modeller.mas.xml",
                    MASModelManager.class.getClassLoader());
        } catch (JAXBException e) {
            logger.error("Couldn't init the jaxb context..");
        }
    }

    /*
     * The file of the MASModel
     */
    private final File masModelFile;

    public MASModelManager(String actProjectName, File masModelFile) {
        this.actProjectName = actProjectName;
        this.masModelFile = masModelFile;
        this.listenerList = new ArrayList();

    }

    /**
     * @param masModelFile
     */
    public MASModelManager(File masModelFile, boolean createNew) {
        this.masModelFile = masModelFile;
        this.listenerList = new ArrayList();
    }

    /**
     * When loading fails, a fresh empty model is written over masModelFile and kept in this
     * instance, and the exception is thrown anyway. If writing the file also fails, that exception
     * propagates instead.
     */
    public void loadMasModel() throws Exception {
        try {
            // Try to load the mas file
            this.load();
        } catch (Exception e) {
            // Couldn't load the mas file -> try to create a new one..
            logger
                    .error("Couldn't open the file, create a new one....");
            createNewConfigFile(masModelFile);

            throw new Exception("Couldn't init the MASModel: " + e);
        }
    }

    public String getMASName() {
        String retval = null;
        if (model != null) {
            retval = model.getMASName();
        }

        return retval;
    }

    /**
     * @param masName
     * @throws Exception
     */
    public void setMASName(String masName) throws Exception {
        // Without a loaded model the setters do nothing. A null name is ignored.
        if (model == null) {
            return;
        }
        if (masName != null) {
            model.setMASName(masName);
            try {
                this.saveChanges();
                fireMASModelChanged();
            } catch (Exception e) {
                throw new Exception("Couldn't set the name of the MAS!", e);
            }

        }
    }

    /**
     * @param startAllAgentsOnSamePlatform
     */
    public void setStartAllAgentsOnSamePlatform(
            boolean startAllAgentsOnSamePlatform) throws Exception {
        if (model == null) {
            return;
        }

        model.setStartAllAgentsOnSamePlatform(startAllAgentsOnSamePlatform);
        try {
            this.saveChanges();
            fireMASModelChanged();
        } catch (Exception e) {
            throw new Exception("Couldn't set the Start property of the MAS!",
                    e);
        }
    }

    public boolean isStartAllAgentsOnSamePlatform() {
        if (model != null) {
            return model.isStartAllAgentsOnSamePlatform();
        }
        // Reports true when no model is loaded.
        return true;
    }

    public String getCAPAplattformName() {
        String retval = null;
        if (model != null) {
            retval = model.getCAPAPlattform();
        }

        return retval;
    }

    /**
     * @param platformName
     */
    public void setCAPAPlatformName(String platformName) throws Exception {
        if (model == null) {
            return;
        }
        if (platformName != null) {
            model.setCAPAPlattform(platformName);
            try {
                this.saveChanges();
                fireMASModelChanged();
            } catch (Exception e) {
                throw new Exception("Couldn't set the name of the MAS!", e);
            }

        }
    }

    /**
     * Builds new AgentConfiguration objects on each call, so editing them does not touch the model
     * until editAgent is called. Throws NullPointerException before a model is loaded.
     */
    public AgentConfiguration[] getAllAgentsInModel() {
        AgentConfiguration[] retval = new AgentConfiguration[agentsList.size()];
        for (int i = 0; i < retval.length; i++) {
            retval[i] = this.convertAgentType((AgentType) agentsList.get(i));
        }
        return retval;
    }

    /**
     * Adds an Agent to the MAS.
     * 
     * @param configuration
     */
    public void addAgentToMAS(AgentConfiguration configuration)
            throws Exception {
        ObjectFactory objFactory = new ObjectFactory();

        // Check if the agent already exists...
        AgentType at = this.isAgentExisting(configuration);
        // Agents are identified by name alone; roles are not compared here, unlike in
        // AgentConfiguration.equals.
        if (at != null) {
            // It exists -> we can't add it...
            throw new Exception("The Agent " + configuration.getAgentName()
                    + "  is already in the MAS.");
        }

        // Create the AgentType for the given AgentConfiguration
        AgentType agentType = objFactory.createAgentType();
        agentType.setAgentName(configuration.getAgentName());
        agentType.setKbNetName(configuration.getKbNetName());
        agentType.setCAPAPlattform(configuration.getCappaPlattformName());
        agentType.setStart(configuration.isStart());
        String[] roles = configuration.getRoleList();
        if (roles != null && roles.length > 0) {
            // add them to the agents roles
            for (int i = 0; i < roles.length; i++) {
                String roleName = roles[i];
                agentType.getRoleName().add(roleName);
            }
        } else {
            // No Roles
            agentType.getRoleName().add("");
            agentType.getRoleName().clear();
        }
        // Default values of the configuration are not stored here; only editAgent writes them.
        agentType.setInstancesToStart(configuration.getInstancesToStart());
        // Add it to the model and save
        agentsList.add(agentType);

        // save the model
        this.saveChanges();

        // If saveChanges throws, the agent is already in the in-memory list but listeners are not
        // notified.
        fireMASModelChanged();

    }

    /**
     * Converts the given <code>AgentType</code> to an <code>AgentConfiguration</code>.
     * 
     * @param agentType
     */
    private AgentConfiguration convertAgentType(AgentType agentType) {
        AgentConfiguration retval = null;
        if (agentType == null) {
            return retval;
        }
        retval = new AgentConfiguration();
        retval.setAgentName(agentType.getAgentName());
        retval.setCappaPlattformName(agentType.getCAPAPlattform());
        retval.setInstancesToStart(agentType.getInstancesToStart());
        retval.setKbNetName(agentType.getKbNetName());
        retval.setStart(agentType.isStart());
        List roleNames = agentType.getRoleName();
        ArrayList roleList = new ArrayList();
        roleList.addAll(roleNames);
        retval.setRoleList(roleList);
        // Stored defaults win. Only when no defaults are stored at all are they read from every
        // role's definition file. If only some roles have stored defaults, the other roles get
        // none.
        List defaultsList = agentType.getDefaults();
        // We have default values 
        if (defaultsList.size() > 0) {
            // Create default Values
            Iterator iter = defaultsList.iterator();
            while (iter.hasNext()) {
                DefaultValuesType defaultValuesType = (DefaultValuesType) iter
                        .next();
                retval.setDefaultValues(defaultValuesType.getRoleName(),
                        this.createDefaultValues(defaultValuesType));

            }

        } else {
            // No default values -> create some for all roles

            // Iterator over the roles
            Iterator iter = roleList.iterator();
            while (iter.hasNext()) {
                String roleName = (String) iter.next();
                retval.setDefaultValues(roleName, createDefaultValues(roleName));

            }

        }

        return retval;
    }

    /**
     * @param defaultValuesType
     */
    private Entry[] createDefaultValues(DefaultValuesType defaultValuesType) {
        if (defaultValuesType != null) {
            List defaultValuesList = defaultValuesType.getDefaultValue();
            // Convert them to Entries
            return this.convertEntryTypeList(defaultValuesList,
                    createDefaultValues(defaultValuesType.getRoleName()));

        }

        return null;
    }

    /**
     * @param roleName
     */
    private Entry[] createDefaultValues(String roleName) {
        try {
            RoleFinder finder = RoleFinder.getInstance();
            File definitionFile = finder.getDefinitionFile(this.actProjectName,
                    roleName);
            // Couldn't find the RoleDefinitionFile
            if (definitionFile == null) {
                logger
                        .error("Couldn't load the default values! Couldn't find the RoleDefinition for: "
                                + roleName);
                return null;
            }

            KnowledgeBase knowledgeBase = new KnowledgeBase(definitionFile,
                    3);
            KnowledgeSection section = knowledgeBase.getKnowledge();
            if (section != null
                    && section.getType().equals("RoleDefinition")) {
                // OK its the Roledefinition -> get the state description
                KnowledgeSection[] stateDescriptionSections = section
                        .getSubSectionsOfType("StateDescription");
                // Only the first StateDescription section is used. An empty array throws
                // ArrayIndexOutOfBoundsException, which the catch below logs before returning
                // null.
                if (stateDescriptionSections == null) {
                    return null;
                }
                KnowledgeSection section2 = stateDescriptionSections[0];
                return section2.getEntries();

            }
        } catch (Exception e) {
            logger.error("Couldn't load the default values! ror Role="
                    + roleName, e);
        }

        return null;
    }

    /**
     * @param entryTypeList
     * @param definitionEntries
     *            all possible entries
     */
    private Entry[] convertEntryTypeList(List entryTypeList,
            Entry[] definitionEntries) {
        // Not a copy: the definition array is changed in place. If it is null, the result is null
        // and the stored list has no effect.
        Entry[] retval = definitionEntries;
        if (entryTypeList != null) {

            for (int i = 0; i < entryTypeList.size(); i++) {
                EntryType entryType = (EntryType) entryTypeList.get(i);
                Entry entry = new Entry(entryType.getName(), entryType
                        .getValueType(), entryType.getValue(), entryType
                        .getArgTypes(), entryType.getComment());

                int indexOfEntry = this.getIndexOfEntry(definitionEntries,
                        entry.getName());
                if (indexOfEntry != -1) {
                    retval[indexOfEntry] = entry;
                }

            }

        }

        return retval;
    }

    /**
     * Gets the index of the Entry with the given name.
     * 
     * @param entries
     * @param name
     */
    private int getIndexOfEntry(Entry[] entries, String name) {
        int retval = -1;
        if (entries == null) {
            return retval;
        }

        for (int i = 0; i < entries.length; i++) {
            Entry entry = entries[i];
            // Entries and their names must not be null. The first match wins.
            if (entry.getName().equals(name)) {
                return i;
            }
        }
        return retval;
    }

    /**
     * Checks if the AgentType addressed by the AgentConfiguration already exists
     * and returns it.
     * 
     * @param configuration
     * @return The AgentType or null if it doesn't exist
     */
    private AgentType isAgentExisting(AgentConfiguration configuration) {
        AgentType retval = null;
        Iterator iter = this.agentsList.iterator();
        while (iter.hasNext()) {
            AgentType agentType = (AgentType) iter.next();
            // Stored agent names must not be null.
            if (agentType.getAgentName().equals(configuration.getAgentName())) {
                retval = agentType;
                break;
            }
        }
        return retval;
    }

    /**
     * Removes an Agent from the MAS.
     * 
     * @param agentConfiguration
     */
    public void removeAgentFromMAS(AgentConfiguration agentConfiguration)
            throws Exception {
        AgentType agentType = this.isAgentExisting(agentConfiguration);
        if (agentType != null) {
            // Remove it....

            agentsList.remove(agentType);

            // save the model
            this.saveChanges();
            fireMASModelChanged();
            return;
        }
        throw new Exception("Agent " + agentConfiguration
                + "  doesn't exist.");

    }

    /**
     * Edits an Agent in the MAS.
     * 
     * @param agentConfiguration
     */
    public void editAgent(AgentConfiguration agentConfiguration)
            throws Exception {
        // The lookup is by name, so the name set below is always the one just matched; an agent
        // cannot be renamed here.
        AgentType agentType = this.isAgentExisting(agentConfiguration);
        if (agentType != null) {
            // Set the values of the given Agent Configuration
            agentType.setAgentName(agentConfiguration.getAgentName());
            agentType.setKbNetName(agentConfiguration.getKbNetName());
            agentType.setCAPAPlattform(agentConfiguration.getCappaPlattformName());
            agentType.setStart(agentConfiguration.isStart());
            // revoke all defaults and roles
            String[] roles = agentConfiguration.getRoleList();
            // Roles and defaults are rebuilt from scratch. A role with no defaults in the
            // configuration loses its stored defaults. objectFactory is set by load.
            agentType.getDefaults().clear();
            agentType.getRoleName().clear();
            for (int i = 0; i < roles.length; i++) {
                String roleName = roles[i];
                agentType.getRoleName().add(roleName);
                // Get the defaults and convert them to EntryTypes
                Entry[] defaultValues = agentConfiguration
                        .getDefaultValues(roleName);
                if (defaultValues != null) {
                    DefaultValuesType defaultValuesType = this.objectFactory
                            .createDefaultValuesType();
                    defaultValuesType.setRoleName(roleName);
                    for (int j = 0; j < defaultValues.length; j++) {
                        Entry entry = defaultValues[j];
                        EntryType type = this.convertToEntryType(entry);
                        // Entries whose conversion failed are skipped.
                        if (type != null) {
                            defaultValuesType.getDefaultValue().add(type);
                        }
                    }
                    agentType.getDefaults().add(defaultValuesType);
                }

            }
            agentType.setInstancesToStart(agentConfiguration
                    .getInstancesToStart());
            // save the mas
            this.saveChanges();
            fireMASModelChanged();
            return;
        }
        throw new Exception("Agent " + agentConfiguration
                + "  doesn't exist.");

    }

    /**
     * Converts an <code>Entry</code> to a EntryType.
     * 
     * @param entry An Entry which should be converted.
     * @return The converted Entry
     */
    private EntryType convertToEntryType(Entry entry) {
        ObjectFactory objFactory = new ObjectFactory();
        EntryType entryType = null;
        try {

            entryType = objFactory.createEntryType();
            entryType.setComment(entry.getComment());
            entryType.setName(entry.getName());
            entryType.setValueType(entry.getValueClass());
            entryType.setValue(entry.getConstructorCall());
            List argTypesList = entry.getArgTypes();
            if (argTypesList != null) {
                Iterator iter = argTypesList.iterator();
                while (iter.hasNext()) {
                    String element = (String) iter.next();
                    entryType.getArgTypes().add(element);
                }
            }
        } catch (JAXBException e) {
            logger.error("Couldn't convert the Entry to EntryType!", e);
        }

        return entryType;
    }

    /**
     * Saves the changes made to the model to the model file.
     * 
     * @throws JAXBException
     * @throws FileNotFoundException
     */
    private void saveChanges() throws JAXBException, FileNotFoundException {
        // Now init an marshaller
        Marshaller marshaller = MASModelManager.jaxbContext
                .createMarshaller();
        // Set some properties
        marshaller.setProperty("jaxb.formatted.output", new Boolean(true));

        // Write the model to the file (XML)
        marshal(marshaller, this.model, this.masModelFile);

    }

    /**
     * Writes the model to the file and closes the file.
     */
    private static void marshal(Marshaller marshaller, MASModel model, File file)
            throws JAXBException, FileNotFoundException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            marshaller.marshal(model, out);
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                logger.error("Couldn't close the MAS model file", e);
            }
        }
    }

    /**
     * Creates a new mas configuration file
     * 
     * @param file
     * @throws JAXBException
     * @throws FileNotFoundException
     */
    private void createNewConfigFile(File file) throws JAXBException,
            FileNotFoundException {

        // Now init an marshaller
        Marshaller marshaller = MASModelManager.jaxbContext
                .createMarshaller();
        // Set some properties
        marshaller.setProperty("jaxb.formatted.output", new Boolean(true));

        // create the new model
        ObjectFactory objFactory = new ObjectFactory();
        this.model = objFactory.createMASModel();
        agentsList = this.model.getAgent();

        // Write the model to the file (XML)
        marshal(marshaller, this.model, file);

    }

    /**
     * Static variant that depends only on the shared context and leaves every instance untouched.
     */
    public static void createNewConfigFile(File file, String name)
            throws JAXBException, FileNotFoundException {

        // Now init an marshaller
        Marshaller marshaller = MASModelManager.jaxbContext
                .createMarshaller();
        // Set some properties
        marshaller.setProperty("jaxb.formatted.output", new Boolean(true));

        // create the new model
        ObjectFactory objFactory = new ObjectFactory();
        MASModel model = objFactory.createMASModel();
        model.getAgent();

        model.setMASName(name);

        // Write the model to the file (XML)
        marshal(marshaller, model, file);

    }

    /**
     * Loads the model.
     * 
     * @throws Exception
     */
    private void load() throws Exception {

        // Created before unmarshalling, so it exists even when loading fails.
        this.objectFactory = new ObjectFactory();
        try {

            // Init the unmarshaller
            Unmarshaller unmarshaller = MASModelManager.jaxbContext
                    .createUnmarshaller();

            // Cast it 
            this.model = (MASModel) unmarshaller.unmarshal(masModelFile);
            agentsList = this.model.getAgent();

        } catch (JAXBException e) {
            // Only JAXB failures are wrapped with the file name. Other exceptions, such as a
            // ClassCastException, pass through unchanged.
            Exception exception= new Exception("Couldn't init the MASModel for "
                    + this.masModelFile + " :" + e);
            throw exception;
        } 

    }

    /**
     * Adds an <code>MASModelListener</code> to get informed from the model.
     * 
     * @param listener
     */
    public void addMASModelListener(MASModelListener listener) {
        listenerList.add(listener);
    }

    /**
     * Removes the given MASModel listener from this model.
     * 
     * @param listener
     */
    public void removeMASModelistener(MASModelListener listener) {
        listenerList.remove(listener);
    }

    /**
     * Fires an <code>masModelChanged</code> event to all registered listeners.
     */
    private void fireMASModelChanged() {
        // Get an array of the listeners
        MASModelListener[] listenerAr = (MASModelListener[]) listenerList
                .toArray(new MASModelListener[listenerList.size()]);
        // Iterates over an array copy, so a listener may add or remove listeners during
        // notification without a ConcurrentModificationException.
        for (int i = 0; i < listenerAr.length; i++) {
            MASModelListener listener = listenerAr[i];
            listener.masModelChanged();
        }
    }

    /**
     * @return Returns the unsavedDefaults.
     */
    public boolean isUnsavedDefaults() {
        return this.unsavedDefaults;
    }

    /**
     * @param unsavedDefaults
     *            The unsavedDefaults to set.
     */
    public void setUnsavedDefaults(boolean unsavedDefaults) {
        // This class only stores the flag; nothing here sets or clears it.
        this.unsavedDefaults = unsavedDefaults;
    }
}
