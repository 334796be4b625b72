/*
 * Hooks a decision-component extension into the simulator plugin for as long as this plugin runs.
 * init builds a remote object helper under SERVICE_NAME, creates the extension from the plugin URL
 * and that helper, and registers it with the current SimulatorPlugin both as default pathless
 * finder and as extension. cleanup tells the extension the simulation ended and undoes both
 * registrations. getCurrent finds the running instance by service name, so other classes can reach
 * the extension and its server.
 */
package de.elririo.agent.remoteDC2.plugin;

import de.elririo.agent.remoteDC2.interfaces.IModelManagerServer;
import de.elririo.agent.remoteDC2.server.DecisionComponentExtension;
import de.elririo.application.SimulatorPlugin;
import de.elririo.plugin.PluginAdapter;
import de.elririo.plugin.PluginException;
import de.elririo.plugin.PluginManager;
import de.elririo.plugin.PluginProperties;
import de.elririo.remote.RemoteObjectHelper;

import java.net.URL;
import java.util.Collection;

/**
 * 
 *  Renew ModelAgent-Plugin for Decision Components.
 * 
 */
public class RemoteDCPlugin2 extends PluginAdapter {
	
	private SimulatorPlugin simPlugin = null;

	private DecisionComponentExtension dcExtension = null;
	private RemoteObjectHelper _managerHelper;
	
	
    public final static String SERVICE_NAME = "de.elririo.agent.remoteDC2";


    public RemoteDCPlugin2(URL location) throws PluginException {
        super(location);
	}
	
    public RemoteDCPlugin2(PluginProperties props) {
        super(props);
    }    
	

	public void init() {
		_managerHelper = new RemoteObjectHelper(SERVICE_NAME);
		
		// Create and register the Decision Component Extension
		dcExtension = new DecisionComponentExtension(_properties.getURL(), _managerHelper);
		
		simPlugin = SimulatorPlugin.getCurrent();
		simPlugin.registerDefaultPathlessFinder(dcExtension);
		simPlugin.addExtension(dcExtension);
	}
	

	public boolean cleanup(){
		// A second call, or a call before init, finds dcExtension null and just returns true.
		if (dcExtension != null)
		{
			dcExtension.simulationTerminated();
			if (simPlugin != null){
				simPlugin.removeDefaultPathlessFinder(dcExtension);
				simPlugin.removeExtension(dcExtension);
				simPlugin = null;
			}
			dcExtension = null;
		}
		return true;
	}
	

	/**
	 * Finds the current plugin of the RemoteDC Extension. 
	 * 
	 * @return The plugin that is running.
	 * @throws RuntimeException
	 *             if no such plugin is running.
	 */
	public static RemoteDCPlugin2 getCurrent() {
		@SuppressWarnings("rawtypes")
		Collection running= PluginManager.getInstance().getPluginsProviding(SERVICE_NAME);
    	// Several plugins may provide the service name; the first one of this class is returned.
    	for (Object p : running){
    		if (p instanceof RemoteDCPlugin2){
    			return (RemoteDCPlugin2) p;
    		}
    	}
    	// Throws instead of returning null, so a caller such as the DCModelManager constructor
    	// fails at once when the plugin is not running.
    	throw new RuntimeException("No RemoteDC2 Plugin is running, but should");
    }

    
    
	public IModelManagerServer getServer (){
		// Null before init and after cleanup.
		if (dcExtension != null)
			return dcExtension.getServer();
		else 
			return null;
	}

	public DecisionComponentExtension getDCExtension() {
		return dcExtension;
	}
	

	public RemoteObjectHelper getManagerHelper() {
		return _managerHelper;
	}
}
