/*
 * Implements the launch model in the same process. It keeps the platform's service name and
 * platform name, and finds knowledge base files by scanning the plugin directory. It starts agents
 * by looking up the platform service on each call and passing it either a reader over a jar entry
 * or a file path.
 */
package de.elririo.agent.platform.command;

import CH.ifa.draw.DrawPlugin;

import de.elririo.agent.platform.Platform;
import de.elririo.agent.platform.PlatformServiceFinder;
import de.elririo.plugin.PluginProperties;
import de.elririo.util.BinaryLoaderListener;
import de.elririo.util.FileFinder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

public class LocalLaunchAgentCommandModel
    implements LaunchAgentCommandModel
{
  private String platformService;
  private String _platformName;
  /**
   * Set as a side effect of getKnowledgeBaseFileList, where only its presence decides the scan
   * directory.
   */
  private BinaryLoaderListener binaryLoaderListener;

  public LocalLaunchAgentCommandModel(Platform platform)
  {
    platformService = platform.getPlatformService();
    _platformName = platform.getName();
  }

  public String getPlatformName()
  {
    return this._platformName;
  }

  /**
   * Returns the full path or jar URL of every file ending in .kb or .wis, ignoring case, found
   * under the scan directory. It returns an empty list when no directory is configured or the path
   * is not a directory. The directory is chosen as in the launch window.
   */
  public List<String> getKnowledgeBaseFileList()
  {
    String directory =
        PluginProperties.getUserProperties().getProperty("pluginLocations");
    DrawPlugin drawPlugin = DrawPlugin.getCurrent();
    if (drawPlugin != null)
    {
      binaryLoaderListener = drawPlugin.getBinaryLoaderListener();
      if (binaryLoaderListener != null)
      {
        File test = new File("");
        directory =
            test.getAbsolutePath() + File.separator + "plugins";
      }
    }

    // scan for knowledge base files
    if (directory != null)
    {
      File f = new File(directory);
      if (f.isDirectory())
      {
        FileFinder finder = new FileFinder();
        finder.addFileFilter(new FileFilter()
        {
          public boolean accept(File file)
          {
            String fn = file.getName().toLowerCase();
            return (fn.endsWith(".kb") || fn.endsWith(".wis"));
          }

          public String getDescription()
          {
            return null;
          }
        });
        Vector<Object> results = new Vector<Object>();
        // Here the finder is given a Vector instead of a listener, and its entries are converted
        // right after search returns.
        finder.search(f, results);
        ArrayList<String> fileList = new ArrayList<String>(results.size());
        for (Object entry : results)
        {
          if (entry instanceof JarURLConnection)
          {
            fileList.add(((JarURLConnection) entry).getURL().toString());
          }
          else
          {
            fileList.add(entry.toString());
          }
        }
        return fileList;
      }
    }
    return Collections.emptyList();
  }

  public void startAgentFromJar(
      String agentName,
      String kbNetName,
      String kbURL)
      throws MalformedURLException, IOException
  {
    // The cast requires a jar: URL, such as those the scan produces; a reader over the entry's
    // stream is handed to the platform service instead of a path.
    JarURLConnection connection =
        (JarURLConnection) new URL(kbURL).openConnection();
    InputStreamReader test2 = new InputStreamReader(connection.getInputStream());
    PlatformServiceFinder.getPlatformService(platformService).startAgent(
        _platformName,
        agentName,
        kbNetName,
        test2);
  }

  public void startAgentFromFile(
      String agentName,
      String kbNetName,
      String kbFileName)
      throws RemoteException, IOException
  {
    File kbFile = new File(kbFileName);
    // A missing file is rejected here with FileNotFoundException before the service is contacted.
    if (!kbFile.isFile())
    {
      throw new FileNotFoundException(
          "The knowledge base file " +
          kbFileName + " has not been found.");
    }
    PlatformServiceFinder.getPlatformService(platformService).startAgent(
        _platformName,
        agentName,
        kbNetName,
        kbFile.toString());
  }
}
