/*
 * Callback that receives the item selected in an outline, along with that outline.
 */
package de.elririo.agent.modeller.diagram.view;

public interface AgentEditorOutlineListener {

    public void itemSelected(Object item, AgentEditorOutline editor);

}
