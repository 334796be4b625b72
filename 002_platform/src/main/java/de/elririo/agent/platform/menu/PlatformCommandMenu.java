/*
 * Holds the submenu for one running platform, titled with the platform's name. It receives its
 * "launch agent" and "terminate" commands only when platformStartupComplete is called, which
 * PlatformDrawDependency does from its listener after looking the menu up by platform name.
 * setTerminateCommandName must be called before that point, because the name is read only then.
 */
package de.elririo.agent.platform.menu;

import CH.ifa.draw.util.CommandMenu;

import de.elririo.agent.platform.Platform;
import de.elririo.agent.platform.command.LaunchAgentCommand;
import de.elririo.agent.platform.command.TerminatePlatformAgentCommand;

/**
* Platform Menu 
*/
public class PlatformCommandMenu extends CommandMenu{

    private Platform platform;
    
    private String platformService;
    private String platformName;
    
    private LaunchAgentCommand launchAgentCommand;
    private TerminatePlatformAgentCommand terminatePfAgentCommand;

    private String terminateCommandName;

    
    /**
     * The platform field is assigned after init(), so init() runs while platform is still null.
     */
    public PlatformCommandMenu(Platform platform, String menuPrefix) {
        super(platform.getName());
        platformService = platform.getPlatformService();
        platformName    = platform.getName();
        this.putClientProperty("ch.ifa.draw.menu.id",menuPrefix+platformName);
        init();
        this.platform = platform;
    }
    
    /**
     * This constructor sets no platform, service or name, and platformStartupComplete reads all
     * three.
     */
    public PlatformCommandMenu(String menuPrefix) {
        super(null);
        this.putClientProperty("ch.ifa.draw.menu.id",menuPrefix);
        init();
    }
    
    public void init(){

    }
    
    public void platformStartupComplete(){

        // The launch label depends on whether the platform reports itself as a MAS.
        if (platform.isMAS()){
            launchAgentCommand = new LaunchAgentCommand("Launch platform agent..",platform);
        }
        else {        
            launchAgentCommand = new LaunchAgentCommand("Launch net agent..",platform);
        }
        // The terminate command takes whatever terminateCommandName holds at this moment, which is
        // null if the setter was never called.
        terminatePfAgentCommand =  new TerminatePlatformAgentCommand(platformService,terminateCommandName, platformName);
        // Each call creates and appends a fresh pair of items, and the getters return the latest
        // pair.
        this.add(launchAgentCommand);
        this.add(terminatePfAgentCommand);

    }

    public LaunchAgentCommand getLaunchAgentCommand() {
        return launchAgentCommand;
    }
    
    public TerminatePlatformAgentCommand getTerminatePfAgentCommand() {
        return terminatePfAgentCommand;
    }

    /**
     * @param terminateCommandName The terminateCommandName to set.
     */
    public void setTerminateCommandName(String terminateCommandName) {
        this.terminateCommandName = terminateCommandName;
    }

    public String getPlatformService() {
        return platformService;
    }


}
