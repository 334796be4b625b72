/*
 * Contract for a viewer that shows mining results of the formats it accepts in its own Swing
 * component and may add a menu item.
 */
package de.elririo.agent.sniffer.plugin;

import javax.swing.JComponent;
import javax.swing.JMenuItem;

/**
 * Shows the result of a mining plug-in.
 */
public interface ViewerPlugin {

	public String getName();

	public String[] getInputFormat();

	public void show(Object input, String inputFormat);

	public void reset();

	public JComponent getViewerGui();

	/** @return the plug-in's own menu item, or <code>null</code> */
	public JMenuItem getMenuItem();
}
