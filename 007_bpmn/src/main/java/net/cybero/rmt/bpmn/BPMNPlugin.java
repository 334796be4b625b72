/*
 * Plugs the BPMN modeling language into the host tool. Either constructor first registers the BPMN
 * ontology classes, then adds a nets extension, built from the plugin's properties URL, to the
 * current simulator plugin. Later, init registers the BPMN metamodel with the RMT plugin, together
 * with a transformation engine whose net-component location points to a folder in the working
 * directory.
 */
package net.cybero.rmt.bpmn;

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
import net.cybero.rmt.bpmn.ontology.BPMNMetamodelOntology;
import net.cybero.rmt.transformation.DirectMappingTransformationEngine;

import org.apache.log4j.Logger;

public class BPMNPlugin extends PluginAdapter {


    public static Logger logger = Logger.getLogger(BPMNPlugin.class);

    public static final String COMPILER = "BPMN Compiler";

    protected final static String IMAGES = "/images/";

    Palette currentToolPalette;

    public BPMNPlugin(URL url) throws PluginException {
        super(url);
        // Runs before the simulator step, so the ontology classes are registered even if the
        // extension setup below throws.
        registerClasses();
        
        try {
            SimulatorPlugin simPlugin = SimulatorPlugin.getCurrent();
            AddPluginNetsExtension netExtension =
                    new AddPluginNetsExtension(_properties.getURL());
            // The same extension object is added as an extension and also set as the simulator's
            // default pathless finder.
            simPlugin.addExtension(netExtension);
            simPlugin.registerDefaultPathlessFinder(netExtension);
        } catch (Exception exc) {
            // Only the message is logged, so a failure leaves the plugin constructed but without
            // the nets extension.
            logger.error(exc.getMessage());
        }
    }

    /**
     * Does the same setup as the URL constructor, but starts from properties and does not declare
     * PluginException.
     */
    public BPMNPlugin(PluginProperties props) {
        super(props);
        registerClasses();
        
        try {
            SimulatorPlugin simPlugin = SimulatorPlugin.getCurrent();
            AddPluginNetsExtension netExtension =
                    new AddPluginNetsExtension(_properties.getURL());
            simPlugin.addExtension(netExtension);
            simPlugin.registerDefaultPathlessFinder(netExtension);
        } catch (Exception exc) {
            logger.error(exc.getMessage());
        }
    }

    public void init() {
        // Registers the modeling plugin under the name "BPMN", giving the ontology class by its
        // fully qualified name, then the tool configuration and stylesheet resource paths.
        RMTPlugin
                .getCurrent()
                .registerModelingPlugin(
                        "BPMN",
                        "net.cybero.rmt.bpmn.ontology.BPMNMetamodelOntology",
                        "ontology/BPMNToolConfiguration.tcm-sl",
                        "ontology/BPMNStylesheet.stm-sl");
        RMTPlugin.getCurrent().registerTransformation(
                new DirectMappingTransformationEngine() {
                    
                    @Override
                    public URL getNcURL(){
                        // Resolves against the JVM working directory, e.g. user.dir "/work" gives
                        // /work/ptnet-components; File does not check that the folder exists.
                        File componentsDir = 
                                            new File(System.getProperty("user.dir")
                                                            + File.separator
                                                            + "ptnet-components");
                        try {
                            return componentsDir.toURI().toURL();
                        }
                        catch(MalformedURLException e){
                            // Falls back to the engine's default location if the path cannot be
                            // turned into a URL.
                            return super.getNcURL();
                        }
                    }
                },
                "PTNet generator");

    }

    /**
     * Both constructors call this, so registration is shared in one place.
     */
    private static void registerClasses() {
        BPMNMetamodelOntology.registerClasses();
    }
}
