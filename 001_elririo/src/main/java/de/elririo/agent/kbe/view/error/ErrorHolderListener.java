package de.elririo.agent.kbe.view.error;

/**
 * Listener interface for the <code>ErrorHolder</code></p>
 * 
 * 
 */
public interface ErrorHolderListener
{

  /**
   * Callback method called when the errolst in the error holder changed
   */
  public void errorHolderChanged();

}
