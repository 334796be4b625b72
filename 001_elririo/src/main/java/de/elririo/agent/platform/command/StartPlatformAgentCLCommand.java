/*
 * Console command "startPlatform <platformService> <name>" that stores the name in the service's
 * properties, starts the platform agent and blocks until the service reports startup complete or
 * 30 seconds pass. The lock, the success flag and the listener fields are shared between execute
 * and the listener callback. prepareWaitForPlatform must run before the start call, and
 * waitForPlatform after it. getDescription uses the service from the last execute, so before any
 * call it reads "starts the platform agent of null."
 */
package de.elririo.agent.platform.command;

import de.elririo.agent.platform.PlatformServiceFinder;
import de.elririo.agent.platform.event.IPlatformAgentListener;
import de.elririo.agent.platform.event.PlatformAgentListenerAdapter;
import de.elririo.agent.platform.event.PlatformEvent;
import de.elririo.plugin.command.CLCommand;

import java.io.PrintStream;
import java.util.Properties;

/**
 * This console CLCommand defines a command to start a specific platform.
 */
public class StartPlatformAgentCLCommand implements CLCommand  {

    
   Object lock = new Object();
   boolean success;
   IPlatformAgentListener listener;
   private String platformService;
 
   private static final String synopsis =
	        "Synopsis:\n  startPlatform <platformService> <name>\n" +
	        "  platformService   Platform service, e.g. CAPA or MAPA\n" +
			"  name   \t\t\t  Identifier of the platform\n";
    
   /**
    * Execute the command.
    * cmd: 
    * "startPlatform <platformservice> <Name>"
    * 
    */
	public void execute(final String[] args, final PrintStream response)
  {
	   // Any argument count other than two prints the synopsis and starts nothing.
	   if (args.length != 2)
	   {
	     response.println("To much arguments.\n");
         response.println(synopsis);
	   }
	   else
	   {
		  if(args.length == 2)
		  {
			 this.platformService = args[0];
			 Properties p = PlatformServiceFinder.getPlatformService(platformService).getProperties();
		     // This is the same property key that StartPlatformAgentCommand fills from its dialog.
		     p.setProperty("de.elririo.agent.platform.name", args[1]);
		  }
		 // new command, so reset wait status
		 prepareWaitForPlatform();
         // The listener is already registered at this point, so a startup event fired during this
         // call is still caught.
         String s = PlatformServiceFinder.getPlatformService(platformService).startPlatformAgent();
         response.println("Starting platform agent..." + s +
                 " with platform service " + platformService);
         if (waitForPlatform())
         {
            response.println("Platform agent started.");
         }
         else
         {
            response.println("Operation timed out: Platform agent possibly not started.");
         }
	    } 
  }
  
  private void prepareWaitForPlatform() 
  {
     // register listener for platform startup
     success = false; // new platform means new status
     listener = new PlatformAgentListenerAdapter() 
       {
		    public void platformStartupComplete(PlatformEvent eve)
			{
		      // Setting the flag and notifying under the same lock the waiter holds means the
		      // event cannot slip in between the waiter's check and its wait.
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
           // If startup has already completed, the wait is skipped instead of sleeping for the
           // full timeout.
           if(!success) 
           {
              lock.wait(30000);
           }
       }
	 }
	 catch (InterruptedException ie) 
	 {
	 }
	 // remove listener
     PlatformServiceFinder.getPlatformService(platformService).removePlatformAgentListener(listener);
	 listener = null;
	 return success;
  }

  public String getDescription() 
  {
    return "starts the platform agent of " + platformService + ".";
  }
}
