/*
 * Modal dialog that asks for an agent name, prefilled with InitHelper.getRandomName() and fully
 * selected so that typing replaces it. OK stores the text in selectedAgentName and closes only for
 * a non-empty name. Cancel, or closing the window, leaves cancelled true. Callers read cancelled
 * and selectedAgentName after setVisible(true) returns.
 */
package de.elririo.agent.settler.roles.init.gui;

import de.elririo.agent.settler.roles.init.InitHelper;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class PlayerNameDialog extends JDialog {

    private JButton okButton;

    private JButton cancelButton;

    private JTextField agentName;

    public boolean cancelled;

    String selectedAgentName;

    public PlayerNameDialog(JFrame parent) {
        super(parent, "Agent name", true);

        initGUI();
        // Starts out cancelled, so closing through the window frame counts as cancel; only
        // okButtonPressed clears it.
        cancelled = true;

    }

    private void initGUI() {
        setLayout(new GridLayout(0, 2));

        add(new JLabel("Agent name:"));
        add(agentName = new JTextField(InitHelper.getRandomName()));

        // Selecting the whole suggested name lets the user overwrite it by simply typing.
        agentName.setSelectionStart(0);
        agentName.setSelectionEnd(agentName.getText().length());

        add(cancelButton = new JButton("Cancel"));
        add(okButton = new JButton("OK"));

        this.getRootPane().setDefaultButton(okButton);

        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonPressed();
            }
        });

        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonPressed();
            }
        });

        agentName.setPreferredSize(new Dimension(200, agentName.getHeight()));

        pack();
    }

    private void okButtonPressed() {
        selectedAgentName = agentName.getText();

        // Only the empty string is rejected, so a name made of spaces is accepted. After the error
        // message the dialog stays open for another try.
        if (selectedAgentName.equals("")) {
            JOptionPane.showMessageDialog(
                this, "Please enter an agent name.", "Agent name needed",
                JOptionPane.ERROR_MESSAGE);
        } else {
            cancelled = false;
            dispose();
        }
    }

    private void cancelButtonPressed() {
        dispose();
        cancelled = true;
    }

    public static void main(String args[]) {
        new PlayerNameDialog(null).setVisible(true);
    }
}
