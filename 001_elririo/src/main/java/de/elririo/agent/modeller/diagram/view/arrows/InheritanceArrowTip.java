package de.elririo.agent.modeller.diagram.view.arrows;

import CH.ifa.draw.figures.ArrowTip;
import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

import java.awt.Color;
import java.awt.Graphics;
import java.io.IOException;

/**
 * ArrowTip drawn with a white fill, used for inheritance
 * and implementation arrows.
 */
public class InheritanceArrowTip extends ArrowTip {


    public InheritanceArrowTip () {
        // The fill colour flag passed here has no effect on drawing, because draw always fills
        // with white.
        super(0.35, 20, 20, false );
    }


    /**
     * ArrowTip with special draw method implementing
     * the Inheritance arrows.
     */
    public void draw(Graphics g, int x1, int y1, int x2, int y2, Color fillColor, Color lineColor) {
        // The given fill colour is replaced by white, so the tip is drawn hollow.
        super.draw(g,x1,y1,x2,y2,Color.WHITE,lineColor);
    }

    /**
     * Do nothing here.
     */
    public void read(StorableInput dr) throws IOException {}

    /**
     * Do nothing here.
     */
    public void write(StorableOutput dw) {}

}
