package de.elririo.agent.robot;

import de.elririo.agent.platform.PlatformHelper;
import de.elririo.agent.robot.agents.RobotHelper;
import de.elririo.agent.robot.ontology.RobotOntology;
import de.elririo.application.AddPluginNetsExtension;
import de.elririo.application.SimulationEnvironment;
import de.elririo.application.SimulatorPlugin;
import de.elririo.plugin.PluginAdapter;
import de.elririo.plugin.PluginException;
import de.elririo.plugin.PluginManager;
import de.elririo.plugin.PluginProperties;

import java.net.URL;

/** 
 * This class represents the plugin class for the robot agents. 
 * It initializes all robot agent role net extensions to Renew (in this case we provide 
 * only the role nets for the Robot).
 * 
 */

public class RobotPlugin extends PluginAdapter
{

	/**
	 * Not final: init replaces it with the plugin's own name, so the static property getters look
	 * up "Robot" only until init has run.
	 */
	private static String PLUGIN_NAME = "Robot";

	private SimulatorPlugin simPlugin; 
	private RobotSimulatorExtension simulatorExtension	= null;


	public RobotPlugin(URL url) throws PluginException  
	{ 
		super(url); 
		registerClasses();
	}

	/**
	 * Both constructors register the ontology classes, so registration happens at construction,
	 * before init.
	 */
	public RobotPlugin(PluginProperties props) { super(props); registerClasses(); }
	
	/* Registers our ontology classes to the Ontology factories */
	private static void registerClasses() 
	{
		RobotOntology.registerClasses();
	}
	
	/** 
	 * This method reads a boolean property of the robot plugin, prefixed
	 * with "de.elririo.agent.robot.".
	 */
	public static boolean getBoolProperty(String prop) {
		// Example: prop "debug" reads key "de.elririo.agent.robot.debug".
		return PluginManager.getInstance().getPluginByName(PLUGIN_NAME).getProperties()
				.getBoolProperty("de.elririo.agent.robot." + prop);
	}
	
	/**
	 * This method reads an integer property of the robot plugin, prefixed
	 * with "de.elririo.agent.robot.".
	 */
	public static int getIntProperty(String prop) {
		return PluginManager.getInstance().getPluginByName(PLUGIN_NAME).getProperties()
				.getIntProperty("de.elririo.agent.robot." + prop);
	}
	

	// Standard PluginAdapter methods
	
	
	/** 
	 * This method is called at Renew start up. It reads the plugin 
	 * properties and adds the net extension for the robot roles to the
	 * Renew simulator. 
	 * 
	 * @see de.elririo.plugin.PluginAdapter#init()
	 */
	public void init() 
	{
		
		// Reads key "mas.name"; the property copied below uses the different key "masname".
		RobotHelper.MAS_NAME = getProperties().getProperty("de.elririo.agent.platform.mas.name");
		PLUGIN_NAME = getName();
		RobotHelper.PLUGIN = PLUGIN_NAME;
		
		
		// Register with Renew simulator
		simPlugin = SimulatorPlugin.getCurrent();
		assert simPlugin != null : "No Renew simulator plugin!?";
		// The extension survives repeated init calls and is only dropped by cleanup, so it is
		// added again rather than recreated.
		if (this.simulatorExtension == null) {
			this.simulatorExtension = new RobotSimulatorExtension(_properties.getURL());
		}
		this.simPlugin.addExtension(this.simulatorExtension);
		this.simPlugin.registerDefaultPathlessFinder(this.simulatorExtension);

		// Eventually add a MAS name specified by PLUGIN
		String masName = getProperties().getProperty("de.elririo.agent.platform.masname");
		if( masName != null )
			PluginProperties.getUserProperties().setProperty("de.elririo.agent.platform.masname",masName);
	}

	
	public void startUpComplete()
	{
		PlatformHelper.addPlugin(this, "de/elririo/agent/robot/agents/");
	}
	
	
	/**
	 * This method removes the robot role net extensions from Renew.
	 * 
	 * @see de.elririo.plugin.PluginAdapter#cleanup()
	 */
	public boolean cleanup() 
	{
		// Same folder that startUpComplete hands to PlatformHelper.addPlugin, given as a path
		// inside the plugin jar.
		String path = getProperties().getURL().getFile() + "!/de/elririo/agent/robot/agents/";
		PlatformHelper.removePlugin( path );
		// Unregister from Renew simulator
		if (this.simulatorExtension != null) {
			// Termination is signalled before unregistering. Helper state is reset only if init
			// had created the extension.
			this.simulatorExtension.simulationTerminated();
			if (this.simPlugin != null) {
				this.simPlugin.removeDefaultPathlessFinder(this.simulatorExtension);
				this.simPlugin.removeExtension(this.simulatorExtension);
				this.simPlugin = null;
			}
			this.simulatorExtension = null;
			RobotHelper.cleanUp();
		}
		return true;
	}
	
	// private classes for simulator extension
	// --------------------------------------------------

	private class RobotSimulatorExtension extends AddPluginNetsExtension
	{

		public RobotSimulatorExtension(URL resPath)
		{
			super(resPath);
		}

		/* (non-Javadoc)
		 * @see de.elririo.engine.common.SimulatorExtension#simulationTerminating()
		 */
		public void simulationTerminating()
		{
		}

		/* (non-Javadoc)
		 * @see de.elririo.application.AddPluginNetsExtension#simulationSetup(de.elririo.application.SimulationEnvironment)
		 */
		@Override
		public void simulationSetup(SimulationEnvironment env)
		{
			super.simulationSetup(env);
		}
	}
}
