/*
 * Modal dialog that collects a file name, which getFileName returns afterwards, or null if the
 * user did not confirm. Because the dialog is modal, the caller's setVisible(true) blocks until
 * closeDialog hides it, so the caller can read getFileName straight after. After each released
 * key, the key listener on the text field enables OK only while the field holds text.
 */
package de.elririo.agent.kbe.view.components;

import de.elririo.agent.kbe.KnowledgeBaseEditor;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import info.clearthought.layout.TableLayout;

@SuppressWarnings("serial")
public class NewDiagramDialog extends JDialog implements KeyListener {
	/**
	 * Stays null until OK or Enter stores the text; Cancel sets it back to null, and closing the
	 * window leaves it unchanged.
	 */
	private String fileName = null;
	private JButton addButton;
	private JButton cancelButton;
	private JPanel buttonPanel;
	private JLabel l_name;
	private JTextField f_name;
	private final static String FILENAME = "Filename:";
	private final static double[][] LAYOUT = {
			{ 10, TableLayout.PREFERRED, 10 },
			{ 10, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 10,
					TableLayout.PREFERRED, 5 } };
	private final static double[][] BUTTON_LAYOUT = {
			{ TableLayout.PREFERRED, 15, TableLayout.PREFERRED, },
			{ TableLayout.PREFERRED } };

	/**
	 * Constructor of a new NewDiagramDialog
	 */
	public NewDiagramDialog() {
		super(KnowledgeBaseEditor.getFrame());
		setModal(true);
		setResizable(false);
		initView();
	}

	/**
	 * Initializes the view.
	 */
	private void initView() {
		Container pane = getContentPane();
		pane.setLayout(new TableLayout(LAYOUT));
		buttonPanel = new JPanel(new TableLayout(BUTTON_LAYOUT));
		l_name = new JLabel(FILENAME);
		f_name = new JTextField(10);
		f_name.addKeyListener(this);
		addButton = new JButton(new AddAction());
		cancelButton = new JButton(new CancelAction());
		// OK starts disabled because the text field starts empty.
		addButtonEnable(false);
		buttonPanel.add(addButton, "0,0");
		buttonPanel.add(cancelButton, "2,0");
		pane.add(l_name, "1,1");
		pane.add(f_name, "1,3");
		pane.add(buttonPanel, "1,5");
		pack();
	}

	/**
	 * Gets the entered file name
	 * 
	 * @return the name, null if cancelled
	 */
	public String getFileName() {
		return fileName;
	}

	public void keyTyped(KeyEvent e) {
	}

	public void keyPressed(KeyEvent e) {
	}

	/**
	 * Enter closes the dialog only when the field holds text, and stores that text as the name.
	 * Any other key only refreshes the OK button: typing "a" enables it, and deleting the "a"
	 * disables it again.
	 */
	public void keyReleased(KeyEvent e) {
		// if user press "enter" the dialog will be closed
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			if (f_name.getText() != null && !f_name.getText().equals("")) {
				fileName = f_name.getText();
				closeDialog();
			}

		} else {
			if (f_name.getText() != null) {
				if (!f_name.getText().equals(""))
					addButtonEnable(true);
				else
					addButtonEnable(false);
			} else
				addButtonEnable(false);
		}
	}

	/**
	 * Action class for addButton
	 */
	private class AddAction extends AbstractAction {
		public AddAction() {
			super("OK");
		}

		public void actionPerformed(ActionEvent e) {
			fileName = f_name.getText();
			closeDialog();
		}
	}

	/**
	 * Action class for cancelButton.
	 */
	private class CancelAction extends AbstractAction {
		public CancelAction() {
			super("Cancel");
		}

		public void actionPerformed(ActionEvent e) {
			fileName = null;
			closeDialog();
		}
	}

	private void closeDialog() {
		// Hiding the dialog ends the caller's modal wait in setVisible(true), and dispose then
		// releases the window's native resources.
		setVisible(false);
		dispose();
	}

	protected void addButtonEnable(boolean ena) {
		addButton.setEnabled(ena);

	}

}
