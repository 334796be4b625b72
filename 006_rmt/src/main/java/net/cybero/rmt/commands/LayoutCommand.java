/*
 * Applies a graph layout engine to a named model drawing from the command line. execute builds the
 * options, with -e (engine) and -t (target drawing name) required and -f or -s supplying a
 * stylesheet. It then hands the parsed line to doExecute, which walks every drawing open in the
 * GUI. Each ModelDrawing whose name matches -t gets a newly built engine: arbitrary, or stylesheet
 * built from the string, the file or a default Stylesheet. A ParseException leads to the usage
 * text on standard output.
 */
package net.cybero.rmt.commands;

import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.util.Command;

import de.elririo.gui.GuiPlugin;
import de.elririo.plugin.command.CLCommand;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Enumeration;

import net.cybero.rmt.ModelDrawing;
import net.cybero.rmt.layout.ArbitraryLayoutEngine;
import net.cybero.rmt.layout.GraphLayoutEngine;
import net.cybero.rmt.layout.StylesheetLayoutEngine;
import net.cybero.rmt.stylesheet.ontology.Stylesheet;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.log4j.Logger;

public class LayoutCommand extends Command implements CLCommand {

	public static Logger logger = Logger.getLogger(LayoutCommand.class);
	public static final String COMMAND_NAME = "layout";

	public LayoutCommand(String name) {
		super(name);
	}

	@Override
	public void execute(String[] args, PrintStream response) {
		CommandLineParser parser = new DefaultParser();
		Options opts = new Options();

		Option o = new Option("e", "engine", true,
				"The layout engine to be executed.");
		o.setRequired(true);
		opts.addOption(o);
		opts.addOption("f", "file", true,
				"The name of a file that contains a stylesheet for the stylesheet layout engine.");
		opts.addOption("s", "string", true,
				"A stylesheet in semantic language representation as a quoted string.");
		o = new Option("t", "target", true,
				"Name of the drawing to which the layout is applied.");
		o.setRequired(true);
		opts.addOption(o);

		try {
			CommandLine line = parser.parse(opts, args);
			doExecute(line, response);
		} catch (ParseException e) {
			printHelp(opts);
		}
	}

	private void printHelp(Options opts) {
		HelpFormatter formatter = new HelpFormatter();
		formatter.printHelp(COMMAND_NAME,
				"Utilize a graph layout engine to format a graph drawing.",
				opts, "Either a file or a string is required as a parameter.",
				true);
	}

	/**
	 * Every matching drawing is laid out, so two open drawings that share the target name both
	 * change. appliedLayout records whether at least one engine ran.
	 */
	private void doExecute(CommandLine line, PrintStream response) throws ParseException {

		Enumeration<Drawing> dEnum = GuiPlugin.getCurrent().getGui().drawings();
		boolean appliedLayout = false;
		while (dEnum.hasMoreElements()) {
			Drawing d = dEnum.nextElement();
			// Drawings of other types are not skipped silently. Each one adds a line to the
			// response, even when a matching drawing is also found.
			if (d instanceof ModelDrawing) {
				if (d.getName().equals(line.getParsedOptionValue("t"))) {
					GraphLayoutEngine engine = null;
					String engStr = (String) line.getParsedOptionValue("e");
					// Any engine name other than arbitrary or stylesheet leaves engine null, so
					// nothing is applied. Unless another drawing succeeds, the final failure
					// message is then printed.
					if (engStr.equals("arbitrary")) {
						engine = new ArbitraryLayoutEngine();
					} else if (engStr.equals("stylesheet")) {
						Stylesheet stylesheet = new Stylesheet();
						try {
							// The -s string takes precedence over -f when both are given. With
							// neither, the empty Stylesheet created above is used.
							if (line.getParsedOptionValue("s") != null) {
								stylesheet = Stylesheet.fromString((String) line.getParsedOptionValue("s"));
							} else if (line.getParsedOptionValue("f") != null) {
								File file = new File((String) line.getParsedOptionValue("f"));
								byte[] encoded = Files.readAllBytes(file.toPath());
								// File bytes are decoded as UTF-8 whatever the platform charset
								// is.
								String content = StandardCharsets.UTF_8.decode(ByteBuffer.wrap(encoded)).toString();
								stylesheet = Stylesheet.fromString(content);
							}
							engine = new StylesheetLayoutEngine(stylesheet);
						} catch (IOException | de.elririo.agent.repr.sl.ParseException e) {
							response.println(e.getMessage());
							e.printStackTrace();
						}
					}
					if (engine != null) {
						engine.layout((ModelDrawing) d);
						appliedLayout = true;
					}
				}
			} else {
				response.println(d.getName() + " is not a " + ModelDrawing.class);
			}
		}

		if (! appliedLayout) {
			response.println("Could not apply layout:\ninvalid target drawing or could not initalize layout engine.");
		}
	}

	private String getDetailedDescription() {
		return getDescription();
	}

	public String getDescription() {
		return "Utilize a graph layout engine to format a graph drawing.";
	}

	@Override
	public void execute() {
	}
}
