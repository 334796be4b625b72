package de.elririo.agent.kbe.view.components;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyListener;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import info.clearthought.layout.TableLayout;

/**
 * This class encapsulates the look of a simple entry template. It is capable of
 * drawing a simple view for it.
 */
public class SimpleEntryTemplateView {

    private JPanel view;

    private JLabel l_key;

    private JLabel l_value;

    private JLabel l_comment;

    private JTextArea f_comment;

    private JTextField f_key;

    private JTextField f_value;

    private JCheckBox valueToListBox;

    /**
     * Indicates if the value of this entry should be saved as a list.
     */
    private boolean convertValueToList = false;

    /**
     * Row 1 (comment) takes spare height. Key, value and the list checkbox follow in rows 3, 5 and
     * 7 of column 3.
     */
    double[][] size = { { 10, TableLayout.PREFERRED, 5, TableLayout.FILL, 10 },
                        { 10, TableLayout.FILL, 5, TableLayout.PREFERRED, 5,
                          TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5 } };

    private KeyListener listener;

    /**
     * Constructor passes a key listener for detecting changed fields to the
     * newly created <code>SimpleEntryTemplateView</code>.
     */
    public SimpleEntryTemplateView(KeyListener listener) {
        this.listener = listener;
    }

    /**
     * Every call builds a new panel and new fields. Text getters and setters fail before the first
     * call.
     */
    public JPanel getView() {
        view = new JPanel();
        initview();
        return view;
    }

    private void initview() {
        l_key = new JLabel("Key");
        l_value = new JLabel("Value");
        l_comment = new JLabel("Comment");
        f_comment = new JTextArea(5, 50);
        f_key = new JTextField(50);
        f_value = new JTextField(50);

        // Set minimum size.
        f_comment.setMinimumSize(new Dimension(300, 70));

        // Add listener.
        f_key.addKeyListener(listener);
        // Only key and value edits reach the listener. Comment and checkbox changes do not.
        f_value.addKeyListener(listener);

        view.setLayout(new TableLayout(size));

        view.add(l_comment, "1, 1, l, t");
        JScrollPane scrollPane = createScrollPane(f_comment);
        scrollPane.setMinimumSize(new Dimension(300, 70));
        view.add(scrollPane, "3, 1");
        view.add(l_key, "1, 3, l, t");
        view.add(f_key, "3, 3");
        view.add(l_value, "1, 5, l, t");
        view.add(f_value, "3, 5");

        valueToListBox = new JCheckBox(new ValueAsListAction());
        // Initialised from the flag, so a value set before getView is shown.
        valueToListBox.setSelected(convertValueToList);
        view.add(valueToListBox,"3, 7");

    }

    /**
     * Creates a <code>JScrollPane</code> for the specified component and
     * returns it.
     */
    private JScrollPane createScrollPane(JComponent component) {
        JScrollPane retval = new JScrollPane(component,
                                             JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                             JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        return retval;
    }

    /**
     * Keeps convertValueToList in step with the user's clicks on the checkbox.
     */
    class ValueAsListAction extends AbstractAction {

        private ValueAsListAction() {
            super("Save the value as a list.");
        }

        public void actionPerformed(ActionEvent event) {
            convertValueToList = ((JCheckBox)event.getSource()).isSelected();
        }
    };

    /**
     * Returns the comment of the relation.
     */
    public String getComment() {
        return f_comment.getText();
    }

    /**
     * Sets the contents of the comment field of the view.
     */
    public void setComment(String comment) {
        f_comment.setText(comment);
    }

    /**
     * Returns the key of the relation.
     */
    public String getKey() {
        return f_key.getText();
    }

    /**
     * Sets the contents of the key field of the view.
     */
    public void setKey(String key) {
        f_key.setText(key);
    }

    /**
     * Returns the value of the relation.
     */
    public String getValue() {
        return f_value.getText();
    }

    /**
     * Sets the contents of the value field of the view.
     */
    public void setValue(String value) {
        f_value.setText(value);
    }

    /**
     * Returns whether the value of this entry should be saved as a list.
     */
    public boolean isConvertValueToList() {
        return convertValueToList;
    }

    /**
     * Sets whether the value of this entry should be saved as a list.
     */
    public void setConvertValueToList(boolean convertValueToList) {
        this.convertValueToList = convertValueToList;
        // The checkbox is null until getView has run. Before that only the flag is stored.
        if (valueToListBox != null) {
            valueToListBox.setSelected(convertValueToList);
        }
    }

    /**
     * Sets empty strings to all fields of the view, therefore clearing it.
     */
    public void clear() {
        // convertValueToList and the checkbox are left unchanged.
        f_key.setText(null);
        f_value.setText(null);
        f_comment.setText(null);
    }

}
