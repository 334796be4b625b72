package de.elririo.agent.kbe.view.error;

import de.elririo.agent.kbe.core.Entry;

/**
 * Listener interface for entry selection in the error view
 * 
 * 
 */
public interface ErrorViewSelectionListener
{

  /**
   * Callback method for entry selection in the error view
   * 
   * @param entry the selected <code>Entry</code>
   */
  public void errorEntrySelected(Entry entry);

}
