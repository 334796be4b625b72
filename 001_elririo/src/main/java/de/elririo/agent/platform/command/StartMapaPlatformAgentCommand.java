/*
 * Menu command that starts a MAPA platform agent, or stops it once a terminate command has been
 * attached. Execution first lets StartPlatformAgentCommand settle the platform name, either from
 * the dialog or from MAS_ID. It then asks the MAPA platform service to start the agent and reports
 * the returned name to the status bar and to the BinaryLoaderListener.
 */
package de.elririo.agent.platform.command;

import CH.ifa.draw.DrawPlugin;

import de.elririo.agent.platform.PlatformServiceFinder;
import de.elririo.plugin.PluginProperties;
import de.elririo.util.BinaryLoaderListener;

import org.apache.log4j.Logger;

/**
 * This CLasse defines a command to start the MAPA platform.
 */
public class StartMapaPlatformAgentCommand extends StartPlatformAgentCommand
{
    private Logger logger = Logger.getLogger(StartMapaPlatformAgentCommand.class);

    private static final String commandText = "Start MAPA platform";
    private static final String platformService = "MAPA";
    private boolean executable = true;
    
    private String id = "START_PL_AGENTMapa";

    /**
     * getCommandText is static because it must run before super is called; setting useMASID to
     * false makes the parent always ask for the name in a dialog.
     */
    public StartMapaPlatformAgentCommand(BinaryLoaderListener binaryLoaderListener) {
    		super(getCommandText(),
    			binaryLoaderListener,
    			platformService);
        useMASID = false;
    }
    
    /**
     * useMASID stays true here, so the given masid is written to the platform properties instead
     * of prompting.
     */
    public StartMapaPlatformAgentCommand(String masid,String name, BinaryLoaderListener binaryLoaderListener,String startWithNet,String pluginName) {
    	super(name,
    			binaryLoaderListener,
    			platformService);
    	MAS_ID = masid;
        setStartWithNet(startWithNet);
        setPluginName(pluginName);
       
    }
  
    public void execute() {
        // After setTerminateCommand, this command acts as a stop toggle and hands off entirely to
        // the terminate command.
        if (terminateCommand == null) {
            super.execute();
            try {
               String name = PlatformServiceFinder.getPlatformService(platformService).
                        startPlatformAgent(MAS_ID,MAS_ID,getStartWithNet(),getPluginName());
                DrawPlugin.getGui().showStatus("Starting platform agent " +
                        name);
                if (binaryLoaderListener != null) {
                   binaryLoaderListener.startPlatformExecuted(this, name);
                }
                
                
            } catch (Exception e) {
                logger.error(e);
            }
        } else {
            terminateCommand.execute();
        }
    }

    public void addToItemId(String item)
    {
    	// Appends without any reset, so adding "2" gives "START_PL_AGENTMapa2", and a second call
    	// appends again.
    	id=id+item;
    }
    
    public String getItemId()
    {
    	return id;
    }
    
    public static String getCommandText()
    {
        String tmp = PluginProperties.getUserProperties().getProperty("de.elririo.agent.mapa.startMapaPlatform");
        if (tmp != null) {
            return tmp;
        } else {
            return commandText;
        }
    }
    
    public void setIsExecutable(boolean value)
    {
    	 super.setIsExecutable(value);
    	 executable = value;
    }
    
    public boolean isExecutable()
    {
    	return executable;
    }
    
    
}
