/*
 * Menu command that starts a CAPA platform agent or, once a terminate command exists, runs that
 * command instead. Starting relies on the superclass execute to supply MAS_ID, which is then used
 * as both platform and agent identifier. The resulting agent name is shown in the status line and
 * reported to the binary loader listener. Its menu text can be overridden by a user property, and
 * its executable flag is kept both here and in the superclass.
 */
package de.elririo.agent.platform.command;

import CH.ifa.draw.DrawPlugin;

import de.elririo.agent.platform.PlatformServiceFinder;
import de.elririo.plugin.PluginProperties;
import de.elririo.util.BinaryLoaderListener;

import org.apache.log4j.Logger;

public class StartCapaPlatformAgentCommand
    extends StartPlatformAgentCommand
{
  private Logger logger = Logger.getLogger(StartCapaPlatformAgentCommand.class);

  private static final String commandText = "Start CAPA platform";
  private static final String platformService = "CAPA";
  private boolean executable = true;

  private String id = "START_PL_AGENTCapa";

  public StartCapaPlatformAgentCommand(BinaryLoaderListener listener)
  {
    super(StartCapaPlatformAgentCommand.getCommandText(), listener, platformService);

    // Only this constructor clears useMASID; the other leaves the superclass value.
    useMASID = false;
  }

  public StartCapaPlatformAgentCommand(
      String commandText, BinaryLoaderListener listener, String startWithNet, String pluginName)
  {
    super(commandText, listener, platformService);

    setStartWithNet(startWithNet);
    setPluginName(pluginName);
  }

  public void execute()
  {
    if (terminateCommand == null)
    {
      // Cleared first so a value from an earlier run cannot start an agent when super.execute
      // supplies none.
      MAS_ID = null;
      super.execute();

      try
      {
        if (MAS_ID != null)
        {
          String name = PlatformServiceFinder.getPlatformService(platformService).startPlatformAgent(
              MAS_ID, MAS_ID, getStartWithNet(), getPluginName());

          if (name != null)
          {
            DrawPlugin.getGui().showStatus("Starting platform agent " + name);
            if (binaryLoaderListener != null)
            {
              binaryLoaderListener.startPlatformExecuted(this, name);
            }
          }
        }
      }
      catch (Exception e)
      {
        // Any failure while starting is only logged; the menu action itself does not fail.
        logger.error(e);
      }
    }
    else
    {
      terminateCommand.execute();
    }
  }

  public void addToItemId(String string)
  {
    // Each call extends the id further, so repeated calls accumulate suffixes.
    id += string;
  }

  public String getItemId()
  {
    return id;
  }

  /**
   * @return The String displayed in the menu-entry.
   */
  public static String getCommandText()
  {
    String tmp = PluginProperties.getUserProperties().getProperty(
        "de.elririo.agent.capa.startCapaPlatform");

    if (tmp != null)
      return tmp;

    return commandText;
  }

  /**
   * Allows to determine if the command can currently be executed.
   * @param b if set to <b>true</b> the command is executable at this point
   * in time.
   */
  public void setIsExecutable(boolean b)
  {
    super.setIsExecutable(b);

    executable = b;
  }

  /**
   * Method tested before the execute method is invoked.
   * @return if false no execution takes place.
   */
  public boolean isExecutable()
  {
    return executable;
  }
}
