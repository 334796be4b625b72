/*
 * Provides a Swing frame with a scrolling text area that serves as a shared log through the static
 * instance out. Each print appends text and shows the window if it is hidden. It then scrolls to
 * the bottom. Closing the window only hides it, so the next print brings it back.
 */
package de.elririo.agent.settler.roles.planner;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.apache.log4j.Logger;

public class PlannerInfoWindow extends JFrame {

	private boolean showing = false;

	private JTextArea jTextArea;

	private JScrollPane jScrollPane;
	
	/**
	 * Created when the class loads, so the first use of PlannerInfoWindow.out builds the frame.
	 */
	public final static PlannerInfoWindow out = new PlannerInfoWindow();

	private static Logger logger = Logger.getLogger(PlannerInfoWindow.class); 
	
	public PlannerInfoWindow(String titel) {
		super(titel);
		initComponents();	
	}

	public PlannerInfoWindow() {
		this("Info window for Planner ");
	}

	private void initComponents() {
		jScrollPane = new JScrollPane();
		jTextArea = new JTextArea();
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				closeDialog(e);
			}
		});

		

		jScrollPane.setViewportView(jTextArea);

		this.getContentPane().add(jScrollPane);
		this.pack();

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// The size is fixed at 400x300 after pack, and the same numbers centre it. Example: a
		// 1920x1080 screen gives location (760, 390).
		this.setSize(new Dimension(400, 300)); 
		this.setLocation((screenSize.width - 400) / 2,
				(screenSize.height - 300) / 2);
	}

	private void closeDialog(WindowEvent evt) {
		this.setVisible(false);
		showing = false;
	}

	public void print(String s) {
		getTextArea().append(s);

		if (!this.isVisible()) {
			this.show();
		}
		showing = true;

		JScrollBar sb = jScrollPane.getVerticalScrollBar();
		// Moving the scrollbar to its maximum keeps the newest line in view.
		sb.setValue(sb.getMaximum());

	}

	public void println(String s) {
		this.print(s + "\n");
	}

	public void println() {
		this.print("\n");
	}

	public void reset() {
		resetTextArea();
	}

	private JTextArea getTextArea() {
		return jTextArea;
	}

	private void resetTextArea() {
		// Clears by swapping in a new text area; later prints append to this new one through
		// getTextArea.
		jTextArea = new JTextArea();
		jScrollPane.setViewportView(jTextArea);
	}

	/**
	 * TEST: Write line numbers to the log till an exception occurs.
	 */
	public static void main(String args[]) {
		// l ends up as the number of lines logged before the loop stopped.
		long l = 0;
		try {
			while (true) {
				logger.info("Zeile:" + l);
				l++;
			}
		} catch (Exception e) {
			logger.info("Fehler:" + e);
			logger.info("Zahl:" + l);
		}
	}

}
