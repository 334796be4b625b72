/*
 * Abstract base for modal, always-on-top dialogs that create or edit a DiagramEntry. Subclasses
 * supply the input panel, the clearing logic and the write-back through getView, clear and
 * makeEntry. The dialog is built lazily on the first show, and only once per instance.
 * createNewEntry and editEntry both block until the dialog closes. This object is a
 * DocumentListener that keeps the confirm button enabled only while the observed document is
 * non-empty.
 */
package de.elririo.agent.modeller.diagram.view;

import de.elririo.agent.modeller.diagram.DiagramEntry;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

import info.clearthought.layout.TableLayout;

public abstract class DiagramEntryEditor implements DocumentListener {

    protected DiagramEntry entry = null;

    double[][] size = {{10, TableLayout.FILL, 10},
            {10, TableLayout.FILL, 20, TableLayout.PREFERRED, 10}};

    double[][] sizeButtonPanel = {{TableLayout.FILL,
            TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5,
            TableLayout.PREFERRED}, {TableLayout.PREFERRED}};

    protected JButton addButton;

    protected JButton clearButton;

    protected JPanel buttonPanel;

    protected JDialog dialog = new JDialog();

    protected Point locationPoint;

    private boolean inited = false;

    private final String ADD_ENTRY_TEXT = "Add entry";

    private final String EDIT_ENTRY_TEXT = "Edit entry";

    /**
     * Read by the AddAction constructor, so it must be set before initView creates addButton.
     */
    private String addButtonString = ADD_ENTRY_TEXT;

    public DiagramEntryEditor() {
        dialog.setModal(true);
        dialog.setAlwaysOnTop(true);
    }

    /**
     * Runs its body only on the first show, so the label chosen then is kept. For example,
     * createNewEntry followed by editEntry still shows "Add entry".
     */
    private void initView() {
        if (!inited) {
            addButtonString = (entry == null) ? ADD_ENTRY_TEXT
                    : EDIT_ENTRY_TEXT;
            inited = true;
            // Empties the content pane before the layout and components are added.
            dialog.getContentPane().removeAll();
            buttonPanel = new JPanel(new TableLayout(sizeButtonPanel));
            addButton = new JButton(new AddAction());
            clearButton = new JButton(new ClearAction());
            JButton cancelButton = new JButton(new CancelAction());
            addButton.setMaximumSize(new Dimension(70, 30));
            addButton.setEnabled(false);
            addButton.setFocusable(false);
            clearButton.setFocusable(false);
            clearButton.setMaximumSize(new Dimension(70, 30));
            dialog.getContentPane().setLayout(new TableLayout(size));
            buttonPanel.add(addButton, "1, 0");
            buttonPanel.add(clearButton, "3, 0");
            buttonPanel.add(cancelButton, "5, 0");
            dialog.getContentPane().add(getView(), "1,1");
            dialog.getContentPane().add(buttonPanel, "1, 3");
            dialog.pack();
        }
    }

    class EscapeAction extends AbstractAction {
        private EscapeAction() {
            super("DialogEscapeAction");
            putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
                    KeyEvent.VK_ESCAPE, 0));
        }

        public void actionPerformed(ActionEvent event) {
            dialog.setVisible(false);
            dialog.dispose();
        }
    }

    /**
     * The dialog closes only when makeEntry returns true, so a subclass can reject the input and
     * keep the dialog open.
     */
    class AddAction extends AbstractAction {
        public AddAction() {
            super(addButtonString);
        }

        public void actionPerformed(ActionEvent event) {
            if (makeEntry()) {
                closeDialog();
            }
        }
    }

    /**
     * Closes without calling makeEntry, so the entry is not written.
     */
    class CancelAction extends AbstractAction {
        public CancelAction() {
            super("Cancel");
        }

        public void actionPerformed(ActionEvent event) {
            closeDialog();
        }
    }

    private class ClearAction extends AbstractAction {
        public ClearAction() {
            super("Clear");
        }

        public void actionPerformed(ActionEvent event) {
            clear();
        }
    }

    protected void closeDialog() {
        dialog.setVisible(false);
        dialog.dispose();
    }

    /**
     * Returns whatever the entry field holds after the dialog closes. This is null unless a
     * subclass or an earlier editEntry call set it.
     */
    public DiagramEntry createNewEntry() {
        showDialog();
        return entry;
    }

    /**
     * Returns the passed-in entry, not the field, even if makeEntry replaced the field.
     */
    public DiagramEntry editEntry(DiagramEntry entry) {
        this.entry = entry;
        showDialog();
        return entry;
    }

    protected abstract JPanel getView();

    protected abstract void clear();

    protected abstract boolean makeEntry();

    /**
     * initView must run first because it creates the components. setVisible then blocks until the
     * modal dialog is closed.
     */
    private void showDialog() {
        initView();
        dialog.setVisible(true);
    }

    protected void addButtonEnable(boolean enable) {
        addButton.setEnabled(enable);
    }

    /**
     * Reads the whole document after each insertion. If getText fails, text stays empty and the
     * button is disabled.
     */
    public void insertUpdate(DocumentEvent e) {
        String text = "";
        try {
            text = e.getDocument().getText(0, e.getDocument().getLength());
        }
        catch (BadLocationException ex) {
            ex.printStackTrace();
        }
        addButton.setEnabled(!text.equals(""));
    }

    public void removeUpdate(DocumentEvent e) {
        String text = "";
        try {
            text = e.getDocument().getText(0, e.getDocument().getLength());
        }
        catch (BadLocationException ex) {
            ex.printStackTrace();
        }
        addButton.setEnabled(!text.equals(""));
    }

    /**
     * Attribute changes do not alter the text, so the button state cannot change here.
     */
    public void changedUpdate(DocumentEvent e) {
        // ignore this
    }
}
