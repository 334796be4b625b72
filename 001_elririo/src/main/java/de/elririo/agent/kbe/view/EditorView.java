/*
 * Builds the main panel of the knowledge base editor. A tool bar strip runs along the top. Below
 * it a horizontal split holds the project tree and the editor area, where the current editor's
 * view sits beside its outline above a tabbed pane with the error list and any additional editors.
 * Picking a file in the project tree or through the Open chooser goes to openKB. It unloads loaded
 * knowledge bases, clears errors, gets a matching Editor from ViewrFactory and rebuilds the tool
 * bar and editor area through resetView. Divider positions and the last used directory are read
 * from and written back to the shared KBEProperties instance.
 */
package de.elririo.agent.kbe.view;

import de.elririo.agent.kbe.KnowledgeBaseEditor;
import de.elririo.agent.kbe.core.KBEProperties;
import de.elririo.agent.kbe.core.KnowledgeBaseLoader;
import de.elririo.agent.kbe.project.ProjectManager;
import de.elririo.agent.kbe.project.ProjectSelectionDialog;
import de.elririo.agent.kbe.project.ProjectView;
import de.elririo.agent.kbe.project.ProjectViewListener;
import de.elririo.agent.kbe.tools.FileCreator;
import de.elririo.agent.kbe.tools.KBETools;
import de.elririo.agent.kbe.view.components.ErrorAlertElement;
import de.elririo.agent.kbe.view.components.HelpDialog;
import de.elririo.agent.kbe.view.components.InfoDialog;
import de.elririo.agent.kbe.view.components.KBEToolButton;
import de.elririo.agent.kbe.view.components.NewDiagramAction;
import de.elririo.agent.kbe.view.components.NewKBAction;
import de.elririo.agent.kbe.view.error.ErrorView;
import de.elririo.agent.kbe.view.outline.DefaultOutline;
import de.elririo.agent.kbe.view.outline.Outline;
import de.elririo.agent.modeller.converter.ConvertDiagramAction;
import de.elririo.agent.modeller.converter.ConvertToDiagramAction;
import de.elririo.agent.modeller.diagram.view.AgentEditor;
import de.elririo.agent.modeller.mas.view.NewMASAction;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

import info.clearthought.layout.TableLayout;

import org.apache.log4j.Logger;

/**
 * The <code>EditorView</code> class is responsible for all Gui actions
 * of the KBE.
 *
 * It creates the KBE gui. There are several different
 * kinds of editors that can be opened depending on the
 * opened knowledge base.
 *
 * This class holds the tool bar as well as a <code>ProjectView</code>.
 */
public class EditorView extends JPanel
    implements EditorViewListener, ProjectViewListener {

    public static Logger logger = Logger.getLogger(EditorView.class);

    /**
     * TableLayout sizes: positive numbers are pixels, -1 fills the remaining space and -2 takes
     * the preferred size; the bar holder goes in row 1 across columns 0 to 2, and the main split
     * pane fills row 2 from column 1 to 3.
     */
    private static final double[][] LAYOUT = {{3,-1,40,3},{-2,-2,-1,3}};
    private static final double[][] LAYOUT_EDITOR_PANEL = {{-1},{-1}};
    /**
     * The tool bar spans column 0 over all three rows, while the error alert element sits in the
     * fixed 70 pixel column, in the 30 pixel middle row.
     */
    private static final double[][] LAYOUT_BARHOLDER = {{-2, -1, 70,3},{3, 30, 6}};
    /**
     * Key under which the directory of the last opened or saved file is stored; saveProperties
     * writes the same key through the literal "LAST.DIR".
     */
    public static final String PROPERTY_LAST_DIR = "LAST.DIR";

    /**
     * Keys for the pixel positions of the three split pane dividers, written in saveProperties and
     * read back whenever the panes are built.
     */
    public static final  String PROPERTY_SPLIT_PROJECT_EDITOR = "PROPERTY_SPLIT_PROJECT_EDITOR";
    public static final  String PROPERTY_SPLIT_EDITOR_OUTLINE = "PROPERTY_SPLIT_EDITOR_OUTLINE";
    public static final  String PROPERTY_SPLIT_EDITOR_TABB = "PROPERTY_SPLIT_EDITOR_TABB";

    public static final String USER_DIR = System.getProperty("user.dir");
    /**
     * Relative file name, so File resolves it against the working directory when
     * NewDefaultKBAction opens it.
     */
    private static String DEFAULT_KB_FILE = "default.wis";
    //Supported file format
    private static final String FORMAT_XML = "XML KnowledgeBase";
    private static final String FORMAT_HASH = "Hash KnowledgeBase";
    /**
     * Model shared with the current editor, the error view and the default outline; finish sets it
     * to null.
     */
    private EditorModel editorModel;
    private KBEProperties properties;
    /**
     * Raw list of EditorViewListener objects, holding this view itself and the current editor.
     */
    private ArrayList listenerList;
    private boolean edited = false;
    /**
     * Ctrl+S, used both for the input map binding in initView and as the accelerator shown by
     * SaveAction.
     */
    private KeyStroke keySave = KeyStroke.getKeyStroke(KeyEvent.VK_S,
                                                       KeyEvent.CTRL_MASK);

    /**
     * The split panes are recreated on every resetEditorView, so saveProperties always reads the
     * dividers of the latest ones.
     */
    JSplitPane splitEditorTabb;
    private ProjectView projectView;
    private JSplitPane splitEditorOutline;
    /**
     * Current editor; openKB replaces it, and it must stay in listenerList so it receives
     * viewFinished.
     */
    private Editor editor;
    private JPanel editorPanel;
    private ErrorView errorView;
    private JPanel toolsBar;
    private JPanel editorToolBar;
    private JPanel barsHolder;
    private JSplitPane splitPaneProjectAndEditor;

    /**
     * Order matters: the model and listener list must exist before listeners are added, and a
     * DefaultEditor on the empty model must exist before initView, because resetEditorView and
     * makeToolsBar query the editor.
     */
    public EditorView() {
        super(new TableLayout(LAYOUT));
        editorModel = new EditorModel();
        listenerList = new ArrayList();

        properties = KBEProperties.getInstance();
        addEditorViewListener(this);
        editor = new DefaultEditor(editorModel);
        addEditorViewListener(editor);
        initView();
    }

    /**
     * Initializes whole gui.
     */
    private void initView() {

        editorPanel = new JPanel(new TableLayout(LAYOUT_EDITOR_PANEL));
        barsHolder = new JPanel(new TableLayout(LAYOUT_BARHOLDER));
        // The error view is created before resetEditorView, which registers the outline and the
        // editor with it, and editorPanel must exist because resetEditorView fills it.
        errorView = new ErrorView(editorModel);
        createProjectView();
        resetEditorView();
        splitPaneProjectAndEditor = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                                                   projectView, editorPanel);
        int dividerLocation = 500;
        // Falls back to 150 pixels when no divider position has been stored yet.
        dividerLocation = properties.getIntValue(
            PROPERTY_SPLIT_PROJECT_EDITOR, 150);
        splitPaneProjectAndEditor.setDividerLocation(dividerLocation);

        // The alert element listens to the error view so that the tool strip can signal errors.
        ErrorAlertElement alertElement = new ErrorAlertElement();
        errorView.addErrorViewListener(alertElement);

        // makeToolsBar creates toolsBar lazily, so it has to run before toolsBar is added to the
        // bar holder.
        makeToolsBar();
        barsHolder.add(toolsBar, "0,0,0,2");
        barsHolder.add(alertElement, "2,1");
        add(barsHolder, "0,1,2,1");
        add(splitPaneProjectAndEditor, "1, 2, 3, 2");

        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Ctrl+S fire while any child has focus; the
        // SaveAction object serves as its own action map key, which links the input map entry to
        // the action.
        InputMap inputMap = getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        //Add Save- Action to Shortcuts
        SaveAction saveAction = new SaveAction();
        inputMap.put(keySave, saveAction);
        getActionMap().put(saveAction, saveAction);
    }

    /**
     * Creates the <code>ProjectView</code>
     */
    private void createProjectView() {

        // This view listens for file and project selections; the two conversion actions below are
        // registered as listeners of the same project view.
        projectView = new ProjectView();
        projectView.addProjectViewListener(this);

        //Add Generated Diagram Action To Project View.
        ConvertToDiagramAction createDiagramOfProjectAction = new
            ConvertToDiagramAction(projectView);
        ConvertDiagramAction convertDiagramAction = new ConvertDiagramAction(this);
        projectView.addProjectViewListener(createDiagramOfProjectAction);
        projectView.addProjectViewListener(convertDiagramAction);

        NewMASAction newMASAction = new NewMASAction(projectView);
        //format codes as passed on to FileCreator
        NewKBAction newKBAction = new NewKBAction(projectView,
                                                  3);
        NewKBAction newInterfaceAction = new NewKBAction(projectView,
                5);
        NewDiagramAction newDiagramAction = new NewDiagramAction(projectView);

        // Each call adds a labelled group of actions to the project view, one for generating and
        // one for creating files.
        projectView.addActionBlock(new AbstractAction[]{
                                   createDiagramOfProjectAction,
                                   convertDiagramAction},"Generate");
        projectView.addActionBlock(new AbstractAction[]{newMASAction,
                                   newKBAction, newInterfaceAction, newDiagramAction},
                                   "Create");
    }

    /** Resets all Components in <code>EditorView</code> depending on
     * selected File.
     *
     */
    private void resetEditorView() {
        // Rebuilds the whole editor area from the current editor with a fresh tabbed pane and
        // fresh split panes. Divider positions therefore come from the stored properties, not from
        // the panes being replaced.
        editorPanel.removeAll();
        JTabbedPane tabbedPane = new JTabbedPane();
        tabbedPane.setPreferredSize(new Dimension(400, 300));
        Outline outline = editor.getOutline();
        // An outline supplied by the editor reports to the error view; otherwise a DefaultOutline
        // on the model fills the right side and is not connected to the error view.
        if (outline != null)
            outline.addKBOutlineListener(errorView);
        else
            outline = new DefaultOutline(editorModel);
        errorView.addErrorViewListener(editor);
        tabbedPane.addTab(errorView.getTitle(), errorView);

        // Each additional editor becomes a tab after the error tab; a null array means there are
        // none.
        AdditionalEditor additionalEditors[] = editor.getAdditionalEditors();
        if (additionalEditors != null) {
            for (int i = 0; i < additionalEditors.length; i++) {
                // This local variable shadows the editor field, so inside the loop editor means
                // the additional editor.
                AdditionalEditor editor = additionalEditors[i];
                tabbedPane.addTab(editor.getEditorName(),
                                  editor.getEditorView());
            }
        }

        splitEditorOutline = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                                            editor.getView(),
                                            outline.getView());
        int dividerLocation = 10;
        // Defaults to 450 pixels for the editor and outline divider.
        dividerLocation = properties.getIntValue(PROPERTY_SPLIT_EDITOR_OUTLINE, 450);
        splitEditorOutline.setDividerLocation(dividerLocation);

        splitEditorTabb = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
                                         splitEditorOutline, tabbedPane);
        // Defaults to 500 pixels for the divider between the editor and the tab pane.
        dividerLocation = properties.getIntValue(PROPERTY_SPLIT_EDITOR_TABB, 500);
        splitEditorTabb.setDividerLocation(dividerLocation);
        editorPanel.add(splitEditorTabb, "0,0");
    }

    /** Makes the toolbar.
    */
  private void makeToolsBar() {
    // Columns: 4 px margin, Open button, 8 px gap, Save button, 100 px spacer, editor tool panel,
    // 4 px margin; a single preferred row framed by 4 px margins.
    double size[][] = {
      {4, -2, 8, -2, 100, -2, 4},
      {4, -2, 4}
    };

    // The toolbar and its two buttons are built only once; later calls only swap the
    // editor-specific panel in cell 5,1.
    if (toolsBar == null) {
      toolsBar = new JPanel(new TableLayout(size));

      KBEToolButton saveButton = new KBEToolButton(new SaveAction());
      KBEToolButton openButton = new KBEToolButton(new OpenKBAction());

      toolsBar.add(openButton, "1,1");
      toolsBar.add(saveButton, "3,1");
    }

    //If the toolbar has been created earlier, remove the old toolbar during
    //the next creation, otherwise it will not be changed.
    if (editorToolBar != null)
      toolsBar.remove(editorToolBar);

    //If the editor has provided a toolbar add the toolbar
    if (editor != null) {
      // An editor may return no tool panel, which leaves cell 5,1 empty.
      editorToolBar = editor.getToolPanel();
      if (editorToolBar != null)
        toolsBar.add(editorToolBar, "5,1");
    }
  }

    class ExitEditorAction
      extends AbstractAction {
      ExitEditorAction() {
        super("Exit");
        putValue(Action.SMALL_ICON, KBETools.getImageIcon("exit.gif"));
      }

      public void actionPerformed(ActionEvent e) {
        // finish runs first so that saving happens before listeners learn the view is done; it
        // also leaves editorModel null.
        EditorView.this.finish();
        fireViewFinished();
      }
    }

    /** Handles Open Action for XML and hash knowledge bases.
     */
    class OpenKBAction
        extends AbstractAction {
        OpenKBAction() {
            super("Open");
            putValue(Action.SMALL_ICON, KBETools.getImageIcon("open.gif"));

            putValue("rolloverIcon",
                     KBETools.getImageIcon("open_rollover.gif"));
            putValue("pressedIcon",
                     KBETools.getImageIcon("open_pressed.gif"));

            putValue(Action.SHORT_DESCRIPTION, "open knowlegebase");
        }

        public void actionPerformed(ActionEvent e) {
            // The current editor is offered a save before the chooser opens, even if the user then
            // cancels.
            decideToSave(true);
            String lastDir = properties.getStringValue(PROPERTY_LAST_DIR,
                USER_DIR);
            File dir = new File(lastDir);
            JFileChooser fileChooser = new JFileChooser(dir);
            int retval = fileChooser.showOpenDialog(EditorView.this);
            if (retval == JFileChooser.APPROVE_OPTION) {
                File file = fileChooser.getSelectedFile();
                // The parent directory is remembered so that the next chooser starts there.
                properties.setStringValue(PROPERTY_LAST_DIR,
                                          file.getParent());
                openKB(file);
            }
        }
    }

    private void openKB(File file) {
        //removes the listener from the old editor

        try {
            // The old editor is unregistered first so that it no longer receives view events.
            removeEditorViewListener(editor);

            logger.info("Request to open file=" + file.getAbsolutePath());
            // Loaded knowledge bases and the global error list are cleared before the new editor
            // is created, so it starts from a clean state.
            KnowledgeBaseLoader.getInstance().unloadAll();
            EditorModel.getErrorHolder().removeAllErrors();
            editorModel.setEditorFile(file);
            //releases the old selected editor
            editor = null;
            editor = ViewrFactory.getEditorForFile(file, editorModel);
            editor.setProjectView(projectView);
            addEditorViewListener(editor);
            resetView();
        }
        catch (Exception e) {
            e.printStackTrace();
            // If the factory threw, a DefaultEditor with no file is installed so the view has an
            // editor again. If a later step threw, the new editor is kept and only the error is
            // shown.
            if (editor == null) {
                editorModel.setEditorFile(null);
                editor = new DefaultEditor(editorModel);
                addEditorViewListener(editor);
                resetView();
            }
            KnowledgeBaseEditor.showError(e,
        "Error loading " + file.getName() + ".");
        }
    }

    class AboutAction
        extends AbstractAction {
        public AboutAction() {
            super("About");
            putValue(Action.SMALL_ICON, KBETools.getImageIcon("about.gif"));
        }

        public void actionPerformed(ActionEvent e) {
        InfoDialog infoDialog = new InfoDialog(KnowledgeBaseEditor.getFrame());
            infoDialog.setVisible(true);
        }
    }

    /**
     * Creates new Knowledge Base
     * 
     * @param format
     */
    private void newKB(int format) {
        // Offers to save first. If the dialog yields a file, it is created with the given format
        // code, added to the chosen project and selected in the project view.
        decideToSave(true);
        try {
            ProjectSelectionDialog dialog = new ProjectSelectionDialog();
            dialog.setVisible(true);
            File file = dialog.getCreatedFile();
            if (file != null) {
                FileCreator.createFile(file, format);
                ProjectManager.getInstance().addFileToProject(dialog.
                        getProjectName(), file);
                projectView.selectFile(file, dialog.getProjectName());
            }

        }
        catch (Exception e) {
            e.printStackTrace();
            KnowledgeBaseEditor.showError(e, "Error Creating New KnowledgeBase!");
        }
    }

    class NewDefaultKBAction
        extends AbstractAction {
        NewDefaultKBAction() {
            super("New DEFAULT");
            putValue(Action.SMALL_ICON, KBETools.getImageIcon("new_default.gif"));
        }

        public void actionPerformed(ActionEvent e) {
	    File defaultFile = new File(DEFAULT_KB_FILE);
            openKB(defaultFile);
        }
    }

    class HelpAction
        extends AbstractAction {
        public HelpAction() {
            super("Help");
            putValue(Action.SMALL_ICON, KBETools.getImageIcon("help.gif"));
        }

        /**
         * Created on first use and reused for later clicks.
         */
        HelpDialog helpDialog = null;

        public void actionPerformed(ActionEvent e) {
            if (helpDialog == null) {
                helpDialog = new HelpDialog();
            }

            helpDialog.setVisible(true);

        }
    }

    private void showError(Exception e, String message) {
        // The exception message becomes the dialog body and the given message its title.
        JOptionPane.showMessageDialog(EditorView.this, e.getMessage(), message,
                                      JOptionPane.ERROR_MESSAGE);
    }

    public boolean isEdited() {
        return edited;
    }

    private void resetView() {
	    // The tool bar is rebuilt before the editor area; revalidate and repaint make Swing lay
	    // out the replaced components.
	    makeToolsBar();
	    resetEditorView();
	    revalidate();
	    repaint();
    }

    /**
     * Saves changes
     *
     * @param ask decides if the confirm dialog should be
     *            popped up.
     */
    private void decideToSave(boolean ask) {
        // Asks only when ask is true and the editor reports changes. On Yes, a DefaultEditor is
        // saved only if the model has a file, and an AgentEditor through save(true). Editors of
        // other types are not saved here.
        if ((editor != null) && editor.isChanged() && ask) {
            int retval = JOptionPane.showConfirmDialog(EditorView.this,
                "Do you want to save the changes?",
                "Save the changes?", JOptionPane.YES_NO_OPTION);
            if (retval == JOptionPane.YES_OPTION) {
                if ((editor instanceof DefaultEditor) &&
                    (editorModel.getEditorFile() != null))
                    editor.save();
                if (editor instanceof AgentEditor)
                    ((AgentEditor) editor).save(true);
            }
        }
    }

    private void save() {
        // Writes to the current editor's own file; the Save action routes here only when the model
        // has a file.
        editor.save();
    }

    private void save(File destFile) {
        editor.save(destFile);
    }

    private void saveAs() {
        String lastDir = properties.getStringValue(PROPERTY_LAST_DIR,
                 USER_DIR);
        File dir = new File(lastDir);
        JFileChooser fileChooser = new JFileChooser(dir);
        // Cancelling the chooser leaves the file and the stored directory unchanged.
        int retval = fileChooser.showSaveDialog(this);
        if (retval == JFileChooser.APPROVE_OPTION) {
            File file = fileChooser.getSelectedFile();
            properties.setStringValue(PROPERTY_LAST_DIR,
                                      file.getParent());
            save(file);
        }
    }

    /* Asks to save the changes and releases the editor model.
    
      @return true
    */
    public boolean finish() {
        // After this editorModel is null, so later calls that use it, such as fileSelected or
        // SaveAction, would throw NullPointerException.
        askTosave();
        editorModel = null;
        return true;
    }

    /**
     * Pops up a dialog in order to save changes of knowledge base
     *
     */
    public void askTosave() {
        // Only Yes saves; No and Cancel both go on to store the properties, which are saved
        // whether or not the editor changed.
        if (editor.isChanged()) {
            int retval = JOptionPane.showConfirmDialog(this,
                "Do you want to save the changes?",
                "Save and Exit.",
                JOptionPane.YES_NO_CANCEL_OPTION);
            if (retval == JOptionPane.YES_OPTION)
                save();
        }
        saveProperties();
    }

    /**
     * Saves changes in properties file
     *
     */
    private void saveProperties() {
        if (editorModel.getEditorFile() != null) {
            File file = editorModel.getEditorFile();
            // A bare file name has no parent, in which case the stored directory is kept.
            String dirName = file.getParent();
            if (dirName != null)
                properties.setStringValue("LAST.DIR", dirName);
        }
        properties.setIntValue(PROPERTY_SPLIT_EDITOR_TABB, splitEditorTabb.
                               getDividerLocation());
        properties.setIntValue(PROPERTY_SPLIT_EDITOR_OUTLINE, splitEditorOutline.
                               getDividerLocation());
        properties.setIntValue(PROPERTY_SPLIT_PROJECT_EDITOR, splitPaneProjectAndEditor.
                               getDividerLocation());
    }

    /**
     * Adds a <code>EditorViewListener</code>
     *
     * @param l
     */
    public void addEditorViewListener(EditorViewListener l) {
        // The same listener can be added twice; removeEditorViewListener then removes only the
        // first occurrence.
        listenerList.add(l);
    }

    public void removeEditorViewListener(EditorViewListener l) {
        listenerList.remove(l);
    }

    /** Notifies all the listeners
     *
     */
    private void fireViewFinished() {
        // A copy of the list is iterated so that listeners may add or remove listeners while being
        // notified.
        EditorViewListener listenerAr[] = (EditorViewListener[])
                                          listenerList.toArray(new
            EditorViewListener[listenerList.size()]);
        for (int i = 0; i < listenerAr.length; i++) {
            EditorViewListener l = listenerAr[i];
            l.viewFinished();
        }

    }

    public EditorModel getEditorModel() {
        return editorModel;
    }

    /**
     * No-op; this view registers itself as a listener only to fulfil the interface.
     */
    public void viewFinished() {
    }


    public void fileSelected(File f) {
        File actFile = null;
        actFile = editorModel.getEditorFile();
        // Paths are compared in absolute form. Selecting the open file again does nothing; another
        // file first triggers a save prompt and unloading of the current one; with no file open,
        // the selection simply opens.
        if ((actFile != null) &&
            !f.getAbsolutePath().equals(actFile.getAbsolutePath())) {
            decideToSave(true);
            KnowledgeBaseLoader.getInstance().unload(editorModel
                                                     .getEditorFile());
            openKB(f);
        } else if (actFile == null)
            openKB(f);

    }

    public void filePointed(File f) {
    }

    public void projectSelected(String projectName) {
        // Only records the project name in the model; the editor is not changed.
        editorModel.setEditorProject(projectName);
    }

    public void projectPointed(String projectName) {
    }

    public void searchPanelOpen() {
    }

    /**
     * 
     * <code>SaveAction</code> action
     */
    public class SaveAction
    extends AbstractAction {
    SaveAction() {
    super("Save");
    putValue(Action.SMALL_ICON, KBETools.getImageIcon("save.gif"));
    putValue("rolloverIcon",
    KBETools.getImageIcon("save_rollover.gif"));
    putValue("pressedIcon",
    KBETools.getImageIcon("save_pressed.gif"));
    putValue("disabledIcon",
            KBETools.getImageIcon("save_disabled.GIF"));
    // Shows Ctrl+S on the button; the actual key binding comes from the input map set up in
    // initView.
    putValue(Action.ACCELERATOR_KEY, keySave);
    putValue(Action.SHORT_DESCRIPTION, "save changes");
    }
    
    public void actionPerformed(ActionEvent e) {
        // Without a file, Save behaves like Save As and opens a chooser.
        if(editorModel.getEditorFile() != null)
        	EditorView.this.save();
        else
        	saveAs();
    }
    }
    
    /**
     * 
     * <code>SaveAsAction</code> class
     */
    public class SaveAsAction
    extends AbstractAction {
    SaveAsAction() {
    super("Save as...");
    putValue(Action.SMALL_ICON, KBETools.getImageIcon("saveas.gif"));
    putValue(Action.SHORT_DESCRIPTION, "save knowlegebase as");
    }
    
    public void actionPerformed(ActionEvent e) {
    EditorView.this.saveAs();
    }
    }
}
