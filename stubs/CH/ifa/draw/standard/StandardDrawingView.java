/* Stands in for the host's drawing editor: paints a drawing and hands mouse and key events to the current tool. */
package CH.ifa.draw.standard;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JPanel;

import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.framework.DrawingChangeEvent;
import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureSelection;
import CH.ifa.draw.framework.Handle;
import CH.ifa.draw.framework.Tool;

/**
 * Shows a drawing with the handles of the selected figures; mouse and key
 * events go to the editor's current tool.
 */
public class StandardDrawingView extends JPanel implements DrawingView, MouseListener, MouseMotionListener,
		KeyListener {

	private final DrawingEditor fEditor;

	private Drawing fDrawing;

	private final Vector<Figure> fSelection = new Vector<Figure>();

	public StandardDrawingView(DrawingEditor editor, int width, int height) {
		super(null);
		fEditor = editor;
		setPreferredSize(new Dimension(width, height));
		setBackground(Color.white);
		setFocusable(true);
		addMouseListener(this);
		addMouseMotionListener(this);
		addKeyListener(this);
	}

	/** Registers a listener once, however often it is added. */
	public synchronized void addMouseMotionListener(MouseMotionListener l) {
		// Unlike java.awt.Component, whose add methods register the same listener again on each
		// call so that it gets every event once per registration, this check and the matching ones
		// in addKeyListener and addMouseListener skip a listener that is already registered; the
		// view added in the constructor therefore still gets each mouse, motion or key event only
		// once if it is added again.
		if (!Arrays.asList(getMouseMotionListeners()).contains(l)) {
			super.addMouseMotionListener(l);
		}
	}

	/** Registers a listener once, however often it is added. */
	public synchronized void addKeyListener(KeyListener l) {
		if (!Arrays.asList(getKeyListeners()).contains(l)) {
			super.addKeyListener(l);
		}
	}

	/** Registers a listener once, however often it is added. */
	public synchronized void addMouseListener(MouseListener l) {
		if (!Arrays.asList(getMouseListeners()).contains(l)) {
			super.addMouseListener(l);
		}
	}

	public DrawingEditor editor() {
		return fEditor;
	}

	public Tool tool() {
		return fEditor.tool();
	}

	public Drawing drawing() {
		return fDrawing;
	}

	public void setDrawing(Drawing d) {
		if (fDrawing != null) {
			clearSelection();
			fDrawing.removeDrawingChangeListener(this);
		}
		fDrawing = d;
		if (fDrawing != null) {
			fDrawing.addDrawingChangeListener(this);
		}
		checkDamage();
	}

	public Figure add(Figure figure) {
		return fDrawing.add(figure);
	}

	public void addAll(Vector<? extends Figure> figures) {
		fDrawing.addAll(figures);
	}

	public Vector<Figure> selection() {
		return new Vector<Figure>(fSelection);
	}

	public int selectionCount() {
		return fSelection.size();
	}

	public void addToSelection(Figure figure) {
		if (!fSelection.contains(figure)) {
			fSelection.add(figure);
			figure.invalidate();
			selectionChanged();
		}
	}

	public void addToSelectionAll(Vector<? extends Figure> figures) {
		for (Figure f : new Vector<Figure>(figures)) {
			addToSelection(f);
		}
	}

	public void removeFromSelection(Figure figure) {
		if (fSelection.remove(figure)) {
			figure.invalidate();
			selectionChanged();
		}
	}

	public void toggleSelection(Figure figure) {
		if (fSelection.contains(figure)) {
			removeFromSelection(figure);
		} else {
			addToSelection(figure);
		}
	}

	public void clearSelection() {
		if (!fSelection.isEmpty()) {
			Vector<Figure> old = new Vector<Figure>(fSelection);
			fSelection.clear();
			for (Figure f : old) {
				f.invalidate();
			}
			selectionChanged();
		}
	}

	private void selectionChanged() {
		fEditor.selectionChanged(this);
		repaint();
	}

	public FigureSelection getFigureSelection() {
		return new FigureSelection(fSelection);
	}

	/**
	 * The handle of a selected figure at the point, or null.
	 */
	public Handle findHandle(int x, int y) {
		for (int i = fSelection.size() - 1; i >= 0; i--) {
			for (Handle h : fSelection.get(i).handles()) {
				if (h.containsPoint(x, y)) {
					return h;
				}
			}
		}
		return null;
	}

	/**
	 * Moves the given figures by the offset.
	 */
	public static void moveFigures(Vector<? extends Figure> figures, int dx, int dy) {
		for (Figure f : new Vector<Figure>(figures)) {
			f.moveBy(dx, dy);
		}
	}

	/**
	 * Moves the selection one point in the direction of the cursor key.
	 */
	public void handleCursorKey(int key) {
		int dx = 0, dy = 0;
		switch (key) {
		case KeyEvent.VK_DOWN: dy = 1; break;
		case KeyEvent.VK_UP: dy = -1; break;
		case KeyEvent.VK_RIGHT: dx = 1; break;
		case KeyEvent.VK_LEFT: dx = -1; break;
		default: return;
		}
		moveFigures(fSelection, dx, dy);
	}

	public void checkDamage() {
		if (fDrawing != null) {
			Rectangle r = fDrawing.getBounds();
			Dimension d = getPreferredSize();
			if (r.x + r.width > d.width || r.y + r.height > d.height) {
				setPreferredSize(new Dimension(Math.max(d.width, r.x + r.width), Math.max(d.height, r.y + r.height)));
				revalidate();
			}
		}
		repaint();
	}

	public void drawingInvalidated(DrawingChangeEvent e) {
		Rectangle r = e.getInvalidatedRectangle();
		if (r != null) {
			repaint(r.x - 1, r.y - 1, r.width + 2, r.height + 2);
		} else {
			repaint();
		}
	}

	public void drawingRequestUpdate(DrawingChangeEvent e) {
		checkDamage();
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (fDrawing != null) {
			fDrawing.draw(g);
		}
		fSelection.retainAll(selectableInDrawing());
		for (Figure f : new Vector<Figure>(fSelection)) {
			for (Handle h : f.handles()) {
				h.draw(g);
			}
		}
	}

	private Vector<Figure> selectableInDrawing() {
		Vector<Figure> v = new Vector<Figure>();
		for (Figure f : fSelection) {
			if (fDrawing != null && fDrawing.includes(f)) {
				v.add(f);
			}
		}
		return v;
	}

	public void mousePressed(MouseEvent e) {
		requestFocusInWindow();
		// a click into a view that is not the editor's current one makes its window current
		Object container = javax.swing.SwingUtilities.getAncestorOfClass(CH.ifa.draw.application.DrawingViewContainer.class, this);
		if (container != null && fEditor.view() != this) {
			fEditor.drawingViewContainerActivated((CH.ifa.draw.application.DrawingViewContainer) container);
		}
		Tool t = tool();
		if (t != null) {
			t.mouseDown(e, e.getX(), e.getY());
		}
		checkDamage();
	}

	public void mouseDragged(MouseEvent e) {
		Tool t = tool();
		if (t != null) {
			t.mouseDrag(e, e.getX(), e.getY());
		}
		checkDamage();
	}

	public void mouseReleased(MouseEvent e) {
		Tool t = tool();
		if (t != null) {
			t.mouseUp(e, e.getX(), e.getY());
		}
		checkDamage();
	}

	public void mouseMoved(MouseEvent e) {
		Tool t = tool();
		if (t != null) {
			t.mouseMove(e, e.getX(), e.getY());
		}
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void keyPressed(KeyEvent e) {
		int code = e.getKeyCode();
		if (code == KeyEvent.VK_DOWN || code == KeyEvent.VK_UP || code == KeyEvent.VK_RIGHT || code == KeyEvent.VK_LEFT) {
			handleCursorKey(code);
		} else if (tool() != null) {
			tool().keyDown(e, code);
		}
		checkDamage();
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}
}
