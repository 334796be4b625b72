/*
 * Adds a model manager server to each simulation run. Setup creates an RMIModelManagerServer and,
 * if that works, makes it known to the local object helper and registers it with the remote server
 * registry; termination removes it from both. The _managerAvailable flag links the two phases, so
 * termination only unregisters what setup actually registered. DCModelManager instances reach the
 * server through getServer.
 */
package de.elririo.agent.remoteDC.server;

import de.elririo.agent.remoteDC.interfaces.IModelManagerServer;
import de.elririo.application.AddPluginNetsExtension;
import de.elririo.application.SimulationEnvironment;
import de.elririo.remote.RemoteObjectHelper;
import de.elririo.remote.RemoteServerRegistry;

import java.net.URL;

import org.apache.log4j.Logger;

public class DecisionComponentExtension
    extends AddPluginNetsExtension
{
   public static Logger  logger = Logger.getLogger(DecisionComponentExtension.class);
   private IModelManagerServer  _server;
   private RemoteObjectHelper  _managerHelper;
   /**
    * Set true only when the server was created in the current setup; reset at the start of every
    * setup.
    */
   private boolean  _managerAvailable;
 
   public DecisionComponentExtension(URL resPath,
                                     RemoteObjectHelper managerHelper) {
      super(resPath);
      _managerHelper = managerHelper;
      _managerAvailable = false;
   }

    public void simulationSetup(SimulationEnvironment environment) {
        super.simulationSetup(environment);
        // Reset first so that a failed creation in this run does not act on the previous run's
        // flag.
        _managerAvailable = false;
        try {
            _server = new RMIModelManagerServer();
            _managerAvailable = true;
        }
        catch (Exception e) {
            logger.warn("DecisionComponentManagerExtension: No local DecisionComponentManager available: " + e);
            logger.debug("DecisionComponentManagerExtension: Local DecisionComponentManager instantiation failed: ", e);
        }

        if (_managerAvailable) {
            logger.info("DecisionComponentManagerExtension: Registering DecisionComponentManager (locally/remote)");
            // Make the model manager server known locally:
            _managerHelper.addLocalObject(_server);

            // Register the model manager server as remote object:
            RemoteServerRegistry registry = RemoteServerRegistry.instance();
            // Registered under the package name, with the simulation's properties passed along.
            registry.registerObjectIfPossible("de.elririo.agent.remoteDC", _server, environment.getProperties());
        }
    }

    public void simulationTerminated() {
        super.simulationTerminated();
        if (_managerAvailable) {
            RemoteServerRegistry registry = RemoteServerRegistry.instance();

            // Unregister the local model manager server:
    
            _managerHelper.removeLocalObject(_server);

            // Unregister the remote model manager server:
            registry.unregisterObject(_server);
        }
    }

    /**
     * Null until the first successful setup; DCModelManager fetches the server here to register
     * itself.
     */
    public IModelManagerServer getServer() {
        return _server;
    }
}
