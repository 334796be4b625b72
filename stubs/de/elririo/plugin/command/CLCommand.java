/* Stand-in for the host's plug-in API: only the members this project calls. */
package de.elririo.plugin.command;

import java.io.PrintStream;

/**
 * A command typed at the program's prompt.
 */
public interface CLCommand {

	void execute(String[] args, PrintStream response);

	String getDescription();
}
