package de.elririo.agent.settler.roles.board.gui1;

import de.elririo.agent.settler.ontology.Brick;
import de.elririo.agent.settler.ontology.Grain;
import de.elririo.agent.settler.ontology.Harbor;
import de.elririo.agent.settler.ontology.Ore;
import de.elririo.agent.settler.ontology.Resource;
import de.elririo.agent.settler.ontology.Wood;
import de.elririo.agent.settler.ontology.Wool;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * Stellt ein Bild f&uuml;r einen Hafen auf dem Spielfeld dar, indem dieses
 * in die richtige Position auf dem Spielfeld gesetzt wird.
 */
public class HarborImage
{
    /**
     * Ein <code>PresentationUtil</code>-Objekt, das die Daten &uuml;ber
     * das Spielfeld enth&auml;lt.
     */
    private PresentationUtil darstellungUtil;

    /** Breite des Bildes. */
    private int breiteImage;

    /** H&ouml;he des Bildes. */
    private int hoeheImage;

    /** Das Bild als {@link BufferedImage}. */
    private BufferedImage image;

    /** Indikator f&uuml;r gelungenes Laden des Bildes. */
    private boolean geladen = false;

    /**
     * Konstruktor der <code>HarborImage</code>-Klasse. Mittels des
     * Parameters <code>filename</code> wird das Bild geladen.
     * @param filename Dateiname des Bildes im Klassenpfad.
     * @param darstellungUtil Objekt zur Datenspeicherung bzgl. der Darstellung
     *     des Spielfeldes
     */
    public HarborImage (String filename, PresentationUtil darstellungUtil) {
        this.darstellungUtil = darstellungUtil;
        ladeImage(filename);
    }

    /**
     * Konstruktor, der das zur Hafenart passende Bild l&auml;dt.
     *
     * @param harbor    Harbor (-art) f&uuml;r welchen eine Darstellung generiert
     *                  werden soll.
     * @param presentationUtil Objekt zur Datenspeicherung bzgl. der Darstellung
     * 					des Spielfeldes.
     * @param pfad      Pfad der Bilder im Klassenpfad.
     */
    public HarborImage (Harbor harbor, PresentationUtil presentationUtil, String pfad) {
        // Presentation
        darstellungUtil = presentationUtil;

        // Bild beziehen
        Resource type = harbor.getHarborType();
        // The type checks are independent and none has an else, so a type that matches no branch
        // loads nothing and geladen stays false; the Point overload of zeichne then returns false
        // and the caller fills a coloured triangle instead.
        if (type == null || type.equals("3:1")) {
            ladeImage(pfad + "3zu1hafen.gif");
        }
        if (type instanceof Ore) {
            ladeImage(pfad + "erzhafen.gif");
        }
        if (type instanceof Grain) {
            ladeImage(pfad + "getreidehafen.gif");
        }
        if (type instanceof Wood) {
            ladeImage(pfad + "holzhafen.gif");
        }
        if (type instanceof Brick) {
            ladeImage(pfad + "lehmhafen.gif");
        }
        if (type instanceof Wool) {
            ladeImage(pfad + "wollhafen.gif");
        }
    }

    /**
     * L&auml;dt ein Hafenbild als <code>BufferedImage</code>.
     * @param fname Dateiname des zu ladenden Bildes im Klassenpfad
     * @return Das {@link BufferedImage}, oder <code>null</code>, wenn
     * 		   kein passendes Bild existiert oder es nicht gelesen werden kann.
     */
    public BufferedImage loadImage(String fname) {
        // Looks the name up from the class loader root, so it carries no leading slash; a missing
        // resource gives null rather than an exception.
        URL url = getClass().getClassLoader().getResource(fname);
        if (url == null) {
            return null;
        }

        // Bild laden
        BufferedImage img = null;
        try {
            // ImageIO.read also returns null when no reader understands the format, so null covers
            // both a missing and an unreadable file.
            img = ImageIO.read(url);
        }
        catch (IOException e) {
            img = null;
        }
        return img;
    }

    /**
     * L&auml;dt ein Bild f&uuml;r einen Hafen auf dem Spielfeld.
     * @param filename Dateiname des Bildes im Klassenpfad
     */
    private void ladeImage(String filename) {
        // Width and height are only taken from an image that was read; they are the divisors in
        // skaliereImage.
        image = loadImage(filename);
        if (image != null) {
            geladen = true;
            breiteImage = image.getWidth();
            hoeheImage = image.getHeight();
        }
    }

    /**
     * Skaliert und rotiert das Bild entsprechend der Skalierung des Spielfeldes
     * sowie der, dem Bild mitgegebenen, Position.<br>
     * Dabei wird immer ein neues Bild in der Gr&ouml;&szlig;e des Sechsecks erzeugt,
     * das &uuml;ber eine <code>zeichne</code>-Methode auf dem Spielfeld
     * dargestellt werden kann.
     *
     * @param pos Position des Bildes in der Hafenmitte
     * @return Ein <code>BufferedImage</code>-Objekt mit den Daten
     * 		   des auf die Darstellung des Spielfeldes und der
     *         Position des Bildes skalierten Bildes
     * @see #zeichne(Graphics, int, int, int) zeichne
     */
    private BufferedImage skaliereImage(int pos) {
        // Sechseck
        double wBreite = darstellungUtil.scale * darstellungUtil.hextileWidth * 2;
        // The target is twice the scaled tile width by twice the scaled side, e.g. scale 1,
        // hextileWidth 30, hextileSide 35 gives a 60 x 70 image; the casts below truncate
        // fractions.
        double wHoehe = darstellungUtil.scale * darstellungUtil.hextileSide * 2;
        BufferedImage wabe = new BufferedImage((int) wBreite, (int) wHoehe, BufferedImage.TYPE_INT_ARGB);

        // Bild
        // Neue Breite und H&ouml;he
        double breite = darstellungUtil.scale * darstellungUtil.hextileWidth;
        double hoehe = darstellungUtil.scale * darstellungUtil.hextileSide;

        // Faktoren und AffineTransform
        double brFaktor = breite / breiteImage;
        // Needs a loaded image, since breiteImage and hoeheImage are the divisors; width and
        // height are scaled independently, so the aspect ratio is not kept.
        double hoFaktor = hoehe / hoeheImage;
        AffineTransform at = new AffineTransform(brFaktor, 0, 0, hoFaktor, 0, 0);

        // Neues BufferedImage und Graphics2D-Objekt
        BufferedImage biTrans = new BufferedImage((int) breite, (int) hoehe, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = biTrans.createGraphics();

        // Scalieren
        g2.setTransform(at);
        g2.drawImage(image, 0, 0, null);

        // Scaliertes Bild rotieren
        double winkel = pos * 60 - 60;
        double theta = Math.toRadians(winkel);

        // Init AffineTransform
        at = new AffineTransform();
        // Rotation
        // Drehpunkt: H&auml;lfte des Sechsecks (wBreite und wHoehe)
        at.rotate(theta, wBreite / 2, wHoehe / 2);

        // AffineTransformation auf das wabe-Graphics2D-Objekt
        // anwenden
        g2 = wabe.createGraphics();
        // The rotation pivots on the centre of wabe; below, the left edge of the picture is placed
        // at that centre, so unrotated it fills the right half and the rotation swings it toward
        // edge pos.
        g2.setTransform(at);

        // Bild zeichnen
        // Positionen: Die H&auml;lfte des Sechsecks, abz&uuml;glich der H&auml;lfte
        // des skalierten Bildes.
        g2.drawImage(biTrans, (int) (wBreite / 2), (int) ((wHoehe / 2) - (hoehe / 2)), null);
        // A new image is built on every call; nothing is cached.
        return wabe;
    }

    /**
     * Positioniert das Image auf dem Spielfeld. Das skalierte Bild wird so
     * verschoben, dass der &uuml;bergebene Punkt in der Mitte des Sechsecks liegt.
     * @param g Darstellungsfl&auml;che f&uuml;r das Bild
     * @param x Mittelpunkt der Positionierung des Bildes (x-Koordinate)
     * @param y Mittelpunkt der Positionierung des Bildes (y-Koordinate)
     * @param pos Position des Bildes in der Hafenmitte
     * @return <code>true</code> wenn die Positionierung geklappt hat.
     */
    public boolean zeichne(Graphics g, int x, int y, int pos)
    {
        // Punkte laden
        int xpos = x;
        int ypos = y;

        // Bild positionieren
        // Bildpunkte verschieben
        xpos -= darstellungUtil.hextileWidth * darstellungUtil.scale;
        ypos -= darstellungUtil.hextileSide * darstellungUtil.scale;

        // Bild zeichnen
        g.drawImage(skaliereImage(pos), xpos, ypos, null);
        // Returns true unconditionally; only the Point overload checks geladen.
        return true;
    }

    /**
     * Positioniert das Image auf dem Spielfeld. Das skalierte Bild wird so
     * verschoben, dass der &uuml;bergebene Punkt in der Mitte des Sechsecks liegt.
     * @param g Darstellungsfl&auml;che f&uuml;r das Bild
     * @param mitte Mittelpunkt der Positionierung des Bildes
     * @param pos Position des Bildes in der Hafenmitte
     * @return <code>true</code>, wenn das Bild geladen war und gezeichnet wurde,
     * 		   ansonsten <code>false</code>
     * @see HarborImage#zeichne(Graphics, int, int, int) zeichne
     */
    public boolean zeichne (Graphics g, Point mitte, int pos) {
        // Guard for a missing or unreadable picture, so skaliereImage never divides by an unset
        // size.
        if (!geladen)
            return false;
        return zeichne(g, mitte.x, mitte.y, pos);
    }

}
