/*
 * Builds a chat panel with a read-only styled text pane for incoming messages and an input row
 * holding a text field, a receiver combo box and a send button. Pressing Enter or clicking send
 * builds a ChatMessage addressed to the selected receiver, or to every known player for the
 * broadcast choice, and hands it to the parent's broadcastMessage. drawMessage appends a
 * timestamped entry to the pane. updatePlayerList refreshes both the receiver list and the player
 * list that broadcasting uses.
 */
package de.elririo.agent.settler.roles.player.gui;

import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.settler.ontology.ChatMessage;
import de.elririo.agent.settler.ontology.PlayerList;
import de.elririo.agent.settler.ontology.PlayerMapping;
import de.elririo.agent.settler.roles.player.gui.models.ReceiverListModel;
import de.elririo.agent.settler.roles.player.gui.renderer.ReceiverListRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.border.EtchedBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class ChatMessageWindow extends JPanel {

    private static final long serialVersionUID = 0L;

    private JTextPane messageArea;
    private JTextField inputArea;
    private JButton sendButton;
    private IPlayerWindowGui parent;
    private JComboBox messageTargetList;
    /**
     * This is set only by updatePlayerList, and the broadcast branch of sendMessage iterates over
     * it, so that method has to run before a broadcast chat message is sent.
     */
    private PlayerList playerList;

    private ReceiverListModel receiverListModel;

    public ChatMessageWindow(IPlayerWindowGui parent, PlayerList pl) {
        super();

        this.parent = parent;

        this.setLayout(new BorderLayout());
        this.messageArea = new JTextPane();
        JScrollPane jsp = new JScrollPane(messageArea);
        messageArea.setEditable(false);
        messageArea.setPreferredSize(new Dimension(300, 200));
        this.add(jsp, BorderLayout.CENTER);

        this.add(createInputPanel(), BorderLayout.SOUTH);

        this.setVisible(true);
    }

    private JPanel createInputPanel() {
        JPanel inputPanel = new JPanel(new BorderLayout());

        this.inputArea = new JTextField();
        inputArea.setBorder(new EtchedBorder());
        // Enter in the field sends a message the same way the button does.
        inputArea.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    sendMessage();
                }
            }
        });

        JLabel sayLabel = new JLabel();
        sayLabel.setText("Say: ");

        messageTargetList = new JComboBox();
        // The model is kept in a field because sendMessage reads the selection from it and
        // updatePlayerList refreshes it.
        this.messageTargetList.setModel(this.receiverListModel = new ReceiverListModel());
        messageTargetList.setRenderer(new ReceiverListRenderer());

        JLabel targetLabel = new JLabel();
        targetLabel.setText(" to ");

        JPanel targetPanel = new JPanel(new BorderLayout());
        targetPanel.add(targetLabel, BorderLayout.WEST);
        targetPanel.add(messageTargetList, BorderLayout.CENTER);

        sendButton = new JButton("send message");
        sendButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (e.getSource().equals(sendButton)) {
                    sendMessage();
                }
            }
        });

        inputPanel.add(inputArea, BorderLayout.CENTER);
        inputPanel.add(sendButton, BorderLayout.SOUTH);
        inputPanel.add(sayLabel, BorderLayout.WEST);
        inputPanel.add(targetPanel, BorderLayout.EAST);

        return inputPanel;
    }

    public void sendMessage() {
        String msg = inputArea.getText();
        // The field is cleared before the blank check, so whitespace-only input is discarded
        // without sending anything.
        inputArea.setText("");

        if (msg.trim().length() == 0) {
            return;
        }

        AgentIdentifier aid = null;
        ChatMessage chatMsg = new ChatMessage();
        chatMsg.setMessageText(msg);

        // With nothing selected, the message still goes to the parent, but it carries no
        // receivers.
        if (this.receiverListModel.getSelectedItem() != null) {
            aid = ((PlayerMapping) this.receiverListModel.getSelectedItem()).getAid();
            // A selected mapping without an agent id is taken as the broadcast entry and expands
            // to one receiver per player in playerList.
            if (aid == null) { //broadcasting
                for (Iterator it = this.playerList.getAllPlayerMappingAsIterator(); it.hasNext(); ) {
                    AgentIdentifier currentId = ((PlayerMapping) it.next()).getAid();
                    chatMsg.addReceiver(currentId);
                }
            } else { //gezielt senden
                chatMsg.addReceiver(aid);
            }
        }
        parent.broadcastMessage(chatMsg);
    }

    public void drawMessage(String sender, int color, String message) {

        StyledDocument doc = messageArea.getStyledDocument();
        SimpleAttributeSet atts = new SimpleAttributeSet();
        // The int is read as an RGB value, e.g. 0x0000FF gives blue; the header and the body share
        // this colour, and only the header is bold.
        StyleConstants.setForeground(atts, new Color(color));
        StyleConstants.setBold(atts, true);
        Date d = new Date(System.currentTimeMillis());
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");

        try {
            // The header line with the sender and the local time is appended at the end, followed
            // by the message text and a blank line.
            doc.insertString(doc.getLength(), sender + " (" + df.format(d) + "):\n", atts);
            StyleConstants.setBold(atts, false);
            doc.insertString(doc.getLength(), message + "\n\n", atts);
        } catch (BadLocationException e) {
            e.printStackTrace();
        }

        // Moving the caret to the end scrolls the view to the newest entry.
        messageArea.setCaretPosition(messageArea.getDocument().getLength());
    }

    public void updatePlayerList(PlayerList pl) {
        this.playerList = pl;
        // Both the model and the local reference are updated, so the combo box and broadcasting
        // see the same players.
        this.receiverListModel.updatePlayerList(pl);
        this.receiverListModel.refresh();
    }
}
