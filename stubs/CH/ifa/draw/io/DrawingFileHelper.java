/* Stands in for the host's drawing editor: saves and loads drawings through the storable streams. */
package CH.ifa.draw.io;

import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.apache.log4j.Logger;

import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

/**
 * A drawing file holds the drawing as a storable, then the place and size of
 * its window.
 */
public class DrawingFileHelper {

	private static final Logger logger = Logger.getLogger(DrawingFileHelper.class);

	/**
	 * Writes the drawing with its window's place and size; unless silent, the
	 * displayer (may be null) is told.
	 */
	public static boolean saveAsStorableOutput(Drawing drawing, File file, Point location, Dimension size,
			boolean silent) throws IOException {
		try (OutputStream stream = new FileOutputStream(file)) {
			StorableOutput out = new StorableOutput(stream);
			out.writeStorable(drawing);
			out.writeInt(location == null ? 0 : location.x);
			out.writeInt(location == null ? 0 : location.y);
			out.writeInt(size == null ? 0 : size.width);
			out.writeInt(size == null ? 0 : size.height);
			out.close();
			if (!silent) {
				logger.info("Saved " + drawing.getName() + " to " + file);
			}
			return true;
		}
	}

	public static boolean saveDrawing(Drawing drawing, File file, StatusDisplayer displayer) {
		boolean ok;
		try {
			ok = saveAsStorableOutput(drawing, file, null, null, true);
		} catch (IOException e) {
			logger.error("Cannot save " + drawing.getName() + " to " + file + ": " + e);
			ok = false;
		}
		if (displayer != null) {
			displayer.showStatus(ok ? "Saved " + file.getName() : "Could not save " + file.getName());
		}
		return ok;
	}

	public static Drawing loadDrawing(File file, StatusDisplayer displayer) {
		try {
			return loadDrawing(file.toURI().toURL(), displayer);
		} catch (IOException e) {
			report(displayer, "Cannot open " + file + ": " + e);
			return null;
		}
	}

	/**
	 * The drawing in the file, named after it, or null (the displayer, may be
	 * null, is told why).
	 */
	public static Drawing loadDrawing(URL url, StatusDisplayer displayer) {
		try (InputStream stream = url.openStream()) {
			Drawing drawing = (Drawing) new StorableInput(stream).readStorable();
			String name = new File(url.getPath()).getName();
			int dot = name.lastIndexOf('.');
			drawing.setName(dot > 0 ? name.substring(0, dot) : name);
			if (displayer != null) {
				displayer.showStatus("Opened " + name);
			}
			return drawing;
		} catch (IOException | ClassCastException | NullPointerException e) {
			report(displayer, "Cannot open " + url + ": " + e);
			return null;
		}
	}

	private static void report(StatusDisplayer displayer, String message) {
		logger.error(message);
		if (displayer != null) {
			displayer.showStatus(message);
		}
	}
}
