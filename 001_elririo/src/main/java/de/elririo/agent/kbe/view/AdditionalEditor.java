package de.elririo.agent.kbe.view;

import javax.swing.JPanel;

/**
 * Definiert weitere Editoren, die bei der Konsistenzpr\u00FCftung getestet werden sollen.
 * 
 */
public interface AdditionalEditor {
    public JPanel getEditorView();

    public String getEditorName();

    /**
     * Editor.save calls this for every additional editor, in array order.
     */
    public void save();
    
    public void setEditorEnabled(boolean enabled);
}
