/*
 * Swing viewer plugin that shows plain text in a read-only text area inside a panel. The panel is
 * built once and returned by getViewerGui; show and reset only change the area's text, so callers
 * can keep the component mounted while its content changes.
 */
package de.elririo.agent.sniffer.plugin.socialnetwork;

import de.elririo.agent.sniffer.plugin.ViewerPlugin;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class StringViewer implements ViewerPlugin {

	private JPanel jPanel;

	private JTextArea area;

	public StringViewer() {
		super();
		jPanel = new JPanel();
		area = new JTextArea("StringViewer ...");
		area.setEditable(false);
		jPanel.add(area);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.elririo.agent.sniffer.plugin.ViewerPlugin#getInputFormat()
	 */
	public String[] getInputFormat() {
		return new String[] { "String" };
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.elririo.agent.sniffer.plugin.ViewerPlugin#show(java.lang.Object,
	 *      java.lang.String)
	 */
	public void show(Object input, String inputFormat) {
		// Only the "String" format tag is handled; any other tag leaves the current text
		// unchanged.
		if (inputFormat.equals("String")) area.setText((String) input);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.elririo.agent.sniffer.plugin.ViewerPlugin#reset()
	 */
	public void reset() {
		// Clears to empty text, not back to the placeholder from the constructor.
		area.setText("");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.elririo.agent.sniffer.plugin.ViewerPlugin#getMenuItem()
	 */
	public JMenuItem getMenuItem() {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.elririo.agent.sniffer.plugin.ViewerPlugin#getViewerGui()
	 */
	public JComponent getViewerGui() {
		return jPanel;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.elririo.agent.sniffer.plugin.ViewerPlugin#getName()
	 */
	public String getName() {
		return "StringViewer";
	}

}
