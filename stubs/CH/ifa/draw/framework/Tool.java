/* Stands in for the host's drawing editor: a tool that handles mouse and key events in a view. */
package CH.ifa.draw.framework;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * The view hands its mouse and key events to the current tool.
 */
public interface Tool {

	void activate();

	void deactivate();

	void mouseDown(MouseEvent e, int x, int y);

	void mouseDrag(MouseEvent e, int x, int y);

	void mouseUp(MouseEvent e, int x, int y);

	void mouseMove(MouseEvent e, int x, int y);

	void keyDown(KeyEvent e, int key);
}
