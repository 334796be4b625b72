/* Stands in for the host's drawing editor: a rectangle. */
package CH.ifa.draw.figures;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.Vector;

import CH.ifa.draw.framework.Handle;
import CH.ifa.draw.standard.Handles;
import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

/**
 * A filled and framed rectangle.
 */
public class RectangleFigure extends AttributeFigure {

	protected Rectangle fDisplayBox;

	public RectangleFigure() {
		this(new Point(0, 0), new Point(0, 0));
	}

	public RectangleFigure(Point origin, Point corner) {
		basicDisplayBox(origin, corner);
	}

	public void basicDisplayBox(Point origin, Point corner) {
		fDisplayBox = new Rectangle(origin);
		fDisplayBox.add(corner);
	}

	public Rectangle displayBox() {
		return new Rectangle(fDisplayBox);
	}

	protected void basicMoveBy(int dx, int dy) {
		fDisplayBox.translate(dx, dy);
	}

	public Vector<Handle> handles() {
		Vector<Handle> handles = new Vector<Handle>();
		Handles.addCornerHandles(this, handles);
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

	public void write(StorableOutput dw) {
		super.write(dw);
		dw.writeInt(fDisplayBox.x);
		dw.writeInt(fDisplayBox.y);
		dw.writeInt(fDisplayBox.width);
		dw.writeInt(fDisplayBox.height);
	}

	public void read(StorableInput dr) throws IOException {
		super.read(dr);
		fDisplayBox = new Rectangle(dr.readInt(), dr.readInt(), dr.readInt(), dr.readInt());
	}
}
