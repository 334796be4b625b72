/*
 * A StandardDrawingView that also acts as its own DrawingViewContainer, so a MASDiagramDrawing can
 * be shown without a separate frame. view() returns this, getFrame returns null, and the title and
 * state setters do nothing. The constructor links the view and the drawing in both directions.
 * Keys are handled as follows: Backspace or Delete removes the selection through an inner
 * UndoableCommand, arrow keys go to cursor handling, and other keys go to the current tool. Each
 * key press is followed by repainting of damaged areas. The drawing is released on discard only
 * after onDiscardRelease has been called.
 */
package de.elririo.agent.modeller.diagram.view;

import CH.ifa.draw.application.DrawApplication;
import CH.ifa.draw.application.DrawingViewContainer;
import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.FigureSelection;
import CH.ifa.draw.framework.UndoableCommand;
import CH.ifa.draw.standard.StandardDrawingView;
import CH.ifa.draw.util.Clipboard;
import CH.ifa.draw.util.Command;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class InternalDrawingViewContainer extends StandardDrawingView implements
        DrawingViewContainer {

    private boolean onDiscardReleaseDrawing = false;

    private DrawingEditor editor;

    public InternalDrawingViewContainer(DrawingEditor editor,
            MASDiagramDrawing drawing) {
        // The 50, 50 arguments are passed to the StandardDrawingView constructor unchanged.
        super(editor, 50, 50);

        this.setBackground(new Color(126, 146, 176));

        // The view is its own mouse-motion and key listener, so keyPressed below receives its key
        // events.
        addMouseMotionListener(this);
        addKeyListener(this);

        setDrawing(drawing);
        // Gives the drawing a back-reference to this view.
        drawing.setDrawingView(this);
    }

    public DrawingView view() {
        return this;
    }

    /**
     * Ignores both arguments and always returns a 500 by 500 rectangle at the origin.
     */
    protected Rectangle defaultLocationAndSize(DrawApplication editor,
            DrawingView view) {
        Rectangle result = new Rectangle(0, 0, 500, 500);
        return result;
    }

    public void onDiscardRelease() {
        onDiscardReleaseDrawing = true;
    }

    /**
     * Releases the drawing only if onDiscardRelease was called earlier. Otherwise discard leaves
     * the drawing untouched.
     */
    public void discard() {
        if (onDiscardReleaseDrawing) {
            drawing().release();
        }
    }

    /**
     * Reports internal-frame activation and closing to the editor, passing this container as the
     * source.
     */
    protected class ContainerEventForwarder extends InternalFrameAdapter {
        @Override
        public void internalFrameActivated(InternalFrameEvent e) {
            editor.drawingViewContainerActivated(InternalDrawingViewContainer.this);
        }

        @Override
        public void internalFrameClosing(InternalFrameEvent e) {
            editor.drawingViewContainerClosing(InternalDrawingViewContainer.this);
        }
    }

    public void setTitle(Drawing d) {
    }

    public void setTitle(String s) {
    }

    // The state is ignored by this container.
    public void setState(int newState) {
    }

    public JFrame getFrame() {
        return null;
    }

    @Override
    public void setBounds(int x, int y, int w, int h) {
        super.setBounds(x, y, w, h);
    }

    public void keyPressed(KeyEvent e) {
        int code = e.getKeyCode();
        if (code == KeyEvent.VK_BACK_SPACE || code == KeyEvent.VK_DELETE) {
            Command cmd;
            cmd = new InternalDrawingViewContainer.DeleteCommand("Delete");
            cmd.execute();
        } else if ((code == KeyEvent.VK_DOWN) || (code == KeyEvent.VK_UP)
                || (code == KeyEvent.VK_RIGHT) || (code == KeyEvent.VK_LEFT)) {
            handleCursorKey(code);
            // The arrow event is consumed only when figures are selected. With an empty selection
            // it stays available to other listeners.
            if (selection().size() > 0) {
                e.consume();
            }
        } else {
            tool().keyDown(e, code);
        }
        // Runs after every branch, so areas changed by delete, move or tool handling are
        // repainted.
        checkDamage();
    }

    /**
     * executeUndoable removes every selected figure from the drawing, clears the selection and
     * then repaints.
     */
    class DeleteCommand extends UndoableCommand {
        protected DeleteCommand(String name) {
            super(name);
        }

        protected void deleteSelection() {
            DrawingView view = getEditor().view();
            view.drawing().removeAll(view.selection());
            view.clearSelection();
        }

        protected void copySelection() {
            FigureSelection selection = getEditor().view().getFigureSelection();
            Clipboard.getClipboard().setContents(selection);
        }

        protected void insertFigures(Vector figures, int dx, int dy) {
            DrawingView view = getEditor().view();
            view.addAll(figures);
            view.addToSelectionAll(figures);
            StandardDrawingView.moveFigures(figures, dx, dy);
            view.checkDamage();
        }

        /**
         * Resolves through the outer view's editor, so the helpers act on that editor's current
         * view, which need not be this one.
         */
        protected DrawingEditor getEditor() {
            return InternalDrawingViewContainer.this.editor();
        }

        public boolean executeUndoable() {
            deleteSelection();
            getEditor().view().checkDamage();
            return true;
        }

        /**
         * Besides the base check, it requires at least one selected figure. With an empty
         * selection the delete is not executable.
         */
        @Override
        public boolean isExecutable() {
            if (!super.isExecutable()) {
                return false;
            }
            return getEditor().view().selectionCount() > 0;
        }

    }
}
