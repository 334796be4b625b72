/*
 * Swing viewer plugin that displays HTML text in a read-only editor pane wrapped in a panel. The
 * panel is built once in the constructor and returned by getViewerGui, while show and reset only
 * replace the pane's text, so the same component can stay mounted while its content changes.
 */
package de.elririo.agent.sniffer.plugin.socialnetwork;

import de.elririo.agent.sniffer.plugin.ViewerPlugin;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

public class HTMLViewer implements ViewerPlugin {

	private JPanel jPanel;

	private JEditorPane pane;

	public HTMLViewer() {
		super();
		jPanel = new JPanel();
		pane = new JEditorPane("text/html", "<h3>no data to show</h3>");
		pane.setEditable(false);
		jPanel.add(pane);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.elririo.agent.sniffer.plugin.ViewerPlugin#getInputFormat()
	 */
	public String[] getInputFormat() {
		return new String[] { "HTML" };
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.elririo.agent.sniffer.plugin.ViewerPlugin#show(java.lang.Object,
	 *      java.lang.String)
	 */
	public void show(Object input, String inputFormat) {
		// Input is shown only when the format tag is exactly "HTML"; any other tag is ignored
		// silently, and a non-String input with that tag throws ClassCastException.
		if (inputFormat.equals("HTML")) pane.setText((String) input);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.elririo.agent.sniffer.plugin.ViewerPlugin#reset()
	 */
	public void reset() {
		// Clears to empty text, not back to the placeholder set in the constructor.
		pane.setText("");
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
		return "HtmlViewer";
	}

}
