package de.elririo.agent.settler.roles.board.gui1;

import de.elririo.agent.settler.ontology.Node;

import java.awt.Color;
import java.awt.Point;
import java.io.Serializable;

/**
 * The presentation Util mainly contains settings used for drawing.
 * It provides information used to calculate the shape of elements.
 */
public class PresentationUtil implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Static and mutable, so every instance and every board shares this value and the colour table
     * below.
     */
    public static Color markierung = Color.red;
    /**
     * Farben, mit denen die Spieler dargestellt werden.
     */

    public static Color[] spielerFarben = {Color.red, Color.blue,
                                               new Color(0, 170, 0), new Color(240, 240, 0),
                                               Color.orange, Color.pink,
                                               new Color(150, 85, 85), Color.magenta,
                                               new Color(150, 150, 150), Color.cyan, Color.white };
    public int settlementHeight = 3;
    public int settlementWidth = 3;
    public int hextileHeight = 4; // Halbe Hoehe eines Feldes! (hextileY)
    public int hextileSide = 8; // Seitenlaenge

    public int hextileWidth = 7; // halbe Breite eines Feldes (hextileX)
    public int scale = 5; // Faktor, mit dem die Koordinaten multipliziert werden
    public int heightOfPlayerPanel = 100; // Hoehe des Bereichs unten, der zur Visualisierung der Spieler genutzt werden soll
    public int xOffset = 20; // horizontale Verschiebung gegenueber dem Ursprung
    public int yOffset = 100; // vertikale Verschiebung gegenueber dem Ursprung
    public int chipSize = 20;
    public boolean showNodeCoordinates = false; // wenn true, soll die x/y-Koordinate des Knotens dargestellt werden
    /**
     * Built once from the field values at construction. Changing hextileWidth, hextileSide or
     * hextileHeight later leaves these arrays unchanged. The defaults give {0,7,7,0,-7,-7}.
     */
    public int[] hextileXs = {
            0,
            hextileWidth,
            hextileWidth,
            0,
            -(hextileWidth),
            -(hextileWidth)};
    /**
     * The defaults give {-8,-4,4,8,4,-4}: half a side plus the half height at the tips.
     */
    public int[] hextileYs = {
            -((hextileSide / 2) + hextileHeight),
            -(hextileSide / 2),
            (hextileSide / 2),
            (hextileSide / 2) + hextileHeight,
            (hextileSide / 2),
            -(hextileSide / 2)};

    /**
     * Pentagon offsets in pixels, added to an already scaled centre, so scale is added here, not
     * multiplied. The defaults give x {0,8,8,-8,-8} and y {-11,-3,8,8,-3}.
     */
    public int[] getSettlementXs() {
        int[] x = new int[5];
        x[0] = 0;
        x[1] = settlementWidth + scale;
        x[2] = settlementWidth + scale;
        x[3] = -settlementWidth - scale;
        x[4] = -settlementWidth - scale;
        return x;
    }

    public int[] getSettlementYs() {
        int[] y = new int[5];
        y[0] = -(2 * settlementHeight + scale);
        y[1] = -settlementHeight;
        y[2] = settlementHeight + scale;
        y[3] = settlementHeight + scale;
        y[4] = -settlementHeight;
        return y;
    }

    /**
     * Seven-point outline at twice the settlement size. The defaults give x {0,16,16,-16,-16,-8,0}
     * and y {0,0,16,16,-8,-16,-8}.
     */
    public int[] getCityXs() {
        int[] x = new int[7];
        x[0] = 0;
        x[1] = 2 * (settlementWidth + scale);
        x[2] = 2 * (settlementWidth + scale);
        x[3] = -2 * (settlementWidth + scale);
        x[4] = -2 * (settlementWidth + scale);
        x[5] = -settlementWidth - scale;
        x[6] = 0;
        return x;
    }

    public int[] getCityYs() {
        int[] y = new int[7];
        y[0] = 0;
        y[1] = 0;
        y[2] = 2 * (settlementHeight + scale);
        y[3] = 2 * (settlementHeight + scale);
        y[4] = -settlementHeight - scale;
        y[5] = -2 * (settlementHeight + scale);
        y[6] = -settlementHeight - scale;
        return y;
    }

    /**
     * Nimmt einen Punkt, skaliert ihn und verschiebt ihn.
     * @param toScale darzustellender Punkt
     * @return skalierter Punkt, um diesen korrekt im Hauptpanel zu visualisieren
     */
    public Point scalePoint (Point toScale) {
        // Works on a copy, so the caller's point is left unchanged. Scaling comes before the
        // shift, so with the defaults (2,3) becomes (30,115).
        Point result = new Point(toScale);
        result.x    *= scale;
        result.y    *= scale;
        result.translate(xOffset, yOffset);
        return result;
    }

    /**
     * Nimmt die Koordinaten aus dem Node-Objekt, skaliert und verschiebt sie.
     * @param node Knoten, welcher dort dargestellt werden soll
     * @return einen skalierten Punkt, um diesen korrekt im Hauptpanel zu visualisieren
     */

    public Point getGraphicalCoordinates(Node node) {
        // hextileYd2 is the row pitch, one half height plus one side: 12 with the defaults.
        final int hextileXd2 = hextileHeight;
        final int hextileYd2 = hextileHeight + hextileSide;

        int rx, ry, x, y;

        rx = node.getX();
        ry = node.getY();

        // The node's x picks the row and its y the column, so the two are swapped here.
        x = ry;
        y = rx;

        x *= hextileWidth;
        y *= hextileYd2;

        // Nodes with odd rx + ry sit one half height higher. Java's % gives -1 for odd negatives,
        // so those count as odd too.
        if (((ry + rx) % 2) != 0) {
            y -= hextileXd2;
        }

        y -= (hextileSide / 2 + hextileHeight) / 2;

        // For node (1,2) with the defaults: x = 14 and y = 12 - 4 - 4 = 4, then (70,20) after
        // scaling and (90,120) after the offsets.
        x   *= scale;
        y   *= scale;

        x   += xOffset;
        y   += yOffset;

        Point result = new Point(x, y);

        return result;
    }

    /**
     * Berechnet die Koordinaten des Feldes im Verhältnis zum Ursprung
     * @param node Knoten, dessen Koordinaten berechnet werden
     * @return den Punkt (Ursprung) an dem das Feld als erstes eingezeichnet wird
     */
    public Point gibKoordinatenVonFeld(Node node) {

        // Same steps as getGraphicalCoordinates but without scale or offsets, so the result is in
        // board units: node (1,2) gives (14,4).
        final int hextileXd2 = hextileHeight;
        final int hextileYd2 = hextileHeight + hextileSide;

        int rx, ry, x, y;

        rx = node.getX();
        ry = node.getY();

        x = ry;
        y = rx;

        x *= hextileWidth;
        y *= hextileYd2;

        if (((ry + rx) % 2) != 0) {
            y -= hextileXd2;
        }

        y -= (hextileSide / 2 + hextileHeight) / 2;
        Point result = new Point(x, y);
        return result;
    }

    /**
     * Same calculation for raw indices. RoadPresentation scales its result later through
     * scalePoint.
     */
    public Point getCoordinates(int rx, int ry) {

        final int hextileXd2 = hextileHeight;
        final int hextileYd2 = hextileHeight + hextileSide;

        int x, y;

        x = ry;
        y = rx;

        x *= hextileWidth;
        y *= hextileYd2;

        if (((ry + rx) % 2) != 0) {
            y -= hextileXd2;
        }

        y -= (hextileSide / 2 + hextileHeight) / 2;
        Point result = new Point(x, y);

        return result;
    }

}
