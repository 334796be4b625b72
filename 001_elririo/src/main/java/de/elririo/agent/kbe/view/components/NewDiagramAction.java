/*
 * Menu action that asks for a name in a modal NewDiagramDialog and creates an empty diagram file
 * with the "mad" extension in the selected project's directory. It saves a new MASDiagramDrawing
 * into that file, registers the file with the ProjectManager under the selected package, and
 * selects it in the ProjectView.
 */
package de.elririo.agent.kbe.view.components;

import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.io.DrawingFileHelper;

import de.elririo.agent.kbe.project.ProjectManager;
import de.elririo.agent.kbe.project.ProjectView;
import de.elririo.agent.modeller.diagram.view.MASDiagramDrawing;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;

/**
 * Action Class for creating a new MA-Diagram
 * 
 */
@SuppressWarnings("serial")
public class NewDiagramAction extends AbstractAction {
	
	private static final String DIAGRAM_EXTENSION = "mad";
	private static final String NEW_DIAGRAM = "New MA-Diagram";
	private final ProjectView projectView;

	/**
	 * Construct the action for a new diagram.
	 * 
	 * @param view
	 *            the associated ProjectView
	 */
	public NewDiagramAction(ProjectView view) {
		putValue(NAME, NEW_DIAGRAM);
		projectView = view;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
	 * )
	 */
	public void actionPerformed(ActionEvent e) {
		// These names are read before the modal dialog opens, so the file goes to the project and
		// package that were selected when the action fired.
		String selectedProjectName = projectView.getSelectedProjectName();
		String selectedPackageName = projectView.getSelectedPackageName();
		NewDiagramDialog newDiagramDialog = new NewDiagramDialog();
		newDiagramDialog.setVisible(true);
		String newFileName = newDiagramDialog.getFileName();
		// A null name means the dialog was cancelled or closed without OK, and nothing is created.
		if (newFileName != null) {
			Drawing drawing = new MASDiagramDrawing();
			newFileName = newFileName + "." + DIAGRAM_EXTENSION;
			try {
				String projectDir = ProjectManager.getInstance().getProject(
						selectedProjectName).getProjectDir();
				File file;
				// A null or empty project directory makes the path relative to the working
				// directory; for example, "Flow" becomes "Flow.mad" there.
				if (projectDir == null || projectDir.length() == 0) {
					file = new File(newFileName);
				} else {
					file = new File(projectDir, newFileName);
				}
				// createNewFile does nothing if the file already exists; the existing diagram is
				// then left untouched.
				if (!file.createNewFile()) {
					return;
				}
				
				DrawingFileHelper.saveDrawing(drawing, file, null);
				ProjectManager.getInstance().addFileToProject(
						selectedProjectName, selectedPackageName, file);
				projectView.selectFile(file, projectView
						.getSelectedProjectName());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

}
