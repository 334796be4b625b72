/* Stands in for the host's drawing editor: the menus plug-ins register under ids, shown in the main window. */
package CH.ifa.draw.application;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.apache.log4j.Logger;

import CH.ifa.draw.DrawPlugin;
import CH.ifa.draw.util.CommandMenu;
import de.elririo.util.BinaryLoaderListener;

/**
 * Keeps the top-level menus of the main window and the items plug-ins
 * register into them (or into registered submenus) by id. Each registration
 * is told to the draw plug-in's binary loader listener.
 */
public class MenuManager {

	private static final Logger logger = Logger.getLogger(MenuManager.class);

	/** The client property that holds the id of a menu or item. */
	public static final String ID_PROPERTY = CommandMenu.ID_PROPERTY;

	public static final String FILE_MENU = "CH.ifa.draw.menu.file";

	public static final String PLATFORMS_MENU = "CH.ifa.draw.menu.platforms";

	public static final String PLUGINS_MENU = "CH.ifa.draw.menu.plugins";

	public static final String WINDOWS_MENU = "CH.ifa.draw.menu.windows";

	private final List<JMenu> fTopLevel = new ArrayList<JMenu>();

	private final Map<String, JMenu> fMenus = new HashMap<String, JMenu>();

	private final Map<String, JMenuItem> fItems = new java.util.LinkedHashMap<String, JMenuItem>();

	private final Map<String, JMenu> fParentOf = new HashMap<String, JMenu>();

	private final WindowsMenu fWindowsMenu = new WindowsMenu();

	private int fAnonymous;

	public MenuManager() {
		addTopLevel(FILE_MENU, new CommandMenu("File"));
		addTopLevel(PLATFORMS_MENU, new CommandMenu("Platforms"));
		addTopLevel(PLUGINS_MENU, new CommandMenu("Plugins"));
		addTopLevel(WINDOWS_MENU, fWindowsMenu);
	}

	private void addTopLevel(String id, JMenu menu) {
		menu.putClientProperty(ID_PROPERTY, id);
		fTopLevel.add(menu);
		fMenus.put(id, menu);
	}

	/** The top-level menus, in menu bar order. */
	public synchronized List<JMenu> getTopLevelMenus() {
		return new ArrayList<JMenu>(fTopLevel);
	}

	public void registerMenu(String parentId, JMenuItem item) {
		registerMenu(parentId, item, (String) item.getClientProperty(ID_PROPERTY));
	}

	/**
	 * Adds the item to the menu with the parent id (the plug-ins menu if there
	 * is none) under the item id.
	 */
	public void registerMenu(String parentId, JMenuItem item, String itemId) {
		synchronized (this) {
			if (itemId == null) {
				itemId = parentId + ".item" + (++fAnonymous);
			}
			item.putClientProperty(ID_PROPERTY, itemId);
			JMenu parent = fMenus.get(parentId);
			if (parent == null) {
				logger.warn("No menu " + parentId + " for " + itemId + ": added to the plug-ins menu");
				parent = fMenus.get(PLUGINS_MENU);
			}
			parent.add(item);
			fItems.put(itemId, item);
			fParentOf.put(itemId, parent);
			if (item instanceof JMenu) {
				fMenus.put(itemId, (JMenu) item);
			}
		}
		DrawPlugin draw = DrawPlugin.getCurrent();
		BinaryLoaderListener listener = draw == null ? null : draw.getBinaryLoaderListener();
		if (listener != null) {
			listener.menuItemRegistered(itemId, item);
		}
	}

	/**
	 * Tells the listener about each item registered so far.
	 */
	public void announceTo(BinaryLoaderListener listener) {
		Map<String, JMenuItem> items;
		synchronized (this) {
			items = new java.util.LinkedHashMap<String, JMenuItem>(fItems);
		}
		for (Map.Entry<String, JMenuItem> e : items.entrySet()) {
			listener.menuItemRegistered(e.getKey(), e.getValue());
		}
	}

	/**
	 * Removes the item registered under the id from its menu.
	 */
	public synchronized void unregisterMenu(String id) {
		JMenuItem item = fItems.remove(id);
		JMenu parent = fParentOf.remove(id);
		fMenus.remove(id);
		if (item != null && parent != null) {
			parent.remove(item);
			parent.revalidate();
		}
	}

	public WindowsMenu getWindowsMenu() {
		return fWindowsMenu;
	}

	/**
	 * Updates the names and executability of all command items.
	 */
	public synchronized void recheckMenus() {
		for (JMenu menu : fTopLevel) {
			CommandMenu.checkEnabled(menu);
		}
	}

	/**
	 * Makes separators with ids from one base.
	 */
	public static class SeparatorFactory {

		private final String fIdBase;

		private int fCount;

		public SeparatorFactory(String idBase) {
			fIdBase = idBase;
		}

		public JMenuItem createSeparator() {
			JMenuItem separator = new Separator();
			separator.putClientProperty(ID_PROPERTY, fIdBase + (fCount++));
			return separator;
		}
	}

	/**
	 * A menu item drawn as a line, which the menu manager can register and
	 * remove like any item.
	 */
	static class Separator extends JMenuItem {

		Separator() {
			setEnabled(false);
		}

		public Dimension getPreferredSize() {
			return new Dimension(10, 7);
		}

		protected void paintComponent(Graphics g) {
			g.setColor(Color.gray);
			g.drawLine(2, getHeight() / 2, getWidth() - 2, getHeight() / 2);
		}
	}

	/**
	 * Lists the open tool windows by group; choosing one brings it to front.
	 */
	public static class WindowsMenu extends CommandMenu {

		private final Map<JFrame, JMenuItem> fFrames = new HashMap<JFrame, JMenuItem>();

		public WindowsMenu() {
			super("Windows");
		}

		public synchronized void addFrame(String group, final JFrame frame) {
			if (fFrames.containsKey(frame)) {
				return;
			}
			JMenuItem item = new JMenuItem(group + ": " + frame.getTitle());
			item.addActionListener(e -> {
				frame.setVisible(true);
				frame.toFront();
			});
			fFrames.put(frame, item);
			add(item);
		}

		public synchronized void removeFrame(JFrame frame) {
			JMenuItem item = fFrames.remove(frame);
			if (item != null) {
				remove(item);
			}
		}
	}
}
