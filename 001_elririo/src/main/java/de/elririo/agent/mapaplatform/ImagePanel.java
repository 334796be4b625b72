/*
 * Shows one image on a white Swing panel, stretched to a fixed base size. On each paint the panel
 * first paints its own background, then the image is scaled into an offscreen image matched to the
 * screen device and drawn at the top-left corner.
 */
package de.elririo.agent.mapaplatform;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class ImagePanel extends JPanel {

	private Image img;
	private Dimension dimension;
	private BufferedImage bimg;

	public ImagePanel(Image image, Dimension baseDim) {
		img = image;
		dimension = baseDim;
		this.setSize(baseDim);
		this.setBackground(Color.WHITE);
	}

	private Graphics2D createGraphics2D(int width, int height) {
		try {
			if (width <= 0 || height <= 0)
				return null;

			Graphics2D g2 = null;
			bimg = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			g2 = bimg.createGraphics();
			g2.setBackground(getBackground());
			g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			g2.clearRect(0, 0, width, height);
			return g2;
		} catch (Exception e) {
		}
		return null;
	}

	private Dimension getImageSize() {
		return dimension;
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		Graphics2D g2d = (Graphics2D) g;

		// A new offscreen image is made on every paint. It is sized to the base dimension rather
		// than the panel's current size, so a larger panel shows white beyond it. BITMASK lets
		// each pixel be either fully opaque or fully transparent.
		bimg = g2d.getDeviceConfiguration().createCompatibleImage(dimension.width, dimension.height,
				Transparency.BITMASK);
		Graphics2D big = bimg.createGraphics();
		big.drawImage(img, 0, 0, dimension.width, dimension.height, this);
		big.dispose();
		g2d.drawImage(bimg, 0, 0, this);

	}
}
