package de.elririo.agent.settler.roles.board.gui1;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.io.Serializable;
import java.net.URL;
import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * Stellt ein Bild f&uuml;r ein Feld auf dem Spielfeld dar, indem dieses
 * in Sechseckform geschnitten und in die richtige Position auf dem Spielfeld
 * gesetzt wird.
 */

public class HexImage
implements Serializable
{
    // Sinuswerte zur Berechnung der Ecken des Sechsecks
    private float sin30 = (float)Math.sin(Math.toRadians(30));
    /**
     * sin30 is 0.5 and sin60 about 0.866; they give the horizontal and vertical corner offsets in
     * berechneSechseck.
     */
    private float sin60 = (float)Math.sin(Math.toRadians(60));

    /**
     * Ein leeres Canvas, das als <code>ImageObserver</code> und zusammen mit einem
     * <code>MediaTracker</code>-Objekt beim Laden der Bilder verwendet wird.
     */
    private Canvas c = new Canvas();

    /**
     * Loaded images are shared by every instance and keyed by file name; entries are never
     * removed.
     */
    private static HashMap<String,Image> images = new HashMap<String, Image>();
    /**
     * The cut hexagon does not depend on the scale, so instances with different PresentationUtil
     * objects can share it.
     */
    private static HashMap<String, BufferedImage> cuttedImages = new HashMap<String, BufferedImage>();

    /** Breite des Hexagons. */
    private int breiteHex;

    /** H&ouml;he des Hexagons. */
    private int hoeheHex;

    /** Das Bild als {@link Image}. */
    private Image image;

    /** Das Bild als {@link BufferedImage}. */
    private BufferedImage bufImg;

    /**
     * Scaled target width including the extra pixel added in scaliereImage.
     */
    private double breite;

    /**
     * Ein <code>PresentationUtil</code>-Objekt, das die Daten &uuml;ber
     * das Spielfeld enth&auml;lt.
     */
    private PresentationUtil darstellungUtil;

    /** BufferedImage des ganzen Bildes. */
    private BufferedImage biTrans;

    private Logger logger = Logger.getLogger(HexImage.class);

    /**
     * L&auml;dt das Bild als einfaches <code>Image</code> und schneidet
     * es danach in Hexagonform.
     * @param filename Dateiname des Bildes im Klassenpfad
     * @param presentationUtil Objekt zur Datenspeicherung bzgl. des
     * 		  Spielfeldes
     */
    public HexImage(String filename, PresentationUtil presentationUtil)
    {
        // Presentation
        darstellungUtil = presentationUtil;

        // Bild beziehen
        image = images.get(filename);
        // Failed loads are not cached, so a missing file is looked up again on each construction.
        if(image == null) {
            image = loadImage(filename);
            if(image != null)
                images.put(filename, image);
        }

        if(image != null)
        {
            // A cut image from an earlier instance with the same file name skips drawing and
            // cutting.
            bufImg = cuttedImages.get(filename);

            // Breite und H&ouml;he halten
            int bre = image.getWidth(c);
            // The MediaTracker in loadImage has waited for completion, so the observer is not
            // needed to learn the size.
            int hoe = image.getHeight(c);

            // Polygon, das das Sechseck enth&auml;lt, f&uuml;r die
            // Bildschnittmenge.
            GeneralPath gp = berechneSechseck();

            // Ermittlung von H&ouml;he und Breite
            Rectangle r = gp.getBounds();
            // The hexagon is derived from the image height: for height 100 the corners span about
            // 86.6 x 100, and getBounds rounds outward to 87 x 100.
            breiteHex = r.width;
            hoeheHex = r.height;

            // Schnittmenge nur berechnen falls nicht schon berechnet worden
            if (bufImg == null) {
                // Sechseck mit Bild f&uuml;llen
                bufImg = new BufferedImage (breiteHex, hoeheHex, BufferedImage.TYPE_INT_ARGB);
                Graphics2D g = bufImg.createGraphics();
                // Squeezes the whole picture into the hexagon's box; width and height are scaled
                // separately.
                g.scale((double) breiteHex / bre, (double) hoeheHex / hoe);
                g.drawImage(image, 0, 0, c);

                // Schnittmenge berechnen
                berechneTransparenz(gp);

                // Cut only after the picture has been drawn into bufImg, so the cache holds the
                // finished hexagon.
                cuttedImages.put(filename, bufImg);
            }

            // Builds biTrans immediately; drawImage(Graphics, int, int) rebuilds it before each
            // draw.
            scaliereImage();
        }
    }

    /**
     * Standard-Bildlader.
     * @param fname Kompletter Dateiname und Pfad
     * @return Das Bild, oder <code>null</code>, wenn ein Fehler auftrat
     */
    public Image loadImage(String fname) {
        // Class loader lookup: the name is relative to the classpath root and has no leading
        // slash.
        URL url = getClass().getClassLoader().getResource(fname);
        if (url == null)
            return null;
        // Bild laden
        Image img = c.getToolkit().createImage(url);
        // Waits synchronously so that width and height are known when the constructor continues.
        MediaTracker mt = new MediaTracker(c);
        mt.addImage(img, 0);
        try {
            mt.waitForAll();
            // Only a COMPLETE status keeps the image; errors or aborted loads leave that bit clear
            // and yield null.
            int flag = mt.statusID(0, false);
            if ((flag & MediaTracker.COMPLETE ) == 0)
                img = null;
        }
        catch (Exception e) {
        }

        if (img == null) {
            logger.info("Konnte " + fname + " nicht laden");
        }
        return img;
    }

    /**
     * Berechnet das Sechseck, in das das <code>Image</code> eingepa&szlig;t wird.
     * @return Ein <code>GeneralPath</code>-Objekt, das das Sechseck darstellt.
     */
    private GeneralPath berechneSechseck() {
        // H&ouml;he halten
        float hoehe = image.getHeight(new Canvas());

        // Weitere Rechenoperationen zur Ermittlung angeforderter Punkte
        float laenge = hoehe / 2;
        // With laenge as the side length, a is half the hexagon's width and b the height of its
        // top and bottom points above the straight sides.
        float a = laenge * sin60;
        float b = laenge * sin30;

        // Ermittlung der Punkte der Sechseck-Ecken
        GeneralPath gp = new GeneralPath();
        gp.reset();
        // Pointy-top hexagon: starts at the top vertex, runs down the left side to the bottom
        // vertex and up the right side.
        gp.moveTo(a, 0);				// 1. Punkt
        gp.lineTo(0, b);				// 2. Punkt
        gp.lineTo(0, b + laenge);		// 3. Punkt
        gp.lineTo(a, b + laenge + b); 	// 4. Punkt
        gp.lineTo(a + a, b + laenge);	// 5. Punkt
        gp.lineTo(a + a, b);			// 6. Punkt
        gp.lineTo(a, 0);				// zur&uuml;ck zum 1. Punkt
        return gp;
    }

    /**
     * Setzt alle Pixel au&szlig;erhalb des Sechsecks transparent, um das Bild
     * in ein Sechseck zu schneiden.
     * @param gp Das Polygon, also das Sechseck, in welches das Bild
     * eingeschnitten werden soll.
     */
    private void berechneTransparenz(GeneralPath gp) {

        // Raster der Grafik
        WritableRaster wr = bufImg.getRaster();

        // Schwarz, vollst&auml;ndig transparent
        int[] black = { 0, 0, 0, 0 };

        // ALLE PIXEL DES BILDES DURCHLAUFEN
        for (int x = 0; x < wr.getWidth(); x++) {
            for (int y = 0; y < wr.getHeight(); y++) {
                // Tests the pixel's top-left corner; the four zero samples match the four ARGB
                // bands, so every pixel outside becomes fully transparent.
                if (!gp.contains(x, y))
                    wr.setPixel(x, y, black);
            }
        }
    }

    /**
     * Skaliert das Bild entsprechend. Dabei werden die Daten dann
     * <i>nicht</i> in <code>bufImg</code> gesetzt, sondern in die Variable
     * <code>biTrans</code>.
     */
    private void scaliereImage() {
        // Neue Breite
        breite = darstellungUtil.scale * darstellungUtil.hextileWidth * 2 + 1;

        // Faktor und AffineTransform
        double brFaktor = breite / breiteHex;
        // One factor for both axes keeps the aspect ratio, e.g. scale 1, hextileWidth 30 gives
        // width 61 and, for an 87 x 100 hexagon, a factor of about 0.70 and a height of about 70.
        AffineTransform at = new AffineTransform(brFaktor, 0, 0, brFaktor, 0, 0);

        // Neues BufferedImage und Graphics2D-Objekt
        biTrans = new BufferedImage((int) breite, (int) (brFaktor * hoeheHex),
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = biTrans.createGraphics();

        // Scalieren
        g2.setTransform(at);
        // Reads the shared cached bufImg without modifying it.
        g2.drawImage(bufImg, 0, 0, c);
    }

    /**
     * Positioniert das Image auf dem Spielfeld, sodass der &uuml;bergebene Punkt
     * in der Mitte des Sechsecks liegt.
     * @param gr Darstellungsfl&auml;che f&uuml;r das Bild
     * @param p Mittelpunkt, um den das Bild gezeichnet werden soll.
     * @return <code>true</code>, wenn das Bild positioniert wurde,
     * ansonsten <code>false</code>.
     * @see #drawImage(Graphics, int, int) drawImage()
     */
    public boolean drawImage(Graphics gr, Point p) {
        // Punkte
        int posx = p.x;
        int posy = p.y;

        // Bild positionieren
        // Bildpunkte verschieben
        posx -= (int) (darstellungUtil.hextileWidth * darstellungUtil.scale);
        // Moves the reference point to the top-left corner, half the scaled image width to the
        // left of the centre.
        posy -= (int) (darstellungUtil.hextileSide * darstellungUtil.scale);

        return drawImage(gr, posx, posy);
    }

    /**
     * Positioniert das Image auf dem Spielfeld. Dabei ist zu beachten, da&szlig;
     * als Bezugspunkt die obere linke Ecke des Bildes dient und nicht wie gewohnt der
     * Mittelpunkt!
     * @param gr Darstellungsfl&auml;che f&uuml;r das Bild
     * @param posx x-Position der oberen linken Ecke des Bildes
     * @param posy y-Position der oberen linken Ecke des Bildes
     * @return <code>true</code>, wenn das Bild positioniert wurde,
     * ansonsten <code>false</code> (falls <code>image == null</code>).
     * @see #drawImage(Graphics, Point) drawImage()
     */
    public boolean drawImage(Graphics gr, int posx, int posy) {
        // image is null only when loading failed in the constructor, and then biTrans was never
        // built.
        if (image != null) {
            // Skalieren des Bildes
            scaliereImage();
            // Scaled again on every draw, so a changed scale in darstellungUtil takes effect at
            // the next repaint.
            gr.drawImage(biTrans, posx, posy, c);
            return
                    true;
        }
        return false;
    }

}
