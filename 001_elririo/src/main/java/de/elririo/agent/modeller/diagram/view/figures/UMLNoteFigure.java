/*
 * Shows a comment as a gray note with a dog-eared outline holding one TextFigure. Drawing events
 * drive in-place editing: event type 1 opens a floating text field over the text when its point
 * falls inside the note. Ending the edit writes the result back to the connected FigureWithComment
 * by removing the old comment and adding the new one, or by only removing it when the text is
 * blank. setText must run before getText, makeComment or any editing, because they all use the
 * text figure it creates.
 */
package de.elririo.agent.modeller.diagram.view.figures;

import CH.ifa.draw.contrib.GraphicalCompositeFigure;
import CH.ifa.draw.contrib.OutlineFigure;
import CH.ifa.draw.contrib.StandardLayouter;
import CH.ifa.draw.figures.TextFigure;
import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.standard.ConnectionHandle;
import CH.ifa.draw.standard.NullHandle;
import CH.ifa.draw.standard.RelativeLocator;
import CH.ifa.draw.util.FloatingTextField;
import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

import de.elririo.agent.modeller.diagram.view.MASDiagramDrawingEvent;
import de.elririo.agent.modeller.diagram.view.MASDiagramDrawingListener;
import de.elririo.agent.modeller.diagram.view.arrows.CommentLineConnection;
import de.elririo.gui.GuiPlugin;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.Serializable;
import java.util.Vector;

public class UMLNoteFigure extends GraphicalCompositeFigure implements
        OutlineFigure, MASDiagramDrawingListener {

    /**
     * Stays null until setText creates it.
     */
    private TextFigure textFigure = null;
    private TextEditionField fTextField = null;
    boolean connected = false;
    /**
     * This is the figure whose addComment and removeComment endEdit calls; it is set through
     * setConnected.
     */
    FigureWithComment connectedFigure = null;
    private boolean editing = false;
    /**
     * One connection prototype is shared by all notes and passed to the connection handle for
     * lines drawn from a note.
     */
    private final static CommentLineConnection anchor = new
            CommentLineConnection();
    /**
     * When true, handles leaves out the connection handle.
     */
    boolean diagramModus = false;

    public UMLNoteFigure(boolean diagramModus) {

        super(new DogEarFigure());
        this.diagramModus = diagramModus;
    }

    /**
     * Rebuilds the note around textFigure with a fresh layouter, a top inset of 12 and a bottom
     * inset of 10, then lays it out again.
     */
    public void makeComment() {
        setLayouter(new StandardLayouter(this));
        getLayouter().setInsets(new Insets(12, 1, 10, 0));
        setAttribute("FillColor", Color.LIGHT_GRAY);
        removeAll();
        add(textFigure);
        update();
    }


    public void drawBackground(Graphics g) {
      // Fills only the outline polygon, so the cut top right corner stays unpainted.
      g.fillPolygon(outline());
    }

    public void setText(String s) {
        textFigure = new TextFigure(s, true);
        makeComment();
    }

    public String getText() {
        return textFigure.getText();
    }

    public Polygon outline() {
      return outline(false);
    }

    // Note outline with a cut top right corner; with line set, the fold is traced as well.
    public Polygon outline(boolean line) {
      Rectangle box = displayBox();
      Polygon outline = new Polygon();
      int dogsEarSize = 3;
      outline.addPoint(box.x, box.y);
      outline.addPoint(box.x + box.width - dogsEarSize, box.y);
      if (line) {
        outline.addPoint(box.x + box.width - dogsEarSize,  box.y + dogsEarSize);
        outline.addPoint(box.x + box.width - dogsEarSize,  box.y              );
      }
      outline.addPoint(box.x + box.width              , box.y + dogsEarSize);
      if (line) {
        outline.addPoint(box.x + box.width - dogsEarSize, box.y + dogsEarSize);
        outline.addPoint(box.x + box.width, box.y + dogsEarSize);
      }
      outline.addPoint(box.x + box.width, box.y + box.height);
      outline.addPoint(box.x, box.y + box.height);
      return outline;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected, FigureWithComment connectedFigure) {
        this.connected = connected;
        this.connectedFigure = connectedFigure;
    }

    /**
     * Adds four corner handles that do not resize the note, plus a center connection handle unless
     * diagramModus is set.
     */
    public Vector handles() {
        Vector handles = new Vector();
        handles.addElement(new NullHandle(getPresentationFigure(),
                                          RelativeLocator.northWest()));
        handles.addElement(new NullHandle(getPresentationFigure(),
                                          RelativeLocator.northEast()));
        handles.addElement(new NullHandle(getPresentationFigure(),
                                          RelativeLocator.southWest()));
        handles.addElement(new NullHandle(getPresentationFigure(),
                                          RelativeLocator.southEast()));
        if (!diagramModus) {
          handles.addElement(new ConnectionHandle(this, RelativeLocator.center() , anchor));
        }
        return handles;
    }

    public void masDiagramChanged(MASDiagramDrawingEvent event) {
      Point p = event.getPoint();
      // Both event types first commit any open edit. For type 1, a new edit then starts only if
      // the point is inside the note, placing the field over the text's display box with the
      // text's font.
      if (event.getType() == 1) {
        endEdit();
        if (isPointInFigure(p)) {
          editing = true;
          fTextField = new TextEditionField();
          fTextField.setText(textFigure.getText());
          GuiPlugin starter = GuiPlugin.getCurrent();
          DrawingEditor editor = starter.getDrawingEditor();
          fTextField.createOverlay(
            (Container)starter.getView(editor.drawing()),
            textFigure.textDisplayBox(),
            textFigure.getFont() );
        }
      } else if (event.getType() == 2) {
        endEdit();
      }
    }

    public boolean isPointInFigure(Point p) {
      return displayBox().getBounds().contains(p);
    }

    /**
     * Blank text after trimming removes the comment. Changed text is removed under the old text,
     * stored trimmed, and added again, because SectionFigure removes comments by their text.
     * Identical text leaves the model untouched.
     */
    public void endEdit() {
      if (editing) {
        String newText = fTextField.getText();
        String oldText = textFigure.getText();
        if (newText.trim().length() == 0) {
          connectedFigure.removeComment(this);
        } else {
          if (!oldText.equals(newText)) {
            connectedFigure.removeComment(this);
            setText(newText.trim());
            connectedFigure.addComment(this);
          }
        }
        // Closing the overlay and clearing the state ensures a later event does not commit the
        // same edit again.
        fTextField.endOverlay();
        fTextField = null;
        editing = false;
        update();
      }

    }

    class TextEditionField extends FloatingTextField implements Serializable{

    }

    public void read(StorableInput dr) throws IOException {

    }

    public void write(StorableOutput dw) {

    }


}
