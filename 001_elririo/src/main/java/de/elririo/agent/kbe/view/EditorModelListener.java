/*
 * EditorModel calls this on each registered listener when the file changes.
 */
package de.elririo.agent.kbe.view;

public interface EditorModelListener {

    public void editorModelChanged(EditorModelEvent event);

}
