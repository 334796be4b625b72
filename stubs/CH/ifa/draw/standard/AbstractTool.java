/* Stands in for the host's drawing editor: the common behaviour of tools. */
package CH.ifa.draw.standard;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Tool;

/**
 * A tool of an editor that ignores every event; subclasses handle those they
 * need.
 */
public abstract class AbstractTool implements Tool {

	private final DrawingEditor fEditor;

	private boolean fChangesMade;

	public AbstractTool(DrawingEditor editor) {
		fEditor = editor;
	}

	public DrawingEditor editor() {
		return fEditor;
	}

	public DrawingView view() {
		return fEditor.view();
	}

	public Drawing drawing() {
		return view().drawing();
	}

	public void activate() {
		fChangesMade = false;
	}

	public void deactivate() {
		if (view() != null) {
			view().setCursor(java.awt.Cursor.getDefaultCursor());
		}
	}

	/** Notes that this use of the tool changed the drawing. */
	protected void changesMade() {
		fChangesMade = true;
	}

	public boolean isChangesMade() {
		return fChangesMade;
	}

	public void mouseDown(MouseEvent e, int x, int y) {
	}

	public void mouseDrag(MouseEvent e, int x, int y) {
	}

	public void mouseUp(MouseEvent e, int x, int y) {
	}

	public void mouseMove(MouseEvent e, int x, int y) {
	}

	public void keyDown(KeyEvent e, int key) {
	}
}
