/*
 * Command-line command that starts an agent from a knowledge base file. It takes exactly five
 * arguments, resolves the named platform service and checks that the file exists. It then passes
 * the platform, agent, net name and file path to the service; a wrong argument count prints the
 * synopsis instead.
 */
package de.elririo.agent.platform.command;

import de.elririo.agent.platform.PlatformService;
import de.elririo.agent.platform.PlatformServiceFinder;
import de.elririo.plugin.command.CLCommand;

import java.io.File;
import java.io.PrintStream;

public class LaunchAgentCLCommand implements CLCommand
{
  private static final String synopsis =
      "Synopsis:\n" +
      "launchAgent <platformService> <platform> <agent> <kbName> <kbFile>\n" +
      "  platformService   Platform service, e.g. CAPA or MAPA\n" +
      "  platform          Identifier of the platform\n" +
      "  agent             Identifier of the Agent\n" +
      "  kbName            Name of the knowledgebase net\n" +
      "  kbFile            path to the knowledgebase\n";

  public void execute(String[] args, PrintStream response)
  {
    if (args.length != 5)
    {
      response.println("Argument(s) missing.\n");
      response.println(synopsis);
    }
    else
    {
      String platformService = args[0];
      PlatformService cp =
          PlatformServiceFinder.getPlatformService(platformService);
      String pfname = args[1];
      String name = args[2];
      String kbName = args[3];
      File kbFile = new File(args[4]);
      // Only an existing regular file is accepted; a directory or missing path prints a message
      // and starts nothing.
      if (!kbFile.isFile())
      {
        response.println("Knowledge base file not found (" + kbFile + ").");
      }
      else
      {
        cp.startAgent(pfname, name, kbName, kbFile.toString());
      }
    }
  }

  public String getDescription()
  {
    return "Starts a net agent in the running platform.";
  }
}
