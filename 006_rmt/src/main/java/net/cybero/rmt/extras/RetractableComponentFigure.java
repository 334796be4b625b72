package net.cybero.rmt.extras;

import CH.ifa.draw.figures.TextFigure;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;
import CH.ifa.draw.framework.Handle;
import CH.ifa.draw.standard.AbstractFigure;
import CH.ifa.draw.standard.RelativeLocator;
import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

import de.elririo.netcomponents.NetComponentFigure;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;
import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * NetComponentFigure that visually summarizes the contained figures
 * by means of scaling down them.
 * 
 */
public class RetractableComponentFigure extends NetComponentFigure implements
        RetractableFigure {

    public static Logger logger = Logger
            .getLogger(RetractableComponentFigure.class);

    /**
     * Distance between frame and contained figures.
     */
    private static final int INSET = 10;

    /**
     * Set only by toggleRetraction and read(); true while the attached figures are shrunk to
     * markers.
     */
    private boolean isRetracted = false;

    /**
     * Boxes of the attached figures from before the last retraction, keyed by figure. Stays null
     * until the first retraction and is replaced on each one; restoreState reads it.
     */
    private HashMap<Figure, Rectangle> figureStates = null;

    public Rectangle displayBox() {
        Rectangle r = super.displayBox();
        // Minimum width of 100
        r.add(new Point(r.width < 100 ? r.x + 100 : r.x, r.y));
        // The inset is added on every side, so a 100-wide box becomes 120 wide.
        r.grow(INSET, INSET);
        return r;
    }

    public void draw(Graphics g) {
        // The frame is painted first so its white fill lies beneath the contained figures rather
        // than over them.
        drawFrame(g);
        super.draw(g);
    }

    public void drawFrame(Graphics g) {
        Rectangle r = displayBox();
        Graphics2D g2 = (Graphics2D) g;
        Shape s = new RoundRectangle2D.Float(r.x, r.y, r.width, r.height, 20,
                20);
        g2.setColor(Color.WHITE);
        g2.fill(s);
        g2.setColor(new Color(5));
        g2.draw(s);
    }

    /**
     * Returns the extra handle for toggling the retraction.
     */
    public Vector<Handle> handles() {
        Vector<Handle> handles = new Vector<Handle>();
        handles.addElement(new RetractionHandle(this, RelativeLocator
                .northEast(), isRetracted));
        return handles;
    }

    public void toggleRetraction() {
        // willChange before and changed after the mutation bracket both the expanded and the
        // shrunk areas for repainting.
        willChange();
        if (isRetracted) {
            restoreState();
        } else {
            // The boxes must be captured before retractedState overwrites them, otherwise
            // restoreState could not recover the sizes.
            captureState();
            retractedState();
        }
        isRetracted = !isRetracted;
        changed();
    }

    private void retractedState() {
        // assuming that we want a 100x100 starting size of component (frame)
        // coordinates of the inner elements must be scaled based upon 
        // this parent starting size  
        Rectangle r = displayBox();
        // The scale maps the current frame, inset included, onto 100 units. Example: width 400
        // gives xScale 0.25.
        double xScale = (100 / (double) r.width);
        double yScale = (100 / (double) r.height);
        for (Figure f : getAttached()) {
            if (f instanceof AbstractFigure) {
                setChildrensVisibility((AbstractFigure) f, false);
            }

            Rectangle afdBox = f.displayBox();
            // computing scaled coordinates
            double translatedX = r.x + INSET + (afdBox.x - r.x - INSET) * xScale;
            double translatedY = r.y + INSET + (afdBox.y - r.y - INSET) * yScale;
            Point newPoint = new Point((int) Math.round(translatedX), (int) Math
                    .round(translatedY));
            // displayBox sets top-left corner using the first parameter and the
            // bottom-right one using the second, and not an arbitrary position
            // and dimension, hence the second parameter is kept fixed to
            // a small value
            f.displayBox(newPoint, new Point(newPoint.x + 5, newPoint.y + 5));
        }
    }

    /**
     * Force visibility of inner AbstractFigure childrens
     * 
     * @param f the parent container
     * @param isVisible visibility flag
     */
    private void setChildrensVisibility(AbstractFigure f, boolean isVisible) {
        for (FigureEnumeration figE = f.children(); figE.hasMoreElements();) {
            figE.nextFigure().setVisible(isVisible);
        }
    }

    private void restoreState() {
        for (Figure f : getAttached()) {
            if (f instanceof AbstractFigure) {
                setChildrensVisibility((AbstractFigure) f, true);
            }

            f.displayBox(figureStates.get(f));

            if (f instanceof TextFigure) {
                f.setVisible(true);
            }
        }
    }

    private void captureState() {
        figureStates = new HashMap<Figure, Rectangle>();
        for (Figure f : getAttached()) {
            figureStates.put(f, f.displayBox());
        }
    }

    public void write(StorableOutput dw) {
        // The flag is written before the figure data; read() consumes them in the same order.
        dw.writeBoolean(isRetracted);
        if (isRetracted) {
            // the state must be saved with all inner figures in normal size
            toggleRetraction();
            super.write(dw);
            toggleRetraction();
        } else {
            super.write(dw);
        }
    }

    public void read(StorableInput dr) throws IOException {
        // The flag is read before super.read, matching the order write() used.
        isRetracted = dr.readBoolean();
        super.read(dr);
        if (isRetracted) {
            // toggling from isRetracted = false captures the state and retracts
            isRetracted = false;
            toggleRetraction();
        }
    }
}
