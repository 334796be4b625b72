/*
 * Holds the settings of one agent: its name, knowledge-base net name, platform names, role names,
 * start and run flags, instance counts and per-role default entries. Equality and hashing use only
 * the agent name and the printed form of the role list. Validity is not kept between calls. Each
 * isValid call works it out by locating every role's definition file through RoleFinder and
 * loading and validating the knowledge base found there.
 */
package de.elririo.agent.modeller.mas;

import de.elririo.agent.kbe.core.AgentModelKB;
import de.elririo.agent.kbe.core.Entry;
import de.elririo.agent.kbe.core.KnowledgeBaseLoader;
import de.elririo.agent.kbe.view.EditorModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Encapsulates the configuration of an agent.
 */
public class AgentConfiguration {

    private String agentName;

    private String kbNetName;

    private String cappaPlattformName;

    private boolean start = true;

    private boolean running = false;

    private String actCapaPlatformName;

    /**
     * Holds role names as Strings; getRoleList and isValid cast each element to String.
     */
    private List roleList = new ArrayList();

    private int instancesToStart = 1;

    /**
     * Maps a role name to its Entry array. Hashtable accepts no null key or value, which is why
     * setDefaultValues skips nulls.
     */
    private Hashtable defaultValueHash;

    private int runningInstancesCount = 0;

    private boolean error = false;

    private boolean valid = true;

    private boolean validated = false;

    public AgentConfiguration(String agentName, List roleList,
            String kbNetName, String capaPlattformName) {
        super();
        this.agentName = agentName;
        // The list is kept as passed in, so later changes by the caller show up in this object.
        this.roleList = roleList;
        this.kbNetName = kbNetName;
        this.defaultValueHash = new Hashtable();
        this.cappaPlattformName = capaPlattformName;
    }

    /**
     * Leaves the role list empty and the names null until the setters fill them in.
     */
    public AgentConfiguration() {
        defaultValueHash = new Hashtable();
    }

    public String getKbNetName() {
        return this.kbNetName;
    }

    public void setKbNetName(String kbNetName) {
        this.kbNetName = kbNetName;
    }

    public String getAgentName() {
        return this.agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getCappaPlattformName() {
        return this.cappaPlattformName;
    }

    public void setCappaPlattformName(String cappaPlattformName) {
        this.cappaPlattformName = cappaPlattformName;
    }

    public boolean isStart() {
        return this.start;
    }

    public void setStart(boolean start) {
        this.start = start;
    }

    public Entry[] getDefaultValues(String roleName) {
        // Returns null for a role with no stored defaults.
        return (Entry[]) defaultValueHash.get(roleName);
    }

    /**
     * @param defaultValues
     *            The defaultValues to set.
     */
    public void setDefaultValues(String roleName, Entry[] defaultValues) {
        if (roleName != null && defaultValues != null) {
            defaultValueHash.put(roleName, defaultValues);
        }
    }

    @Override
    public boolean equals(Object obj) {
        boolean retval = false;
        if (obj instanceof AgentConfiguration) {
            AgentConfiguration agentConfiguration = (AgentConfiguration) obj;
            // Role lists are compared by their toString form, so order counts: [A, B] matches [A,
            // B] but not [B, A].
            if (this.agentName.equals(agentConfiguration.getAgentName())
                    && this.getRolesString().equals(
                            agentConfiguration.getRolesString())) {
                return true;
            }
        }
        return retval;
    }

    @Override
    public int hashCode() {
        // Mixes the same two values as equals, so equal configurations hash alike; a null name
        // counts as 0.
        int result = (agentName == null) ? 0 : agentName.hashCode();
        return 31 * result + getRolesString().hashCode();
    }

    public String getRolesString() {
        return roleList.toString();
    }

    public boolean isRunning() {
        return this.running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public String getActCapaPlatformName() {
        return this.actCapaPlatformName;
    }

    public void setActCapaPlatformName(String actCapaPlatformName) {
        this.actCapaPlatformName = actCapaPlatformName;
    }

    public int getInstancesToStart() {
        return this.instancesToStart;
    }

    public void setInstancesToStart(int instancesToStart) {
        this.instancesToStart = instancesToStart;
    }

    /**
     * @return Returns the roleList.
     */
    public String[] getRoleList() {
        // Copies into a fresh array, so changing the result leaves roleList untouched.
        return (String[]) roleList.toArray(new String[roleList.size()]);
    }

    /**
     * @param roleList
     *            The roleList to set.
     */
    public void setRoleList(List roleList) {
        this.roleList = roleList;
    }

    /**
     * @return Returns the runningInstancesCount.
     */
    public int getRunningInstancesCount() {
        return this.runningInstancesCount;
    }

    /**
     * @param runningInstancesCount
     *            The runningInstancesCount to set.
     */
    public void setRunningInstancesCount(int runningInstancesCount) {
        this.runningInstancesCount = runningInstancesCount;
    }

    /**
     * @return Returns the error.
     */
    public boolean isError() {
        return this.error;
    }

    /**
     * @param error
     *            The error to set.
     */
    public void setError(boolean error) {
        this.error = error;
    }

    /**
     * Checks the validity of all roles of this configuration.
     */
    public boolean isValid() {
        // Starts from true on each call, so an empty role list gives true, and the loop stops at
        // the first invalid role.
        this.valid = true;
        Iterator iter = roleList.iterator();
        while (iter.hasNext()) {
            String roleNameString = (String) iter.next();
            if (!isRoleValid(roleNameString)) {
                this.valid = false;
                return valid;
            }
        }
        return valid;
    }

    /**
     * Checks the validity of a specific Role.
     * 
     * @param roleName
     */
    public boolean isRoleValid(String roleName) {
        RoleFinder roleFinder = RoleFinder.getInstance();
        String editorProject = EditorModel.getEditorProject();
        ArrayList excludeFromSearchlist = new ArrayList();
        // When no RoleFinder instance or editor project is available, the role cannot be checked
        // and counts as valid.
        if (roleFinder == null || editorProject == null) {
            // Couldn't check
            return true;
        }
        File definitionFile = roleFinder.getDefinitionFile(editorProject,
                roleName, excludeFromSearchlist, true);

        // Couldn't find the file
        if (definitionFile == null) {
            // A missing definition file, or a knowledge base that fails to load, makes the role
            // invalid.
            return false;
        }

        AgentModelKB knowledgeBase = (AgentModelKB) KnowledgeBaseLoader
                .getInstance().load(definitionFile);

        // Couldn't load the KnowledgeBase
        if (knowledgeBase == null) {
            return false;
        }
        // The answer comes from validating the freshly loaded definition, so edits to the file
        // since the last call are taken into account.
        knowledgeBase.validate();

        return knowledgeBase.isValid();

    }

}
