/*
 * Modal dialog that requests the remote player list from the connection and lets the user pick
 * entries from it. The constructor starts a refresh. The list arrives later through setPlayerList,
 * which fills the model and sets a counter to the number of agents. Each setPlayerName call
 * updates one entry's nickname and counts down. Only at zero are OK and Refresh enabled and
 * allagentsRefreshed set, so a choice can be confirmed only after every name has arrived. OK or a
 * double click copies the selection into selectedAgents, which the caller reads along with
 * cancelled.
 */
package de.elririo.agent.settler.roles.init.gui;

import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.acl.DfAgentDescription;
import de.elririo.agent.settler.roles.init.gui.models.gamestartgui.PlayerListItem;
import de.elririo.agent.settler.roles.init.gui.models.gamestartgui.PlayerListModel;
import de.elririo.agent.settler.roles.init.gui.renderer.PlayerListRenderer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URI;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

import org.apache.log4j.Logger;

/**
 * Dialog that lets the user select a remote player to add to the list of players
 */
public class RemotePlayerSelectionDialog extends JDialog {

    public PlayerListModel plm;

    private JList playerList;

    private JButton refreshButton;

    private JButton okButton;

    private JButton cancelButton;

    private JPanel buttonPanel;

    private JLabel statusBar;

    private JPanel southPanel;

    public boolean cancelled;

    /**
     * True only between the last awaited setPlayerName and the next refresh; okButtonPressed
     * returns early while it is false.
     */
    public boolean allagentsRefreshed;

    ArrayList<PlayerListItem> selectedAgents;

    /**
     * Colour given to every item that setPlayerList adds.
     */
    int color;

    /**
     * Names still awaited since the last setPlayerList.
     */
    int numNamesToRefresh;

    private IGuiConnection connection;

    // Needed because the listener has its own "this"
    private final RemotePlayerSelectionDialog thisForActionListener = this;

    private Logger logger = Logger.getLogger(RemotePlayerSelectionDialog.class);

    public RemotePlayerSelectionDialog(
            JFrame parent,
            IGuiConnection connection,
            int color) {

        super(parent, "Select a remote player agent", true);

        selectedAgents = new ArrayList<PlayerListItem>();

        this.connection = connection;
        this.color = color;

        initGUIComponents();
        allagentsRefreshed = false;
        // The request goes out before the dialog is shown, and Refresh stays disabled until the
        // answer is processed.
        refreshButtonPressed();
    }

    private void initGUIComponents() {

        this.setLayout(new BorderLayout());

        playerList = new JList();
        // Several adjacent entries can be chosen at once, and all of them end up in
        // selectedAgents.
        playerList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

        playerList.setCellRenderer(new PlayerListRenderer());
        playerList.setPreferredSize(new Dimension(200, 200));

        playerList.setModel(plm = new PlayerListModel());
        add(playerList, BorderLayout.CENTER);

        MouseListener mouseListener = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // A double click leads to the same path as OK, including its allagentsRefreshed
                // guard.
                if (e.getClickCount() == 2) {
                    // In this (modal) dialog, double-clicking has the same effect as pressing OK
                    thisForActionListener.okButtonPressed();
                }
            }
        };
        playerList.addMouseListener(mouseListener);

        buttonPanel = new JPanel(new GridLayout(0, 3));

        // cancelButton
        cancelButton = new JButton();
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonPressed();
            }
        });

        buttonPanel.add(cancelButton);

        // refreshButton
        refreshButton = new JButton();
        refreshButton.setText("Refresh");
        add(refreshButton, BorderLayout.EAST);
        refreshButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                refreshButtonPressed();
            }
        });

        buttonPanel.add(refreshButton);

        // okButton
        okButton = new JButton();
        okButton.setText("OK");
        // OK stays disabled until every name of a refreshed list has arrived.
        okButton.setEnabled(false);

        this.getRootPane().setDefaultButton(okButton);

        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonPressed();
            }
        });

        buttonPanel.add(okButton);

        // status bar (South)
        statusBar = new JLabel("Ready.");

        southPanel = new JPanel(new BorderLayout());
        southPanel.add(buttonPanel, BorderLayout.CENTER);
        southPanel.add(statusBar, BorderLayout.SOUTH);

        add(southPanel, BorderLayout.SOUTH);

        pack();
    }

    private void okButtonPressed() {

        // Guards the double-click path, which bypasses the disabled OK button.
        if (!allagentsRefreshed)
            return;

        cancelled = false;

        Object[] selVals = playerList.getSelectedValues();
        if (selVals != null) {
            for (Object val : selVals) {
                selectedAgents.add((PlayerListItem) val);
            }
        }

        // With nothing selected the dialog stays open.
        if (selectedAgents.size() == 0) {
            JOptionPane.showMessageDialog(
                this, "Please select a player from the list.",
                "No player selected", JOptionPane.ERROR_MESSAGE);
        } else {
            dispose();
        }
    }

    private void refreshButtonPressed() {

        try {
            // This only sends the request; the list comes back later through setPlayerList, so the
            // dialog switches to its waiting state here. If the request throws, the error is only
            // logged, and the status text and buttons stay as they were.
            connection.getRemotePlayerList();
            statusBar.setText("Refreshing...");
            allagentsRefreshed = false;
            refreshButton.setEnabled(false);
        } catch (RemoteException e) {
            logger.error("RemotePlayerSelectionDialog.refreshButtonPressed", e);
        }
    }

    public void setPlayerList(Vector<DfAgentDescription> remotePlayerList) {

        PlayerListModel plm = (PlayerListModel) playerList.getModel();
        plm.clear();
        playerList.updateUI();
        for (DfAgentDescription agent : remotePlayerList) {

            // Uses only the first address, cast to URI. For example, agent a with host h1 is shown
            // as "a [Host: h1]".
            String agentHost =
                ((URI) agent.getName().getAddresses().get(0)).getHost();
            plm.addItem(agent.getName(), color, 
                    agent.getName().getName() + " [Host: " + agentHost + "]");
        }

        statusBar.setText("Refreshing done: "
                + remotePlayerList.size() + " agents found.");

        okButton.setEnabled(false);
        allagentsRefreshed = false;
        // For an empty list the count is zero: Refresh is enabled again, but OK and
        // allagentsRefreshed stay off because no setPlayerName call follows.
        numNamesToRefresh = remotePlayerList.size();
        statusBar.setText("Refreshing agent names... ("
                + numNamesToRefresh + " left)");

        if (numNamesToRefresh == 0) {
            refreshButton.setEnabled(true);
        }

        playerList.updateUI();

    }

    public void setPlayerName(AgentIdentifier aid, String name) {

        PlayerListModel plm = (PlayerListModel) playerList.getModel();

        plm.updateNickName(aid, name);
        playerList.updateUI();

        // Each reply counts down once. With 3 agents, the third call reaches zero and unlocks OK
        // and Refresh.
        numNamesToRefresh--;

        statusBar.setText("Refreshing agent names... ("
                + numNamesToRefresh + " left)");

        if (numNamesToRefresh == 0) {
            okButton.setEnabled(true);
            allagentsRefreshed = true;
            refreshButton.setEnabled(true);
            statusBar.setText("Ready.");
        }
    }

    private void cancelButtonPressed() {

        cancelled = true;
        dispose();
    }

    public static void main(String args[]) {

        new RemotePlayerSelectionDialog(null, null, 0).setVisible(true);
    }
}
