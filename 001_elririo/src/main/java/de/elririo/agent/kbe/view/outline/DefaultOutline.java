/*
 * Shows a fixed "No outline available." note at the top of a panel, for editors that have no
 * outline of their own.
 */
package de.elririo.agent.kbe.view.outline;

import de.elririo.agent.kbe.view.EditorModel;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The outline of an editor that has none: a note only.
 */
public class DefaultOutline extends Outline {

	public DefaultOutline(EditorModel editorModel) {
		super(editorModel);
	}

	/**
	 * The label gives the panel one component, so getView calls this method only once.
	 */
	protected void initView() {
		view = new JPanel(new BorderLayout());
		view.add(new JLabel("No outline available."), BorderLayout.NORTH);
	}

}
