/*
 * Modal dialog that asks for an agent name and an agent type, chosen from the AgentRegistry's
 * entries. Because it is modal, the caller's setVisible returns only once the dialog is hidden or
 * disposed. The caller then reads cancelled and, when it is false, selectedAgentName and
 * selectedItem.
 */
package de.elririo.agent.settler.roles.init.gui;

import de.elririo.agent.settler.roles.init.gui.models.AgentRegistry;
import de.elririo.agent.settler.roles.init.gui.models.gamestartgui.AgentTypeListItem;
import de.elririo.agent.settler.roles.init.gui.models.gamestartgui.AgentTypeListModel;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class LaunchAgentDialog extends JDialog {
    private JButton okButton;
    private JButton cancelButton;

    private JTextField agentName;
    private JComboBox agentType;

    private AgentTypeListModel typeListModel;

    public AgentTypeListItem selectedItem;
    public String selectedAgentName;
    public boolean cancelled;

    public LaunchAgentDialog(JFrame parent) {
        super(parent, "Launch agent", true);
        initGUI();
        // Set after initGUI so that closing the window without OK counts as a cancel.
        cancelled = true;
    }

    private void initGUI() {
        this.setLayout(new GridLayout(0, 2));

        this.add(new JLabel("Agent name:"));
        this.add(agentName = new JTextField());

        this.add(new JLabel("Agent type:"));
        this.add(agentType = new JComboBox(typeListModel =
                new AgentTypeListModel()));

        AgentRegistry agentRegistry = AgentRegistry.getInstance();
        Iterator<AgentTypeListItem> i = agentRegistry.iterator();
        while (i.hasNext()) {
            AgentTypeListItem agentTypeItem = i.next();
            typeListModel.addItem(agentTypeItem);
        }
        // Index 0 requires at least one registered agent type; on an empty model Swing throws
        // IllegalArgumentException.
        agentType.setSelectedIndex(0);

        // Two empty labels fill one row of the two-column grid, between the fields and the
        // buttons.
        this.add(new JLabel(""));
        this.add(new JLabel(""));

        this.add(cancelButton = new JButton("Cancel"));
        this.add(okButton = new JButton("OK"));

        this.getRootPane().setDefaultButton(okButton);

        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                LaunchAgentDialog.this.cancelButtonPressed();
            }
        });
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                LaunchAgentDialog.this.okButtonPressed();
            }
        });

        // Only the width of 200 matters here; pack below sizes the dialog from the preferred
        // sizes.
        agentName.setPreferredSize(new Dimension(200, agentName.getHeight()));
        pack();
    }

    /**
     * An empty name shows an error and keeps the dialog open, while a name made of spaces passes.
     * On success the type is stored and cancelled is cleared before dispose lets the caller's
     * setVisible return.
     */
    private void okButtonPressed() {
        selectedAgentName = agentName.getText();
        if (selectedAgentName.equals("")) {
            JOptionPane.showMessageDialog(this, "Please enter an agent name.",
                "Agent name needed", JOptionPane.ERROR_MESSAGE);
            return;
        }
        selectedItem = typeListModel.getSelectedAgentTypeListItem();
        cancelled = false;
        dispose();
    }

    private void cancelButtonPressed() {
        dispose();
        cancelled = true;
    }

    /**
     * Shows the dialog without a parent frame.
     */
    public static void main(String[] args) {
        new LaunchAgentDialog(null).setVisible(true);
    }
}
