/* Stands in for the host's drawing editor: a menu of commands. */
package CH.ifa.draw.util;

import java.awt.Component;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * A menu whose command items take over their command's name and
 * executability each time the menu opens.
 */
public class CommandMenu extends JMenu {

	/** The client property that names a menu or item for the menu manager. */
	public static final String ID_PROPERTY = "ch.ifa.draw.menu.id";

	public CommandMenu(String name) {
		super(name);
		addMenuListener(new MenuListener() {
			public void menuSelected(MenuEvent e) {
				checkEnabled();
			}

			public void menuDeselected(MenuEvent e) {
			}

			public void menuCanceled(MenuEvent e) {
			}
		});
	}

	public JMenuItem add(Command command) {
		return add(new CommandMenuItem(command));
	}

	public JMenuItem add(JMenuItem item, String itemId) {
		item.putClientProperty(ID_PROPERTY, itemId);
		return add(item);
	}

	/**
	 * Updates the command items of this menu and its submenus.
	 */
	public void checkEnabled() {
		checkEnabled(this);
	}

	/**
	 * Updates the command items of the given menu and its submenus.
	 */
	public static void checkEnabled(JMenu menu) {
		for (Component c : menu.getMenuComponents()) {
			if (c instanceof CommandMenuItem) {
				((CommandMenuItem) c).update();
			} else if (c instanceof JMenu) {
				checkEnabled((JMenu) c);
			}
		}
	}
}
