/*
 * Shows a modal dialog with one name field and OK, Clear and Cancel buttons, and uses it to rename
 * a ClassifierEntry in place. The constructor builds the dialog once. editEntry fills the field
 * from the entry, positions the dialog, and blocks while it is shown because the dialog is modal.
 * OK, or Enter in a non-empty field, writes the field text into the entry before closing. Cancel
 * sets a flag so editEntry returns null instead. Key releases keep the OK button enabled only
 * while the field holds text.
 */
package de.elririo.agent.modeller.diagram.view;

import de.elririo.agent.modeller.diagram.ClassifierEntry;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import info.clearthought.layout.TableLayout;

public class ClassifierEntryEditor implements KeyListener {

    /**
     * Inner panel grid: a 10px margin, a label column at preferred width, a 5px gap, a field
     * column that fills, and a 10px margin; rows are a 10px top margin, a filling row and 5px
     * below.
     */
    private double[][] sizeInside = {{10, TableLayout.PREFERRED, 5,
            TableLayout.FILL, 10}, {10, TableLayout.FILL, 5}};

    private ClassifierEntry entry = null;

    /**
     * Outer grid: the input panel sits in cell 1,1 and the button panel in cell 1,3, with a 20px
     * gap row between them.
     */
    private double[][] size = {{10, TableLayout.FILL, 10},
            {10, TableLayout.FILL, 20, TableLayout.PREFERRED, 10}};

    /**
     * The leading FILL column pushes the buttons to the right; they occupy columns 1, 3 and 5,
     * separated by 5px gaps.
     */
    private double[][] sizeButtonPanel = {{TableLayout.FILL,
            TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5,
            TableLayout.PREFERRED}, {TableLayout.PREFERRED}};

    private JButton addButton;

    private JButton clearButton;

    private JPanel buttonPanel;

    private JDialog dialog = new JDialog();

    private JPanel view;

    private JLabel l_name;

    private JTextField f_name;

    private boolean inited = false;

    /**
     * Reset on each editEntry call. Only Cancel sets it, so closing the window another way returns
     * the entry with its name unchanged.
     */
    private boolean canceled = false;

    public ClassifierEntryEditor() {
        initView();
    }

    /**
     * Buttons are made non-focusable so that clicking them does not take keyboard focus from the
     * name field. OK starts disabled until text is present.
     */
    private void initView() {
        if (!inited) {
            inited = true;
            buttonPanel = new JPanel(new TableLayout(sizeButtonPanel));
            addButton = new JButton(new AddAction());
            clearButton = new JButton(new ClearAction());
            JButton cancelButton = new JButton(new CancelAction());
            addButton.setMaximumSize(new Dimension(70, 30));
            addButton.setEnabled(false);
            addButton.setFocusable(false);
            clearButton.setFocusable(false);
            clearButton.setMaximumSize(new Dimension(70, 30));
            dialog.setModal(true);
            dialog.getContentPane().setLayout(new TableLayout(size));
            buttonPanel.add(addButton, "1, 0");
            buttonPanel.add(clearButton, "3, 0");
            buttonPanel.add(cancelButton, "5, 0");
            // getView creates f_name here. editEntry depends on this having run in the
            // constructor.
            dialog.getContentPane().add(getView(), "1,1");
            dialog.getContentPane().add(buttonPanel, "1, 3");
            dialog.pack();
        }
    }

    private class EscapeAction extends AbstractAction {
        private EscapeAction() {
            super("DialogEscapeAction");
            putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,
                    0));
        }

        public void actionPerformed(ActionEvent event) {
            dialog.setVisible(false);
            dialog.dispose();
        }
    }

    private class AddAction extends AbstractAction {
        public AddAction() {
            super("OK");
        }

        public void actionPerformed(ActionEvent event) {
            makeEntry();
            closeDialog();
        }
    }

    private class CancelAction extends AbstractAction {
        public CancelAction() {
            super("Cancel");
        }

        public void actionPerformed(ActionEvent event) {
            canceled = true;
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

    private void closeDialog() {
        dialog.setVisible(false);
        dialog.dispose();
    }

    /**
     * Requires a non-null entry with a non-null name. It returns after the modal dialog closes:
     * the same entry object, possibly renamed, or null if Cancel was pressed.
     */
    public ClassifierEntry editEntry(ClassifierEntry entry, Point location) {
        this.entry = entry;
        canceled = false;
        f_name.setText(entry.getName());
        if (!entry.getName().equals("")) {
            addButtonEnable(true);
        }
        dialog.setLocation(location);
        showDialog();
        if (canceled) {
            return null;
        } else {
            return entry;
        }
    }

    protected JPanel getView() {
        view = new JPanel(new TableLayout(sizeInside));
        l_name = new JLabel("Name:");
        f_name = new JTextField(10);
        f_name.addKeyListener(this);
        view.add(l_name, "1,1");
        view.add(f_name, "3,1");
        return view;
    }

    protected void clear() {
        f_name.setText("");
        addButtonEnable(false);
    }

    /**
     * Writes straight into the entry given to editEntry, so the caller's object is changed even
     * before the method returns.
     */
    protected void makeEntry() {
        entry.setName(f_name.getText());
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
    }

    /**
     * Key code 10 matches KeyEvent.VK_ENTER. Enter on an empty field does nothing. Any other
     * released key re-evaluates the OK button, so typing "a" enables it and deleting it disables
     * it again.
     */
    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == 10) {
            if (f_name.getText() == null || f_name.getText().equals("")) {
            } else {
                makeEntry();
                closeDialog();
            }
        } else if (f_name.getText() != null) {
            if (!f_name.getText().equals("")) {
                addButtonEnable(true);
            } else {
                addButtonEnable(false);
            }
        } else {
            addButtonEnable(false);
        }
    }

    private void showDialog() {
        dialog.setVisible(true);
    }

    protected void addButtonEnable(boolean enable) {
        addButton.setEnabled(enable);
    }

}
