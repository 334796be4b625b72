/* Stands in for the host's drawing editor: the plug-in that provides the drawing editor (service "ch.ifa.draw"). */
package CH.ifa.draw;

import CH.ifa.draw.application.DrawApplication;
import CH.ifa.draw.application.MenuManager;
import CH.ifa.draw.io.ExportHolder;
import CH.ifa.draw.io.ImportHolder;
import de.elririo.plugin.PluginAdapter;
import de.elririo.plugin.PluginProperties;
import de.elririo.util.BinaryLoaderListener;

/**
 * Holds the menu manager, the file helpers and the import and export
 * formats of the drawing editor; the main window, if any, is registered by
 * the GUI plug-in.
 */
public class DrawPlugin extends PluginAdapter {

	/** The id of the menu plug-ins add their entries to. */
	public static final String PLUGINS_MENU = MenuManager.PLUGINS_MENU;

	/** The id of the menu for agent platforms. */
	public static final String PLATFORMS_MENU = MenuManager.PLATFORMS_MENU;

	private static DrawPlugin fCurrent;

	private static DrawApplication fGui;

	private final MenuManager fMenuManager = new MenuManager();

	private final IOHelper fIOHelper = new IOHelper();

	private final ImportHolder fImportHolder = new ImportHolder();

	private final ExportHolder fExportHolder = new ExportHolder();

	private BinaryLoaderListener fBinaryLoaderListener;

	public DrawPlugin(PluginProperties props) {
		super(props);
		fCurrent = this;
	}

	public static DrawPlugin getCurrent() {
		return fCurrent;
	}

	/** The main window, or null without a display. */
	public static DrawApplication getGui() {
		return fGui;
	}

	/** Registers (or, given null, forgets) the main window. */
	public static void setGui(DrawApplication gui) {
		fGui = gui;
	}

	public MenuManager getMenuManager() {
		return fMenuManager;
	}

	public IOHelper getIOHelper() {
		return fIOHelper;
	}

	public ImportHolder getImportHolder() {
		return fImportHolder;
	}

	public ExportHolder getExportHolder() {
		return fExportHolder;
	}

	public BinaryLoaderListener getBinaryLoaderListener() {
		return fBinaryLoaderListener;
	}

	/**
	 * Sets the listener told about menu registrations; it is told at once
	 * about the menus registered so far.
	 */
	public void setBinaryLoaderListener(BinaryLoaderListener listener) {
		fBinaryLoaderListener = listener;
		if (listener != null) {
			fMenuManager.announceTo(listener);
		}
	}

	public boolean cleanup() {
		if (fCurrent == this) {
			fCurrent = null;
		}
		return true;
	}
}
