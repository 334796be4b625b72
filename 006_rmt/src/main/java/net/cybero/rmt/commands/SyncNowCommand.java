/*
 * Forwards a syncnow request to ModelFactory.syncNow after checking that the command line holds no
 * options. The command takes no parameters of its own.
 */
package net.cybero.rmt.commands;

import CH.ifa.draw.util.Command;

import de.elririo.plugin.command.CLCommand;

import java.io.PrintStream;

import net.cybero.rmt.ModelFactory;

import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

/**
 * This command tells the drawing-to-file/file-to-drawing synchronization that it needs to synchronize now.
 */
public class SyncNowCommand extends Command implements CLCommand {

	public static final String COMMAND_NAME = "syncnow";

	public SyncNowCommand(String name) {
		super(name);
	}

	@Override
	public void execute(String[] args, PrintStream response) {
		CommandLineParser parser = new DefaultParser();
		// With an empty Options set, any token that starts with a dash and has more characters
		// after it raises a ParseException, which prints the usage text instead of synchronizing.
		// Plain words are accepted and ignored.
		Options opts = new Options();
		try {
			parser.parse(opts, args);
			ModelFactory.getInstance().syncNow();
		} catch (ParseException e) {
			HelpFormatter formatter = new HelpFormatter();
			formatter.printHelp(COMMAND_NAME, "Tells the graph/file synchronizer to synchronize currently watched graph drawing now.", opts,
					"", true);
		}
	}

	@Override
	public String getDescription() {
		return "Tells the graph/file synchronizer to synchronize currently watched graph drawing now.";
	}

	@Override
	public void execute() {

	}
}
