/*
 * Hooks a model-manager server into the simulation lifecycle. On setup it makes sure an RMI
 * registry is reachable and creates an RMIModelManagerServer. Only if both steps succeed does it
 * register the server with the supplied RemoteObjectHelper and with RemoteServerRegistry under
 * "de.elririo.agent.remoteDC2". On termination it removes that same server from both. The
 * _managerAvailable flag links the two phases, so termination only undoes a registration that
 * setup actually made.
 */
package de.elririo.agent.remoteDC2.server;

import de.elririo.agent.remoteDC2.interfaces.IModelManagerServer;
import de.elririo.application.AddPluginNetsExtension;
import de.elririo.application.SimulationEnvironment;
import de.elririo.remote.RemoteObjectHelper;
import de.elririo.remote.RemoteServerRegistry;

import java.net.URL;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;

import org.apache.log4j.Logger;

public class DecisionComponentExtension extends AddPluginNetsExtension {

  public static Logger logger = Logger.getLogger(DecisionComponentExtension.class);

  private IModelManagerServer _server;
  private RemoteObjectHelper _managerHelper;
  /**
   * True only after the current setup has created the server; it gates both registering and
   * unregistering.
   */
  private boolean _managerAvailable;

  public DecisionComponentExtension(URL resPath, RemoteObjectHelper managerHelper) {
    super(resPath);
    _managerHelper = managerHelper;
    _managerAvailable = false;
  }

  public void simulationSetup(SimulationEnvironment environment) {
    super.simulationSetup(environment);


    // Reset first so that a setup which fails here keeps termination from unregistering a server
    // left over from an earlier run.
    _managerAvailable = false;
    try {
      try {
		// getRegistry alone makes no network call, so list() is needed to find out whether a
		// registry is actually answering.
		LocateRegistry.getRegistry().list();
	} catch (RemoteException e) {
		// RMI Registry wasn't started already so we start one
		// TODO make port configurable?
		logger.warn("No RMIRegistry running; starting a new one");
	    // 1099 is the standard RMI registry port; if creation throws, the outer catch leaves the
	    // manager unavailable.
	    LocateRegistry.createRegistry(1099);
	}
      logger.debug("RMI registry ready.");

      _server = new RMIModelManagerServer();
      _managerAvailable = true;
    } catch (Exception e) { // If we can't create a local instance they don't have the
                            // lib -> who cares
      logger.warn("DecisionComponentManagerExtension: No local DecisionComponentManager available: " + e);
      logger.debug("DecisionComponentManagerExtension: Local DecisionComponentManager instantiation failed: ", e);
    }


    if (_managerAvailable) {
      logger.info("DecisionComponentManagerExtension: Registering DecisionComponentManager (locally/remote)");

      _managerHelper.addLocalObject(_server);
      RemoteServerRegistry registry = RemoteServerRegistry.instance();
      registry.registerObjectIfPossible("de.elririo.agent.remoteDC2", _server, environment.getProperties());

    }



  }

  public void simulationTerminated() {
    super.simulationTerminated();
    if (_managerAvailable) {
      RemoteServerRegistry registry = RemoteServerRegistry.instance();

      // /////Registry bereinigen
      _managerHelper.removeLocalObject(_server);

      // Undoes both registrations made in simulationSetup.
      registry.unregisterObject(_server);
    }
  }

  public IModelManagerServer getServer() {
    return _server;
  }

}
