package de.elririo.agent.kbe.view.components;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.common.KVT;

import java.awt.Dimension;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import info.clearthought.layout.TableLayout;

/**
 * This class encapsulates the look of a protocol entry template. It is capable
 * of drawing a simple view for it.
 */
public class ProtocolEntryTemplateView {

    private JPanel view;

    private JLabel l_protokol_name;

    private JScrollPane scrollPane;

    private JLabel l_comment;

    private JLabel l_message;

    private JTextArea f_comment; //comment of message

    private JTextField f_protokol_name; //name of message

    private KVTView message_view; //messages 


    private JScrollPane scrollPane_comment;

    private KeyListener listener;





    /**
     * Row 1 (comment) takes spare height. Row 7 is a fixed 227 px for the message editor, followed
     * by a 40 px gap.
     */
    private double[][] size = { { 10, TableLayout.PREFERRED, 5, TableLayout.FILL, 10 },
                                { 10, TableLayout.FILL, 5 ,TableLayout.PREFERRED,5,
                                  TableLayout.PREFERRED,5,227,40,
                                  TableLayout.PREFERRED,20} };

	/**
     * Constructor passes a key listener for detecting changed fields to the
     * newly created <code>ProtocolEntryTemplateView</code>.
     */
    public ProtocolEntryTemplateView(KeyListener listener) {
        this.listener = listener;
    }

    /**
     * Every call builds a new panel and new fields. Getters and setters act on the latest build
     * and fail before the first call.
     */
    public JPanel getView() {
        view = new JPanel();
        initview();
        return view;
    }

    private void initview() { 
        l_protokol_name = new JLabel("Protocol");
        l_message = new JLabel("Message");
        l_comment = new JLabel("Comment");
        f_comment = new JTextArea(5, 50);
        f_protokol_name = new JTextField(50);
        AclMessage alcMessege = new AclMessage();
		// The message editor starts from a fresh AclMessage showing all of its keys.
		message_view = new KVTView(alcMessege, alcMessege.getAllKeys(), true);

        // Set minimum size.
        f_comment.setMinimumSize(new Dimension(300, 70));

        // Add listener.
        f_protokol_name.addKeyListener(listener);
        // Only the name and comment fields report key events to the listener.
        f_comment.addKeyListener(listener);

        scrollPane = createScrollPane(message_view);
		scrollPane_comment= createScrollPane(f_comment);
		scrollPane.setMinimumSize(new Dimension(300, 70));
		scrollPane_comment.setMinimumSize(new Dimension(300, 70));

        view.setLayout(new TableLayout(size));

        // "l, t" aligns each label to the left and top of its cell, so it lines up with the first
        // line of a tall field.
        view.add(l_comment, "1,1 ,l, t");
		view.add(l_protokol_name, "1,3, l, t");
		view.add(l_message, "1,5, l, t");
		view.add(scrollPane_comment, "3,1");
		view.add(f_protokol_name, "3,3");
		view.add(message_view, "1,7,3,7");
    }

    /**
     * Creates a <code>JScrollPane</code> for the specified component and
     * returns it.
     */
    private JScrollPane createScrollPane(JComponent component) {
        // The vertical scrollbar is always shown, even when the content fits.
        JScrollPane retval = new JScrollPane(component,
                                             JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                                             JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);


        return retval;
    }

    /**
     * Returns the comment of the message.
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
     * Returns the protokol name of the message.
     */
    public String getName() {
        return f_protokol_name.getText();
    }

    /**
     * Sets the contents of the protokol name field of the view.
     */
    public void setName(String key) {
        f_protokol_name.setText(key);
    }

     /**
     * Returns the KVT of the message.
     */
	public KVT getKVT() {
		return message_view.getKVT(); 
	}

      /**
     * Sets empty strings to all fields of the view, therefore clearing it.
     */
	public void clear() {
		// setText(null) leaves the field empty.
		f_comment.setText(null);
		f_protokol_name.setText(null);
		new AclMessage();
		message_view.clearEdit();
	}


}
