package de.elririo.agent.modeller.mas;

/**
 * An interface to get informed from changes in the MASModel.
 *  
 */
public interface MASModelListener {

    /**
     * Fired when the model was changed.
     *  
     */
    public void masModelChanged();
}
