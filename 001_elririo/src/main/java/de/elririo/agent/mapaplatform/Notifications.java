/*
 * Shows undecorated Swing windows, centred on the screen, that report a route search between two
 * platforms: an animated loader under a label while the search runs, or a red failure message. The
 * public static methods create an instance and queue the window building on the event dispatch
 * thread. In the search window the applet itself is the animation area, and its image callbacks
 * repaint each new GIF frame through an offscreen buffer. Every window is stored in the one static
 * notificationArea, so closeSearchNotification disposes whichever window was built last; clicking
 * a window also disposes it.
 */
package de.elririo.agent.mapaplatform;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class Notifications extends JApplet implements ImageObserver{
	
	/**
	 * Shared by all instances; each show call replaces it, so only the most recent window stays
	 * reachable for closing.
	 */
	private static JWindow notificationArea = null;
	/**
	 * Size of the window being built; setDisplayLocation reads it, so it must be assigned before
	 * that call.
	 */
	private static Dimension dim;
	private static Image agif = null;
	/**
	 * Half the GIF's width and height, used to centre the frame inside the offscreen buffer.
	 */
	private static int aw;
	private static int ah;
	private static int cw;
	private int x;
	private BufferedImage bimg;
	
	private Logger logger = Logger.getLogger(Notifications.class);



	/**
	 * If the loader image cannot be found, the method returns before any window is created, so
	 * nothing is shown.
	 */
	private void searchNotification (String start, String end)
	{
		agif = createBackgroundImage("images/loader.gif");
		if (agif == null)
		{
			return;
		}
		aw = agif.getWidth(this) / 2;
		ah = agif.getHeight(this) / 2;
		
		// Window width is the GIF width plus 400 and height is twice the GIF height plus 70; a
		// 32x32 GIF gives 432x134, and the label below takes 82 of that height.
		dim = new Dimension(agif.getWidth(this) + 400, (agif.getHeight(this) *2) + 50+20);
		
		notificationArea = new JWindow();
		notificationArea.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e){
				if (e.getComponent() instanceof JWindow)
				{
					JWindow window = (JWindow) e.getComponent();
					window.dispose();
				}
			}
		});
		
		// A null platform name is shown as "<UNKNOWN>" instead of "null"; other names are
		// uppercased.
		if (start != null)
		{
			start = start.toUpperCase();
		}
		else
		{
			start = "<UNKNOWN>";
		}
		
		if (end != null)
		{
			end = end.toUpperCase();
		}
		else
		{
			end = "<UNKNOWN>";
		}

		JLabel label = new JLabel("<html><body style=\"text-align:center;\">" +
		"Search route from platform<br>"+start+" to "+end+"</body></html>");
		label.setFont(new Font("Bitstream Vera Sans Mono", Font.PLAIN, 20));
		label.setPreferredSize(new Dimension(dim.width,agif.getHeight(this)+50));
		label.setVerticalAlignment(SwingConstants.CENTER);
		label.setHorizontalAlignment(SwingConstants.CENTER);
		notificationArea.getContentPane().setBackground(Color.WHITE);
				
		notificationArea.getContentPane().add(label,BorderLayout.NORTH);
		// The applet goes into the content pane's centre region, below the label, and paints the
		// animation there.
		notificationArea.getContentPane().add(this);

		setDisplayLocation();
		
		notificationArea.validate();
		// pack sizes the window from the preferred sizes, then setSize forces the exact dim
		// computed above.
		notificationArea.pack();
		notificationArea.setSize(dim);
		notificationArea.setVisible(true);
		notificationArea.toFront();
	}
	
	/**
	 * Failure text naming the searched route, without animation. It replaces the static window
	 * reference, so closeSearchNotification closes this window afterwards.
	 */
	private void searchFailsNotification (String start, String end)
	{

		notificationArea = new JWindow();
		notificationArea.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e){
				if (e.getComponent() instanceof JWindow)
				{
					JWindow window = (JWindow) e.getComponent();
					window.dispose();
				}
			}
		});
		JLabel label = new JLabel("<html><body style=\"text-align:center;color:red;\">" +
		"No route found from platform<br>"+start+" to "+end+
		"<br>"+ "<span style=\"color:black;font-size: 12px;\">[Click here to close notification.]</span>"+
		"</body></html>");
		label.setFont(new Font("Bitstream Vera Sans Mono", Font.PLAIN, 20));

		// A fixed 400x200 is assigned to dim before setDisplayLocation so that the centring uses
		// this window's size.
		dim = new Dimension(400,200);
		label.setPreferredSize(dim);
		label.setVerticalAlignment(SwingConstants.CENTER);
		label.setHorizontalAlignment(SwingConstants.CENTER);
		notificationArea.getContentPane().setBackground(Color.WHITE);
				
	
		notificationArea.getContentPane().add(label,BorderLayout.NORTH);
		setDisplayLocation();

		notificationArea.validate();
		notificationArea.pack();
		notificationArea.setSize(dim);

		notificationArea.setVisible(true);
		notificationArea.toFront();
	}

	/**
	 * Looks the name up on the classpath first, then as a file path. It blocks until the image is
	 * fully loaded and returns null if the image is not found or loading throws (the exception is
	 * logged).
	 */
	private Image createBackgroundImage(String name) {
		URL url = getClass().getClassLoader().getResource(name);
		if (url == null) {
			File file = new File(name);
			if (!file.exists()) {
				return null;
			}
			try {
				url = file.toURL();
			} catch (MalformedURLException e) {
				return null;
			}
		}

		Image img;
		try {
			img = Toolkit.getDefaultToolkit().getImage(url);
			MediaTracker tracker = new MediaTracker(this);

			tracker.addImage(img, 0);
			// waitForID blocks the calling thread; here that is the event dispatch thread, because
			// the show methods run through invokeLater.
			tracker.waitForID(0);
			return img;
		} catch (Exception e) {
			logger.error("Notifications.createBackgroundImage", e);
		}
		return null;
	}
	

	/**
	 * Centres notificationArea using the first screen device's display mode, or the toolkit screen
	 * size if that throws. Example: 1920x1080 with dim 432x134 gives location (744, 473). With a
	 * zero size the location is left unchanged.
	 */
	private static void setDisplayLocation() {
		int screenWidth = 0;
		int screenHeight = 0;

		try {
			GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
			GraphicsDevice[] gs = ge.getScreenDevices();
			DisplayMode dm = gs[0].getDisplayMode();
			screenWidth = dm.getWidth();
			screenHeight = dm.getHeight();
		} catch (Exception e) {
			// fall back to the toolkit's screen size
			Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
			screenWidth = dim.getSize().width;
			screenHeight = dim.getSize().height;
		}

		if (screenHeight > 0 && screenWidth > 0) {
			int width = dim.width / 2, height = dim.height / 2;

			notificationArea.setLocation(screenWidth / 2 - width, screenHeight / 2 - height);
		}

	}
	
	/**
	 * Reuses bimg while the requested size stays the same and allocates a new one otherwise. The
	 * returned context has its area cleared to the component background. It returns null for a
	 * non-positive size or on any exception.
	 */
	private Graphics2D createGraphics2D(final int w, final int h) {
		try {
			if (w <= 0 || h <= 0) { 
				return null;
			}

			Graphics2D g2 = null;

			if (bimg == null
					|| bimg.getWidth() != w
					|| bimg.getHeight() != h) {

				bimg = (BufferedImage) createImage(w, h);

			}

			g2 = bimg.createGraphics();
			g2.setBackground(getBackground());
			g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

			g2.clearRect(0, 0, w, h);

			return g2;

		} catch (Exception e) {
		}
		return null;
	}//createGraphics2D
	
	private Dimension getImageSize() {
		return new Dimension(agif.getWidth(this), agif.getHeight(this));
	}

	/**
	 * Draws the current GIF frame centred into the buffer, then copies the buffer into the applet,
	 * centred horizontally in the window. Example: window width 432 and a 32-pixel GIF give x =
	 * 200.
	 */
	public void paint(Graphics g) {
		
		Dimension d = getImageSize();
		Graphics2D g2 = createGraphics2D(d.width, d.height);
		if (g2 != null) {
			x -= 3;
			if (x <= -cw) {
				x = d.width;
			}
			g2.drawImage(agif, d.width / 2 - aw, d.height / 2 - ah, this);
			g2.dispose();
			int x = (dim.width - d.width) / 2;
			g.drawImage(bimg, x, 0, this);
		}
	}// paint

	/**
	 * Repaints when the image is complete or a new animation frame has arrived. Under the
	 * ImageObserver contract, returning false once the applet is no longer showing stops further
	 * updates.
	 */
	@Override
	public boolean imageUpdate(final Image img, final int infoflags, final int x, final int y, final int width,
			final int height) {

		if (isShowing() && (infoflags & ImageObserver.ALLBITS) != 0) {
			repaint();
		}

		// another frame of the animation is ready
		if (isShowing() && (infoflags & ImageObserver.FRAMEBITS) != 0) {
			repaint();
		}

		return isShowing();
	}
	
	/**
	 * Standalone demo that shows the search window with fixed platform names.
	 */
	public static void main(String[] argv) {
		final Notifications notifications = new Notifications();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				notifications.searchNotification("STARTPLATFORM","ENDEPLATFORM");
			}
		});
	}
	
	/**
	 * Returns at once, before the window exists; the window is built later on the event dispatch
	 * thread.
	 */
	public static Notifications showSearchNotification(final String start, final String end) {
		final Notifications notifications = new Notifications();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				notifications.searchNotification(start,end);
			}
		});
		return notifications;
	}
	
	public static void showSearchFailsNotification(final String start, final String end) {
		final Notifications notifications = new Notifications();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				notifications.searchFailsNotification(start,end);
			}
		});
	}
	
	/**
	 * invokeLater runs tasks in order, so a close queued after a show from the same thread
	 * disposes that window rather than running before it is created.
	 */
	public static void closeSearchNotification() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (notificationArea != null)
				{
					notificationArea.dispose();
				}
			}
		});
	}
	
}
