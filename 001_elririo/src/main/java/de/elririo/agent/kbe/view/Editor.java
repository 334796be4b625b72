/*
 * Base class for editors. It holds the shared model, builds the view lazily through initView on
 * the first getView, and keeps an optional project view for selecting files. Subclasses supply
 * undo and redo, the outline and the change state. Additional editors, null by default, are saved
 * and enabled as a group.
 */
package de.elririo.agent.kbe.view;

import de.elririo.agent.kbe.project.ProjectView;
import de.elririo.agent.kbe.view.error.ErrorViewListener;
import de.elririo.agent.kbe.view.outline.Outline;

import java.io.File;

import javax.swing.JPanel;

/**
 * Abstrakte Klasse Editor:
 * 
 */
public abstract class Editor implements EditorViewListener, ErrorViewListener {
    protected EditorModel editorModel;
    protected JPanel view;
    protected ProjectView projectView;

    public Editor(EditorModel editorModel) {
        this.editorModel = editorModel;
    }

    /**
     * Returns the same panel on every call once initView has set view. If initView leaves view
     * null, the next call builds it again.
     */
    public JPanel getView() {
        if (view == null)
            initView();
        return view;
    }
    
    protected abstract void initView();

    public abstract void doUndo();

    public abstract void doRedo();

    public void setHasErrors(boolean hasErrors) {

    };
    
    public abstract Outline getOutline();

    public abstract boolean isKBEditor();

    public abstract boolean isChanged();

    public JPanel getToolPanel() {
        return null;
    }

    public AdditionalEditor[] getAdditionalEditors() {
        return null;
    }

    /**
     * With the default null from getAdditionalEditors this does nothing. Otherwise each additional
     * editor is saved in array order.
     */
    public void save() {
        AdditionalEditor[] additionalEditors = this.getAdditionalEditors();
        if (additionalEditors != null) {
            for (int i = 0; i < additionalEditors.length; i++) {
                AdditionalEditor editor = additionalEditors[i];
                editor.save();
            }
        }
    }

    /**
     * Speichert die quelle ab, die f\u00FCr den Editor modelliert wird.
     * 
     * @param file
     */
    public abstract void save(File file);

    /**
     * Ignored until setProjectView has been called. The project name is read from the static
     * EditorModel field, so all editors share it.
     */
    public void selectFileInActualProject(String fileName) {
        if (this.projectView!= null)
            this.projectView.selectFile(
                new File(fileName),
                EditorModel.getEditorProject());
    }
    
    public void errorSelected(de.elririo.agent.kbe.view.error.Error error) {};

    public ProjectView getProjectView() {
        return projectView;
    }

    public void setProjectView(ProjectView projectView) {
        this.projectView = projectView;
    }
    
    /**
     * Like save, treats a null array as having no additional editors.
     */
    public void setAdditonalEditorsEnabled(boolean enabled) {
        AdditionalEditor[] additionalEditors = this.getAdditionalEditors();
        if (additionalEditors != null) {
            for (int i = 0; i < additionalEditors.length; i++) {
                AdditionalEditor editor = additionalEditors[i];
                editor.setEditorEnabled(enabled);
            }
        }
    };
    
}
