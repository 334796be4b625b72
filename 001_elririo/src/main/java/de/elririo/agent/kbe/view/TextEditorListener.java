package de.elririo.agent.kbe.view;

/** Interface for the  text editor listeners.
 */
public interface TextEditorListener {
  /**
   * Called with an id when text changes.
   */
  public void textChanged(String id);
}
