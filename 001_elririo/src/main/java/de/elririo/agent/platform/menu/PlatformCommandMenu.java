package de.elririo.agent.platform.menu;

import CH.ifa.draw.util.CommandMenu;

import de.elririo.agent.platform.Platform;
import de.elririo.agent.platform.command.LaunchAgentCommand;
import de.elririo.agent.platform.command.TerminatePlatformAgentCommand;
import de.elririo.util.BinaryLoaderListener;

/**
 * <p>
 * This class may be used to provide the menu that is used within one
 *  platform plugin. This menu is created for each platform plugin separately.
 *  It provides two kinds of menu items, namely one item for
 *  launching a new platform agent and one item
 *  for terminating this platform.
 * </p>
 *
 *
 */
public class PlatformCommandMenu extends CommandMenu {
    
    /** The corresponding Platform object. */
    private Platform platform;
    
    /** The Platform name. */
    private String platformName;
    
    /** The command of the launch agent menu item. */
    private LaunchAgentCommand launchAgentCommand;
    
    /** The command of the terminate platform menu item. */
    private TerminatePlatformAgentCommand terminatePfAgentCommand;
    
    /** A reference to the binary loader listener. */    
    private BinaryLoaderListener binaryLoaderListener;
    
    /** The name of the platform terminate command. */
    private String terminateCommandName;
    
    /** The service the platform offers. */
    private String platformService;
    
    
    /**
     * The constructor of the platform application command menu.
     * @param platform the platform this menu belongs to
     * @param menuIdPrefix the prefix of the menu id
     */
    public PlatformCommandMenu(Platform platform, String menuIdPrefix){
        super(platform.getName());
        
        platformService = platform.getPlatformService();
        platformName = platform.getName();
        
        // For example, prefix "de.elririo.agent.platform.plugin.CapaPluginMenu" and platform "P1"
        // give "de.elririo.agent.platform.plugin.CapaPluginMenuP1".
        putClientProperty ("ch.ifa.draw.menu.id", menuIdPrefix + platformName);
       
        // init() runs before the platform field is assigned, so an overriding init sees it as
        // null.
        init();
        this.platform = platform;
    }
    
    
    /**
     * The constructor of the platform application command menu called by subclasses.
     * @param menuIdPrefix the prefix of the menu id
     */
    public PlatformCommandMenu(String menuIdPrefix){
        super(null);
        
        putClientProperty ("ch.ifa.draw.menu.id", menuIdPrefix);
       
        init();
    }
    
    
    /**
     * Initializes the concerning platform application menu. 
     */
    public void init(){
        // subclasses might define their own menu
    }
    
    
    /**
     * Builds the launch and terminate items once the platform is up; until then the submenu holds
     * only what init() added. Needs the platform set by the first constructor. The terminate
     * command name must already be set, or the command gets a null name. Each call adds another
     * pair of items and replaces both command fields.
     */
    public void platformStartupComplete () {
        //create menu items
        if(platform.isMAS()){
            launchAgentCommand = new LaunchAgentCommand("Launch platform agent..", platform);
        }            
        else{
            launchAgentCommand = new LaunchAgentCommand("Launch net agent..", platform);
        }
        
        terminatePfAgentCommand = new TerminatePlatformAgentCommand(
                platformService, terminateCommandName, platformName, binaryLoaderListener);
        
        // Without a listener the terminate command is only added to the menu, not registered with
        // the loader.
        if (binaryLoaderListener != null) {
            binaryLoaderListener.setTerminateApplicationCommand(terminatePfAgentCommand, platform);
        }
                    
        add(launchAgentCommand);
        add(terminatePfAgentCommand);
    }

        
    /**
     * Returns the command to launch a platform agent.
     * @return launchAgentCommand
     */
    public LaunchAgentCommand getLaunchAgentCommand(){
        return launchAgentCommand;
    }
    
    
    /**
     * Returns the command to terminate the agent platform.
     * @return terminatePfAgentCommand
     */
    public TerminatePlatformAgentCommand getTerminatePfAgentCommand(){
        return terminatePfAgentCommand;
    }


    /**
     * Must be set before platformStartupComplete for the terminate command to receive it.
     */
    public void setBinaryLoaderListener(BinaryLoaderListener binaryLoaderListener) {
        this.binaryLoaderListener = binaryLoaderListener;
    }


    /**
     * @return Returns the binaryLoaderListener.
     */
    public BinaryLoaderListener getBinaryLoaderListener() {
        return binaryLoaderListener;
    }



    /**
     * Sets the name of the platform terminate command.
     * @param terminateCommandName the name of the platform terminate command
     */
    public void setTerminateCommandName(String terminateCommandName){
    	this.terminateCommandName = terminateCommandName;
    }
    
    
    /**
     * Returns the service the platform is offering.
     * @return the service the platform is offering
     */
    public String getPlatformService(){
        return platformService;
    }
}
