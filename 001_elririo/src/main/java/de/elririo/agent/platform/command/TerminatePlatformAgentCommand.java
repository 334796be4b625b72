/*
 * GUI command that terminates the platform with the name fixed at construction, through its
 * platform service. It shows a status message first and then notifies the BinaryLoaderListener, if
 * there is one, with the name and service. Any exception from the service or the listener is
 * printed and swallowed.
 */
package de.elririo.agent.platform.command;

import CH.ifa.draw.DrawPlugin;
import CH.ifa.draw.util.Command;

import de.elririo.agent.platform.PlatformServiceFinder;
import de.elririo.util.BinaryLoaderListener;

/**
 * This CLasse defines a command to terminate a platform with the specified name.
 */
public final class TerminatePlatformAgentCommand extends Command {
    
    public static final String ITEM_ID = "TERM_PL_AGENT";
    private String platformName;
    private BinaryLoaderListener binaryLoaderListener;
    private String platformService;

    public TerminatePlatformAgentCommand(String platformService,String name, String platformName, 
            BinaryLoaderListener binaryLoaderListener ) {
        super(name);
        this.platformName = platformName;
        this.binaryLoaderListener = binaryLoaderListener;
        this.platformService = platformService;
    }
    
    public void execute() {
        
        // isExecutable always returns true, so this guard never blocks.
        if (isExecutable()) {
            try {
                DrawPlugin.getGui().showStatus("Terminating platform agent...");
                PlatformServiceFinder.getPlatformService(this.platformService).
                terminatePlatformAgent(platformName);

                // A null listener is allowed; in that case only the termination itself happens.
                if (binaryLoaderListener != null) {
                  binaryLoaderListener.platformTerminated(platformName,
                          this.platformService);
                }
                
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    
    public boolean isExecutable() {
        return true;
    }

    public String getPlatformService()
    {
    	return this.platformService;
    }
}
