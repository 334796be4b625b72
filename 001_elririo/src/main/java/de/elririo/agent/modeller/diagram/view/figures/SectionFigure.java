/*
 * Draws one section of a diagram element as a composite figure: a row for each of the section's
 * DiagramEntry objects, plus a head row with the section name and a plus or minus marker. Clicks
 * from the surrounding diagram arrive through singleClick, doubleClick and getAction. These find
 * an entry row by its vertical position and then highlight it, toggle minimizing, or offer edit
 * and delete actions that change the DiagramSection model and then the figure. Comment notes are
 * kept in a list that mirrors the model's comment strings. After a rebuild or a model change, the
 * SectionListener is told through sectionChanged so its owner can react.
 */
package de.elririo.agent.modeller.diagram.view.figures;

import CH.ifa.draw.contrib.GraphicalCompositeFigure;
import CH.ifa.draw.figures.LineFigure;
import CH.ifa.draw.figures.TextFigure;
import CH.ifa.draw.framework.Figure;

import de.elririo.agent.modeller.configuration.DiagramSectionDescription;
import de.elririo.agent.modeller.configuration.ModellerConfiguration;
import de.elririo.agent.modeller.diagram.DiagramEntry;
import de.elririo.agent.modeller.diagram.DiagramException;
import de.elririo.agent.modeller.diagram.DiagramSection;
import de.elririo.agent.modeller.diagram.view.DiagramEntryEditor;
import de.elririo.agent.modeller.diagram.view.MASDiagramDrawing;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * <p>Description: Section figure in each diagram</p>
  */
public class SectionFigure extends GraphicalCompositeFigure implements
        FigureWithComment, CommentFigureListener {

    private Font sectionFont = new Font("Helvetica", Font.ITALIC, 12);
    /**
     * The constructor replaces this with the section's name, and getName returns it.
     */
    private String section_Name = "test";
    private SectionListener listener;
    private Font nameFont = new Font("Helvetica", Font.BOLD, 13);
    private DiagramSection diagramSection;
    /**
     * Entry rows are indented by OFFSET, and the head text starts with the plus prefix when
     * minimized and with the minus prefix when expanded.
     */
    private final String OFFSET = "   ";
    private final String OFFSET_MINIMIZED_PLUS = "  +  ";
    private final String OFFSET_MINIMIZED_MINUS = "  -  ";
    private HeadFigure headFigure;
    /**
     * When true, makeSection adds no entry rows, so only the head row remains.
     */
    private boolean minimize = false;
    private EntryFigure editedFigure = null;
    private boolean editing = false;

    /**
     * Holds UMLNoteFigure objects whose texts correspond to the DiagramSection's comment strings.
     */
    private ArrayList commentFigures = new ArrayList();
    /**
     * While this is set, removeComment ignores requests and leaves both the model and the list
     * untouched.
     */
    private boolean parentIsMinimized = false;
    /**
     * This is the fill of unselected entry rows, which clearSelection and setColors apply;
     * sectionColor below is the head row's fill.
     */
    private Color diagramColor = MASDiagramDrawing.DIAGRAMELEMENT_NORMAL_COLOR;
    private Color sectionColor = MASDiagramDrawing.SECTION_NORMAL_COLOR;

    public SectionFigure(DiagramSection diagramSection,
            SectionListener listener) {
        // The separator figure becomes the presentation figure behind the children.
        super(new SeparatorFigure());
        initialize();
        this.listener = listener;
        this.diagramSection = diagramSection;
        this.section_Name = diagramSection.getName();
        connectorVisibility(true);
        // Creates one unconnected note per stored comment string; diagramModus false means each
        // note offers a connection handle.
        for (int i = 0; i < diagramSection.getAllComments().length; i++) {
            UMLNoteFigure fig = new UMLNoteFigure(false);
            fig.setText(diagramSection.getAllComments()[i]);
            commentFigures.add(fig);
        }

        // Must run after diagramSection is assigned, because makeSection reads its entries and
        // name.
        makeSection();
    }

    /**
     * Returns null when p lies on the head row or on no entry row. Otherwise it returns an edit
     * action and a delete action that remember p and act on the entry found there when fired.
     */
    public Action[] getAction(Point p) {
        Action[] retval = null;
        if (!isPointInHeadFigure(p) && getPointedFigure(p) != null) {
            retval = new Action[2];
            retval[0] = new EditAction(p);
            retval[1] = new DeleteAction(p);
        }
        return retval;
    }

    private void addEntry(DiagramEntry entry, Font font) {
        EntryFigure entryFigure = new EntryFigure(entry, OFFSET);
        entryFigure.setFont(font);
        add(entryFigure);
    }

    /**
     * The model entry is removed first; if that throws DiagramException, the figure is not removed
     * either, so view and model stay matched.
     */
    private void removeEntryFigure(EntryFigure entry) {
        try {
            diagramSection.removeEntry(entry.getDiagramEntry());
            remove(entry);
        } catch (DiagramException e) {
            e.printStackTrace();
        }
    }

    public void setListener(SectionListener listener) {
        this.listener = listener;
    }

    public void removeListener() {
        listener = null;
    }

    /**
     * Discards all children and rebuilds them from the model. Entries are added in list order,
     * then a fresh HeadFigure whose marker reflects the current minimize state.
     */
    public void makeSection() {
        removeAll();
        super.initialize();
        getLayouter().setInsets(new Insets(1, 1, 5, 5));

        if (!minimize) {
            ArrayList entries = diagramSection.getDiagramEntries();
            if (entries != null) {
                for (int i = 0; i < entries.size(); i++) {
                    addEntry((DiagramEntry) entries.get(i), sectionFont);
                }
            }
        }

        headFigure = new HeadFigure(diagramSection.getName());

        add(headFigure);
        updateParent();
    }

    public void update() {
        // Refreshes every entry row and the head row before the composite's own update; the head
        // rebuilds its text and fill from the current minimize state and sectionColor.
        for (int i = 0; i < fFigures.size(); i++) {
            if (((Figure) fFigures.get(i)) instanceof EntryFigure) {
                ((EntryFigure) fFigures.get(i)).update();

            } else if (((Figure) fFigures.get(i)) instanceof HeadFigure) {
                ((HeadFigure) fFigures.get(i)).update();
            }
        }
        super.update();
    }

    public void updateParent() {
        if (listener != null) {
            listener.sectionChanged();
        }
    }

    public boolean isPointInFigure(Point p) {
        return displayBox().getBounds().contains(p);
    }

    public boolean isPointInHeadFigure(Point p) {
        return headFigure.displayBox().getBounds().contains(p);
    }

    public boolean isPointInEntry(Point p) {
        Iterator it = fFigures.iterator();
        while (it.hasNext()) {
            Figure fig = (Figure) it.next();
            // Only p.y matters: the test point is moved to one pixel inside the section's left
            // edge, so a click anywhere across a row's height hits it.
            if (fig instanceof EntryFigure
                    && fig.containsPoint(this.displayBox().x + 1, p.y)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every entry row covering p.y gets a light gray fill; earlier highlights are not cleared
     * here, which is why singleClick calls clearSelection first.
     */
    public void selectEntry(Point p) {
        Iterator it = fFigures.iterator();
        while (it.hasNext()) {
            Figure fig = (Figure) it.next();
            if (fig instanceof EntryFigure
                    && fig.containsPoint(this.displayBox().x + 1, p.y)) {
                fig.setAttribute("FillColor", Color.LIGHT_GRAY);
            }
        }
        updateParent();
    }

    public void clearSelection() {
        Iterator it = fFigures.iterator();
        while (it.hasNext()) {
            Figure fig = (Figure) it.next();
            if (fig instanceof EntryFigure) {
                fig.setAttribute("FillColor", this.diagramColor);
            }
        }
        updateParent();
    }

    public String getName() {
        return this.section_Name;
    }

    class EditAction extends AbstractAction {
        Point point = null;

        public EditAction(Point p) {
            // The label uses the section name, so a section named Goals gives "edit Goals-Entry".
            super("edit " + diagramSection.getName() + "-Entry");
            point = p;
        }

        public void actionPerformed(ActionEvent e) {
            if (!isPointInHeadFigure(point)) {
                try {
                    // The editor class comes from configuration for this section's classifier and
                    // name and is created through its no-argument constructor. Any failure,
                    // including no entry at the point, is printed and the edit is skipped.
                    DiagramSectionDescription description =
                            ModellerConfiguration.getInstance().
                            getSectionDescription(diagramSection.getClassifier(),
                            diagramSection.getName());
                    DiagramEntryEditor diagramEntryEditor =
                            (DiagramEntryEditor) description.getEditorClass().
                            newInstance();
                    diagramEntryEditor.editEntry(getPointedFigure(point).
                            getDiagramEntry());
                    updateParent();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            // update runs even when the edit failed or the point lay on the head row.
            update();
        }
    }

    class DeleteAction extends AbstractAction {
        Point point = null;

        public DeleteAction(Point p) {
            super("delete " + diagramSection.getName() + "-Entry");
            point = p;
        }

        public void actionPerformed(ActionEvent e) {
            if (!isPointInHeadFigure(point)) {
                try {
                    // If no entry lies at point, getPointedFigure returns null and this call
                    // throws; the catch below prints it and nothing is removed.
                    removeEntryFigure(getPointedFigure(point));
                    updateParent();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            update();
        }
    }


    /**
     * The head row is one bold text figure with the plus or minus prefix, filled with sectionColor
     * and rebuilt on every update.
     */
    class HeadFigure extends GraphicalCompositeFigure {
        String name;

        public HeadFigure(String name) {
            this.name = name;
            makeFigure();
        }

        private void makeFigure() {
            removeAll();
            super.initialize();
            this.setAttribute("FillColor", sectionColor);
            getLayouter().setInsets(new Insets(-1, -1, 0, -1));
            TextFigure entryFigure =
                    new TextFigure( ( (isMinimize()) ?
                            OFFSET_MINIMIZED_PLUS : OFFSET_MINIMIZED_MINUS) + name,
                            true);
            entryFigure.setFont(nameFont);
            this.add(entryFigure);
        }


        public void update() {
            super.update();
            makeFigure();
        }

        public void draw(Graphics g) {
            Color c = g.getColor();
            c.brighter();
            g.setColor(c);
            super.draw(g);
        }
    }

    class DashedLineFigure extends LineFigure {
        static final long serialVersionUID = 7110919055213080660L;

        public DashedLineFigure() {
        }

        public void draw(Graphics g) {
            g.setColor(getFrameColor());
            int step = 5;
            // Draws dashes only along startPoint's y, each 5 pixels long with 5-pixel gaps, while
            // a full dash ends before end. For example, x from 0 to 20 makes end 19 and draws 0–5
            // and 10–15; at start 20 the test 25 < 19 fails.
            for (int start = startPoint().x, end = endPoint().x - 1;
                                      start + step < end; start += step * 2) {
                g.drawLine(start, startPoint().y, start + step, startPoint().y);
            }
        }

    }

    public boolean isMinimize() {
        return minimize;
    }

    public void setMinimize(boolean minimize) {
        // Rebuilds only when the value actually changes; repeated calls with the same value leave
        // the children alone.
        if (this.minimize != minimize) {
            this.minimize = minimize;
            makeSection();
        }
    }

    public void doubleClick(Point p) {
        // A double click on the head row toggles between minimized and expanded.
        if (isPointInFigure(p) && isPointInHeadFigure(p)) {
            setMinimize(!isMinimize());
        }
    }

    /**
     * Returns the first entry row whose height covers p.y, using the same test as isPointInEntry,
     * or null when none does.
     */
    private EntryFigure getPointedFigure(Point p) {
        EntryFigure retval = null;
        Iterator it = fFigures.iterator();
        while (it.hasNext()) {
            Figure fig = (Figure) it.next();
            if (fig instanceof EntryFigure
                    && fig.containsPoint(this.displayBox().x + 1, p.y)) {
                retval = (EntryFigure) fig;
                break;
            }
        }
        return retval;
    }

    /**
     * Clearing first leaves at most the rows at p highlighted.
     */
    public void singleClick(Point p) {
        this.clearSelection();
        selectEntry(p);
    }

    /**
     * The note is listed only if the model accepted its text; on DiagramException the list stays
     * unchanged.
     */
    public void addComment(UMLNoteFigure fig) {
        try {
            diagramSection.addComment(fig.getText());
            commentFigures.add(fig);
        } catch (DiagramException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removal goes by the note's current text, so the note must still hold the text stored in the
     * model.
     */
    public void removeComment(UMLNoteFigure fig) {
        try {
            if (!isParentIsMinimized()) {
                diagramSection.removeComment(fig.getText());
                commentFigures.remove(fig);
            }
        } catch (DiagramException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the field itself, so changes made by callers affect this figure's notes.
     */
    public ArrayList getAllCommentFigures() {
        return commentFigures;
    }

    public boolean isParentIsMinimized() {
        return parentIsMinimized;
    }

    public void setParentIsMinimized(boolean parentIsMinimized) {
        this.parentIsMinimized = parentIsMinimized;
    }

    public void commentsChanged() {
    }

    public DiagramSection getDiagramSection() {
        return diagramSection;
    }

    /**
     * Entry fills change at once, which also drops any selection highlight; the head takes the new
     * sectionColor when update rebuilds it.
     */
    public void setColors(Color diagramColor, Color sectionColor) {
        this.diagramColor = diagramColor;
        this.sectionColor = sectionColor;
        Iterator it = fFigures.iterator();
        while (it.hasNext()) {
            Figure fig = (Figure) it.next();
            if (fig instanceof EntryFigure) {
                ((EntryFigure)fig).setAttribute("FillColor", diagramColor);
            }
        }
        this.update();
    }
}
