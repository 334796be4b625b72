/*
 * Activates a registered RMT tool plugin by name through the ToolRegistry singleton, or reports on
 * the response that no tool of that name exists.
 */
package net.cybero.rmt.commands;

import CH.ifa.draw.util.Command;

import de.elririo.plugin.command.CLCommand;

import java.io.PrintStream;

import net.cybero.rmt.ToolRegistry;

import org.apache.log4j.Logger;

public class RMTCommand extends Command implements CLCommand {

    public static final Logger logger = Logger.getLogger(RMTCommand.class);
    public static final String COMMAND_NAME = "rmt";

    public RMTCommand() {
        super(COMMAND_NAME);
    }

    @Override
    public void execute(String[] args, PrintStream response) {

        // All arguments are joined with single spaces, so a name containing spaces can be typed
        // unquoted: rmt My Tool looks up My Tool.
        String pluginName = String.join(" ", args);
        ToolRegistry toolRegistry = ToolRegistry.getInstance();
        if (toolRegistry.isToolRegistered(pluginName)) {
            toolRegistry.activateTool(pluginName);
        } else {
            response.println("The given RMT tool plugin doesn't exist: " + pluginName);
        }
    }

    @Override
    public String getDescription() {
        return "Loads an RMT tool plugin.";
    }

    @Override
    public void execute() {
        // Runs the argument form with no arguments and prints to standard output.
        execute(new String[0], System.out);
    }
}
