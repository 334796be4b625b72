/* Stands in for the host's drawing editor: a menu item that runs a command. */
package CH.ifa.draw.util;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * A menu item showing a command's name; choosing it runs the command.
 */
public class CommandMenuItem extends JMenuItem {

	private final Command fCommand;

	public CommandMenuItem(Command command) {
		super(command.name());
		fCommand = command;
		addActionListener(e -> {
			if (fCommand.isExecutable()) {
				fCommand.execute();
			}
		});
	}

	public CommandMenuItem(Command command, int keyCode, int modifiers) {
		this(command);
		setAccelerator(KeyStroke.getKeyStroke(keyCode, modifiers));
	}

	public Command getCommand() {
		return fCommand;
	}

	/**
	 * Takes over the command's current name and executability.
	 */
	public void update() {
		setText(fCommand.name());
		setEnabled(fCommand.isExecutable());
	}
}
