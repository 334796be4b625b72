package de.elririo.agent.kbe.view.error;

/**
 *  Listener for the error view
 * 
 *
 */
public interface ErrorViewListener
{
    /**
     * Called when an entry is selected in the view
     * @param error the selected error
     */
    public void errorSelected(Error error);
    
    /**
     * Informs weather the view has errors
     * @param hasErrors true if the view has errors
     */
    public void setHasErrors(boolean hasErrors);
}
