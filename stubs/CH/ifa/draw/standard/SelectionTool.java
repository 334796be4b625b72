/* Stands in for the host's drawing editor: selects, moves and resizes figures. */
package CH.ifa.draw.standard;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;
import CH.ifa.draw.framework.Handle;

/**
 * A press on a handle drags the handle; on a figure selects it (shift adds
 * to the selection) and dragging moves the selection; on the background
 * drags a rectangle that selects what it encloses. A double click lets the
 * figure edit itself.
 */
public class SelectionTool extends AbstractTool {

	private Handle fHandle;

	private Point fAnchor;

	private Point fLast;

	private boolean fMoving;

	public SelectionTool(DrawingEditor editor) {
		super(editor);
	}

	public void mouseDown(MouseEvent e, int x, int y) {
		DrawingView view = view();
		fAnchor = new Point(x, y);
		fLast = new Point(x, y);
		fMoving = false;
		fHandle = view.findHandle(x, y);
		if (fHandle != null) {
			fHandle.invokeStart(e, x, y, view);
			return;
		}
		Figure f = view.drawing().findFigure(x, y);
		if (f != null && f.isSelectable()) {
			if (e.getClickCount() >= 2 && f instanceof AbstractFigure
					&& ((AbstractFigure) f).inspect(view, e.isShiftDown())) {
				return;
			}
			if (e.isShiftDown()) {
				view.toggleSelection(f);
			} else if (!view.selection().contains(f)) {
				view.clearSelection();
				view.addToSelection(f);
			}
			fMoving = true;
		} else if (!e.isShiftDown()) {
			view.clearSelection();
		}
	}

	public void mouseDrag(MouseEvent e, int x, int y) {
		if (fHandle != null) {
			fHandle.invokeStep(e, x, y, fAnchor.x, fAnchor.y, view());
		} else if (fMoving) {
			StandardDrawingView.moveFigures(view().selection(), x - fLast.x, y - fLast.y);
		}
		fLast = new Point(x, y);
		view().checkDamage();
	}

	public void mouseUp(MouseEvent e, int x, int y) {
		DrawingView view = view();
		if (fHandle != null) {
			fHandle.invokeEnd(e, x, y, fAnchor.x, fAnchor.y, view);
		} else if (!fMoving && fAnchor != null) {
			Rectangle area = new Rectangle(fAnchor);
			area.add(x, y);
			if (area.width > 2 || area.height > 2) {
				Vector<Figure> enclosed = new Vector<Figure>();
				for (FigureEnumeration en = view.drawing().figures(); en.hasMoreElements();) {
					Figure f = en.nextFigure();
					if (f.isSelectable() && area.contains(f.displayBox())) {
						enclosed.add(f);
					}
				}
				view.addToSelectionAll(enclosed);
			}
		}
		fHandle = null;
		fMoving = false;
		view.checkDamage();
	}

	public void keyDown(KeyEvent e, int key) {
		if (key == KeyEvent.VK_DELETE || key == KeyEvent.VK_BACK_SPACE) {
			Vector<Figure> selected = view().selection();
			view().clearSelection();
			view().drawing().removeAll(selected);
			view().checkDamage();
		}
	}
}
