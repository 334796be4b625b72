/*
 * Console command "terminatePlatform <platformService> <platform>" that asks the service to
 * terminate the named platform agent and blocks until a termination event arrives or 30 seconds
 * pass. It follows the same order as the start command: register a one-shot listener, issue the
 * call, wait on the shared lock, then unregister. platformService is overwritten on each execute
 * and is what getDescription reports.
 */
package de.elririo.agent.platform.command;

import de.elririo.agent.platform.PlatformServiceFinder;
import de.elririo.agent.platform.event.IPlatformAgentListener;
import de.elririo.agent.platform.event.PlatformAgentListenerAdapter;
import de.elririo.agent.platform.event.PlatformEvent;
import de.elririo.plugin.command.CLCommand;

import java.io.PrintStream;

/**
 * This console CLCommand defines a command to terminate a platform 
 * with the specified name.
 */
public class TerminatePlatformAgentCLCommand implements CLCommand {
    
    Object lock = new Object();
    boolean success;
    IPlatformAgentListener listener;
    private String platformService;    
    
	private static final String synopsis =
	        "Synopsis:\nterminatePlatform <platformService> <platform>\n" +
	        "  platformService   Platform service, e.g. CAPA or MAPA\n" +
			"  platform          Identifier of the platform\n";
    
	/**
     * Execute the command.
     * cmd: "terminatePlatform <platformService> <platformName>"
     * 
     */
    public void execute(final String[] args, final PrintStream response){
 	      // Wrong argument counts, whether too many or too few, only print the synopsis.
 	      if (args.length != 2){
	     response.println("Argument(s) missing.\n");
         response.println(synopsis);
	    }
	    else{
	      // platform service and platform name from the arguments
		  platformService = args[0];
		  String pfName = args[1];
          // new command, so reset wait status
          prepareWaitForPlatform();
		  response.println("Terminating platform agent...");
           // The listener was added before this call, so a termination reported synchronously is
           // not lost.
           PlatformServiceFinder.getPlatformService(platformService).terminatePlatformAgent(pfName);
          if (waitForPlatform())
          {
             response.println("Platform agent terminated.");
          }
          else
          {
             response.println("Operation timed out: Platform possibly not terminated.");
          }
	    } 
    }

    private void prepareWaitForPlatform() 
    {
       // register listener for platform termination
       success = false;
       listener = new PlatformAgentListenerAdapter() 
         {
  		    // Reacts to any platformTermination event from this service, not only the one for
  		    // pfName.
  		    public void platformTermination(PlatformEvent eve)
  			{
  		      synchronized (lock)
  		      {
  		         success = true;
  		         lock.notify();
  		      }
  			}
  	   };
         PlatformServiceFinder.getPlatformService(platformService).addPlatformAgentListener(listener);
    }
    
    private boolean waitForPlatform()
    {
  	 try
  	 {
  		synchronized (lock) 
  		{
             // success may already be true if the callback ran before this block; in that case no
             // waiting happens.
             if(!success) 
             {
                // Wakes early on notify; after 30000 ms it returns with success still false, which
                // produces the timed-out message.
                lock.wait(30000);
             }
         }
  	 }
  	 catch (InterruptedException ie) 
  	 {
  	 }
  	 // remove listener
       PlatformServiceFinder.getPlatformService(platformService).removePlatformAgentListener(listener);
  	 // Cleared so that a later execute registers a fresh listener.
  	 listener = null;
  	 return success;
    }

    public String getDescription() 
    {
      return "terminates the platform agent of " + platformService + ".";
    }
}
