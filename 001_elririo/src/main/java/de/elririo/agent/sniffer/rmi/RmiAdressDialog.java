/*
 * Modal dialog that asks the user for the RMI address of a sniffer service. The constructor itself
 * shows the dialog and blocks until it is hidden, so the caller reads getAdress right after
 * construction. The address stays null if the dialog is closed without pressing connect.
 */
package de.elririo.agent.sniffer.rmi;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class RmiAdressDialog extends JDialog {

	String adress;

	public RmiAdressDialog(JFrame frame) {
		super(frame, "RMI-client", true);

		this.setLayout(new BorderLayout());

		this.add(new JLabel(
				"RMI-adress of the Sniffer-Service\n[[<server>][:<port>]/]<service_name>"),
				BorderLayout.NORTH);

		final JTextField textField = new JTextField(50);
		this.add(textField, BorderLayout.CENTER);

		final JDialog myself = this;

		JButton button = new JButton("connect");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				myself.setVisible(false);
				adress = textField.getText();
				myself.dispose();
			}
		});
		this.add(button, BorderLayout.SOUTH);

		pack();
		setLocation(getX() + getWidth() / 2 - getWidth() / 2, getY() + getHeight() / 2
				- getHeight() / 2);
		// Because the dialog is modal, this call does not return until the dialog is hidden.
		setVisible(true);

	}

	public String getAdress() {
		return adress;
	}

}
