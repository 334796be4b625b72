/* Stands in for the host's drawing editor: the editor that owns views and tools. */
package CH.ifa.draw.framework;

/**
 * Coordinates the current view, drawing and tool.
 */
public interface DrawingEditor {

	DrawingView view();

	Drawing drawing();

	Tool tool();

	void toolDone();

	void selectionChanged(DrawingView view);

	void showStatus(String string);
}
