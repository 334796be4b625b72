/*
 * Action that opens a NewKBDialog for the selected project and package and takes the knowledge
 * base it creates. It writes that knowledge base to a new file named after its role name in the
 * project directory, then registers and selects the file. kbType picks both the action name and
 * the extension: 5 gives "aid", 3 gives "ard", and any other value gives "xml" and sets no name.
 * Any failure is reported through KnowledgeBaseEditor.showError.
 */
package de.elririo.agent.kbe.view.components;

import de.elririo.agent.kbe.KnowledgeBaseEditor;
import de.elririo.agent.kbe.core.AgentModelKB;
import de.elririo.agent.kbe.project.ProjectManager;
import de.elririo.agent.kbe.project.ProjectView;
import de.elririo.agent.kbe.view.EditorModel;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;

/**
 * Action class for adding a new knowledge base file to the current project.
 * 
 */

@SuppressWarnings("serial")
public class NewKBAction extends AbstractAction {
	private static final Object NEW_INTERFACE_NAME = "New AgentInterface";
	private static final Object NEW_ROLE_DEF_NAME = "New Role Definition";
	private static final String AGENT_INTERFACE_EXTENSION = "aid";
	private static final String ROLE_DEF_EXTENSION = "ard";
	private final ProjectView projectView;
	private final int kbType;

	/**
	 * Constructor of the action class for adding a new kb to the current
	 * project.
	 * 
	 * @param view
	 *            associated ProjectView
	 * @param kbType
	 *            type of entry (5: agent interface, 3: role definition)
	 */
	public NewKBAction(ProjectView view, int kbType) {
		super();
		projectView = view;
		this.kbType = kbType;
		// Any kbType other than 5 or 3 leaves NAME unset, so the action has no label.
		if (kbType == 5)
			putValue(NAME, NEW_INTERFACE_NAME);
		else if (kbType == 3)
			putValue(NAME, NEW_ROLE_DEF_NAME);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
	 * )
	 */
	public void actionPerformed(ActionEvent e) {
		String selectedProjectName = projectView.getSelectedProjectName();
		String selectedPackageName = projectView.getSelectedPackageName();
		NewKBDialog newKBDialog = new NewKBDialog(selectedProjectName,
				selectedPackageName, kbType);
		newKBDialog.setVisible(true);
		// A null result skips all file work.
		AgentModelKB createdKB = newKBDialog.getCreatedKB();
		EditorModel.getErrorHolder();
		if (createdKB != null) {
			try {
				String extension = "xml";
				if (kbType == 5)
					extension = AGENT_INTERFACE_EXTENSION;
				else if (kbType == 3)
					extension = ROLE_DEF_EXTENSION;
				// For example, role name "Buyer" with kbType 3 gives "Buyer.ard".
				String newFileName = createdKB.getRoleName() + "." + extension;
				String projectDir = ProjectManager.getInstance().getProject(
						selectedProjectName).getProjectDir();
				File file;
				if (projectDir == null || projectDir.length() == 0) {
					file = new File(newFileName);
				} else {
					file = new File(projectDir, newFileName);
				}
				// An existing file stops creation before it is registered or overwritten, and the
				// user sees the error dialog.
				if (file.exists())
					throw new Exception("File " + file.getAbsolutePath() + " already exists.");
				// The file is registered first, then created on disk, and then the knowledge base
				// is saved into it.
				ProjectManager.getInstance().addFileToProject(
						selectedProjectName, selectedPackageName, file);
				file.createNewFile();
				createdKB.save(file);
				projectView.selectFile(file, projectView
						.getSelectedProjectName());
			} catch (Exception e1) {
				KnowledgeBaseEditor.showError(e1,
						"Can't create a new Role Definition KB!");
			}
		} 
	}

}
