/*
 * Owns the viewer's RMIModelManagerServer for one simulation run. On setup it creates the server
 * and, only if the environment property de.elririo.remote.enable is true, exports it over RMI with
 * SocketFactoryDeterminer's socket factories and binds the stub in the local registry. When the
 * simulation ends or the plugin is removed, shutdownServer undoes these steps and tells the server
 * why. The three fields record which steps succeeded, so shutdown reverses exactly those.
 */
package de.elririo.agent.viewer;

import de.elririo.agent.viewer.model.IModelManagerServer;
import de.elririo.agent.viewer.model.RMIModelManagerServer;
import de.elririo.application.SimulationEnvironment;
import de.elririo.application.SimulatorExtensionAdapter;
import de.elririo.plugin.PropertyHelper;
import de.elririo.remote.SocketFactoryDeterminer;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NoSuchObjectException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import org.apache.log4j.Logger;

public class ViewerExtension extends SimulatorExtensionAdapter {

    public static Logger logger = Logger.getLogger(ViewerExtension.class);

    private RMIModelManagerServer server = null;
    private IModelManagerServer serverStub = null;
    private String serverURL = null;

    @Override
    public void simulationSetup(SimulationEnvironment environment) {
        startupServer(environment);
    }

    @Override
    public void simulationTerminated() {
        shutdownServer(TerminationReason.SIMULATION_TERMINATED);
    }

    public void pluginRemoved() {
        shutdownServer(TerminationReason.PLUGIN_REMOVED);
    }

    public void startupServer(SimulationEnvironment environment) {
        // This guard turns repeated calls into no-ops while a server exists, which lets
        // MulanViewerPlugin.init start the server early without simulationSetup creating a second
        // one.
        if (this.server == null) {
            logger.debug("ViewerExtension: Creating MulanViewer model and server.");
            this.server = new RMIModelManagerServer();
            if (PropertyHelper.getBoolProperty(environment.getProperties(),
                    "de.elririo.remote.enable")) {
                String serverName;
                serverName = environment.getProperties().getProperty(
                        "de.elririo.remote.publicName");
                // Example: with no publicName property the stub is bound at
                // //localhost/de.elririo.agent.viewer.default.
                if (serverName == null) {
                    serverName = "default";
                }

                try {
                    // Port 0 lets RMI pick any free port. If export fails, the server still exists
                    // locally but has no stub, so nothing is bound.
                    this.serverStub = (IModelManagerServer) UnicastRemoteObject
                            .exportObject(this.server, 0,
                                    SocketFactoryDeterminer.getInstance(),
                                    SocketFactoryDeterminer.getInstance());
                } catch (RemoteException e) {
                    logger.error("Could not create MulanViewer server: " + e);
                    this.serverStub = null;
                }

                if (this.serverStub != null) {
                    try {
                        this.serverURL = "//localhost/de.elririo.agent.viewer."
                                + serverName;
                        // rebind replaces any object already bound under this name instead of
                        // failing. If binding fails, serverURL goes back to null while the stub
                        // stays exported, so shutdown skips the unbind but still unexports.
                        Naming.rebind(this.serverURL, this.serverStub);
                        logger.debug("MulanViewer server bound to "
                                + this.serverURL + ".");
                    } catch (RemoteException e) {
                        logger.error("Could not bind MulanViewer server to "
                                + this.serverURL + ": " + e);
                        this.serverURL = null;
                    } catch (MalformedURLException e) {
                        logger.error("Could not bind MulanViewer server to "
                                + this.serverURL + ": " + e);
                        this.serverURL = null;
                    }
                }
            }
        }

    }

    private void shutdownServer(TerminationReason reason) {
        // kept so that the exported object can still be unexported below
        RMIModelManagerServer exportedServer = this.server;
        if (this.serverURL != null) {
            try {
                // A missing binding means the name is already free, so NotBoundException is
                // ignored.
                Naming.unbind(this.serverURL);
            } catch (MalformedURLException e) {
                logger.error("Could not unbind MulanViewer server: " + e);
            } catch (RemoteException e) {
                logger.error("Could not unbind MulanViewer server: " + e);
            } catch (NotBoundException e) {
                // don't care
            }
            this.serverURL = null;
        }
        if (this.server != null) {
            // The server is terminated with the reason before its reference is dropped. The
            // unexport step follows only if export had succeeded.
            this.server.terminate(reason);
            this.server = null;
        }
        if (this.serverStub != null) {
            try {
                // With force set to false, RMI does not unexport an object that still has calls in
                // progress.
                UnicastRemoteObject.unexportObject(exportedServer, false);
            } catch (NoSuchObjectException e1) {
                // don't care
            }
            this.serverStub = null;
        }
    }

    RMIModelManagerServer getLocalServer() {
        return this.server;
    }

    IModelManagerServer getServer() {
        return serverStub;
    }

}
