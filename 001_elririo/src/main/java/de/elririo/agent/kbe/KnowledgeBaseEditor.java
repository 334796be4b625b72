/*
 * Builds and shows the editor window on the Swing event thread, using one JFrame that getFrame
 * creates on first use so other code can use it as a dialog parent. The window listener handles
 * shutdown: when the user closes the frame, the view is asked to finish first, then the global
 * settings are written, and a failure to write them is only logged.
 */
package de.elririo.agent.kbe;

import de.elririo.agent.kbe.core.KBEProperties;
import de.elririo.agent.kbe.view.EditorView;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Starts the knowledge base editor: a frame holding the <code>EditorView</code>. Closing the
 * frame offers to save the open file and stores the editor's settings.
 */
public class KnowledgeBaseEditor {

	public static Logger logger = Logger.getLogger(KnowledgeBaseEditor.class);

	private static final String TITLE = "Knowledge Base Editor";

	private static JFrame frame;

	/**
	 * The editor's frame, made on the first call, so dialogs have a parent before main runs.
	 */
	public static Frame getFrame() {
		if (frame == null)
			frame = new JFrame(TITLE);
		return frame;
	}

	/**
	 * Logs the error and shows its message in a dialog titled with the given text.
	 */
	public static void showError(Exception e, String message) {
		logger.error(message, e);
		// In a headless environment no dialog can be shown, so the error is only logged.
		if (!GraphicsEnvironment.isHeadless())
			JOptionPane.showMessageDialog(frame, e.getMessage(), message, JOptionPane.ERROR_MESSAGE);
	}

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				final JFrame editorFrame = (JFrame) getFrame();
				final EditorView editorView = new EditorView();
				editorFrame.getContentPane().add(editorView);
				// The frame is disposed rather than the process ended, so windowClosing still gets
				// to run the finish and save steps below.
				editorFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
				editorFrame.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						editorView.finish();
						try {
							KBEProperties.getInstance().save();
						} catch (IOException ex) {
							logger.error("Couldn't save the settings!", ex);
						}
					}
				});
				editorFrame.setSize(1100, 800);
				editorFrame.setVisible(true);
			}
		});
	}

}
