/*
 * Menu command that shows a window for launching a net agent: the user types an agent name and
 * chooses a knowledge base file, and the Launch button hands both to launchAgent, which calls the
 * model. The window is built once and reused. With a local model the plugin directory is scanned
 * and a Browse button opens a file chooser; with any other model the button is disabled and the
 * file list comes from the model. The combo box shows only file names, and kbFileTable maps each
 * name back to its full path or URL so launchAgent can resolve the selection.
 */
package de.elririo.agent.platform.command;

import CH.ifa.draw.DrawPlugin;
import CH.ifa.draw.io.CombinationFileFilter;
import CH.ifa.draw.io.SimpleFileFilter;
import CH.ifa.draw.util.Command;

import de.elririo.agent.platform.Platform;
import de.elririo.plugin.PluginProperties;
import de.elririo.util.BinaryLoaderListener;
import de.elririo.util.FileFindListener;
import de.elririo.util.FileFinder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

import org.apache.log4j.Logger;

public final class LaunchAgentCommand extends Command
{
  Logger logger = Logger.getLogger(LaunchAgentCommand.class);

  /**
   * Created on the first execute and kept, so later calls show the same window with its entries.
   */
  private JFrame launcher;
  /**
   * Maps the short file name shown in the combo box to the full path or jar URL it came from; when
   * two files share a name, the one added last wins.
   */
  private Hashtable<String, String> kbFileTable;
  private LaunchAgentCommandModel _model = null;

  /**
   * Shared by the public constructors; the table stays empty until the frame fills it.
   */
  private LaunchAgentCommand(String commandName, LaunchAgentCommandModel model)
  {
    super(commandName);
    _model = model;
    kbFileTable = new Hashtable<String, String>();
  }

  /**
   * Wraps the platform in a local model, which enables browsing and directory scanning in the
   * frame.
   */
  public LaunchAgentCommand(String commandName, Platform platform)
  {
    this(commandName, new LocalLaunchAgentCommandModel(platform));
  }

  public LaunchAgentCommand(LaunchAgentCommandModel model)
  {
    this("Launch net agent...", model);
  }

  @Override
  public void execute()
  {
    if (launcher == null)
    {
      launcher = new LaunchAgentFrame();
    }
    launcher.setVisible(true);
  }

  @Override
  public boolean isExecutable()
  {
    return true;
  }

  /**
   * Validates the inputs, resolves the knowledge base and starts the agent through the model,
   * collecting every problem into one message that is shown in an error dialog instead of being
   * thrown. An empty agent name is reported and also blocks the start, because either start call
   * runs only while no message has been collected.
   */
  private void launchAgent(String agentName, String kbFileStr)
  {
    String errmsg = "";
    String kbNetName = "";

    if (agentName == null || agentName.equals(""))
    {
      errmsg = "Agent must have a name.\n";
    }
    if (kbFileStr != null && !kbFileStr.equals(""))
    {
      // translate filename from hashtable, if necessary
      if (kbFileTable.get(kbFileStr) != null)
      {
        // A name typed or browsed that is not a key in the table is used as given.
        kbFileStr = kbFileTable.get(kbFileStr);
      }
      // The net name follows the file ending: "agent.kb" gives "knowledgebase" and "agent.wis"
      // gives "wissensbasis".
      if (kbFileStr.endsWith("kb"))
      {
        kbNetName = "knowledgebase";
      }
      else if (kbFileStr.endsWith("wis"))
      {
        kbNetName = "wissensbasis";
      }
      else
      {
        errmsg +=
            "Unknown knowledge base file extension; must be either .wis or .kb";
      }
      logger.info("KB File is: " + kbFileStr);
      // Entries that start with "jar:", such as those the scan finds inside archives, are opened
      // as jar URLs; all other entries are treated as file paths.
      if (errmsg == "" && kbFileStr.startsWith("jar:"))
      {
        try
        {
          _model.startAgentFromJar(agentName, kbNetName, kbFileStr);
        }
        catch (RemoteException ex)
        {
          logger.error("RMI problem; agent probably has not been started.");
          errmsg +=
              "There was a problem at the remote connection; the agent probably has not been started.";
        }
        catch (MalformedURLException e)
        {
          logger.error("Bad URL for knowledge base");
          errmsg += "The knowledge base URL could not be recognized.";
        }
        catch (IOException e)
        {
          logger.error("URL I/O error for knowledge base");
          errmsg += "The knowledge base could not be read from the given URL.";
        }
      }
      else if (errmsg == "")
      {
        try
        {
          // The local model signals a missing file with FileNotFoundException, which the
          // IOException branch below reports.
          _model.startAgentFromFile(agentName, kbNetName, kbFileStr);
        }
        catch (RemoteException ex)
        {
          logger.error("RMI problem; agent probably has not been started.");
          errmsg +=
              "There was a problem at the remote connection; the agent probably has not been started.";
        }
        catch (IOException ex)
        {
          logger.error("File I/O error for knowledge base");
          errmsg += "The knowledge base could not be read from the given file.";
        }
      }
    }
    else
    {
      // Reached when no entry is selected or typed; an agent name error, if any, is reported with
      // it.
      errmsg += "The knowledge base needs a definition file.\n";
    }
    if (!errmsg.equals(""))
    {
      JOptionPane.showMessageDialog(
          launcher,
          errmsg,
          "Error on launching agent",
          JOptionPane.ERROR_MESSAGE);
    }

  }

  /**
   * Launch window; it also receives the results of the file scan through FileFindListener.
   */
  public class LaunchAgentFrame extends JFrame implements FileFindListener
  {
    private JTextField agentName;
    private JComboBox kbFile;
    private JButton launchButton;
    private BinaryLoaderListener binaryLoaderListener;

    public LaunchAgentFrame()
    {
      String platformName;
      try
      {
        // The name is fetched once for the title; a remote failure falls back to a generic word.
        platformName = _model.getPlatformName();
      }
      catch (RemoteException ex)
      {
        platformName = "platform";
      }
      setTitle("Launch Agent at " + platformName + ":");
      initGui();
    }

    private void initGui()
    {
      Container root = getContentPane();
      root.setLayout(new BorderLayout());
      JPanel launch1 = buildLaunchPanel1();

      launch1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
      root.add(launch1, BorderLayout.CENTER);

      // Making Launch the default button lets Enter start a launch.
      launch1.getRootPane().setFocusTraversalKeysEnabled(true);
      launch1.getRootPane().setDefaultButton(launchButton);
      launch1.setPreferredSize(new Dimension(1000, 150));

      pack();
    }

    /**
     * Registers the window with the Windows menu only when it changes from hidden to shown, and
     * removes it only on the opposite change, so repeated calls with the same value never register
     * it twice.
     */
    public void setVisible(boolean wantVisible)
    {
      boolean visibleBefore = isVisible();
      super.setVisible(wantVisible);
      if (!visibleBefore && wantVisible)
      {
        // frame appears, register at Windows menu
        DrawPlugin.getCurrent().getMenuManager().getWindowsMenu().addFrame(
            "Tools",
            this);
      }
      else if (visibleBefore && !wantVisible)
      {
        // frame vanishes, unregister from Windows menu
        DrawPlugin.getCurrent().getMenuManager().getWindowsMenu().removeFrame(
            this);
      }
    }

    /**
     * Builds the grid: row 1 holds the name label and field, row 2 the file label, combo box and
     * Browse button, and row 3 Launch and Cancel. Labels and inputs share the extra width, while
     * the buttons in column 3 take none.
     */
    private JPanel buildLaunchPanel1()
    {
      JPanel launch1 = new JPanel();
      launch1.setLayout(new GridBagLayout());

      JPanel spacer = new JPanel();
      spacer.setPreferredSize(new Dimension(10, 10));
      launch1.add(
          spacer,
          new GridBagConstraints(
              0,
              0,
              4,
              1,
              1,
              0,
              GridBagConstraints.NORTHWEST,
              GridBagConstraints.NONE,
              new Insets(5, 5, 5, 5),
              0,
              0));
      launch1.add(
          spacer,
          new GridBagConstraints(
              0,
              1,
              1,
              3,
              0,
              1,
              GridBagConstraints.NORTHWEST,
              GridBagConstraints.NONE,
              new Insets(5, 5, 5, 5),
              0,
              0));

      JLabel txt = new JLabel("Agent Name:");
      launch1.add(
          txt,
          new GridBagConstraints(
              1,
              1,
              1,
              1,
              1,
              0,
              GridBagConstraints.NORTHWEST,
              GridBagConstraints.HORIZONTAL,
              new Insets(5, 5, 5, 5),
              0,
              0));
      agentName = new JTextField(15);
      launch1.add(
          agentName,
          new GridBagConstraints(
              2,
              1,
              1,
              1,
              1,
              0,
              GridBagConstraints.NORTHWEST,
              GridBagConstraints.HORIZONTAL,
              new Insets(5, 5, 5, 5),
              0,
              0));

      txt = new JLabel("Knowledgebase file:");
      launch1.add(
          txt,
          new GridBagConstraints(
              1,
              2,
              1,
              1,
              1,
              0,
              GridBagConstraints.NORTHWEST,
              GridBagConstraints.HORIZONTAL,
              new Insets(5, 5, 5, 5),
              0,
              0));
      // The custom model ignores names already listed and selects each newly added one, so the
      // most recently found or browsed file ends up selected.
      kbFile = new JComboBox(new KBComboBoxModel());
      kbFile.setRenderer(new MyComboBoxRenderer());
      kbFile.setEditable(true);
      kbFile.setMaximumSize(new Dimension(5, 10));
      launch1.add(
          kbFile,
          new GridBagConstraints(
              2,
              2,
              1,
              1,
              1,
              0,
              GridBagConstraints.NORTHWEST,
              GridBagConstraints.HORIZONTAL,
              new Insets(5, 5, 5, 5),
              0,
              0));
      // Accepts files ending in .wis or .kb; it is used both by the chooser and by the directory
      // scan.
      CombinationFileFilter cff =
          new CombinationFileFilter("Knowledge base Definition File");
      SimpleFileFilter ff = new SimpleFileFilter()
      {
      };
      ff.setDescription("Knowledge base Definition File");
      ff.setExtension("wis");
      cff.add(ff);
      ff = new SimpleFileFilter()
      {
      };
      ff.setDescription("Knowledge base Definition File");
      ff.setExtension("kb");
      cff.add(ff);

      JButton openFile = new JButton("Browse...");
      // Browsing and scanning use this process's file system, so they are set up only for the
      // local model; any other model supplies the list itself.
      if (_model instanceof LocalLaunchAgentCommandModel)
      {
        // add a JFileChooser for finding knowledge base definition files
        final JFileChooser jfc = new JFileChooser();
        jfc.addChoosableFileFilter(cff);
        // The scan directory comes from the pluginLocations user property. When a binary loader
        // listener is present, it is replaced by a plugins folder under the working directory,
        // since new File("").getAbsolutePath() yields that directory.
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
            finder.addFileFilter(cff);
            // This frame is passed as the listener, so the results arrive through fileSearchDone.
            finder.search(f, this);
          }
          else
          {
            logger.error(
                "Could not scan for knowledge base files: " + f +
                " is not a directory.");
          }
        }
        else
        {
          logger.error(
              "Could not scan for knowledge base files: no " +
              "pluginLocations set.");
        }

        try
        {
          jfc.setCurrentDirectory(new File(System.getProperty("user.dir")));
        }
        catch (NullPointerException e)
        {
          logger.error(
              "Could not set current directory " +
              System.getProperty("user.dir") + " for WIS file chooser.",
              e);
        }
        openFile.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            int returnVal = jfc.showOpenDialog(LaunchAgentFrame.this);
            if (returnVal == JFileChooser.APPROVE_OPTION)
            {
              // addItem goes through the model's addElement, so a file already listed is not added
              // twice and the new one becomes selected. The full path is stored, not a short name,
              // and it gets no table entry.
              kbFile.addItem(jfc.getSelectedFile().toString());
              kbFile.setSelectedItem(jfc.getSelectedFile().toString());
            }
          }
        });
      }
      else
      {
        openFile.setEnabled(false);
        try
        {
          // Remote lists are sorted by full path before shortening; if the model cannot be
          // reached, the box stays empty.
          List<String> kbFiles = _model.getKnowledgeBaseFileList();
          Collections.sort(kbFiles);
          for (String s : kbFiles)
          {
            // Everything after the last slash is shown, e.g. "/plugins/x/nets/agent.kb" becomes
            // "agent.kb"; a string without a slash is kept whole, since lastIndexOf returns -1.
            String shortString = s.substring(s.lastIndexOf("/") + 1);
            kbFileTable.put(shortString, s);
            kbFile.addItem(shortString);
          }
        }
        catch (RemoteException ex)
        {
        }
      }
      launch1.add(
          openFile,
          new GridBagConstraints(
              3,
              2,
              1,
              1,
              0,
              0,
              GridBagConstraints.NORTHWEST,
              GridBagConstraints.HORIZONTAL,
              new Insets(5, 5, 5, 5),
              0,
              0));

      launchButton = new JButton("Launch");
      launchButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // The selected item may be the placeholder prompt, which has no table entry and no known
          // ending and so is reported as an unknown extension.
          launchAgent(agentName.getText(), (String) kbFile.getSelectedItem());
        }
      });

      JButton cancelButton = new JButton("Cancel");
      cancelButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          setVisible(false);
        }
      });
      launch1.add(
          launchButton,
          new GridBagConstraints(
              2,
              3,
              1,
              1,
              0,
              0,
              GridBagConstraints.NORTHWEST,
              GridBagConstraints.HORIZONTAL,
              new Insets(5, 5, 5, 5),
              0,
              0));
      launch1.add(
          cancelButton,
          new GridBagConstraints(
              3,
              3,
              1,
              1,
              0,
              0,
              GridBagConstraints.NORTHWEST,
              GridBagConstraints.HORIZONTAL,
              new Insets(5, 5, 5, 5),
              0,
              0));
      return launch1;
    }

    /**
     * Called by the file finder with the found entries, possibly from another thread, so the combo
     * box and table are updated on the Swing event thread via invokeLater.
     */
    public void fileSearchDone(final Vector results)
    {
      EventQueue.invokeLater(new Runnable()
      {
        public void run()
        {
          for (Object entry : results)
          {
            String s;
            // Entries inside archives arrive as jar connections and are stored by their jar: URL,
            // which launchAgent recognises by its prefix; plain files are stored by their path.
            if (entry instanceof JarURLConnection)
            {
              s = ((JarURLConnection) entry).getURL().toString();
            }
            else
            {
              s = entry.toString();
            }
            String shortString = s.substring(s.lastIndexOf("/") + 1);
            kbFileTable.put(shortString, s);
            kbFile.addItem(shortString);
          }
        }
      });
    }

    /**
     * Renders the short names and, for the highlighted row of the open list, sets the list tooltip
     * to the full path from kbFileTable. The index is -1 when the closed box itself is painted, so
     * no tooltip is set then.
     */
    class MyComboBoxRenderer extends BasicComboBoxRenderer
    {
      public Component getListCellRendererComponent(
          JList list,
          Object value,
          int index,
          boolean isSelected,
          boolean cellHasFocus)
      {
        if (isSelected)
        {
          setBackground(list.getSelectionBackground());
          setForeground(list.getSelectionForeground());
          if (-1 < index)
          {
            list.setToolTipText(kbFileTable.get(value));
          }
        }
        else
        {
          setBackground(list.getBackground());
          setForeground(list.getForeground());
        }

        //Set the font
        setFont(list.getFont());

        //Set the text
        setText((value == null) ? "" : value.toString());
        return this;
      }
    }
  }
}
