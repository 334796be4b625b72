/*
 * A menu action named "New MAS". It asks for a name, builds the file path from the selected
 * project's directory and refuses a file that already exists. It then writes the new
 * configuration, registers the file with the project and selects it, in that order.
 */
package de.elririo.agent.modeller.mas.view;

import de.elririo.agent.kbe.KnowledgeBaseEditor;
import de.elririo.agent.kbe.project.ProjectManager;
import de.elririo.agent.kbe.project.ProjectView;
import de.elririo.agent.modeller.mas.MASModelManager;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * Creates a new, empty MAS file (".mas") in the selected project and package and selects it.
 */
public class NewMASAction extends AbstractAction {

	private static final String MAS_EXTENSION = "mas";

	private static final String NEW_MAS = "New MAS";

	private final ProjectView projectView;

	public NewMASAction(ProjectView projectView) {
		super(NEW_MAS);
		this.projectView = projectView;
	}

	public void actionPerformed(ActionEvent e) {
		String projectName = projectView.getSelectedProjectName();
		String packageName = projectView.getSelectedPackageName();
		String name = JOptionPane.showInputDialog(KnowledgeBaseEditor.getFrame(), "Name of the MAS:", NEW_MAS,
				JOptionPane.QUESTION_MESSAGE);
		// Cancel or an empty name creates nothing.
		if (name == null || name.trim().length() == 0)
			return;
		// Spaces around the name are dropped, so " Shop " gives the file Shop.mas and the MAS name
		// Shop.
		name = name.trim();
		try {
			String projectDir = ProjectManager.getInstance().getProject(projectName).getProjectDir();
			String fileName = name + "." + MAS_EXTENSION;
			// Without a project directory the file is resolved against the working directory. The
			// package name is not part of the path; it is only used when the file is registered.
			File file = (projectDir == null || projectDir.length() == 0) ? new File(fileName)
					: new File(projectDir, fileName);
			if (file.exists())
				throw new Exception("File " + file.getAbsolutePath() + " already exists.");
			MASModelManager.createNewConfigFile(file, name);
			ProjectManager.getInstance().addFileToProject(projectName, packageName, file);
			projectView.selectFile(file, projectName);
		} catch (Exception ex) {
			// Every failure, including the existing-file case, ends in the editor's error dialog.
			// Steps done before the failure are not undone.
			KnowledgeBaseEditor.showError(ex, "The MAS couldn't be created!");
		}
	}
}
