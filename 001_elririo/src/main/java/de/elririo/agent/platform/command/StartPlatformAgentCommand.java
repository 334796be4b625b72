package de.elririo.agent.platform.command;

import CH.ifa.draw.util.Command;

import de.elririo.agent.platform.PlatformService;
import de.elririo.agent.platform.PlatformServiceFinder;
import de.elririo.util.BinaryLoaderListener;

import java.util.Properties;

import javax.swing.JOptionPane;

/**
 * This CLasse defines a command to start a specific platform.
 */
public class StartPlatformAgentCommand extends Command
{
    
    public String MAS_ID;
    public BinaryLoaderListener binaryLoaderListener;
    public boolean executable = true;
    public String platformService;
    private String startWithNet;
    private String pluginName;
    
    public static final String ITEM_ID = "START_PL_AGENT";

    // if false, the platform name is always asked for in a dialog
     protected boolean useMASID = true;

    /**
     * When this is set, execute in subclasses runs it instead of starting, and the menu text reads
     * "Stop".
     */
    protected TerminatePlatformAgentCommand terminateCommand;

    public StartPlatformAgentCommand(String name, BinaryLoaderListener binaryLoaderListener, String platformService) {
        super(name);
        this.binaryLoaderListener = binaryLoaderListener;
        this.platformService = platformService;
    }

   
    /**
     * MAS_ID is stored as the platform name. If it is unset, or useMASID is false, the name is
     * asked for in a dialog. After a cancelled dialog MAS_ID is null.
     */
    public void execute() {
        Properties p = getProperties();
        if (!useMASID) {
            MAS_ID = null;
        }
        if (MAS_ID != null)
            p.setProperty("de.elririo.agent.platform.name", MAS_ID);
        else
            MAS_ID = showInputDialog(p);
        
    }

    /**
     * Present a modal dialog with a text input field, return the input.
     *
     */
    public String showInputDialog(Properties p) {
        // The dialog is prefilled with the current name with double quotes removed. Cancel returns
        // null and leaves the properties unchanged. An empty entry removes the name property and
        // returns "".
        String name = null;
        name = p.getProperty("de.elririo.agent.platform.name");
        if (name != null) {
            name = name.replaceAll("\"", "");
        }
        name = JOptionPane.showInputDialog(null, "Please choose a name for the platform. None for default:", name);
        if (name == null) {
            return null;
        } else if (!name.equals("")) {
            p.setProperty("de.elririo.agent.platform.name", name);
        } else if (name.equals("")) {
            // set Properties to default
            p.remove("de.elririo.agent.platform.name");
        }
        return name;
    }

    public Properties getProperties() 
    {
    	PlatformService platform =
	    PlatformServiceFinder.getPlatformService(platformService);
	Properties sysProps = platform.getProperties();
	return sysProps;
    }
   

    /**
     * No-op here; StartMapaPlatformAgentCommand overrides it to extend its id.
     */
    public void addToItemId(String item)
    {
    	
    }
    
    public String getItemId()
    {
    	return ITEM_ID;
    }
    
    public void setStartWithNet(String netname)
    {
    	this.startWithNet = netname;
    }
    
    public String getStartWithNet()
    {
    	return this.startWithNet;
    }
    
    /**
     * Set the plugin name passed on when starting the platform.
     * @param pname the plugin name
     */
    public void setPluginName(String pname)
    {
    	this.pluginName = pname;
    }
    
    /**
     * Get the plugin name passed on when starting the platform.
     * @return the plugin name
     */
    public String getPluginName()
    {
    	return this.pluginName;
    }
    
    public void setTerminateCommand(TerminatePlatformAgentCommand termcmd)
    {
    	 this.terminateCommand = termcmd;
          // Turns the menu text into its stop form, e.g. "Start MAPA platform" becomes "Stop MAPA
          // platform". removeTerminateCommand reverses this.
          fName = fName.replace("Start", "Stop");
    }
    
    public void removeTerminateCommand()
    {
    	 this.terminateCommand = null;
         fName = fName.replace("Stop", "Start");
    }

	
}
