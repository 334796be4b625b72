/*
 * Draws an ontology relation as a connection line whose arrow tips, colours and dash pattern come
 * from a RelationStyle. applyStyle turns each style field that is set into a decoration, a colour
 * or the "LineStyle" attribute, using two private lookups keyed on the style value's frame name.
 * It also keeps the style, so that clone can give the copy the same look. getId and
 * getModelTypeName read the wrapped relation, and layout code sees those values through
 * LayoutableFigure.
 */
package net.cybero.rmt;

import CH.ifa.draw.figures.ArrowTip;
import CH.ifa.draw.figures.LineDecoration;
import CH.ifa.draw.util.ColorMap;

import de.elririo.gui.AssocArrowTip;
import de.elririo.gui.CircleDecoration;
import de.elririo.gui.CompositionArrowTip;
import de.elririo.gui.DoubleArrowTip;
import de.elririo.gui.IsaArrowTip;

import java.util.Arrays;
import java.util.List;

import lombok.SneakyThrows;

import net.cybero.rmt.layout.LayoutableFigure;
import net.cybero.rmt.ontology.Relation;
import net.cybero.rmt.stylesheet.ontology.ArrowShape;
import net.cybero.rmt.stylesheet.ontology.LineStyle;
import net.cybero.rmt.stylesheet.ontology.RelationStyle;
import net.cybero.rmt.stylesheet.ontology.Style;

import org.apache.log4j.Logger;

public class DefaultRelationConnection extends AbstractRelationConnection implements LayoutableFigure {

	public static Logger logger = Logger.getLogger(DefaultRelationConnection.class);
	
	/**
	 * The last RelationStyle applied. It stays null until applyStyle receives one, and clone
	 * reuses it.
	 */
	private RelationStyle style;
	
	public DefaultRelationConnection(Relation figure) {
		super(figure);
		// Both ends start with no decoration, and only a style that carries arrow shapes adds
		// tips.
		setStartDecoration(null);
		setEndDecoration(null);
	}
	
	public DefaultRelationConnection(Relation figure, RelationStyle style) {
		super(figure);
		setStartDecoration(null);
		setEndDecoration(null);
		applyStyle(style);
	}
	
	public DefaultRelationConnection() {
	}

	@Override
	public void applyStyle(Style style) {
        logger.debug("\n>>> Apply RelationStyle: " + style);

        // Any other Style type changes nothing and only logs a warning. A null field in a
        // RelationStyle leaves that setting as it was, so a second style overrides only what it
        // sets.
        if (style instanceof RelationStyle) {

            RelationStyle rlStyle = (RelationStyle) style;
            this.style = rlStyle;

            if (rlStyle.getArrowStart() != null) {
                logger.debug("start-arrow: " + rlStyle.getArrowStart());
                setStartDecoration(getLineDecoration(rlStyle.getArrowStart()));
            }
            if (rlStyle.getArrowEnd() != null) {
                logger.debug("end-arrow: " + rlStyle.getArrowEnd());
                setEndDecoration(getLineDecoration(rlStyle.getArrowEnd()));
            }

            if (rlStyle.getLineColor() != null) {
                // The first letter of the colour name is upper-cased before the ColorMap lookup,
                // e.g. "red" becomes "Red".
                String cs = rlStyle.getLineColor().getFrame().substring(0, 1).toUpperCase() + rlStyle.getLineColor().getFrame().substring(1);
                logger.debug("line-color: " + cs);
                setFrameColor(ColorMap.color(cs));
            }
            if (rlStyle.getBackgroundColor() != null) {
                String cs = rlStyle.getBackgroundColor().getFrame().substring(0, 1).toUpperCase() + rlStyle.getBackgroundColor().getFrame().substring(1);
                logger.debug("bg-color: " + cs);
                setFillColor(ColorMap.color(cs));
            }
           
            if (rlStyle.getLineStyle() != null) {
                logger.debug("line-style: " + rlStyle.getLineStyle());
                // The pattern string from getLineStyle is stored as a figure attribute rather than
                // passed to a setter.
                setAttribute("LineStyle", getLineStyle(rlStyle.getLineStyle()));
            }

        } else {
            logger.warn("Trying to apply an incompatible style (" + style.getClass() + ") to edge: " + getRelation());
        }
    }

    /**
     * Maps a line-style frame name to the pattern string stored under "LineStyle". An unknown name
     * yields an empty string.
     */
    private String getLineStyle(LineStyle lineStyle) {
        switch (lineStyle.getFrame()) {
            case "dashed-line": return "10";
            case "dotted-line": return "1 2";
            case "medium-dashed-line": return "15 10";
            case "long-dashed-line": return "20";
            case "dash-dotted-line": return "7 3 1 3";
            default: return "";
        }
    }

    /**
     * Picks the decoration for an arrow-shape frame name. Each call makes a new instance, so the
     * start and end never share one, and any unknown name falls back to a plain ArrowTip.
     */
    private LineDecoration getLineDecoration(ArrowShape arrow) {
        LineDecoration dec;
        switch(arrow.getFrame()) {
            case "double-arrow": dec = new DoubleArrowTip(); break;
            case "lines-arrow": dec = new AssocArrowTip(); break;
            case "triangle-arrow": dec = new IsaArrowTip(); break;
            case "diamond-arrow": dec = new CompositionArrowTip(); break;
            case "circle-arrow": dec = new CircleDecoration(); break;
            default: dec =  new ArrowTip(); break;
        }
        return dec;
    }
    
	@Override
	public String getId() {
		return getRelation().getId();
	}
	
    @Override
	public String getModelTypeName() {
		return getRelation().getFrame();
	}

	@Override
	public List<String> getClasses() {
		// Relations declare no style classes, so the list returned is empty and fixed-size.
		return Arrays.asList();
	}

	@Override
	@SneakyThrows
	public DefaultRelationConnection clone() {
		if (style != null)
			return new DefaultRelationConnection((Relation) getRelation().clone(), style);
		return new DefaultRelationConnection((Relation) getRelation().clone());
	}
	
}
