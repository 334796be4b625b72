/* Stands in for the host's drawing editor: shows the version of a plug-in. */
package CH.ifa.draw.application;

import javax.swing.JOptionPane;

import CH.ifa.draw.DrawPlugin;
import CH.ifa.draw.util.Command;
import de.elririo.plugin.IPlugin;

/**
 * Shows the name and version (property "version") of a plug-in.
 */
public class VersionInfoCommand extends Command {

	private final IPlugin fPlugin;

	public VersionInfoCommand(IPlugin plugin) {
		super("Version of " + plugin.getName());
		fPlugin = plugin;
	}

	public String getInfo() {
		String version = fPlugin.getProperties().getProperty("version");
		return fPlugin.getName() + " " + (version == null ? "(no version given)" : version);
	}

	public void execute() {
		DrawApplication gui = DrawPlugin.getGui();
		JOptionPane.showMessageDialog(gui == null ? null : gui.getFrame(), getInfo(), name(),
				JOptionPane.INFORMATION_MESSAGE);
	}
}
