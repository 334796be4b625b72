/*
 * Parses a generateTools command line and passes the result to the ToolRegistry singleton, which
 * registers a modeling tool under the given name for the given metamodel ontology. The -n and -m
 * options are required. The -c tool mapping model and the -s stylesheet are optional and reach
 * registerTool as null when they are absent. A parse failure, such as a missing required option,
 * prints the usage text and registers nothing.
 */
package net.cybero.rmt.commands;

import CH.ifa.draw.util.Command;

import de.elririo.plugin.command.CLCommand;

import java.io.PrintStream;

import net.cybero.rmt.ToolRegistry;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.log4j.Logger;

public class GenerateToolsCommand extends Command implements CLCommand {

	public static Logger logger = Logger.getLogger(GenerateToolsCommand.class);
	public static final String COMMAND_NAME = "generateTools";

	public GenerateToolsCommand(String name) {
		super(name);
	}

	@Override
	public void execute(String[] args, PrintStream response) {
		CommandLineParser parser = new DefaultParser();
		Options opts = new Options();

		Option o = new Option("n", "name", true,
				"A name for the generated modeling tool.");
		o.setRequired(true);
		opts.addOption(o);

		o = new Option("m", "model", true,
				"The ontology defining a metamodel for this tool.");
		o.setRequired(true);
		opts.addOption(o);
		opts.addOption("c", "config", true,
				"A tools mapping model corresponding to the RMT tool configuration metamodel.");
		opts.addOption("s", "stylesheet", true,
				"A stylesheet model corresponding to the RMT stylesheet metamodel.");

		try {
			// None of the options is given a type, so getParsedOptionValue returns the raw String
			// for each one, and the casts below depend on that.
			CommandLine line = parser.parse(opts, args);
			ToolRegistry tr = ToolRegistry.getInstance();
			tr.registerTool((String) line.getParsedOptionValue("n"), (String) line.getParsedOptionValue("m"),
					(String) line.getParsedOptionValue("c"), (String) line.getParsedOptionValue("s"));
		} catch (ParseException e) {
			// HelpFormatter.printHelp writes to standard output, not to the response stream.
			printHelp(opts);
		}

	}

	public String getDescription() {
		return "This command generates a tool palette from a metamodel.";
	}

	@Override
	public void execute() {

	}

	private void printHelp(Options opts) {
		HelpFormatter formatter = new HelpFormatter();
		formatter.printHelp(COMMAND_NAME,
				"This command generates a tool palette from a metamodel.",
				opts,
				"(i.e.  generateTools -m de.elririo.agent.ontology.OntologyName)",
				true);
	}
}
