/*
 * A menu command that opens the plugins builder dialog; execute only schedules the dialog to be
 * created later on the Swing event thread.
 */
package de.elririo.pluginsbuilder;

import CH.ifa.draw.util.Command;

import javax.swing.SwingUtilities;

/**
 * Command to open GUI of the components builder.
 */
@SuppressWarnings("serial")
public class BuildPluginsCommand extends Command {

	public BuildPluginsCommand(String s, boolean isExecutable) {
		super(s);
		setIsExecutable(isExecutable);
	}

	public void execute() {
		// Swing components must be built on the event dispatch thread, so the dialog is not
		// created in the caller's thread.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				PluginsBuilderPlugin.getInstance().createAndShowGUI();
			}
		});
	}

	@Override
	public boolean isExecutable() {
		return super.isExecutable();
	}

}
