/* Stands in for the host's net component tools: a plug-in that adds to the net component palettes. */
package de.elririo.netcomponents;

import java.util.Vector;

import CH.ifa.draw.standard.ToolButton;
import CH.ifa.draw.util.Command;
import de.elririo.plugin.command.CLCommand;

/**
 * What a plug-in adds to a palette of net components: buttons, menu and
 * prompt commands, and the directory of its components.
 */
public interface ComponentsPluginExtender {

	Vector<ToolButton> getAdditionalButtons();

	Vector<Command> getMenuCommands();

	Vector<CLCommand> getPromptCommands();

	String getToolDirPath();
}
