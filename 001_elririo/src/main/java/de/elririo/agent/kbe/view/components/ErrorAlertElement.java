package de.elririo.agent.kbe.view.components;

import de.elririo.agent.kbe.view.error.ErrorViewListener;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * This class paints an element that is rectangle and change color to highlight
 * error state of the current kbe file.
 * 
 */
@SuppressWarnings("serial")
public class ErrorAlertElement extends JPanel implements ErrorViewListener {

	private static final Color ERROR_COLOR = Color.RED;
	private static final Color NO_ERROR_COLOR = Color.GREEN;

	/**
	 * Starts in the no-error state, so the bar paints green until setHasErrors(true) is called.
	 */
	boolean errors = false;

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D graphics2D = (Graphics2D) g;
		Color fillColor = null;
		if (errors) {
			fillColor = ERROR_COLOR;
		} else {
			fillColor = NO_ERROR_COLOR;
		}

		graphics2D.setColor(fillColor);
		// Fills the full width but stops two pixels above the bottom edge. The raised 3D border is
		// drawn in the fill colour.
		graphics2D.fill3DRect(0, 0, getWidth(), getHeight() - 2, true);
	}

	public void errorSelected(de.elririo.agent.kbe.view.error.Error error) {
	}

	/**
	 * Set this bar to highlight errors.
	 * 
	 * @param hasErrors
	 */
	public void setHasErrors(boolean hasErrors) {
		this.errors = hasErrors;
		// Needed because paintComponent reads the flag only when Swing repaints.
		repaint();
	}

}
