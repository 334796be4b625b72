/* Stands in for the host's GUI: the plug-in that provides the GUI (service "de.elririo.gui"). */
package de.elririo.gui;

import java.awt.GraphicsEnvironment;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

import CH.ifa.draw.DrawPlugin;
import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.io.StatusDisplayer;
import de.elririo.plugin.PluginAdapter;
import de.elririo.plugin.PluginProperties;
import de.elririo.util.BinaryLoaderListener;

/**
 * Opens the main window when there is a display and keeps the palette
 * holder, the token figure creators and the breakpoints. Without a display
 * {@link #getGui()} is null.
 */
public class GuiPlugin extends PluginAdapter implements StatusDisplayer {

	private static final Logger logger = Logger.getLogger(GuiPlugin.class);

	private static GuiPlugin fCurrent;

	private final PaletteHolder fPaletteHolder = new PaletteHolder();

	private final FigureCreatorHolder fFigureCreatorHolder = new FigureCreatorHolder();

	private final BreakpointManager fBreakpointManager = new BreakpointManager();

	private CPNApplication fGui;

	private BinaryLoaderListener fBinaryLoaderListener;

	public GuiPlugin(PluginProperties props) {
		super(props);
		fCurrent = this;
	}

	public static GuiPlugin getCurrent() {
		return fCurrent;
	}

	/**
	 * Opens the main window if there is a display.
	 */
	public void init() {
		if (GraphicsEnvironment.isHeadless()) {
			logger.info("No display: the GUI is not opened.");
			return;
		}
		try {
			SwingUtilities.invokeAndWait(() -> {
				String title = getProperties().getProperty("title");
				fGui = new CPNApplication(title == null ? "Drawing editor" : title,
						DrawPlugin.getCurrent().getMenuManager(), fPaletteHolder);
				DrawPlugin.setGui(fGui);
				fGui.show();
			});
		} catch (InterruptedException | InvocationTargetException e) {
			logger.error("The main window could not be opened: " + e, e);
		}
	}

	public boolean cleanup() {
		if (fGui != null) {
			DrawPlugin.setGui(null);
			final JFrame frame = fGui.getFrame();
			SwingUtilities.invokeLater(frame::dispose);
			fGui = null;
		}
		if (fCurrent == this) {
			fCurrent = null;
		}
		return true;
	}

	/** The main window, or null without a display. */
	public CPNApplication getGui() {
		return fGui;
	}

	public boolean isGuiPresent() {
		return fGui != null;
	}

	public JFrame getGuiFrame() {
		return fGui == null ? null : fGui.getFrame();
	}

	public DrawingEditor getDrawingEditor() {
		return fGui;
	}

	public DrawingView getView(Drawing drawing) {
		return fGui == null ? null : fGui.getView(drawing);
	}

	public PaletteHolder getPaletteHolder() {
		return fPaletteHolder;
	}

	public FigureCreatorHolder getFigureCreatorHolder() {
		return fFigureCreatorHolder;
	}

	public BreakpointManager getBreakpointManager() {
		return fBreakpointManager;
	}

	public void setBinaryLoaderListener(BinaryLoaderListener listener) {
		fBinaryLoaderListener = listener;
	}

	public void showStatus(String message) {
		if (fGui != null) {
			fGui.showStatus(message);
		}
		logger.info(message);
	}

	/**
	 * Reports an error in a figure's text: in the status line, and in a
	 * dialog if asked and there is a window.
	 */
	public void processSyntaxException(FigureException e, boolean showDialog) {
		showStatus(e.getMessage());
		if (showDialog && fGui != null) {
			JOptionPane.showMessageDialog(fGui.getFrame(), e.getMessage(), "Syntax error", JOptionPane.ERROR_MESSAGE);
		}
	}
}
