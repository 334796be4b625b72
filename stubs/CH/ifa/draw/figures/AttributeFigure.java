/* Stands in for the host's drawing editor: a figure with named attributes such as its colours. */
package CH.ifa.draw.figures;

import java.awt.Color;
import java.awt.Graphics;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import CH.ifa.draw.standard.AbstractFigure;
import CH.ifa.draw.util.ColorMap;
import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

/**
 * Keeps attributes by name ("FillColor", "FrameColor", "TextColor",
 * "LineStyle", ...) and paints its background in the fill colour and its
 * frame in the frame colour.
 */
public abstract class AttributeFigure extends AbstractFigure {

	public static final String FILL_COLOR = "FillColor";

	public static final String FRAME_COLOR = "FrameColor";

	public static final String TEXT_COLOR = "TextColor";

	private Hashtable<String, Object> fAttributes = new Hashtable<String, Object>();

	public AttributeFigure() {
	}

	/** The value an attribute has until it is set. */
	protected Object getDefaultAttribute(String name) {
		if (FILL_COLOR.equals(name)) {
			return new Color(0xf0f0f0);
		}
		if (FRAME_COLOR.equals(name) || TEXT_COLOR.equals(name)) {
			return Color.black;
		}
		return null;
	}

	public Object getAttribute(String name) {
		Object v = fAttributes.get(name);
		return v != null ? v : getDefaultAttribute(name);
	}

	public void setAttribute(String name, Object value) {
		willChange();
		if (value == null) {
			fAttributes.remove(name);
		} else {
			fAttributes.put(name, value);
		}
		changed();
	}

	public Enumeration<String> getAttributeKeys() {
		return fAttributes.keys();
	}

	public Color getFillColor() {
		return (Color) getAttribute(FILL_COLOR);
	}

	public Color getFrameColor() {
		return (Color) getAttribute(FRAME_COLOR);
	}

	public void setFillColor(Color c) {
		setAttribute(FILL_COLOR, c);
	}

	public void setFrameColor(Color c) {
		setAttribute(FRAME_COLOR, c);
	}

	public void draw(Graphics g) {
		Color fill = getFillColor();
		if (!ColorMap.isTransparent(fill)) {
			g.setColor(fill);
			drawBackground(g);
		}
		Color frame = getFrameColor();
		if (!ColorMap.isTransparent(frame)) {
			g.setColor(frame);
			drawFrame(g);
		}
	}

	public void drawBackground(Graphics g) {
	}

	public void drawFrame(Graphics g) {
	}

	public void write(StorableOutput dw) {
		super.write(dw);
		dw.writeInt(fAttributes.size());
		for (String key : fAttributes.keySet()) {
			Object v = fAttributes.get(key);
			dw.writeString(key);
			if (v instanceof Color) {
				dw.writeString("Color");
				dw.writeColor((Color) v);
			} else if (v instanceof Boolean) {
				dw.writeString("Boolean");
				dw.writeBoolean((Boolean) v);
			} else if (v instanceof Integer) {
				dw.writeString("Int");
				dw.writeInt((Integer) v);
			} else {
				// Values that are not a Color, Boolean or Integer are written as their string and
				// read back as a String, so a Storable attribute does not come back as the same
				// object in this stub; JHotDraw's figure attributes write such values as
				// storables.
				dw.writeString("String");
				dw.writeString(String.valueOf(v));
			}
		}
	}

	public void read(StorableInput dr) throws IOException {
		super.read(dr);
		fAttributes = new Hashtable<String, Object>();
		int n = dr.readInt();
		for (int i = 0; i < n; i++) {
			String key = dr.readString();
			String type = dr.readString();
			if ("Color".equals(type)) {
				fAttributes.put(key, dr.readColor());
			} else if ("Boolean".equals(type)) {
				fAttributes.put(key, dr.readBoolean());
			} else if ("Int".equals(type)) {
				fAttributes.put(key, dr.readInt());
			} else {
				fAttributes.put(key, dr.readString());
			}
		}
	}
}
