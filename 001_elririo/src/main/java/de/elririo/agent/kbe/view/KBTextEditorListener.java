package de.elririo.agent.kbe.view;

/** Interface for implementing text editor listeners.
 */
public interface KBTextEditorListener {
  /**
   * Called after the text changes; the call carries no details of the change.
   */
  public void textChanged();
}
