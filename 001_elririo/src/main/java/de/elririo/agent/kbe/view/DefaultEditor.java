/*
 * Edits a role or interface definition file as a knowledge base. The constructor loads and
 * validates the knowledge base and stores it in the model. The first getView builds a Source tab
 * with the text editor and a Tree tab with the XML editor, and connects both to the outline and
 * the entry view. Switching tabs chooses which view gets selected errors. The tool panel offers
 * undo, redo, find and relation correction. Saving writes the knowledge base and marks both views
 * saved. The editor and graphicalEditor fields exist only after getView has run, so the methods
 * that use them must not be called before that.
 */
package de.elririo.agent.kbe.view;

import de.elririo.agent.kbe.KnowledgeBaseEditor;
import de.elririo.agent.kbe.core.AgentModelKB;
import de.elririo.agent.kbe.core.KnowledgeBaseLoader;
import de.elririo.agent.kbe.core.search.view.SearchPanel;
import de.elririo.agent.kbe.core.search.view.SearchPanelListener;
import de.elririo.agent.kbe.tools.KBETools;
import de.elririo.agent.kbe.view.components.KBEToolButton;
import de.elririo.agent.kbe.view.components.XMLEditor;
import de.elririo.agent.kbe.view.error.ErrorViewListener;
import de.elririo.agent.kbe.view.outline.KBOutline;
import de.elririo.agent.kbe.view.outline.Outline;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SingleSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import info.clearthought.layout.TableLayout;

import org.apache.log4j.Logger;

public class DefaultEditor
    extends Editor
    implements SearchPanelListener, ChangeListener {
	public static Logger logger = Logger.getLogger(DefaultEditor.class);

    /**
     * A single cell that fills the panel and holds the tabbed pane.
     */
    private static final double[][] LAYOUT = {
        {TableLayout.FILL},
        {TableLayout.FILL}
    };
    /**
     * One column with two rows: the text editor fills row 0, and row 1 takes its preferred height,
     * which is zero until a search panel is added there.
     */
    private static final double[][] LAYOUT_EDITOR = {
        {TableLayout.FILL},
        {TableLayout.FILL,
        TableLayout.PREFERRED}
    };
    /**
     * Ctrl+F, set as the accelerator of the Find action.
     */
    private KeyStroke keySearch = KeyStroke.getKeyStroke(KeyEvent.VK_F, ActionEvent.CTRL_MASK);
    private static final String ROLE_DEF_EXTENSION = "ard";
    private static final String INTERFACE_DEF_EXTENSION = "aid";
    JPanel textEditorAndSearchPanel;
    KBTextEditor editor;
    SearchPanel searchPanel;
    Outline outline;
    /**
     * Gets the errors forwarded by errorSelected; stateChanged points it at the view of the
     * selected tab.
     */
    ErrorViewListener activeErrorViewListener = null;
    KBEntryView entryView;
    JTabbedPane tabbedPane;
    private JPanel toolPanel = null;
    private XMLEditor graphicalEditor;
    private AgentModelKB knowledgeBase = null;
    // 3 = role definition, 5 = interface definition
    private int kbType = 3;

    /**
     * With no editor file, or one that can't be read, knowledgeBase stays null. The views then get
     * null, and save and relation correction do nothing.
     */
    public DefaultEditor(EditorModel editorModel) {
        super(editorModel);
        File editorFile = editorModel.getEditorFile();
        if (editorFile != null) {
            String extension = KBETools.getExtension(editorFile);
            if (extension != null) {
                if (extension.equalsIgnoreCase(ROLE_DEF_EXTENSION)) {
                    kbType = 3;
                } else if (extension.equalsIgnoreCase(INTERFACE_DEF_EXTENSION)) {
                    kbType = 5;
                }
            }
            // Unloads all knowledge bases in the shared loader before loading this file.
            KnowledgeBaseLoader.getInstance().unloadAll();

            // TODO: Warum nicht gleich mit Typ
            knowledgeBase =
                (AgentModelKB) KnowledgeBaseLoader.getInstance().load(
                    editorFile,
                    2,
                    kbType,
                    EditorModel.getErrorHolder());
            // The model gets the loaded knowledge base even when it is null, so a failed load
            // leaves no base from an earlier file.
            editorModel.setKnowledgeBase(knowledgeBase);
            if (knowledgeBase != null)
                knowledgeBase.validate();
            
        }
        entryView = new KBEntryView();
    }

    /**
     * Runs once, from Editor.getView. The change listener is registered before any tab is added,
     * and both editors are created first. Adding the first tab selects index 0, which calls
     * stateChanged and resets the text editor.
     */
    protected void initView() {
        //editor
        view = new JPanel(new TableLayout(LAYOUT));
        editor = new KBTextEditor(editorModel, knowledgeBase);
        outline = this.getOutline();
        outline.addKBOutlineListener(editor);
        outline.addKBOutlineListener(entryView);

        // The text editor is told when the model's editor file changes.
        editorModel.addEditorModelListener(editor);

        //tabbed pane for editor views
        tabbedPane = new JTabbedPane();
        tabbedPane.getModel().addChangeListener(this);
        textEditorAndSearchPanel = new JPanel(new TableLayout(LAYOUT_EDITOR));
        textEditorAndSearchPanel.add(editor.getView(), "0, 0");
        //tree editor
        graphicalEditor =
            new XMLEditor(this.editorModel, this.knowledgeBase);
        outline.addKBOutlineListener(graphicalEditor);
        graphicalEditor.addEntrySelectionListener(entryView);
        // The tab order must match stateChanged, which treats index 0 as the text view and index 1
        // as the tree view.
        tabbedPane.addTab("Source", textEditorAndSearchPanel);
        tabbedPane.addTab("Tree", graphicalEditor.getView());
        activeErrorViewListener = editor;
        view.add(tabbedPane, "0, 0");
    }

    /**
     * Each call creates and registers a new panel. Only this editor listens; it hands searches on
     * to the text editor, which would otherwise search twice per Find.
     */
    public void searchPanelOpen() {
        searchPanel = new SearchPanel();
        searchPanel.addSearchPanelListener(this);
        textEditorAndSearchPanel.add(searchPanel, "0,1");
        // Repaints so the new row 1 shows at once.
        view.repaint();
        searchPanel.requestFocus();
    }

    public void searchStarted(String string, boolean caseSensitive) {
        editor.searchStarted(string, caseSensitive);
    }

    /**
     * Rebuilding the whole panel drops every search panel that repeated opens added at row 1, not
     * just the last one. revalidate then collapses that row.
     */
    public void searchPanelClosing() {
        textEditorAndSearchPanel.removeAll();
        textEditorAndSearchPanel.setLayout(new TableLayout(LAYOUT_EDITOR));
        textEditorAndSearchPanel.add(editor.getView(), "0,0");
        textEditorAndSearchPanel.revalidate();
        editor.getView().requestFocus();
    }

    public void doUndo() {
        editor.undo();
    }

    public void doRedo() {
        editor.redo();
    }

    /**
     * Created on first call and shared after that, so initView and outside callers register on the
     * same outline. It uses the knowledge base as it was at that first call.
     */
    public Outline getOutline() {
        if (outline == null) {
            outline = new KBOutline(this.editorModel, this.knowledgeBase);
        }
        return outline;
    }

    public boolean isKBEditor() {
        return true;
    }

    /**
     * Unlike Editor.save, this does not save the additional editors. It only writes the knowledge
     * base to the model's current file.
     */
    public void save() {
        File file = editorModel.getEditorFile();
        this.save(file);
    }

    /**
     * True when either view has edits that save(File) has not yet cleared.
     */
    public boolean isChanged() {
        return editor.isChanged() || graphicalEditor.isChanged();
    }

    /**
     * Does nothing when the file or the knowledge base is null. If writing fails, setSaved is
     * never reached, so isChanged stays true and the error is logged and shown.
     */
    public void save(File file) {
        try {
            if (file != null && knowledgeBase != null) {
                knowledgeBase.save(file);
                editor.setSaved();
                graphicalEditor.setSaved();
            }
        } catch (IOException e) {
            logger.error("Couldn't save file!",e);
            KnowledgeBaseEditor.showError(e, "Couldn't save File!");
            
        }
    }

    /**
     * Builds a new one-element array each call, so Editor.setAdditonalEditorsEnabled only enables
     * or disables the entry view.
     */
    public AdditionalEditor[] getAdditionalEditors() {
        AdditionalEditor[] additionalEditors = new AdditionalEditor[1];
        additionalEditors[0] = entryView;
        return additionalEditors;
    }

    public void viewFinished() {
    }

    class UndoAction extends AbstractAction {

        public UndoAction() {
            super("Undo");
            putValue(SMALL_ICON, KBETools.getImageIcon("back.gif"));
            putValue(EditorModel.ROLLOVER_ICON, KBETools.getImageIcon("back_rollover.gif"));
            putValue(EditorModel.PRESSED_ICON, KBETools.getImageIcon("back_pressed.gif"));
            putValue(EditorModel.DISABLED_ICON, KBETools.getImageIcon("back_disabled.GIF"));
            putValue(SHORT_DESCRIPTION, "undo");
        }

        public void actionPerformed(ActionEvent arg0) {
            editor.undo();

        }

    }

    class RedoAction extends AbstractAction {

        public RedoAction() {
            super("Redo");
            putValue(SMALL_ICON, KBETools.getImageIcon("forw.gif"));
            putValue(SHORT_DESCRIPTION, "redo");
            putValue(EditorModel.ROLLOVER_ICON, KBETools.getImageIcon("forw_rollover.gif"));
            putValue(EditorModel.PRESSED_ICON, KBETools.getImageIcon("forw_pressed.gif"));
        }

        public void actionPerformed(ActionEvent arg0) {
            editor.redo();
        }
    }

    /**
     * Sends the error to the text or tree view, whichever tab is active.
     */
    public void errorSelected(de.elririo.agent.kbe.view.error.Error error) {
        if (this.activeErrorViewListener != null)
            activeErrorViewListener.errorSelected(error);

    }

    /**
     * For example, selecting the Tree tab (index 1) sends later errors to the graphical editor and
     * resets it. Any other index, such as -1 when nothing is selected, changes nothing.
     */
    public void stateChanged(ChangeEvent e) {
        SingleSelectionModel model = tabbedPane.getModel();
        int selectedIndex = model.getSelectedIndex();
        // tab 0 = source, tab 1 = tree
        if (selectedIndex == 0) {
            this.activeErrorViewListener = this.editor;
            this.editor.reset();
        } else if (selectedIndex == 1) {
            this.activeErrorViewListener = this.graphicalEditor;
            this.graphicalEditor.reset();
        }

    }

    public class SearchPanelOpenAction extends AbstractAction {
        SearchPanelOpenAction() {
            super("Find");
            putValue(SMALL_ICON, KBETools.getImageIcon("find.gif"));
            putValue(EditorModel.ROLLOVER_ICON, KBETools.getImageIcon("find_rollover.gif"));
            putValue(EditorModel.PRESSED_ICON, KBETools.getImageIcon("find_pressed.gif"));
            putValue(SHORT_DESCRIPTION, "redo");
            putValue(ACCELERATOR_KEY, keySearch);
            putValue(SHORT_DESCRIPTION, "find text");

        }

        public void actionPerformed(ActionEvent e) {
            searchPanelOpen();

        }

    }

    /**
     * Built on first call and reused, so the four buttons are created once per editor.
     */
    public JPanel getToolPanel() {
        if (this.toolPanel == null) {
            this.toolPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 5, 5));
            KBEToolButton undoButton = new KBEToolButton(new UndoAction());
            KBEToolButton redoButton = new KBEToolButton(new RedoAction());
            KBEToolButton findButton = new KBEToolButton(new SearchPanelOpenAction());
            KBEToolButton correctRelButton = new KBEToolButton(new CorrectRelationsAction());
            toolPanel.add(undoButton);
            toolPanel.add(redoButton);
            toolPanel.add(findButton);
            toolPanel.add(correctRelButton);
        }
        return toolPanel;
    }
    
    class CorrectRelationsAction extends AbstractAction {
        CorrectRelationsAction() {
            super("Correct Relation");
            putValue(SMALL_ICON, KBETools.getImageIcon("fix.jpg"));
            putValue(SHORT_DESCRIPTION, "Fix Problems");
        }
        
        /**
         * After the relation handling changes the knowledge base, both views are reset.
         */
        public void actionPerformed(ActionEvent e) {
            if(knowledgeBase != null) {
                knowledgeBase.performRelationHandling();
                editor.reset();
                graphicalEditor.reset();
            }  
        }
    }

}
