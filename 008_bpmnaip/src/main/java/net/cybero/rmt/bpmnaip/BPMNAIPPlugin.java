/*
 * Connects the BPMNAIP ontology to the surrounding tools. Both constructors first register the
 * metamodel's ontology classes with the parser factories. They then build an
 * AddPluginNetsExtension from the plugin's own properties URL, add it to the current
 * SimulatorPlugin and register it as the default pathless finder. init registers the modeling
 * plugin's metamodel ontology class, tool configuration and stylesheet with RMTPlugin, then
 * registers a direct-mapping transformation engine.
 */
package net.cybero.rmt.bpmnaip;

import CH.ifa.draw.util.Palette;

import de.elririo.application.AddPluginNetsExtension;
import de.elririo.application.SimulatorPlugin;
import de.elririo.plugin.PluginAdapter;
import de.elririo.plugin.PluginException;
import de.elririo.plugin.PluginProperties;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import net.cybero.rmt.RMTPlugin;
import net.cybero.rmt.bpmnaip.ontology.BPMNAIPMetamodelOntology;
import net.cybero.rmt.transformation.DirectMappingTransformationEngine;

import org.apache.log4j.Logger;

public class BPMNAIPPlugin extends PluginAdapter {

    public static Logger logger = Logger.getLogger(BPMNAIPPlugin.class);
    public static final String COMPILER = "BPMNAIP Compiler";
    protected static final String IMAGES = "/images/";
    Palette currentToolPalette;

    /**
     * Class registration runs before the simulator step, outside the try, so it still happens when
     * that step throws. Any exception from the net setup is logged and swallowed, so construction
     * succeeds with the nets left unregistered.
     */
    public BPMNAIPPlugin(URL url) throws PluginException {
        super(url);
        // register ontology classes
        registerClasses();
        // add plugin nets to project
        try {
            SimulatorPlugin simPlugin = SimulatorPlugin.getCurrent();
            AddPluginNetsExtension netExtension = new AddPluginNetsExtension(
                    _properties.getURL());
            simPlugin.addExtension(netExtension);
            simPlugin.registerDefaultPathlessFinder(netExtension);
        } catch (Exception exc) {
            logger.error(exc.getMessage());
        }
    }

    /**
     * Performs the same two steps as the URL constructor, for a plugin created from properties
     * that are already loaded.
     */
    public BPMNAIPPlugin(PluginProperties props) {
        super(props);
        // register ontology classes
        registerClasses();
        // add plugin nets to project
        try {
            SimulatorPlugin simPlugin = SimulatorPlugin.getCurrent();
            AddPluginNetsExtension netExtension = new AddPluginNetsExtension(
                    _properties.getURL());
            simPlugin.addExtension(netExtension);
            simPlugin.registerDefaultPathlessFinder(netExtension);
        } catch (Exception exc) {
            logger.error(exc.getMessage());
        }
    }

    public void init() {
        RMTPlugin.getCurrent().registerModelingPlugin(
                "BPMNAIP", // modeling plugin name
                "net.cybero.rmt.bpmnaip.ontology.BPMNAIPMetamodelOntology", // metamodel ontology class
                "ontology/BPMNAIPToolConfiguration.tcm-sl", // tool configuration
                "ontology/BPMNAIPStylesheet.stm-sl" // stylesheet
                );

        // The anonymous subclass only changes getNcURL, so all other behaviour is the engine's
        // own.
        DirectMappingTransformationEngine transformer = new DirectMappingTransformationEngine() {
            @Override
            public URL getNcURL() {
                // Resolved against the JVM working directory on every call, so the result is
                // <user.dir>/protocol-components and depends on where the application was started,
                // not on the plugin's location.
                File t = new File(System.getProperty("user.dir") + File.separator + "protocol-components");
                try {
                    return t.toURI().toURL();
                } catch (MalformedURLException e) {
                    // Falls back to the engine's own location if the file cannot be turned into a
                    // URL.
                    return super.getNcURL();
                }
            }
        };
        // Set before the engine is handed to RMTPlugin, so the registered instance already carries
        // the value.
        transformer.SCALE_FACTOR = 3;

        RMTPlugin.getCurrent().registerTransformation(transformer,
                "Protocol Net generator");
    }

    private static void registerClasses() {
        BPMNAIPMetamodelOntology.registerClasses();
    }

}
