/*
 * Draws one board hex tile: its landscape picture cut to a hexagon when pictures are on and
 * loaded, otherwise a polygon filled in the landscape colour with a black border, then an optional
 * harbor wedge, and last the number chip on top. Corner coordinates are rebuilt from the shared
 * PresentationUtil (offset tables, scale, tile dimensions) each time the polygon, the bounds or
 * the harbor are computed. The polygon and images use the scaled centre from getHextileCenter,
 * while the chip is given the unscaled centre from getCenter. The static lookups map landscape
 * names and resource types to fill colours and picture file names.
 */
package de.elririo.agent.settler.roles.board.gui1;

import de.elririo.agent.settler.ontology.Brick;
import de.elririo.agent.settler.ontology.Grain;
import de.elririo.agent.settler.ontology.Hextile;
import de.elririo.agent.settler.ontology.Ore;
import de.elririo.agent.settler.ontology.Resource;
import de.elririo.agent.settler.ontology.Wood;
import de.elririo.agent.settler.ontology.Wool;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.Serializable;

public class HextilePresentation implements Presentation, Serializable {

    /**
     * The landscape names are compared with the tile's landscape string in getFillColor and
     * getImage; the harbor constants hold the same resource words that getFillColor(String) also
     * accepts.
     */
    public static final String FOREST = "forest";
    public static final String HILL = "hill";
    public static final String MEADOW = "meadow";
    public static final String MOUNTAIN = "mountain";
    public static final String FIELD = "field";
    public static final String WATER = "water";
    public static final String DESERT = "desert";
    public static final String GENERAL_HARBOR = "general";
    public static final String WOOD_HARBOR = "wood";
    public static final String BRICK_HARBOR = "brick";
    public static final String WOOL_HARBOR = "wool";
    public static final String ORE_HARBOR = "ore";
    public static final String GRAIN_HARBOR = "grain";

    Hextile _hextile;

    /**
     * Absolute corner x values from the last calculatePolygon call; drawHarbor indexes this array
     * directly with the harbor position.
     */
    private int[] _xCoords;

    private int[] _yCoords;

    /**
     * Corner offsets relative to the tile centre, taken from PresentationUtil and multiplied by
     * its scale in calculatePolygon.
     */
    private int[] xOffsets;

    private int[] yOffsets;

    /**
     * False by default, so tiles are drawn as plain coloured polygons until setShowImage(true) is
     * called.
     */
    private boolean showImage = false;

    private ChipPresentation _chip;

    private PresentationUtil presentationUtil;

    /** Pfad der Bilder im Klassenpfad. */
    public static final String PFAD = "de/elririo/agent/settler/roles/board/gui/bilder/";

    /** Das Bild, das ggf. dargestellt werden soll. */
    private HexImage hexImage;

    private HarborImage harborImage;

    private static final Color BORDER_COLOR = Color.BLACK;

    private static final Color GENERAL_HARBOR_COLOR = Color.WHITE;

    public HextilePresentation(Hextile hex, PresentationUtil presentationUtil) {

        _hextile = hex;
        this.presentationUtil = presentationUtil;
        // Punktwerte merken
        xOffsets = presentationUtil.hextileXs;
        yOffsets = presentationUtil.hextileYs;
        calculatePolygon();
        // The chip gets the unscaled centre, unlike the polygon and the images, which use the
        // scaled centre.
        _chip = new ChipPresentation(getCenter(), hextile(),
                presentationUtil);
        String filename = getImage(_hextile.getLandscape());
        // A HexImage is always built; an unknown or null landscape falls back to the water picture
        // through getImage.
        hexImage = new HexImage(PFAD + filename, presentationUtil);
        // The harbor image exists only for tiles with a harbor; drawHarbor checks it for null
        // before use.
        if (hex.getHarbor() != null) {
            harborImage = new HarborImage(hex.getHarbor(), presentationUtil, PFAD);
        }
    }


    public Hextile hextile() {
        return _hextile;
    }

    /**
     * Each corner is the scaled centre plus offset times scale, e.g. centre (120, 60), offset
     * (-20, -10) and scale 2 give (80, 40); the arrays take the length of the offset tables.
     */
    private Polygon calculatePolygon() {
        _xCoords = new int[xOffsets.length];
        _yCoords = new int[yOffsets.length];

        // skalierten Mittelpunkt
        Point mitte = getHextileCenter();
        for (int i = 0; i < xOffsets.length; i++) {
            Point punkt = new Point(((mitte.x + (xOffsets[i] * presentationUtil.scale))),
                                    ((mitte.y + (yOffsets[i] * presentationUtil.scale))));
            _xCoords[i] = punkt.x;
            _yCoords[i] = punkt.y;
        }


        return new Polygon(_xCoords, _yCoords, _xCoords.length);
    }


    /**
     * Bestimmt, ob das Bild auf dem Hextile angezeigt werden soll oder nicht
     * @param showImage <code>true</code> falls das Bild gezeigt werden soll,
     * ansonsten wird <code>false</code> &uuml;bergeben.
     */
    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    public void draw(Graphics g) {
        boolean flag = false;
        // The flag stays false when pictures are off or drawImage returns false because no picture
        // was loaded, which selects the polygon fallback below.
        if (hexImage != null && showImage) {
            flag = hexImage.drawImage(g, getHextileCenter());
        }
        // The caller's colour is saved because the polygon and harbor branches change it; it is
        // restored before the chip is drawn.
        Color c = g.getColor();
        if (!flag) {
            g.setColor(getFillColor(_hextile.getLandscape()));
            calculatePolygon();
            g.fillPolygon(getPolygon());
            g.setColor(BORDER_COLOR);
            g.drawPolygon(getPolygon());
        }

        // The harbor is drawn after the tile so its wedge lies on top, and the chip after both so
        // it stays visible.
        if (_hextile.getHarbor() != null) {
            drawHarbor(g);
        }
        g.setColor(c);
        if (_chip != null) {
            _chip.draw(g);
        }
    }

    private void drawHarbor(Graphics g) {
        boolean flag = false;
        // The fallback wedge is a triangle from the scaled centre to corners pos and pos + 1,
        // wrapping at 6; e.g. pos 5 uses corners 5 and 0, so pos must lie in 0..5.
        Polygon polygon = new Polygon();
        // Recomputes the corner arrays so the wedge uses the current scale before they are
        // indexed.
        calculatePolygon();
        Point mittelpunkt = getHextileCenter();
        polygon.addPoint(mittelpunkt.x, mittelpunkt.y);
        int pos = _hextile.getHarbor().getHarborPosition();
        if (showImage && harborImage != null) {
            // zeichne returns false when the harbor picture was not loaded, which leads to the
            // coloured triangle instead.
            flag = harborImage.zeichne(g, mittelpunkt, pos);
        }
        if (!flag) {
            polygon.addPoint(_xCoords[pos], _yCoords[pos]);
            polygon.addPoint(_xCoords[(pos + 1) % 6], _yCoords[(pos + 1) % 6]);
            Resource type = _hextile.getHarbor().getHarborType();

            Color farbe;
            // A null harbor type marks a general harbor, which is filled white.
            if (type == null) {
                farbe = GENERAL_HARBOR_COLOR;
            } else {
                farbe = getFillColor(type);
            }
            g.setColor(farbe);
            g.fillPolygon(polygon);
        }
    }


    public Rectangle getBounds() {
        return calculatePolygon().getBounds();
    }

    /**
     * Accepts both landscape names and resource words, so a harbor coloured by its resource
     * matches the landscape producing it; null gets the water blue, "3:1" white, and anything
     * unknown cyan.
     */
    public static Color getFillColor(String landscape) {
        if (landscape == null)
            return new Color(000, 140, 255);
        if (landscape.equals(HextilePresentation.FOREST) || landscape.equals("wood"))
            return new Color(0, 100, 0);
        if (landscape.equals(HextilePresentation.HILL) || landscape.equals("brick"))
            return new Color(210, 190, 120);
        if (landscape.equals(HextilePresentation.MEADOW) || landscape.equals("wool"))
            return new Color(000, 240, 000);
        if (landscape.equals(HextilePresentation.MOUNTAIN) || landscape.equals("ore"))
            return Color.gray;
        if (landscape.equals(HextilePresentation.FIELD) || landscape.equals("grain"))
            return new Color(255, 220, 000);
        if (landscape.equals("3:1"))
            return GENERAL_HARBOR_COLOR;
        if (landscape.equals(WATER))
            return new Color(000, 140, 255);
        if (landscape.equals(DESERT))
            return new Color(255, 255, 150);
        return Color.CYAN;
    }

    /**
     * Uses the same colours as the string version, so a resource wedge matches its landscape; null
     * means a general harbor and gives white.
     */
    public static Color getFillColor(Resource resource) {
        if (resource == null)
            return GENERAL_HARBOR_COLOR;
        if (resource instanceof Wood)
            return new Color(0, 100, 0);
        if (resource instanceof Ore)
            return Color.gray;
        if (resource instanceof Wool)
            return new Color(000, 240, 000);
        if (resource instanceof Brick)
            return new Color(210, 190, 120);
        if (resource instanceof Grain)
            return new Color(255, 220, 000);
        return Color.CYAN;
    }

    public Point getHextileCenter() {
        return presentationUtil.scalePoint(getCenter());
    }

    /**
     * The axes are swapped: the tile's X is scaled by the row height (side plus height) into y,
     * its Y by the width into x. E.g. X = 2, Y = 3, width 40, side 20, height 10 give (120, 60);
     * the compound multiplication truncates fractions to int.
     */
    protected Point getCenter() {
        // Mittelpunkt des Sechsecks bestimmen
        int my = _hextile.getX();
        int mx = _hextile.getY();

        double height = presentationUtil.hextileSide + presentationUtil.hextileHeight;
        double width = presentationUtil.hextileWidth;
        // Ergebnisse setzen
        mx *= width;
        my *= height;
        return new Point(mx, my);
    }


    /**
     * Draws the chip with the marking colour straight onto g; unsetMarking removes it by drawing
     * the chip normally again.
     */
    public void setMarking(Graphics g) {

        _chip.zeichne(g, PresentationUtil.markierung);
    }


    public void unsetMarking(Graphics g) {
        _chip.draw(g);
    }


    public ChipPresentation getMarking() {

        return _chip;
    }


    /**
     * Replacing the chip is how the canvas switches between robber and plain chip; the next draw
     * uses the new one.
     */
    public void setMarking(ChipPresentation markierung) {

        _chip = markierung;
    }

    protected Polygon getPolygon() {
        return calculatePolygon();
    }

    protected Color getBorderColor() {
        return BORDER_COLOR;
    }

    /**
     * Liefert den Namen eines Bildes passend zum <code>String</code>
     * <code>farbe</code>.
     * Wenn <code>farbe</code> der Name einer Landschaft ist, wird das passende Bild
     * des Landschaftstyps zur&uuml;ckgegeben.
     * @param farbe Name der Landschaft, die dargestellt werden soll
     * @return Der Dateiname des Bildes der Landschaft, wenn eine passende
     * Repr&auml;sentation gefunden wird, andernfalls wird ein Wasser-Bild
     * zur&uuml;ckgegeben.
     */
    public static String getImage(String farbe) {
        // Null and unknown landscapes both fall back to the water picture.
        if (farbe == null)
            return "wasser.gif";
        if (farbe.equals(HextilePresentation.FOREST))
            return "wald.gif";
        if (farbe.equals(HextilePresentation.HILL))
            return "ziegelei.gif";
        if (farbe.equals(HextilePresentation.MEADOW))
            return "wiese.gif";
        if (farbe.equals(HextilePresentation.MOUNTAIN))
            return "bergwerk.gif";
        if (farbe.equals(HextilePresentation.FIELD))
            return "getreidefeld.gif";
        if (farbe.equals(HextilePresentation.WATER))
            return "wasser.gif";
        if (farbe.equals(HextilePresentation.DESERT))
            return "wueste.gif";
        return "wasser.gif";
    }


}
