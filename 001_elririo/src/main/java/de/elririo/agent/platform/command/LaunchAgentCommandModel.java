/*
 * Operations the launch window needs from a platform: its name, the available knowledge base
 * files, and starting an agent from a jar URL or from a file. It extends Remote, so each call may
 * fail with RemoteException.
 */
package de.elririo.agent.platform.command;

import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

public interface LaunchAgentCommandModel extends Remote
{
  String getPlatformName()
      throws RemoteException;

  List<String> getKnowledgeBaseFileList()
      throws RemoteException;

  void startAgentFromJar(
      String agentName,
      String kbNetName,
      String kbURL)
      throws RemoteException, MalformedURLException, IOException;

  void startAgentFromFile(
      String agentName,
      String kbNetName,
      String kbFileName)
      throws RemoteException, IOException;
}
