package de.elririo.agent.modeller.diagram.view.figures;

import CH.ifa.draw.contrib.GraphicalCompositeFigure;
import CH.ifa.draw.contrib.StandardLayouter;
import CH.ifa.draw.figures.RectangleFigure;
import CH.ifa.draw.figures.TextFigure;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.standard.NullHandle;
import CH.ifa.draw.standard.RelativeLocator;
import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

import de.elririo.agent.modeller.configuration.DiagramSectionDescription;
import de.elririo.agent.modeller.configuration.ModellerConfiguration;
import de.elririo.agent.modeller.diagram.ClassifierEntry;
import de.elririo.agent.modeller.diagram.DiagramElement;
import de.elririo.agent.modeller.diagram.DiagramEntry;
import de.elririo.agent.modeller.diagram.DiagramException;
import de.elririo.agent.modeller.diagram.DiagramSection;
import de.elririo.agent.modeller.diagram.ElementWithComments;
import de.elririo.agent.modeller.diagram.view.DiagramEntryEditor;
import de.elririo.agent.modeller.diagram.view.MASDiagramDrawing;
import de.elririo.agent.modeller.diagram.view.MASDiagramDrawingEvent;
import de.elririo.agent.modeller.diagram.view.MASDiagramDrawingListener;
import de.elririo.agent.modeller.diagram.view.SelectionListener;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Figure that consists of some SectionFigures.
 */
public class DiagramElementFigure extends GraphicalCompositeFigure
        implements SectionListener, MASDiagramDrawingListener, FigureWithComment, Outlineble {
    /**
     * Listeners are notified in the order they were added. A listener added twice is notified
     * twice.
     */
    ArrayList selectionListenerList = new ArrayList();
    // Undelying semantic diagram element
    DiagramElement diagramElement = null;

    // only the classifire or just a classifire and the classifire name
    private boolean minimize = false;

    /**
     * The toggle shows "+" while the figure is minimized and "-" while it is expanded. The spaces
     * widen the box so it is easier to click.
     */
    private final String OFFSET_MINIMIZED_PLUS = "  +  ";
    private final String OFFSET_MINIMIZED_MINUS = "  -  ";

    // Classifere of the diagram
    private ClassifireFigure classifireFigure;

    // Comment Figures

    private ArrayList commentFigures = new ArrayList();

    // Classifier of the diagram
    private String classifier = "";

    /**
     * These colors are changed only by setSelected. makeDiagram applies them again to the rebuilt
     * children.
     */
    private Color diagramColor = MASDiagramDrawing.DIAGRAMELEMENT_NORMAL_COLOR;
    private Color sectionColor = MASDiagramDrawing.SECTION_NORMAL_COLOR;

    // Selection of diagram element
    private boolean selected = false;

    /**
     * Null until makeDiagram has run, so setSelected needs the diagram to be built first.
     */
    private MinimizedFigure minimizedFigure;

    /**
     * Constructor of DiagramElementFigure
     */
    public DiagramElementFigure() {
        super(new RectangleFigure());
    }

    /**
     * set the underlying semantic diagram element and with this produces the
     * whole diagram
     */
    public void setDiagramElement(DiagramElement diagramElement) {
        this.diagramElement = diagramElement;
        // The classifier is cached because write and the section actions read this field, not the
        // element.
        classifier = diagramElement.getClassifierEntry().getClassifier();

        // add comments
        for (int i = 0; i < diagramElement.getAllComments().length; i++) {
            UMLNoteFigure fig = new UMLNoteFigure(false);
            fig.setText(diagramElement.getAllComments()[i]);
            commentFigures.add(fig);
        }
        makeDiagram();
    }

    /**
     * Produces the diagram depending of the underlying semantic Element
     */
    public void makeDiagram() {
        setLayouter(new StandardLayouter(this));

        // All children are discarded and rebuilt from diagramElement. Anything kept only in the
        // old child figures, such as entry selection, is lost.
        removeAll();

        // set the background color
        setAttribute("FillColor", diagramColor);

        SectionFigure sectionFigure;

        // Create one SectionFigure for each existing diagramSection
        ArrayList diagramSections;

        // When minimized, the sections are left out and only the classifier and the toggle are
        // shown.
        if (!minimize) {
            diagramSections = diagramElement.getDiagramSections();
            for (int i = 0; i < diagramSections.size(); i++) {
                sectionFigure = new SectionFigure((DiagramSection) diagramSections.get(i), this);
                sectionFigure.setColors(diagramColor, sectionColor);
                add(sectionFigure);
            }
        }

        // create the classes figure
        classifireFigure = new ClassifireFigure(diagramElement.getClassifierEntry(), this);
        add(classifireFigure);

        minimizedFigure = new MinimizedFigure(isMinimize());
        add(minimizedFigure);

        // Lets the container recompute its size from the new children.
        update();
    }

    /**
     * Mark the figure as "selected".
     * 
     * @param select
     *            the new value of the selection.
     */
    public void setSelected(boolean select) {
        selected = select;
        diagramColor = selected ? MASDiagramDrawing.DIAGRAMELEMENT_SELECTION_COLOR
                : MASDiagramDrawing.DIAGRAMELEMENT_NORMAL_COLOR;
        sectionColor = selected ? MASDiagramDrawing.SECTION_SELECTION_COLOR
                : MASDiagramDrawing.SECTION_NORMAL_COLOR;

        // Only section figures take the new colors. The classifier figure keeps its own.
        for (Iterator iterator = fFigures.iterator(); iterator.hasNext();) {
            Figure fig = (Figure) iterator.next();
            if (fig instanceof SectionFigure) {
                ((SectionFigure) fig).setColors(diagramColor, sectionColor);
            }
        }

        minimizedFigure.setColor(diagramColor);
        minimizedFigure.update();

        setAttribute("FillColor", diagramColor);
        // Nested composites are updated before this figure, so its size reflects their new state.
        updateFigures();
    }

    /**
     * gives back the underlying semantic diagram element
     * 
     * @return DiagramElement
     */
    public DiagramElement getDiagramElement() {
        return diagramElement;
    }

    /**
     * updates all figures that implement the GraphicalCompositeFigure class with
     * update();
     */
    protected void updateFigures() {
        // Only direct children are updated. This figure is updated last, after its children have
        // their final sizes.
        for (Iterator it = fFigures.iterator(); it.hasNext();) {
            Figure fig = (Figure) it.next();
            if (fig instanceof GraphicalCompositeFigure) {
                ((GraphicalCompositeFigure) fig).update();
            }
        }
        update();
    }

    /**
     * For resizing the figure
     * 
     * @return Vector
     */
    public Vector handles() {
        // All four corners get a NullHandle, which marks the figure as selected but does not
        // resize it when dragged.
        Vector handles = new Vector();

        handles.addElement(new NullHandle(getPresentationFigure(), RelativeLocator.northWest()));

        handles.addElement(new NullHandle(getPresentationFigure(), RelativeLocator.northEast()));

        handles.addElement(new NullHandle(getPresentationFigure(), RelativeLocator.southWest()));

        handles.addElement(new NullHandle(getPresentationFigure(), RelativeLocator.southEast()));

        return handles;
    }

    public boolean isEmpty() {
        // True only before makeDiagram has run. Afterwards the classifier and the toggle are
        // always present.
        return figureCount() == 0;
    }

    /**
     * Test a point whether it lies inside the DiagramElementFigure
     * 
     * @param Point
     *            p
     * @return boolean
     */
    public boolean isPointInFigure(Point p) {
        return displayBox().getBounds().contains(p);
    }

    /**
     * Gives the figure that contains the Point
     * 
     * @param p
     *            Point
     * @return Figure
     */
    public Figure getFigureContainsPoint(Point p) {
        // The first child in list order whose box contains p wins. The result is null if no child
        // does.
        Figure retval = null;
        Iterator it = fFigures.iterator();
        Figure fig;
        while (it.hasNext()) {
            fig = (Figure) it.next();
            if (fig.displayBox().getBounds().contains(p)) {
                retval = fig;
                break;
            }
        }

        return retval;
    }

    /**
     * get the special (router) actions of the Classenfigures
     * 
     * @param Point
     *            p
     * @return ArrayList
     */
    public ArrayList getSpecificActionList(Point p) {
        ArrayList actionList = new ArrayList();

        // Declare Iterator and get all Figures from this FigureContainer
        Iterator it = fFigures.iterator();

        // for all Figures by each one do...
        Figure fig;
        while (it.hasNext()) {
            // get the current Figure
            fig = (Figure) it.next();

            // Take on all Figures that are SectionFigures
            if (fig instanceof SectionFigure && ((SectionFigure) fig).isPointInFigure(p)) {
                Action[] a = ((SectionFigure) fig).getAction(p);

                // A null array from a section means it offers no actions.
                if (a != null)
                    for (int i = 0; i < a.length; i++)
                        actionList.add(a[i]);
            } else if (
                    (fig instanceof ClassifireFigure || fig instanceof MinimizedFigure)
                            && fig.displayBox().getBounds().contains(p)) {
                Action a = classifireFigure.getAction();
                actionList.add(a);
            }
        }

        return actionList;
    }

    /**
     * Get actions that can occur always
     * 
     * @return ArrayList
     */
    public ArrayList getDefaultActionList() {
        ArrayList actionList = new ArrayList();

        try {
            // Adds one add action per configured section type. It then adds a remove action for
            // each shown section whose name matches a configured one. While minimized there are no
            // section figures, so no remove actions are offered.
            DiagramSectionDescription[] sectionDescriptions =
                    ModellerConfiguration.getInstance()
                            .getSectionsOfModellerClass(diagramElement.getClassifierEntry().getClassifier());

            for (int i = 0; i < sectionDescriptions.length; i++) {
                DiagramSectionDescription description = sectionDescriptions[i];
                actionList.add(new AddSectionEntryAction(description));
            }

            for (Iterator iterator = fFigures.iterator(); iterator.hasNext();) {
                Figure fig = (Figure) iterator.next();
                if (fig instanceof SectionFigure) {
                    String nameOfSection = ((SectionFigure) fig).getDiagramSection().getName();
                    for (int i = 0; i < sectionDescriptions.length; i++) {
                        if (nameOfSection.equals(sectionDescriptions[i].getName())) {
                            actionList.add(new RemoveSectionAction(sectionDescriptions[i]));
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return actionList;
    }

    // ----------------------------------------------------------------------

    /**
     * Reads the diagramm from an inputstream
     * 
     * @param StorableInput
     *            dr
     */
    public void read(StorableInput dr) throws IOException {

        // The read order must mirror write exactly. Classifier and name come first, then the
        // section count. Each section has its name, entry class name, comment count and comments,
        // then its entry count. Each entry has its text, comment count and comments. The
        // presentation figure and the minimize flag come last.
        classifier = dr.readString();
        ClassifierEntry classifireEntry =
                new ClassifierEntry(classifier, dr.readString());

        int sectionsCount = dr.readInt();
        DiagramSection section;
        DiagramEntry entry;
        DiagramSection[] sections = new DiagramSection[sectionsCount];
        diagramElement = new DiagramElement(classifireEntry);

        int commentsCount;
        int entrysCount;

        for (int i = 0; i < sections.length; i++) {
            try {
                // The entry class is stored by its fully qualified name and loaded by that name.
                section = new DiagramSection(classifier, dr.readString(),
                        Class.forName(dr.readString()));

                // Austesen ob Kommentare vorhanden sind und diese ggf. einlesen
                commentsCount = dr.readInt();
                for (int k = 0; k < commentsCount; k++) {
                    try {
                        section.addComment(dr.readString());
                    } catch (DiagramException e) {
                        e.printStackTrace();
                    }
                }

                // Read the entrys
                entrysCount = dr.readInt();
                Object[] parameters;
                // Each entry class needs a public constructor taking one String, the text written
                // by getStorableRepresentation.
                Class[] classes = { String.class };
                Constructor entryConstructor;
                for (int j = 0; j < entrysCount; j++) {
                    parameters = new Object[1];
                    parameters[0] = dr.readString();
                    logger.info("DiagramElementFigure.read : " + parameters[0]);

                    entry = null;
                    try {
                        entryConstructor = section.getEntryClass()
                                .getConstructor(classes);
                        entry = (DiagramEntry) entryConstructor.newInstance(parameters);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // read Comments of Entrys
                    commentsCount = dr.readInt();
                    String[] entryComments = new String[commentsCount];
                    for (int k = 0; k < commentsCount; k++) {
                        entryComments[k] = dr.readString();
                    }
                    if (entry != null) {
                        try {
                            for (int k = 0; k < commentsCount; k++) {
                                entry.addComment(entryComments[k]);
                            }
                            diagramElement.addEntry(section, entry);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                skipSectionData(dr);
            }
        }

        // The stored presentation figure replaces the rectangle set by the constructor.
        setPresentationFigure((Figure) dr.readStorable());
        // The flag must be restored before makeDiagram, so a figure saved minimized is rebuilt
        // minimized.
        minimize = dr.readBoolean();

        makeDiagram();

        updateFigures();
    }

    /**
     * Reads and discards the comments and entries of a section that cannot be restored.
     */
    private void skipSectionData(StorableInput dr) throws IOException {
        int commentsCount = dr.readInt();
        for (int k = 0; k < commentsCount; k++) {
            dr.readString();
        }
        int entrysCount = dr.readInt();
        for (int j = 0; j < entrysCount; j++) {
            dr.readString();
            commentsCount = dr.readInt();
            for (int k = 0; k < commentsCount; k++) {
                dr.readString();
            }
        }
    }

    /**
     * Writes the diagram to an outputstream
     * 
     * @param StorableOutput
     *            dw
     */
    public void write(StorableOutput dw) {
        // This field equals the entry's classifier after setDiagramElement or read, which is why
        // read can use it for both.
        dw.writeString(classifier);
        dw.writeString(diagramElement.getClassifierEntry().getName());

        ArrayList sections = diagramElement.getDiagramSections();
        DiagramSection section;
        ArrayList entries;

        dw.writeInt(sections.size());

        for (int i = 0; i < sections.size(); i++) {
            section = (DiagramSection) sections.get(i);
            dw.writeString(section.getName());

            // Written as a fully qualified name so that read can load the class again with
            // Class.forName.
            dw.writeString(section.getEntryClass().getName());

            // write comments
            dw.writeInt(section.getAllComments().length);
            for (int k = 0; k < section.getAllComments().length; k++) {
                dw.writeString(section.getAllComments()[k]);
            }

            entries = section.getDiagramEntries();

            dw.writeInt(entries.size());
            for (int j = 0; j < entries.size(); j++) {
                // This text must be accepted by the entry class's String constructor, or the entry
                // cannot be read back.
                dw.writeString(((DiagramEntry) entries.get(j)).getStorableRepresentation());

                // write comments
                dw.writeInt(((ElementWithComments) entries.get(j)).getAllComments().length);
                for (int k = 0; k < ((ElementWithComments) entries.get(j)).getAllComments().length; k++) {
                    dw.writeString(((ElementWithComments) entries.get(j)).getAllComments()[k]);
                }
            }
        }
        dw.writeStorable(getPresentationFigure());
        dw.writeBoolean(minimize);

    }

    /**
     * E.g. Reads the diagram from an ObjectInputStream after a simple undo /
     * redo operation NEVER REMOVE THIS METHOD!
     */
    private void readObject(ObjectInputStream s)
            throws ClassNotFoundException, IOException {
        // Java serialization calls this private method by name, so its signature must stay exactly
        // as it is. It restores only the serialized fields, separately from read and write.
        s.defaultReadObject();
    }

    /**
     * callback method of the SectionListener
     */
    public void sectionChanged() {
        // Any section or classifier change lays out all direct children again.
        updateFigures();
    }

    /**
     * Gives back the state of the figure, if it shows only the classifier
     * 
     * @return boolean
     */
    public boolean isMinimize() {
        return minimize;
    }

    /**
     * Sets the state of the figure if it shows only the classifier
     * 
     * @param minimize
     *            boolean
     */
    public void setMinimize(boolean minimize) {
        // only update the diagrams if the state changes
        if (this.minimize != minimize) {
            // makeDiagram discards every child figure, so a call with an unchanged state would
            // only lose entry selections.
            this.minimize = minimize;
            makeDiagram();
        }
    }

    public void clearSelection() {
        for (Iterator it = fFigures.iterator(); it.hasNext();) {
            Figure fig = (Figure) it.next();
            if (fig instanceof SectionFigure) {
                ((SectionFigure) fig).clearSelection();
            }
        }
    }

    public void setSelection(Point p) {
        // Earlier selections are cleared first, so only entries under p stay selected.
        clearSelection();
        for (Iterator it = fFigures.iterator(); it.hasNext();) {
            Figure fig = (Figure) it.next();
            if (fig instanceof SectionFigure && ((SectionFigure) fig).isPointInEntry(p)) {
                ((SectionFigure) fig).singleClick(p);
            }
        }
    }

    /**
     * a Figure that represent the minimized section
     */
    private class MinimizedFigure extends GraphicalCompositeFigure {
        /**
         * Constructor
         * 
         * @param minimized
         *            set the state of the figure
         */
        public MinimizedFigure(boolean minimized) {
            super(new RectangleFigure());

            initialize();

            // Uses the outer figure's current color, so a toggle rebuilt while selected matches
            // the selection color.
            setAttribute("FillColor", diagramColor);

            add(new TextFigure(minimized ? OFFSET_MINIMIZED_PLUS : OFFSET_MINIMIZED_MINUS,
                    true));
        }

        /**
         * Sets the color of the figure
         * 
         * @param color
         *            sets the color of the rectangle around the text
         */
        public void setColor(Color color) {
            setAttribute("FillColor", color);
        }
    }

    /**
     * Callback Methode wenn interaktion mit dem Diagram
     * 
     * @param MASDiagramDrawingEvent
     *            event
     */
    public void masDiagramChanged(MASDiagramDrawingEvent event) {

        Point p = event.getPoint();

        // double click
        if (event.getType() == 1) {
            if (isPointInFigure(p)) {
                boolean selected = false;
                if (event.getInvoker() instanceof MASDiagramDrawing) {
                    MASDiagramDrawing drawing = (MASDiagramDrawing) event.getInvoker();
                    selected = drawing.isFigureSelected(this);
                }

                if (selected) {
                    {
                        Figure pointedFig = getFigureContainsPoint(p);
                        if (pointedFig != null) {
                            if (pointedFig instanceof SectionFigure) {
                                ((SectionFigure) pointedFig).doubleClick(p);
                            } else if (
                                    pointedFig instanceof ClassifireFigure
                                            || pointedFig instanceof MinimizedFigure) {
                                // Double-clicking the classifier or the toggle switches between
                                // the minimized and full view and rebuilds the figure.
                                setMinimize(!isMinimize());
                            }
                        }
                    }

                }
            } // single Click
        } else if (event.getType() == 2) {
            // A click inside selects the entry under p. A click outside clears all entry
            // selections.
            if (isPointInFigure(p)) {
                setSelection(p);
                fireSelection(true);
            } else {
                clearSelection();
                fireSelection(false);
            }
        }
    }

    /**
     * add a Comment to the diagram
     * 
     * @param fig
     *            UMLNoteFigure
     */
    public void addComment(UMLNoteFigure fig) {
        try {
            // The comment is stored on the element first. The figure joins the list only if that
            // succeeds.
            diagramElement.addComment(fig.getText());
            commentFigures.add(fig);
        } catch (DiagramException e) {
            e.printStackTrace();
        }
    }

    /**
     * removes a Comment from the diagram
     * 
     * @param fig
     *            UMLNoteFigure
     */
    public void removeComment(UMLNoteFigure fig) {
        try {
            // The element removes the comment by its text, while the list removes the figure
            // itself.
            diagramElement.removeComment(fig.getText());
            commentFigures.remove(fig);
        } catch (DiagramException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return ArrayList gives a list of all UMLNoteFigures
     */
    public ArrayList getAllCommentFigures() {
        // Returns the live list, so changes by the caller affect this figure.
        return commentFigures;
    }

    /**
     * Representation of an AddSectionEntry in the handle menu
     */
    class AddSectionEntryAction extends AbstractAction {

        DiagramSectionDescription description = null;

        /**
         * Create an instanse of a new Action
         * 
         * @param description
         *            DiagramSectionDescription
         */
        public AddSectionEntryAction(DiagramSectionDescription description) {
            // The menu label is built from the section name, e.g. a section "Goals" gives "add new
            // Goals-Entry".
            super("add new " + description.getName() + "-Entry");
            this.description = description;
        }

        /**
         * if the action is performed (item in menü wurde per Mausklick)
         * ausgewählt
         * 
         * @param ActionEvent
         *            e
         */
        public void actionPerformed(ActionEvent e) {
            DiagramSection section = new DiagramSection(classifier, description.getName(),
                    description.getEntryClass());
            Class editorClass = description.getEditorClass();
            DiagramEntryEditor diagramEntryEditor;
            try {
                // The editor class needs a public no-argument constructor.
                diagramEntryEditor = (DiagramEntryEditor) editorClass.newInstance();
                DiagramEntry entry = diagramEntryEditor.createNewEntry();
                // A null entry leaves the element and the figure unchanged.
                if (entry != null) {
                    diagramElement.addEntry(section, entry);
                    makeDiagram();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    }

    /**
     * Representation of an RemoveSectionAction in the handle menu
     */
    class RemoveSectionAction extends AbstractAction {

        DiagramSectionDescription description = null;

        /**
         * Create an instanse of a new Action
         * 
         * @param description
         *            DiagramSectionDescription
         */
        public RemoveSectionAction(DiagramSectionDescription description) {
            super("remove " + description.getName() + "-Section");
            this.description = description;
        }

        /**
         * if the action is performed (item in menü wurde per Mausklick)
         * ausgewählt
         * 
         * @param ActionEvent
         *            e
         */
        public void actionPerformed(ActionEvent e) {
            // The section is identified by a new object carrying classifier, name and entry class,
            // not by a shown section figure.
            DiagramSection section = new DiagramSection(classifier, description.getName(),
                    description.getEntryClass());
            try {
                diagramElement.removeSection(section);

                makeDiagram();
            } catch (DiagramException e1) {
                e1.printStackTrace();
            }

        }
    }

    public void addSelectionListener(SelectionListener l) {
        selectionListenerList.add(l);
    }

    public void removeSelectionListener(SelectionListener l) {
        selectionListenerList.remove(l);
    }

    private void fireSelection(boolean selected) {
        if (!selected) {
            return;
        }
        for (int i = 0; i < selectionListenerList.size(); i++) {
            ((SelectionListener) selectionListenerList.get(i)).elementSelected(diagramElement);
        }
    }
}
