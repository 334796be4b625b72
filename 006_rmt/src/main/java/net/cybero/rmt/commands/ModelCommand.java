/*
 * Opens, exports or imports model drawings from the command line. The -s, -e and -i options form
 * one required group, so exactly one of them must be given, and execute checks them in that order.
 * -s opens a new ModelDrawing bound to a sync file and asks ModelFactory to load it. -e writes the
 * current ModelDrawing through ExportImportService. -i reads a file into a new drawing, which the
 * GUI then opens.
 */
package net.cybero.rmt.commands;

import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.util.Command;

import de.elririo.gui.GuiPlugin;
import de.elririo.plugin.command.CLCommand;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

import net.cybero.rmt.ExportImportService;
import net.cybero.rmt.ModelDrawing;
import net.cybero.rmt.ModelFactory;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.log4j.Logger;

public class ModelCommand extends Command implements CLCommand {

	public static Logger logger = Logger.getLogger(ModelCommand.class);
	public static final String COMMAND_NAME = "model";

	public ModelCommand(String name) {
		super(name);
	}

	@Override
	public void execute(String[] args, PrintStream response) {
		CommandLineParser parser = new DefaultParser();
		Options opts = new Options();
		Option o1 = new Option("s", "sync", true, "Synchronize with the specified file.");
		// Commons CLI rejects a line that names two options of the group, or none of them, with a
		// ParseException, which leads to the usage text.
		OptionGroup og = new OptionGroup();
		og.addOption(o1);
		Option o2 = new Option("e", "export", true,
				"Export the model to the specified file.\n" +
						"If no file argument is provided, the models syncfile attribute is used instead (current location).");
		o2.setOptionalArg(true);
		og.addOption(o2);
		Option o3 = new Option("i", "import", true, "From the file to a new drawing.");
		og.addOption(o3);
		og.setRequired(true);
		opts.addOptionGroup(og);
		try {
			CommandLine line = parser.parse(opts, args);
			if (line.getParsedOptionValue("s") != null) {
				String filePath = (String) line.getParsedOptionValue("s");
				synchronize(response, filePath);
			} else if (line.hasOption("e")) {
				Drawing d = GuiPlugin.getCurrent().getGui().drawing();
				if (d instanceof ModelDrawing) {
					File outFile;
					if (line.getParsedOptionValue("e") != null) {
						String filePath = (String) line.getParsedOptionValue("e");
						outFile = new File(filePath);
					} else {
						// Without a path, export goes to the drawing's own sync file, for example
						// one set earlier by model -s. If no sync file was set, the export is
						// abandoned with a logged error.
						outFile = ((ModelDrawing) d).getSyncfile();
					}
					if (outFile != null) {
						ExportImportService exportImportService = new ExportImportService();
						exportImportService.exportModel(d, outFile);
					} else {
						logger.error("No output file. Aborting");
					}
				} else {
					response.println("Current drawing is not a " + ModelDrawing.class + ". Abort with drawing: " + d.getDefaultFileFilter());
				}
			} else if (line.getParsedOptionValue("i") != null) {
				String filePath = (String) line.getParsedOptionValue("i");
				ExportImportService exportImportService = new ExportImportService();
				Drawing drawing = exportImportService
						.importModel(new File(filePath));
				GuiPlugin.getCurrent().getGui().openDrawing(drawing);
			}
		} catch (ParseException e) {
			printHelp(opts);
		}
	}

	private void synchronize (PrintStream response, String filePath) {

		// The drawing is opened before the file is checked, so a creation failure leaves an empty
		// drawing open with no sync file.
		ModelDrawing drawing = new ModelDrawing();
		GuiPlugin.getCurrent().getGui().openDrawing(drawing);

		File file = new File(filePath);
		// A missing file is created empty so that the sync file exists before ModelFactory reads
		// from it.
		if (!file.exists()) {
			logger.debug("File does not exist, creating ...");
			try {
				file.createNewFile();
			} catch (IOException e) {
				response.println("Could not create file: " + file);
				return;
			}
		}
		drawing.setSyncfile(file);

		// trigger loading from file
		ModelFactory.getInstance().syncFile(drawing);
	}

	private void printHelp(Options opts) {
		HelpFormatter formatter = new HelpFormatter();
		formatter.printHelp(COMMAND_NAME, "This command opens a model in the editor.", opts,
				"(i.e.  model -s path/to/file/Filename.txt)", true);
	}

	public String getDescription() {
		return "This command opens a model in the editor.";
	}

	@Override
	public void execute() {
	}

	public String getArguments() {
		return "(-i|-e) fileNames";
	}
}
