/*
 * Loads a transformation engine named on the command line and runs it on the current model
 * drawing. Both -e (engine identifier) and -r (net components repository URL) are required. -r is
 * handled first and creates a component palette from the URL's path; the same URL is then passed
 * to the engine's constructor. Engines are resolved by reflection, first as a fully qualified
 * class name and then by the default naming scheme. Any loading failure is reported as no suitable
 * transformation.
 */
package net.cybero.rmt.commands;

import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.util.Command;

import de.elririo.gui.GuiPlugin;
import de.elririo.netcomponents.ComponentsToolPlugin;
import de.elririo.plugin.command.CLCommand;
import de.elririo.util.StringUtil;

import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.util.Optional;

import net.cybero.rmt.ModelDrawing;
import net.cybero.rmt.RMTPlugin;
import net.cybero.rmt.transformation.TransformationEngine;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.log4j.Logger;

/**
 * This command configures and activates a transformation engine to transform the
 * current model.
 */
public class TransformCommand extends Command implements CLCommand {

    public static final Logger logger = Logger.getLogger(TransformCommand.class);
    public static final String COMMAND_NAME = "transform";

    private static final String ENGINES_PACKAGE = "net.cybero.rmt.transformation";
    private static final String ENGINES_SUFFIX = "TransformationEngine";

    public TransformCommand(String name) {
        super(name);
    }

    /**
     * Builds a class name from the package, the camel-cased name and the suffix. If camelCase
     * turns simple into Simple, the result is
     * net.cybero.rmt.transformation.SimpleTransformationEngine.
     */
    public static String getTransformationEngineClassName(String name) {
        return String.format("%s.%s%s", ENGINES_PACKAGE, StringUtil.camelCase(name), ENGINES_SUFFIX);
    }

    @Override
    public void execute(String[] args, PrintStream response) {
        CommandLineParser parser = new DefaultParser();
        Options opts = new Options();

        Option o1 = new Option("e", "engine", true,
                "Transformation engine identifier, e.g. a full-qualified class name or one of the defaults.");
        o1.setRequired(true);
        opts.addOption(o1);

        Option o2 = new Option("r", "register-nc", true,
                "The net components repository, which can be found through the provided URL.");
        o2.setRequired(true);
        // Giving -r the URL type makes getParsedOptionValue convert the text into a URL, so a
        // malformed address ends in a ParseException and the usage text.
        o2.setType(URL.class);
        opts.addOption(o2);

        try {
            URL repositoryUrl = null;
            CommandLine line = parser.parse(opts, args);
            if (line.getParsedOptionValue("r") != null) {
                repositoryUrl = (URL) line.getParsedOptionValue("r");
                // The palette is created before the engine is looked up, so it stays in place even
                // when the transformation fails later.
                registerNCRepository(repositoryUrl, response);
            }
            if (line.getParsedOptionValue("e") != null) {
                String transformationEngineIdentifier = (String) line.getParsedOptionValue("e");
                transform(transformationEngineIdentifier, response, repositoryUrl);
            }

        } catch (ParseException e) {
            printHelp(opts);
        }
    }

    private void registerNCRepository(URL ncURL, PrintStream response) {

        ComponentsToolPlugin ncPlugin = ComponentsToolPlugin.getCurrent();
        // Only the path component is used; for example, file:/tmp/repo gives /tmp/repo. Any host
        // or query in the URL is dropped.
        ncPlugin.createPalette(ncURL.getPath(), "RMT Palette", RMTPlugin.getCurrent());
    }

    private void transform(String transformationEngineIdentifier, PrintStream response, URL repositoryUrl) {

        Drawing modelDrawing = GuiPlugin.getCurrent().getGui().drawing();
        if (modelDrawing instanceof ModelDrawing) {
            // The engine constructor needs the repository URL, so the transformation is refused
            // without it.
            if (repositoryUrl != null) {
                Optional<TransformationEngine> teo = loadTransformationEngine(transformationEngineIdentifier, repositoryUrl);
                if (teo.isPresent()) {
                    teo.get().transform((ModelDrawing) modelDrawing);
                } else {
                    response.println("No suitable transformation found for: " + transformationEngineIdentifier + "\n"
                            + "Known transformation engines include: simple, direct-mapping, and transition-based.");
                }
            } else {
                response.println("No net component repository provided!");
            }
        } else {
            response.println("Current drawing is not a " + ModelDrawing.class + ". Abort with drawing: " + modelDrawing.getDefaultFileFilter());
        }
    }

    private Optional<TransformationEngine> loadTransformationEngine(String className, URL repositoryURL) {
        try {
            Class<?> engineClass;
            try {
                // The identifier is first tried as a class name as given. Only if that class is
                // missing is it treated as a short name and expanded by
                // getTransformationEngineClassName.
                engineClass = Class.forName(className);
            } catch (ClassNotFoundException e) {
                engineClass = Class.forName(getTransformationEngineClassName(className));
            }
            // The engine class needs a public constructor that takes a URL. A missing class, a
            // missing constructor, a failing constructor, or a class that is not a
            // TransformationEngine all end in the outer catch and return an empty Optional.
            Constructor constructor = engineClass.getConstructor(URL.class);
            return Optional.of((TransformationEngine) constructor.newInstance(repositoryURL));
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    private void printHelp(Options opts) {
        HelpFormatter formatter = new HelpFormatter();
        formatter.printHelp(COMMAND_NAME, "Transform the model using the provided transformation engine.", opts,
            "", true);
    }

    public String getDescription() {
        return "Transform the model using the provided transformation engine.";
    }

    @Override
    public void execute() {
    }
}
