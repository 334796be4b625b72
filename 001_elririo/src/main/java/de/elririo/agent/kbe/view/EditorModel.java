package de.elririo.agent.kbe.view;

import de.elririo.agent.kbe.core.KnowledgeBase;
import de.elririo.agent.kbe.view.error.ErrorHolder;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Das <code>EditorModel</code> hält das Modell für alle
 * Editoren vor. 
 * 
 */
public class EditorModel implements Serializable {

    public static final String ROLLOVER_ICON = "rolloverIcon";
    public static final String PRESSED_ICON = "pressedIcon";
    public static final String DISABLED_ICON = "disabledIcon";
    private KnowledgeBase knowledgeBase = null;
    /**
     * Duplicates are allowed. A listener added twice is notified twice, and remove drops only one
     * occurrence.
     */
    private ArrayList listenerList = new ArrayList();
    private File editorFile = null;

    // TODO Wofür ist das genau?
    private static String editorProject;
    
    /**
     * Halter der aktuellen Fehler für das aktuelle Editor-Fenster
     */
    private static ErrorHolder errorHolder = new ErrorHolder();

    /**
     * Returns -1 when no knowledge base is held.
     */
    public int getFormatModus() {
        if (knowledgeBase != null) {
            return knowledgeBase.getModus();
        }
        return -1;
    }

    public boolean isLoadedFromSourceFile() {
        if (knowledgeBase != null && knowledgeBase.getSourceFile() != null)
            return true;
        return false;
    }

    public void addEditorModelListener(EditorModelListener listener) {
        this.listenerList.add(listener);
    }

    public void removeEditorModelListener(EditorModelListener listener) {
        this.listenerList.remove(listener);
    }

    /**
     * Listeners are copied to an array first, so a listener can add or remove listeners during
     * notification without breaking the loop.
     */
    private void fireModelChanged(EditorModelEvent event) {
        EditorModelListener[] listenerAr =
            (EditorModelListener[]) this.listenerList.toArray(new EditorModelListener[listenerList.size()]);
        for (int i = 0; i < listenerAr.length; i++) {
            EditorModelListener listener = listenerAr[i];
            listener.editorModelChanged(event);
        }

    }

    public File getEditorFile() {
        return editorFile;
    }

    /**
     * Listeners are notified even when the new file equals the old one. The knowledge base of the
     * former file is dropped; the editor of the new file sets its own.
     */
    public void setEditorFile(File editorFile) {
        this.editorFile = editorFile;
        this.knowledgeBase = null;
        this.fireModelChanged(
            new EditorModelEvent(EditorModelEvent.EDITOR_FILE_CHANGED));
    }
    

    protected void setKnowledgeBase(KnowledgeBase knowledgeBase) {
        this.knowledgeBase = knowledgeBase;
    }

    /**
     * Liefert den Namen des aktuell gewählten Projektes
     * in dem z.B. der Editor hineingeöffnet wurde
     */
    public static String getEditorProject() {
        return editorProject;
    }

    /**
     * Static field set through an instance, so every model sees the last value set.
     */
    protected void setEditorProject(String editorProject) {
        EditorModel.editorProject = editorProject;
    }

    
    /**
     * wird gefirt, wenn sich beim Editor das aktive Model \u00E4ndert
     * 
     */
    public void editorFileChanged() {
        // Fires the same event as setEditorFile but leaves the file unchanged.
        this.fireModelChanged(new EditorModelEvent(EditorModelEvent.EDITOR_FILE_CHANGED));
    };

	
	/**
	 * One holder shared by all models. DefaultEditor passes it to the loader.
	 */
	public static ErrorHolder getErrorHolder() {
		return errorHolder;
	};

	
	
}
