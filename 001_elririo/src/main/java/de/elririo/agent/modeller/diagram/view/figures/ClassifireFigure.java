package de.elririo.agent.modeller.diagram.view.figures;

import CH.ifa.draw.contrib.GraphicalCompositeFigure;
import CH.ifa.draw.figures.TextFigure;

import de.elririo.agent.modeller.diagram.ClassifierEntry;
import de.elririo.agent.modeller.diagram.view.ClassifierEntryEditor;

import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Composite figure showing the entry name in bold above the "<<classifier>>" text in italics. It
 * is rebuilt from the entry after every edit.
 */
public class ClassifireFigure extends GraphicalCompositeFigure {

    private static final long serialVersionUID = 1L;

    ClassifierEntry classifierEntry;

    // Font used for text element
    private Font classifiereFont = new Font("Helvetica", Font.ITALIC, 9);
    private Font nameFont = new Font("Helvetica", Font.BOLD, 14);

    SectionListener classListener;

    /**
     * Construct a new classifiere figure
     * 
     * @param classifierEntry
     *            the classifier entry for initialization
     * @param classListener
     *            SectionListener
     */
    public ClassifireFigure(ClassifierEntry classifierEntry, SectionListener classListener) {
        super(new SeparatorFigure());
        this.classifierEntry = classifierEntry;
        this.classListener = classListener;
        makeClassifier();
    }

    /**
     * Creates and adds the classifier figures to the composite figure.
     */
    private void makeClassifier() {

        initialize();
        // makeClassifier runs again after each edit, so the old text figures must be removed first
        // or the texts would appear twice.
        removeAll();

        getLayouter().setInsets(new Insets(5, 5, 5, 5));

        // Text to show the name of the class
        TextFigure tf = new TextFigure(classifierEntry.getName(), true);
        tf.setFont(nameFont);
        add(tf);

        // Text to show the classifier of the component
        tf = new TextFigure("<<" + classifierEntry.getClassifier() + ">>", true);
        // centered alignment
        tf.setAlignment(1);
        tf.setFont(classifiereFont);

        add(tf);
        // lasst den Container seine neuen Dimensionen erfragen
        update();
    }

    /**
     * A new action is built on each call. It always edits the entry this figure holds at the time
     * it runs.
     */
    public Action getAction() {
        return new ClassifireAction();
    }

    /**
     * Action class to change the attributes of a diagram component.
     */
    class ClassifireAction extends AbstractAction {

        public ClassifireAction() {
            super("edit Name");
        }

        public void actionPerformed(ActionEvent e) {

            ClassifierEntryEditor cEditor = new ClassifierEntryEditor();

            ClassifierEntry cE = cEditor.editEntry(classifierEntry, displayBox().getLocation());

            // A null result from the editor leaves the entry and the figure unchanged.
            if (cE != null) {
                classifierEntry = cE;
                makeClassifier();
                // The parent is told only after the figure is rebuilt, so its layout sees the new
                // text sizes.
                updateParent();
            }
        }
    }

    public void updateParent() {
        // Without a listener the edit changes only this figure.
        if (classListener != null) classListener.sectionChanged();
    }

    public boolean isPointInFigure(Point p) {
        return displayBox().getBounds().contains(p);
    }

}
