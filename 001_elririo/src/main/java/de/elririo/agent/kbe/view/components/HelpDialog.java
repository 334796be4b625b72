package de.elririo.agent.kbe.view.components;

import de.elririo.agent.kbe.KnowledgeBaseEditor;

/**
 * Shows a short guide to the editor.
 */
@SuppressWarnings("serial")
public class HelpDialog extends javax.swing.JDialog {

	private static final String HELP_TEXT = "Projects: the project view lists the projects kept in projects.xml;\n"
			+ "its context menu adds projects, packages and files. Double-click a file to open it.\n\n"
			+ "Create: \"New Role Definition\" (.ard) and \"New AgentInterface\" (.aid) ask for a name\n"
			+ "and the relations to other roles and interfaces.\n\n"
			+ "Source: the XML of the knowledge base; Ctrl+F finds text, Undo/Redo take back edits.\n"
			+ "Tree: sections, entries and relations; right-click to add or remove them.\n"
			+ "Entry: select an entry to edit its type and value, then press Edit.\n\n"
			+ "Problems: parser and relation errors; the bar turns red while there are any.\n"
			+ "\"Correct Relation\" copies what an extended role or interface requires. Ctrl+S saves.";

	public HelpDialog() {
		super(KnowledgeBaseEditor.getFrame(), "Help");
		getContentPane().add(new TextDisplayPanel(HELP_TEXT, "Knowledge Base Editor"));
		setSize(620, 380);
		setLocationRelativeTo(KnowledgeBaseEditor.getFrame());
	}

}
