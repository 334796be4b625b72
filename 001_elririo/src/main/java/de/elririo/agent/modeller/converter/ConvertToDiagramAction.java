package de.elririo.agent.modeller.converter;

import CH.ifa.draw.io.DrawingFileHelper;
import CH.ifa.draw.io.SimpleFileFilter;

import de.elririo.agent.kbe.KnowledgeBaseEditor;
import de.elririo.agent.kbe.project.ProjectManager;
import de.elririo.agent.kbe.project.ProjectView;
import de.elririo.agent.kbe.project.ProjectViewListener;
import de.elririo.agent.kbe.project.xml.Project;
import de.elririo.agent.kbe.tools.KBETools;
import de.elririo.agent.modeller.diagram.Diagram;
import de.elririo.agent.modeller.diagram.DiagramModell;
import de.elririo.agent.modeller.diagram.view.MASDiagramDrawing;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;

import org.apache.log4j.Logger;

/**
 * This Class implements an AbstractAction that can be added to the Menu or
 * the Toolbar of the KnowledgeBaseEditor. The functionality of it is to
 * convert a Project or any File in the Editor to a corresponding Diagram by using
 * the {@link ProjectToDiagramConverter}. After this conversion a .mad file will be created
 * and added to the selected project.
 */
public class ConvertToDiagramAction extends AbstractAction implements ProjectViewListener
{

    public static Logger logger = Logger.getLogger(ConvertToDiagramAction.class);

    /**
     * name of the ConvertToDiagramAction.
     */
    private static final String ACTION_NAME = "Create Diagram...";

    /**
     * The converter used by this Class.
     */
    private ProjectToDiagramConverter converter = null;


    /**
     * The name of a selected Project
     */
    private String selectedProjectName = null;

    /**
     * the file that is selected in the ProjectView.
     */
    private File selectedFile = null;

    /**
     * the FileFilter for KnowledgeBases(.xml).
     */
    private SimpleFileFilter filter = KBETools.getXMLFileFilter();

    /**
     * creates a new Instance.
     * @param projectView the ProjectView the Action is associated to
     */
    public ConvertToDiagramAction(ProjectView projectView)
    {
        super(ACTION_NAME);
        try
        {
            // If construction fails, converter stays null. A later actionPerformed then fails
            // inside its try block and shows the error dialog.
            converter = new ProjectToDiagramConverter();
        }
        catch (Exception e)
        {
            logger.error("Couldn't init the Converter!", e);
        }

    }

    /**
     * Triggers the Conversion, either for a selected project or any .xml file.
     */
    public void actionPerformed(ActionEvent e)
    {

        // A set project with no file means the project itself was chosen. File events keep
        // selectedProjectName from the previous project event.
        if ((selectedProjectName != null) && (selectedFile == null))
        {
            //if no File but a Project is Selected convert the whole Project to a
            // Diagram.
            try
            {
                //Create the Diagram from the Project
                Diagram diagram = converter.convertProjectToDiagram(selectedProjectName);
                DiagramModell modell = new DiagramModell();
                modell.setDiagram(diagram);
                //create a diagram drawing
                MASDiagramDrawing dr = new MASDiagramDrawing();
                dr.setDiagramModell(modell);
                //generate a unique file name for the project
                String newFileName = ProjectManager.getInstance().generateUniqueFileName(
                        selectedProjectName,
                        null,
                        "mad");
                //Get the Project corresponding to the name
                Project proj = ProjectManager.getInstance().getProject(selectedProjectName);
                //Get the project dir
                String projectDir = proj.getProjectDir();
                //if Project Dir is not available store in the root dir of the application
                File file;
                // With a missing or empty project directory, the generated name is resolved
                // against the working directory.
                if (projectDir == null || (projectDir != null && projectDir.length() == 0))
                {
                    file = new File(newFileName);
                }
                else
                {
                    //get the file
                    file = new File(projectDir, newFileName);
                }
                //write it to disk
                DrawingFileHelper.saveAsStorableOutput(dr, file, new Point(1, 1), new Dimension(100, 100), false);
                //add it to the project in the ProjectView
                ProjectManager.getInstance().addFileToProject(selectedProjectName, file);
            }
            catch (Exception e1)
            {
                logger.error(e1);
                KnowledgeBaseEditor.showError(e1, "Error: Diagram couldn't be created!");
            }
        }
        else if (selectedFile != null && selectedProjectName != null)
        {
            //if a file is selected try to convert the file by generating a diagram out of it.
            try
            {
                //Create the Diagram from the selected File
                Diagram diagram = converter.convertKnowledgeBaseFile(selectedFile);
                DiagramModell modell = new DiagramModell();
                modell.setDiagram(diagram);
                //create a DiagramDrawing
                MASDiagramDrawing dr = new MASDiagramDrawing();
                dr.setDiagramModell(modell);
                //get the file path in the project dir
                File fl = new File(ProjectManager.getInstance().getProject(selectedProjectName).getProjectDir(),
                        ProjectManager.getInstance().generateUniqueFileName(
                        selectedProjectName,
                        null,
                        "mad"));
                //write it to disk
                DrawingFileHelper.saveAsStorableOutput(dr, fl, new Point(1, 1), new Dimension(100, 100), false);
                //add it to the Project
                ProjectManager.getInstance().addFileToProject(selectedProjectName, fl);
            }
            catch (Exception e1)
            {
                logger.error(
                        "Can't convert " + selectedFile.getName() + " to Diagram!",
                        e1);
                KnowledgeBaseEditor.showError(e1, "Error: Diagram couldn't be created!");
            }
        }
    }

    /**
     * is called when a file is selected on the ProjectView.
     */
    public void fileSelected(File file)
    {
        this.selectedFile = file;
    }

    /**
     * is called when a Project is selected on the ProjectView.
     */
    public void projectSelected(String projectName)
    {
        this.selectedFile = null;
        this.selectedProjectName = projectName;
    }

    /**
     * is called when a file is pointed on the ProjectView. The selectedFile
     * serves as the flag which indicates if a file or a project is selected
     * (if a project is selected, the selectedFile is always null).
     */
    public void filePointed(File file)
    {
        this.selectedFile = file;
    }

    /**
     * triggered if a Project is pointed.
     */
    public void projectPointed(String projectName)
    {
        this.selectedFile = null;
        this.selectedProjectName = projectName;
    }

}
