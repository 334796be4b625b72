/*
 * Runs the viewer server's plugin lifecycle. init creates a ViewerExtension and adds it to the
 * current SimulatorPlugin; if a simulation environment already exists it starts the server at
 * once, otherwise the extension starts it on simulation setup. startUpComplete registers a
 * ViewerPlatformListener and feeds it every platform already known, so each platform gets a model
 * manager on the local server. The breakpoint manager arrives later through the gui soft
 * dependency, which calls setBreakpointManager. cleanup undoes all of this and nulls each field,
 * so a second call does nothing.
 */
package de.elririo.agent.viewer;

import de.elririo.agent.platform.Platform;
import de.elririo.agent.platform.PlatformService;
import de.elririo.agent.platform.PlatformServiceFinder;
import de.elririo.agent.viewer.model.IModelManagerServer;
import de.elririo.agent.viewer.model.RMIModelManagerServer;
import de.elririo.application.SimulationEnvironment;
import de.elririo.application.SimulatorPlugin;
import de.elririo.plugin.IPlugin;
import de.elririo.plugin.PluginAdapter;
import de.elririo.plugin.PluginException;
import de.elririo.plugin.PluginManager;
import de.elririo.plugin.PluginProperties;
import de.elririo.plugin.SoftDependency;

import java.net.URL;

/**
 * This Plugin integrates the MULAN viewer into the simulator. To do this, an
 * interprocess communication endpoint is opened to allow the viewer (or any
 * other client) to control and monitor the simulation. As the Communication
 * between viewer and simulator is implemented via Java RMI, the simulator
 * becomes server and the viewer the client.
 */
public class MulanViewerPlugin extends PluginAdapter {

    /** Instance of the {@link SimulatorPlugin}. */
    private SimulatorPlugin simPlugin = null;

    /**
     * The server is packed into the viewerExtension which will be inserted into
     * the {@link SimulatorPlugin} in {@link #init()}. The extension can be
     * accessed via the {@link #getViewerExtension()} method.
     */
    private ViewerExtension viewerExtension = null;

    /**
     * This listener is used to register every agent platform at the viewer
     * server, since the client refers to the platform by name.
     */
    private ViewerPlatformListener platformListener = null;

    /**
     * Forwarding wrapper installed by ViewerPluginGuiDependency while the gui plugin is available.
     * It is null before that and after the gui is removed, so callers of getBreakpointManager must
     * handle null.
     */
    private BreakpointManagerWrapper _bpm = null;

    /**
     * Names the gui plugin and the listener class only as strings, so this class holds no
     * compile-time reference to gui types; it is discarded in cleanup.
     */
    private SoftDependency _guiDependency;

    /** This service is exported. */
    public static final String SERVICE_NAME = "de.elririo.agent.viewer";

    public MulanViewerPlugin(URL location) throws PluginException {
        super(location);
    }

    public MulanViewerPlugin(PluginProperties props) {
        super(props);
    }

    /**
     * When this plugin is initialized, the viewerExtension is created and added
     * to the simulatorPlugin. If there is already a simulation running, the
     * server is started manually. Then, the platform listener is created and
     * the soft dependency on the gui is set up.
     */
    @Override
    public void init() {
        viewerExtension = new ViewerExtension();

        // The extension is added before the server is started by hand. startupServer ignores calls
        // once a server exists, so a later simulationSetup on the extension does not create a
        // second server.
        simPlugin = SimulatorPlugin.getCurrent();
        simPlugin.addExtension(viewerExtension);
        SimulationEnvironment sim = simPlugin.getCurrentEnvironment();
        if (sim != null) {
            viewerExtension.startupServer(sim);
        }

        this.platformListener = new ViewerPlatformListener(this);

        _guiDependency = new SoftDependency(this,
                "de.elririo.gui",
                "de.elririo.agent.viewer.ViewerPluginGuiDependency");
    }

    /**
     * Now, we actively register for every PlattformAgent available.
     */
    @Override
    public void startUpComplete() {
        // The listener is registered first so that platforms started from now on are reported, and
        // the loop then covers platforms that were already running. Both paths end in
        // addPlatformModelManager, which needs getLocalServer to return a started server.
        PlatformServiceFinder.addPlatformAgentListener(platformListener);
        for (PlatformService service : PlatformServiceFinder.getAllPlatformServices())
            for (Platform platformAgent : service.getAllPlatformObjects())
                platformListener.addPlatformModelManager(platformAgent);
    }

    /**
     * When the plugin shuts down, the extension gets unregistered from the
     * {@link SimulatorPlugin} from which the RMI server is stopped (and the
     * network connection is closed).
     * 
     * @return <code>true</code>
     */
    @Override
    public boolean cleanup() {
        // The server is shut down through pluginRemoved before the extension is removed from the
        // simulator. Each field is nulled, so a repeated cleanup skips these steps.
        if (viewerExtension != null) {
            viewerExtension.pluginRemoved();
            if (simPlugin != null) {
                simPlugin.removeExtension(viewerExtension);
                simPlugin = null;
            }
            viewerExtension = null;
        }
        if (platformListener != null) {
            PlatformServiceFinder.removePlatformAgentListener(platformListener);
            platformListener = null;
        }

        if (_guiDependency != null) {
            _guiDependency.discard();
            _guiDependency = null;
        }

        return true;
    }

    /**
     * Retrieves a the instance of the {@link MulanViewerPlugin} currently
     * registered within the {@link PluginManager}.
     * 
     * @return the currently loaded default MULAN viewer plugin, or
     *         <code>null</code> if none is found.
     */
    public static MulanViewerPlugin getCurrent() {
        // Scans the plugins that the PluginManager lists for SERVICE_NAME and returns the first
        // one that is a MulanViewerPlugin.
        for (IPlugin plugin : PluginManager.getInstance()
                .getPluginsProviding(SERVICE_NAME)) {
            if (plugin instanceof MulanViewerPlugin)
                return (MulanViewerPlugin) plugin;
        }
        return null;
    }

    /**
     * Shortcut method for easier access of the plugin properties. Retrieves the
     * {@link #getCurrent() current plugin} and searches the property with the
     * given name within the namespace of the plugin.
     * 
     * @param key
     *            the name of the property to be read out
     * @return the value of the property
     */
    public static String getStringProperty(String key) {
        // Prefixes the key with SERVICE_NAME and a dot, so "ObjectStringParserChain" is looked up
        // as "de.elririo.agent.viewer.ObjectStringParserChain". This relies on getCurrent finding
        // a loaded plugin.
        return getCurrent().getProperties().getProperty(SERVICE_NAME + "."
                + key);
    }

    /*
     * The following getters allow external access to the components.
     */

    public RMIModelManagerServer getLocalServer() {
        // Returns the local server object itself, whereas getServer returns the exported RMI stub,
        // which is null when remote access is disabled or export failed. Both are null before init
        // and after cleanup.
        if (viewerExtension != null)
            return viewerExtension.getLocalServer();
        return null;
    }

    public IModelManagerServer getServer() {
        if (viewerExtension != null) {
            return viewerExtension.getServer();
        }
        return null;
    }

    public ViewerExtension getViewerExtension() {
        if (viewerExtension != null) {
            return viewerExtension;
        }
        return null;
    }

    public BreakpointManagerWrapper getBreakpointManager() {
        return _bpm;
    }

    void setBreakpointManager(BreakpointManagerWrapper bpm) {
        this._bpm = bpm;
    }
}
