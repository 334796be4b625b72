/* Stands in for the host's drawing editor: a text, alone or attached to a parent figure. */
package CH.ifa.draw.figures;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JOptionPane;

import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureChangeEvent;
import CH.ifa.draw.framework.FigureChangeListener;
import CH.ifa.draw.framework.Handle;
import CH.ifa.draw.standard.NullHandle;
import CH.ifa.draw.standard.RelativeLocator;
import CH.ifa.draw.util.ColorMap;
import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

/**
 * One or more lines of text at a position. A text with a parent moves along
 * with it and is removed with it.
 */
public class TextFigure extends AttributeFigure implements FigureChangeListener {

	public static final int LEFT = 0;

	public static final int CENTER = 1;

	public static final int RIGHT = 2;

	private static final Graphics MEASURE = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics();

	private String fText = "";

	private Point fOrigin = new Point();

	private Font fFont = new Font("SansSerif", Font.PLAIN, 12);

	private int fAlignment = LEFT;

	private boolean fReadOnly;

	private Figure fParent;

	private Point fParentCenter;

	public TextFigure() {
	}

	public TextFigure(String text) {
		this(text, false);
	}

	public TextFigure(String text, boolean readOnly) {
		fText = text == null ? "" : text;
		fReadOnly = readOnly;
	}

	protected Object getDefaultAttribute(String name) {
		if (FILL_COLOR.equals(name) || FRAME_COLOR.equals(name)) {
			return ColorMap.NONE;
		}
		return super.getDefaultAttribute(name);
	}

	public String getText() {
		return fText;
	}

	public void setText(String text) {
		if (text == null || !text.equals(fText)) {
			willChange();
			basicSetText(text);
			changed();
		}
	}

	public void basicSetText(String text) {
		fText = text == null ? "" : text;
	}

	public boolean isReadOnly() {
		return fReadOnly;
	}

	public void setReadOnly(boolean readOnly) {
		fReadOnly = readOnly;
	}

	public Font getFont() {
		return fFont;
	}

	public void setFont(Font font) {
		willChange();
		fFont = font;
		changed();
	}

	public void setAlignment(int alignment) {
		willChange();
		fAlignment = alignment;
		changed();
	}

	/**
	 * Lets the user edit the text in a dialog, unless it is read-only.
	 */
	public boolean inspect(DrawingView view, boolean alternate) {
		if (fReadOnly) {
			return false;
		}
		String text = JOptionPane.showInputDialog(view instanceof Component ? (Component) view : null, "Text:", fText);
		if (text != null) {
			setText(text);
		}
		return true;
	}

	public Figure parent() {
		return fParent;
	}

	/** True if the figure may be the parent of this text. */
	public boolean canBeParent(Figure figure) {
		return figure != null && figure != this && !(figure instanceof TextFigure && ((TextFigure) figure).parent() == this);
	}

	/**
	 * Attaches this text to a parent (or detaches it, given null).
	 */
	public void setParent(Figure parent) {
		if (fParent != null) {
			fParent.removeFigureChangeListener(this);
		}
		fParent = parent;
		if (fParent != null) {
			fParent.addFigureChangeListener(this);
			fParentCenter = fParent.center();
			if (fOrigin.x == 0 && fOrigin.y == 0) {
				Rectangle r = displayBox();
				moveBy(fParentCenter.x - r.width / 2 - r.x, fParentCenter.y - r.height / 2 - r.y);
			}
		}
	}

	private String[] lines() {
		return fText.split("\n", -1);
	}

	/** The box the text itself takes. */
	public Rectangle textDisplayBox() {
		FontMetrics m = MEASURE.getFontMetrics(fFont);
		int w = 0;
		String[] lines = lines();
		for (String l : lines) {
			w = Math.max(w, m.stringWidth(l));
		}
		return new Rectangle(fOrigin.x, fOrigin.y, Math.max(w, 4), m.getHeight() * lines.length);
	}

	public Rectangle displayBox() {
		return textDisplayBox();
	}

	public void basicDisplayBox(Point origin, Point corner) {
		fOrigin = new Point(origin);
	}

	protected void basicMoveBy(int dx, int dy) {
		fOrigin.translate(dx, dy);
	}

	public Vector<Handle> handles() {
		Vector<Handle> handles = new Vector<Handle>();
		handles.add(new NullHandle(this, RelativeLocator.northWest()));
		handles.add(new NullHandle(this, RelativeLocator.northEast()));
		handles.add(new NullHandle(this, RelativeLocator.southWest()));
		handles.add(new NullHandle(this, RelativeLocator.southEast()));
		return handles;
	}

	public void drawBackground(Graphics g) {
		Rectangle r = displayBox();
		g.fillRect(r.x, r.y, r.width, r.height);
	}

	public void drawFrame(Graphics g) {
		Rectangle r = displayBox();
		g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
	}

	public void draw(Graphics g) {
		super.draw(g);
		g.setFont(fFont);
		g.setColor((Color) getAttribute(TEXT_COLOR));
		FontMetrics m = g.getFontMetrics(fFont);
		Rectangle r = displayBox();
		int y = r.y + m.getAscent();
		for (String l : lines()) {
			int x = r.x;
			if (fAlignment == CENTER) {
				x += (r.width - m.stringWidth(l)) / 2;
			} else if (fAlignment == RIGHT) {
				x += r.width - m.stringWidth(l);
			}
			g.drawString(l, x, y);
			y += m.getHeight();
		}
	}

	public void release() {
		super.release();
		setParent(null);
	}

	public void figureChanged(FigureChangeEvent e) {
		if (e.getFigure() == fParent) {
			Point c = fParent.center();
			if (fParentCenter != null && !c.equals(fParentCenter)) {
				moveBy(c.x - fParentCenter.x, c.y - fParentCenter.y);
			}
			fParentCenter = c;
		}
	}

	public void figureRemoved(FigureChangeEvent e) {
		if (e.getFigure() == fParent && listener() != null) {
			listener().figureRequestRemove(new FigureChangeEvent(this));
		}
	}

	public void figureInvalidated(FigureChangeEvent e) {
	}

	public void figureRequestRemove(FigureChangeEvent e) {
	}

	public void figureRequestUpdate(FigureChangeEvent e) {
	}

	public void figureHandlesChanged(FigureChangeEvent e) {
	}

	public void write(StorableOutput dw) {
		super.write(dw);
		dw.writeInt(fOrigin.x);
		dw.writeInt(fOrigin.y);
		dw.writeString(fText);
		dw.writeString(fFont.getName());
		dw.writeInt(fFont.getStyle());
		dw.writeInt(fFont.getSize());
		dw.writeInt(fAlignment);
		dw.writeBoolean(fReadOnly);
		dw.writeStorable(fParent);
	}

	public void read(StorableInput dr) throws IOException {
		super.read(dr);
		fOrigin = new Point(dr.readInt(), dr.readInt());
		fText = dr.readString();
		fFont = new Font(dr.readString(), dr.readInt(), dr.readInt());
		fAlignment = dr.readInt();
		fReadOnly = dr.readBoolean();
		Figure parent = (Figure) dr.readStorable();
		if (parent != null) {
			fParent = parent;
			fParent.addFigureChangeListener(this);
			fParentCenter = fParent.center();
		}
	}

	/** A copy listens again to what the original listened to. */
	private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		if (fParent != null) {
			fParent.addFigureChangeListener(this);
		}
	}
}
