/*
 * A panel with a label and a multi-select list of the roles that RoleFinder returns for a project
 * and its knowledge base types. Roles whose full name appears in the agent's role list start out
 * selected.
 */
package de.elririo.agent.modeller.mas.view;

import de.elririo.agent.kbe.core.KnowledgeBase;
import de.elririo.agent.modeller.mas.AgentConfiguration;
import de.elririo.agent.modeller.mas.Role;
import de.elririo.agent.modeller.mas.RoleFinder;

import java.awt.BorderLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * A list of the roles of a project to choose from; the roles of the given agent are chosen at
 * first.
 */
public class RoleSelectionView extends JPanel {

	private final JList list;

	/**
	 * Offers the role definitions of the project.
	 */
	public RoleSelectionView(String projectName, AgentConfiguration agentConfiguration) {
		// Defaults to role definitions as the only knowledge base type.
		this(projectName, agentConfiguration, new int[] { KnowledgeBase.TYPE_ROLE_DEFINITION });
	}

	/**
	 * Offers the roles of the project whose knowledge base types are given.
	 */
	public RoleSelectionView(String projectName, AgentConfiguration agentConfiguration, int[] kbTypes) {
		super(new BorderLayout());
		Role[] roles = RoleFinder.getInstance().getAllRoles(projectName, kbTypes, new ArrayList<File>(), false);
		list = new JList(roles);
		list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// Without an agent configuration nothing is preselected.
		if (agentConfiguration != null) {
			List<String> chosen = Arrays.asList(agentConfiguration.getRoleList());
			for (int i = 0; i < roles.length; i++) {
				// Roles are matched by exact equality between getFullName and the agent's role
				// strings.
				if (chosen.contains(roles[i].getFullName()))
					list.addSelectionInterval(i, i);
			}
		}
		add(new JLabel("Roles:"), BorderLayout.NORTH);
		add(new JScrollPane(list), BorderLayout.CENTER);
	}

	public Role[] getSelectedRoles() {
		List selected = list.getSelectedValuesList();
		// Returns the chosen roles in list order as a new array, which is empty when nothing is
		// chosen.
		return (Role[]) selected.toArray(new Role[selected.size()]);
	}
}
