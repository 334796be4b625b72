/* Stands in for the host's drawing editor: shows a drawing and hands the user's input to the tool. */
package CH.ifa.draw.framework;

import java.util.Vector;

/**
 * Paints a drawing, keeps the selection and forwards mouse events to the
 * editor's current tool.
 */
public interface DrawingView extends DrawingChangeListener {

	Drawing drawing();

	void setDrawing(Drawing d);

	DrawingEditor editor();

	Figure add(Figure figure);

	void addAll(Vector<? extends Figure> figures);

	Vector<Figure> selection();

	int selectionCount();

	void addToSelection(Figure figure);

	void addToSelectionAll(Vector<? extends Figure> figures);

	void removeFromSelection(Figure figure);

	void toggleSelection(Figure figure);

	void clearSelection();

	FigureSelection getFigureSelection();

	Handle findHandle(int x, int y);

	void checkDamage();

	void setCursor(java.awt.Cursor cursor);
}
