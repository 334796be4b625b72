package de.elririo.agent.kbe.view;

/**
 * Interface of a listener of the <code>EditorView</code>
 */
public interface EditorViewListener {
	
    /**
     * Called after the editor view has closed and its state was saved.
     */
    public void viewFinished();
    public void searchPanelOpen();
    
}
