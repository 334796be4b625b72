/* Stands in for the host's drawing editor: an arrow tip at the end of a line. */
package CH.ifa.draw.figures;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.io.IOException;

import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

/**
 * An arrow tip: its sides open at the given angle (radians, from the line)
 * and have the outer length; the back of the tip meets the line at the inner
 * length. A filled tip is painted in the line colour, else in the fill
 * colour.
 */
public class ArrowTip implements LineDecoration {

	private double fAngle;

	private double fOuterRadius;

	private double fInnerRadius;

	private boolean fFilled;

	public ArrowTip() {
		this(0.4, 8, 8, true);
	}

	public ArrowTip(double angle, double outerRadius, double innerRadius, boolean filled) {
		fAngle = angle;
		fOuterRadius = outerRadius;
		fInnerRadius = innerRadius;
		fFilled = filled;
	}

	public void draw(Graphics g, int x1, int y1, int x2, int y2, Color fillColor, Color lineColor) {
		double dir = Math.atan2(y2 - y1, x2 - x1);
		Polygon p = new Polygon();
		p.addPoint(x1, y1);
		p.addPoint((int) (x1 + fOuterRadius * Math.cos(dir + fAngle)), (int) (y1 + fOuterRadius * Math.sin(dir + fAngle)));
		p.addPoint((int) (x1 + fInnerRadius * Math.cos(dir)), (int) (y1 + fInnerRadius * Math.sin(dir)));
		p.addPoint((int) (x1 + fOuterRadius * Math.cos(dir - fAngle)), (int) (y1 + fOuterRadius * Math.sin(dir - fAngle)));
		Color fill = fFilled ? lineColor : fillColor;
		if (fill != null && fill.getAlpha() > 0) {
			g.setColor(fill);
			g.fillPolygon(p);
		}
		g.setColor(lineColor);
		g.drawPolygon(p);
	}

	public void write(StorableOutput dw) {
		dw.writeDouble(fAngle);
		dw.writeDouble(fOuterRadius);
		dw.writeDouble(fInnerRadius);
		dw.writeBoolean(fFilled);
	}

	public void read(StorableInput dr) throws IOException {
		fAngle = dr.readDouble();
		fOuterRadius = dr.readDouble();
		fInnerRadius = dr.readDouble();
		fFilled = dr.readBoolean();
	}
}
