package de.elririo.agent.modeller.diagram.view.figures;

/**
  * <p>Description: Listener for SectionFigures</p>
  */
public interface SectionListener {

    /**
     * Called after a section figure rebuilds, edits or changes its selection.
     */
    public void sectionChanged();

}
