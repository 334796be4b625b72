/* Stands in for the host's net component tools: the plug-in that makes palettes of net components. */
package de.elririo.netcomponents;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.Vector;

import org.apache.log4j.Logger;

import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.io.DrawingFileHelper;
import CH.ifa.draw.standard.AbstractTool;
import CH.ifa.draw.standard.ToolButton;
import CH.ifa.draw.util.Palette;
import de.elririo.gui.GuiPlugin;
import de.elririo.gui.PaletteHolder;
import de.elririo.plugin.PluginAdapter;
import de.elririo.plugin.PluginProperties;

/**
 * Makes a palette with one tool per net component drawing in a directory;
 * the tool puts a copy of the component, framed, where the user clicks.
 */
public class ComponentsToolPlugin extends PluginAdapter {

	private static final Logger logger = Logger.getLogger(ComponentsToolPlugin.class);

	private static ComponentsToolPlugin fCurrent;

	public ComponentsToolPlugin(PluginProperties props) {
		super(props);
		fCurrent = this;
	}

	public static ComponentsToolPlugin getCurrent() {
		return fCurrent;
	}

	public boolean cleanup() {
		if (fCurrent == this) {
			fCurrent = null;
		}
		return true;
	}

	/**
	 * Adds a palette named paletteName with a tool for each drawing in the
	 * directory, and the extender's additional buttons.
	 */
	public Palette createPalette(String dirPath, String paletteName, ComponentsPluginExtender extender) {
		GuiPlugin gui = GuiPlugin.getCurrent();
		PaletteHolder holder = gui.getPaletteHolder();
		Palette palette = new Palette(paletteName);
		File[] files = new File(dirPath).listFiles();
		if (files != null) {
			java.util.Arrays.sort(files);
			for (File f : files) {
				if (f.isFile()) {
					Drawing component = DrawingFileHelper.loadDrawing(f, null);
					if (component != null) {
						palette.add(holder.createToolButton(null, component.getName(),
								new ComponentTool(gui.getDrawingEditor(), component)));
					}
				}
			}
		}
		Vector<ToolButton> extra = extender == null ? null : extender.getAdditionalButtons();
		if (extra != null) {
			for (ToolButton b : extra) {
				palette.add(b);
			}
		}
		holder.addPalette(palette);
		logger.info("Palette " + paletteName + " made from " + dirPath);
		return palette;
	}

	/**
	 * Puts a copy of a component's figures, grouped in a frame, at the click.
	 */
	static class ComponentTool extends AbstractTool {

		private final Drawing fComponent;

		ComponentTool(DrawingEditor editor, Drawing component) {
			super(editor);
			fComponent = component;
		}

		public void mouseDown(MouseEvent e, int x, int y) {
			Vector<Figure> copy = copy(new Vector<Figure>(Collections.list(fComponent.figures())));
			if (copy.isEmpty()) {
				return;
			}
			Rectangle r = copy.get(0).displayBox();
			for (Figure f : copy) {
				r.add(f.displayBox());
			}
			view().addAll(copy);
			for (Figure f : copy) {
				f.moveBy(x - r.x, y - r.y);
			}
			NetComponentFigure frame = new NetComponentFigure();
			frame.group(copy);
			view().add(frame);
			changesMade();
		}

		public void mouseUp(MouseEvent e, int x, int y) {
			editor().toolDone();
		}

		@SuppressWarnings("unchecked")
		private static Vector<Figure> copy(Vector<Figure> figures) {
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
					out.writeObject(figures);
				}
				try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
					return (Vector<Figure>) in.readObject();
				}
			} catch (IOException | ClassNotFoundException ex) {
				throw new IllegalStateException("Cannot copy the component: " + ex, ex);
			}
		}
	}
}
