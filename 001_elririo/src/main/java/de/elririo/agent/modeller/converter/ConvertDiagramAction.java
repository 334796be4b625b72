/*
 * Swing action that turns a selected MAD diagram file into intermediate knowledge bases and writes
 * each one as an .ard or .aid file. The project view's listener callbacks record the selected file
 * and project. They enable the action only while a file passes the MAD filter, and a project
 * selection disables it. On a run, the drawing is loaded, DiagramToKBConverter turns it into
 * knowledge bases, and each one is written to a new file that is added to the project tree, or
 * over an existing definition file once the user agrees. The overrideAll flag carries the user's
 * choice across the loop of a single run.
 */
package de.elririo.agent.modeller.converter;

import CH.ifa.draw.io.DrawingFileHelper;
import CH.ifa.draw.io.SimpleFileFilter;

import de.elririo.agent.kbe.KnowledgeBaseEditor;
import de.elririo.agent.kbe.core.AgentInterfaceKB;
import de.elririo.agent.kbe.core.KBEProperties;
import de.elririo.agent.kbe.core.KnowledgeBase;
import de.elririo.agent.kbe.core.RoleDefinitionKB;
import de.elririo.agent.kbe.project.ProjectManager;
import de.elririo.agent.kbe.project.ProjectViewListener;
import de.elririo.agent.kbe.project.xml.Project;
import de.elririo.agent.kbe.tools.KBETools;
import de.elririo.agent.kbe.view.EditorView;
import de.elririo.agent.modeller.diagram.view.MASDiagramDrawing;
import de.elririo.agent.modeller.mas.RoleFinder;
import de.elririo.gui.GuiPlugin;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class ConvertDiagramAction extends AbstractAction implements ProjectViewListener
{

    private static Logger logger = Logger.getLogger(ConvertDiagramAction.class);

    /**
     * Set by the file callbacks and cleared by the project callbacks; actionPerformed passes it to
     * loadDrawing.
     */
    private File selectedFile;

    /**
     * Project name from the last project callback. It is used to find the project directory, to
     * look up existing definition files and to add new files to the tree, and it stays null until
     * a project is selected.
     */
    private String selectedProjectName = null;

    private static final String ACTION_NAME = "Create ARDs/AIDs (intermediate KBs) from MAD ...";

    /**
     * Created in the constructor; the file callbacks enable the action only while it is non-null.
     */
    DiagramToKBConverter converter;

    private SimpleFileFilter filter = KBETools.getMADFileFilter();

    private KBEProperties properties;

    private EditorView view;

    /**
     * This is set once the user picks Override All and is reset at the start of each run, so only
     * the rest of that run overwrites without asking.
     */
    private boolean overrideAll = false;

    public ConvertDiagramAction(EditorView view)
    {
        super(ACTION_NAME);
        this.view = view;
        converter = new DiagramToKBConverter();
        properties = KBEProperties.getInstance();
    }

    public void actionPerformed(ActionEvent e)
    {
        // Reset first, so an Override All choice from an earlier run does not overwrite files in
        // this run without asking.
        overrideAll = false;
        view.askTosave();
        // The loaded drawing is cast to MASDiagramDrawing so its diagram model can be reached.
        MASDiagramDrawing drawing =
                (MASDiagramDrawing) DrawingFileHelper.loadDrawing(
                        selectedFile,
                        GuiPlugin.getCurrent());
        // Holds one knowledge base per convertible diagram element; the array is empty, not null,
        // when nothing converts.
        KnowledgeBase[] knowledgeBases =
                converter.convertDiagramToKB(drawing.getDiagramModell().getDiagram());

        RoleFinder roleFinder = RoleFinder.getInstance();

        File projectDir = null;
        // A failure while looking up the project is only printed; the fallback below then applies.
        try
        {
            Project project = ProjectManager.getInstance().getProject(selectedProjectName);
            if (project != null && project.getProjectDir() != null)
            {
                projectDir = new File(project.getProjectDir());
            }
            else
            {
                logger.info(
                        ConvertDiagramAction.class.getName() + ": KBE project or project dir is null.");
            }
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
        // With no project directory, new files go to the JVM working directory (user.dir).
        if (projectDir == null)
        {
            projectDir = new File(System.getProperty("user.dir"));
        }
        //TODO: development debugging need to be replaced by logging
        System.out.println("Project Dir=" + projectDir.getAbsolutePath());

        // if already there is a file with same name, proceed accordingly.
        for (int i = 0; i < knowledgeBases.length; i++)
        {
            String roleName = knowledgeBases[i].getKnowledge().getName();
            // The lookup uses the full, possibly qualified name before it is split; null means no
            // definition file exists yet.
            File roleFile = roleFinder.getDefinitionFile(selectedProjectName, roleName);

            String packageName = null;
            // A qualified name is split at its last dot: "roles.Seller" gives index 5, package
            // "roles" and base name "Seller".
            int lastIndexOFPoint = roleName.lastIndexOf('.');
            if (lastIndexOFPoint > -1)
            {
                packageName = roleName.substring(0, lastIndexOFPoint);
                roleName = roleName.substring(lastIndexOFPoint + 1);
            }

            // For a new file, the extension follows the knowledge base type; any other type gets
            // no file and is skipped.
            if (roleFile == null)
            {
                if (knowledgeBases[i] instanceof RoleDefinitionKB)
                {
                    roleFile = new File(projectDir, roleName + ".ard");
                }
                else if (knowledgeBases[i] instanceof AgentInterfaceKB)
                {
                    roleFile = new File(projectDir, roleName + ".aid");
                }
                if (roleFile != null)
                {
                    try
                    {

                        // false opens the writer to truncate the file, not append to it.
                        FileWriter fileWriter = new FileWriter(roleFile, false);
                        fileWriter.write(knowledgeBases[i].getSource());
                        fileWriter.close();
                        // Qualified names go under their package node in the project tree, and
                        // unqualified ones go at the project root.
                        if (packageName != null)
                        {
                            // Extend Tree; the package may be there already, e.g. from the KB before
                            try
                            {
                                ProjectManager.getInstance().addPackageToProject(selectedProjectName, packageName);
                            }
                            catch (Exception packageExists)
                            {
                                logger.debug(packageExists.getMessage());
                            }
                            ProjectManager.getInstance().addFileToProject(selectedProjectName, packageName, roleFile);
                        }
                        else
                        {
                            ProjectManager.getInstance().addFileToProject(selectedProjectName, roleFile);
                        }
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
            }
            else if (!overrideAll)
            {
                // An existing file with no Override All yet in this run: the user is asked. Cancel
                // is the default button.
                Object[] options = {"Override All", "Override", "Cancel"};
                int n = JOptionPane.showOptionDialog(KnowledgeBaseEditor.getFrame(),
                        "The Rolefile \"" + roleFile.getName() + "\" is already exists!",
                        "Override the Rolefile?",
                        JOptionPane.YES_NO_CANCEL_OPTION,
                        JOptionPane.QUESTION_MESSAGE,
                        null,
                        options,
                        options[2]);

                // The indexes follow the options array (0 Override All, 1 Override, 2 Cancel);
                // closing the dialog returns -1, so the file is left as it is.
                if ((n == 0) || (n == 1))
                {
                    try
                    {
                        // Overwritten files are not added to the project tree again, unlike new
                        // files.
                        roleFile.delete();
                        FileWriter fileWriter = new FileWriter(roleFile, false);
                        fileWriter.write(knowledgeBases[i].getSource());
                        fileWriter.close();
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                    // Set after the write attempt, so it applies from the next knowledge base
                    // onward, even if this write failed.
                    if (n == 0)
                    {
                        overrideAll = true;
                    }
                }
            }
            else
            {
                // Override All is active, so the rest of this run overwrites without asking.
                try
                {
                    roleFile.delete();
                    FileWriter fileWriter = new FileWriter(roleFile, false);
                    fileWriter.write(knowledgeBases[i].getSource());
                    fileWriter.close();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }
    }

    public void fileSelected(File file)
    {
        this.selectedFile = file;
        // Enabled only for a file the MAD filter accepts.
        setEnabled(filter.accept(file) && converter != null);
    }

    public void projectSelected(String projectName)
    {
        // A project selection clears the file, so the action stays disabled until a MAD file is
        // chosen.
        this.selectedFile = null;
        this.selectedProjectName = projectName;
        setEnabled(false);
    }

    public void filePointed(File file)
    {
        // Pointing at a file acts the same as selecting it.
        this.selectedFile = file;
        setEnabled(filter.accept(file) && converter != null);
    }

    public void projectPointed(String projectName)
    {
        // Pointing at a project acts the same as selecting it.
        this.selectedFile = null;
        this.selectedProjectName = projectName;
        setEnabled(false);
    }

}
