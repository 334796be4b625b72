/*
 * Defines the graph command name and string constants for target-drawing choices (new, current,
 * named, select) and file modes (load, sync). The description states the expected argument order.
 */
package net.cybero.rmt.commands;

import CH.ifa.draw.util.Command;

import de.elririo.plugin.command.CLCommand;

import java.io.PrintStream;
import java.util.List;

import org.apache.log4j.Logger;

public class GraphCommand extends Command implements CLCommand {

	public static Logger logger = Logger.getLogger(GraphCommand.class);
	public static final String COMMAND_NAME = "graph";

	public static final String COMMAND_TARGETDRAWING_NEW = "new";
	public static final String COMMAND_TARGETDRAWING_CURRENT = "current";
	public static final String COMMAND_TARGETDRAWING_NAMED = "named";
	public static final String COMMAND_TARGETDRAWING_SELECT = "select";

	public static final String COMMAND_FILEMODE_LOAD = "load";
	public static final String COMMAND_FILEMODE_SYNC = "sync";

	public GraphCommand(String name) {
		super(name);
	}

	@Override
	public void execute(String[] args, PrintStream response) {
	}

	/**
	 * Return this command's description.
	 * 
	 * @return this command's description
	 */
	public String getDescription() {
		// Because COMMAND_NAME is graph, the first line reads: Usage: graph (graphString |
		// fileName) [targetDrawing] [fileMode].
		return "Usage: " + COMMAND_NAME + " (graphString | fileName) [targetDrawing] [fileMode].\n"
				+ "                Type -help for detailed usage.";
	}

	@Override
	public void execute() {
	}

	interface ListMerge {
		public List<String> mList();
	}
}
