/*
 * Draws a MAPA platform or agent on a JHotDraw drawing. The factory methods pass a name and a
 * scale to the private constructor. It resolves the image resource, reads it, and sizes the
 * display box from the image, or from the default size, times the scale. Drawing stretches the
 * image into the box. Without an image, drawing falls back to the attribute figure's own drawing,
 * with the box outlined and the name written inside.
 */
package de.elririo.agent.mapaplatform.plugin;

import CH.ifa.draw.figures.AttributeFigure;
import CH.ifa.draw.framework.Handle;

import de.elririo.agent.mapaplatform.AssignedAgent;
import de.elririo.agent.mapaplatform.AssignedPlatform;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.net.URL;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.apache.log4j.Logger;

/**
 * The picture of a MAPA platform or agent: the image
 * <code>&lt;imagePath&gt;&lt;name&gt;.png</code> (relative to this class; the
 * name without "@..." and "#...") scaled, or a box of the default size if
 * there is no such image.
 */
public class MapaImageFigure extends AttributeFigure {

	private static final long serialVersionUID = 1L;

	public static Logger logger = Logger.getLogger(MapaImageFigure.class);

	/** Width and height of a figure without image. */
	public static final int DEFAULT_SIZE = 40;

	/**
	 * Being transient, the image is not serialized, so a deserialized figure has no image and is
	 * drawn as a box.
	 */
	private transient Image image;

	private Rectangle box;

	private String agentName;

	private MapaImageFigure(String name, double scale, String imagePath) {
		// The name is cut at its first "@", then at its first "#". For example, "seller#2@p1"
		// becomes "seller#2" and then "seller". A null name becomes the empty base.
		String base = name == null ? "" : name;
		if (base.contains("@")) {
			base = base.substring(0, base.indexOf('@'));
		}
		if (base.contains("#")) {
			base = base.substring(0, base.indexOf('#'));
		}
		// getResource resolves the path relative to this class's package unless it starts with
		// "/". A missing resource gives null, and the figure keeps the default size.
		URL url = MapaImageFigure.class.getResource(imagePath + base + ".png");
		int width = DEFAULT_SIZE;
		int height = DEFAULT_SIZE;
		if (url != null) {
			try {
				image = ImageIO.read(url);
				width = image.getWidth(null);
				height = image.getHeight(null);
			} catch (IOException e) {
				logger.warn("MapaImageFigure: cannot read " + url + ": " + e);
			}
		}
		// The size is scaled and rounded. For example, the 40 by 40 default at scale 1.5 gives a
		// 60 by 60 box.
		box = new Rectangle(0, 0, (int) Math.round(width * scale), (int) Math.round(height * scale));
		// The uncut name is kept for the label, so the frame shows for example "seller#2@p1" while
		// the image came from "seller.png".
		agentName = name;
	}

	/** The figure of a platform; expanded is ignored. */
	public static MapaImageFigure getFigure(AssignedPlatform platform, boolean expanded, double scale,
			String imagePath) {
		return new MapaImageFigure(platform.getName(), scale, imagePath);
	}

	/** The figure of an agent; expanded is ignored. */
	public static MapaImageFigure getFigure(AssignedAgent agent, boolean expanded, double scale, String imagePath) {
		return new MapaImageFigure(agent.getShortName(), scale, imagePath);
	}

	/** The figure of an agent, scaled by both factors. */
	public static MapaImageFigure getFigure(AssignedAgent agent, double scaleFactor, double scale, String imagePath) {
		// The two factors multiply: 0.5 and 2.0 give an overall scale of 1.0.
		return new MapaImageFigure(agent.getShortName(), scaleFactor * scale, imagePath);
	}

	/** The image, or null if there is none. */
	public Image getImage() {
		return image;
	}

	public String getAgentName() {
		return agentName;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public Rectangle displayBox() {
		// A copy is returned, so changing the rectangle a caller receives does not move the
		// figure.
		return new Rectangle(box);
	}

	public void basicDisplayBox(Point origin, Point corner) {
		// Starting at origin and adding corner gives the smallest rectangle holding both points,
		// whichever corner each one is.
		box = new Rectangle(origin);
		box.add(corner);
	}

	protected void basicMoveBy(int dx, int dy) {
		box.translate(dx, dy);
	}

	/** None: the figure is not edited. */
	public Vector<Handle> handles() {
		return new Vector<Handle>();
	}

	public void draw(Graphics g) {
		if (image != null) {
			g.drawImage(image, box.x, box.y, box.width, box.height, null);
		} else {
			super.draw(g);
		}
	}

	public void drawBackground(Graphics g) {
		g.fillRect(box.x, box.y, box.width, box.height);
	}

	public void drawFrame(Graphics g) {
		// Width and height minus one keep the outline inside the box. The name starts 2 pixels
		// from the left edge, with its baseline at the vertical middle.
		g.drawRect(box.x, box.y, box.width - 1, box.height - 1);
		if (agentName != null) {
			g.drawString(agentName, box.x + 2, box.y + box.height / 2);
		}
	}
}
