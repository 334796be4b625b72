/*
 * Gathers captured messages through addMessage, keeps them in a MessageModel and counts them per
 * agent in an AgentInfoModel. Every kept message is sent through show, which applies the soft
 * "sniffed" filter and feeds the message list, the diagram and the online mining chains. A change
 * to an agent's flags, or the removal of messages, clears the views and replays all kept messages
 * through show, so the views match the current flags. Extensions are loaded by reflection when the
 * object is built; mining chains are registered later by whoever holds the sniffer.
 */
package de.elririo.agent.sniffer;

import CH.ifa.draw.DrawPlugin;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.sniffer.gui.AgentInfoDetailListener;
import de.elririo.agent.sniffer.gui.InteractionDiagrammPanel;
import de.elririo.agent.sniffer.gui.MessageDetailListener;
import de.elririo.agent.sniffer.gui.MessageListPanel;
import de.elririo.agent.sniffer.gui.SnifferGuiImpl;
import de.elririo.agent.sniffer.model.AgentInfo;
import de.elririo.agent.sniffer.model.AgentInfoModel;
import de.elririo.agent.sniffer.model.AgentInfoModelChangedListener;
import de.elririo.agent.sniffer.model.Message;
import de.elririo.agent.sniffer.model.MessageArchive;
import de.elririo.agent.sniffer.model.MessageImpl;
import de.elririo.agent.sniffer.model.MessageModel;
import de.elririo.agent.sniffer.plugin.MiningChain;
import de.elririo.agent.sniffer.plugin.MiningPlugin;
import de.elririo.agent.sniffer.plugin.SnifferExtension;
import de.elririo.agent.sniffer.plugin.ViewerPlugin;

import java.awt.EventQueue;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Logger;

/**
 * The sniffer: keeps the captured messages and the agents seen, and shows them
 * in its window (message list, agent filter, details) and in an interaction
 * diagram. Messages of a hard disabled agent are dropped when they come; those
 * of an agent that is not sniffed are kept but not shown. All work runs on the
 * event dispatch thread.
 */
public class Sniffer implements MessageListener {

	public static Logger logger = Logger.getLogger(Sniffer.class);

	/** Plug-in property: the extensions to load, class names comma separated. */
	public static final String EXTENSIONS = "de.elririo.agent.sniffer.extensions";

	/** Input format of the chains that mine each message as it comes. */
	public static final String ONLINE = "Message";

	/** Input format of the chains that mine all messages on demand. */
	public static final String OFFLINE = "Message[]";

	/**
	 * Holds every kept message, hidden or shown; replays, saving and offline mining all read from
	 * it.
	 */
	private final MessageModel messageModel = new MessageModel();

	private final AgentInfoModel agentModel = new AgentInfoModel();

	/**
	 * Each chain's input format decides its feeding: ONLINE chains get messages one by one from
	 * show, OFFLINE chains get an array on demand.
	 */
	private final List<MiningChain> chains = new ArrayList<MiningChain>();

	private final List<SnifferExtension> extensions = new ArrayList<SnifferExtension>();

	private final SnifferGuiImpl gui;

	private final MessageListPanel messageList;

	private final InteractionDiagrammPanel diagram;

	/**
	 * The highest message number seen; an unnumbered message gets lastNumber + 1. Example: after
	 * messages numbered 4 and 9, a new unnumbered one gets 10. It is never lowered, not even when
	 * messages are removed.
	 */
	private int lastNumber = 0;

	/**
	 * Builds the window and the diagram and loads the extensions named in the
	 * properties.
	 */
	public Sniffer(Properties props) {
		// The window is built first because the panels and listeners below are attached to it.
		gui = new SnifferGuiImpl(this);
		messageList = new MessageListPanel(gui);
		gui.addMainPanelComponent("Messages", messageList);
		gui.registerMessageDetailListener(messageList);
		diagram = new InteractionDiagrammPanel(this);
		// The diagram and the filter are registered before any message can arrive, so neither
		// misses an agent.
		agentModel.registerAgentInfoModelChangedListener(diagram);
		gui.registerMessageDetailListener(diagram);
		AgentFilter filter = new AgentFilter();
		agentModel.registerAgentInfoModelChangedListener(filter);
		gui.addFilterPanelComponent("Agents", filter);
		Details details = new Details();
		gui.registerMessageDetailListener(details);
		gui.registerAgentInfoDetailListener(details);
		gui.addDetailPanelComponent("Details", details);
		// The default "" splits into a single empty name, which is skipped. Example: "a.B, ,c.D"
		// loads a.B and c.D, trimmed.
		for (String name : props.getProperty(EXTENSIONS, "").split(",")) {
			if (name.trim().isEmpty()) {
				continue;
			}
			try {
				// An extension needs a public constructor taking a Sniffer. If construction or
				// init throws, the failure is logged and that extension is left out of the list,
				// so dispose never cleans it up; the others still load.
				SnifferExtension extension = (SnifferExtension) Class.forName(name.trim())
						.getConstructor(Sniffer.class).newInstance(this);
				extension.init();
				extensions.add(extension);
			} catch (Exception e) {
				logger.error("Sniffer extension " + name.trim() + " not loaded: " + e, e);
			}
		}
	}

	public SnifferGuiImpl getSnifferGui() {
		return gui;
	}

	public AgentInfoModel getAgentModel() {
		return agentModel;
	}

	public InteractionDiagrammPanel getDiagram() {
		return diagram;
	}

	/** All kept messages, shown or not. */
	public Iterator<Message> getAllMessages() {
		return messageModel.getAllMessages();
	}

	/**
	 * Keeps and shows a message. A message without sender, receiver or
	 * envelope is left out, as is one of a hard disabled agent. A message
	 * without a number gets the next one.
	 */
	public void addMessage(final Message message) {
		onEventThread(new Runnable() {
			public void run() {
				AclMessage acl = message.getAclMessage();
				// This check comes before passes, which reads the sender and every receiver
				// without guarding against null.
				if (acl == null || acl.getSender() == null || acl.getReceiver() == null
						|| !acl.getReceiver().iterator().hasNext() || message.getEnvelope() == null) {
					logger.warn("Incomplete message not sniffed: " + acl);
					return;
				}
				// The hard check runs at arrival, and a dropped message is not kept, so clearing
				// the disabled flag later does not bring it back. An agent not yet in agentModel
				// never blocks, so the first message of a new agent always passes.
				if (!passes(message, true)) {
					return;
				}
				// Only a MessageImpl without a number gets one; any other message keeps the number
				// it reports.
				if (message instanceof MessageImpl && !((MessageImpl) message).containsKey(MessageImpl.MESSAGE_NUMBER)) {
					((MessageImpl) message).setNumber(lastNumber + 1);
				}
				// Taking the maximum means that loading an archive with lower numbers never moves
				// the counter back.
				lastNumber = Math.max(lastNumber, message.getNumber());
				messageModel.addMessage(message);
				// The agent counts are updated before show, so the agents in this message are
				// known when the soft filter runs.
				agentModel.newMesssageArrived(message);
				show(message);
			}
		});
	}

	/** Shows the kept messages again, as the agents' settings now filter them. */
	public void refreshMessages() {
		onEventThread(new Runnable() {
			public void run() {
				// The views are emptied first because show only appends.
				messageList.reset();
				// the diagram is drawn anew, so none of its figures stays selected
				DrawPlugin.getGui().getView(diagram.getDrawing()).clearSelection();
				diagram.delAllItems();
				// Online chains are reset so the replay does not mine any message twice; offline
				// chains keep their state.
				for (MiningChain chain : chains) {
					if (ONLINE.equals(chain.getInputFormat())) {
						chain.reset();
					}
				}
				// The replay follows the model's order, and show applies the soft filter again
				// with the current flags.
				for (Iterator<Message> it = messageModel.getAllMessages(); it.hasNext();) {
					show(it.next());
				}
			}
		});
	}

	public void removeAllMessages() {
		onEventThread(new Runnable() {
			public void run() {
				// When run on the event thread, refreshMessages runs inline here, so the views are
				// emptied straight after the models.
				messageModel.removeAllMessages();
				agentModel.resetAgentInfos();
				refreshMessages();
			}
		});
	}

	public void removeSelectedMessages() {
		onEventThread(new Runnable() {
			public void run() {
				for (Message m : messageModel.getSelectedMessages()) {
					messageModel.removeMessage(m);
				}
				// The selection is cleared so that it does not keep pointing at removed messages.
				messageModel.selectMessages(new Message[0]);
				refreshMessages();
			}
		});
	}

	public void selectMessages(Message[] messages) {
		messageModel.selectMessages(messages);
	}

	public void saveMessagesTo(File file) {
		new MessageArchive().saveMessages(file, messageModel.getAllMessages());
	}

	/** Adds the messages of an archive to those kept. */
	public void loadMessagesFrom(File file) {
		// Each loaded message goes through addMessage, so the completeness and hard checks apply
		// to it; numbered messages keep their numbers and raise lastNumber.
		for (Iterator<Message> it = new MessageArchive().loadMessages(file); it.hasNext();) {
			addMessage(it.next());
		}
	}

	/** Mines the shown messages with every offline chain. */
	public void callOfflineMiningChains() {
		onEventThread(new Runnable() {
			public void run() {
				// Offline chains see only messages that pass the soft filter, the same set the
				// views show.
				List<Message> shown = new ArrayList<Message>();
				for (Iterator<Message> it = messageModel.getAllMessages(); it.hasNext();) {
					Message m = it.next();
					if (passes(m, false)) {
						shown.add(m);
					}
				}
				for (MiningChain chain : chains) {
					if (OFFLINE.equals(chain.getInputFormat())) {
						// A fresh array is made for each chain, so changes one chain makes to its
						// array do not reach the next.
						chain.mine(shown.toArray(new Message[shown.size()]));
					}
				}
			}
		});
	}

	/** Adds the chain and the menu items of its plug-ins. */
	public void registerMiningChain(MiningChain chain) {
		// Menu items are added only for plug-ins that provide one.
		chains.add(chain);
		for (MiningPlugin miner : chain.getMiningPlugins()) {
			if (miner.getMenuItem() != null) {
				gui.addMiningMenu(miner.getMenuItem());
			}
		}
		for (ViewerPlugin viewer : chain.getViewerPlugins()) {
			if (viewer.getMenuItem() != null) {
				gui.addViewerMenu(viewer.getMenuItem());
			}
		}
	}

	public void deregisterMiningChain(MiningChain chain) {
		chains.remove(chain);
		for (MiningPlugin miner : chain.getMiningPlugins()) {
			JMenuItem item = miner.getMenuItem();
			if (item != null) {
				gui.removeMiningMenu(item);
			}
		}
	}

	/** Ends the extensions and closes the window and the diagram. */
	public void dispose() {
		for (SnifferExtension extension : extensions) {
			// Only extensions that report themselves active are cleaned up.
			if (extension.isActive()) {
				extension.cleanup();
			}
		}
		diagram.closeInteractionDiagramFrame();
		gui.dispose();
	}

	private void show(Message message) {
		if (!passes(message, false)) {
			return;
		}
		messageList.addItemMsg(message);
		diagram.addItemMsg(message);
		for (MiningChain chain : chains) {
			if (ONLINE.equals(chain.getInputFormat())) {
				chain.mine(message);
			}
		}
	}

	/**
	 * Whether no agent of the message is hard disabled (<code>hard</code>), or
	 * every agent of it is sniffed.
	 */
	private boolean passes(Message message, boolean hard) {
		// The sender and all receivers are checked. In hard mode any hard-disabled agent blocks;
		// in soft mode any agent not sniffed blocks. Example: a sender that is sniffed and two
		// receivers, one of them not sniffed, means the message is hidden.
		List<String> names = new ArrayList<String>();
		names.add(message.getAclMessage().getSender().getName());
		for (Iterator<?> it = message.getAclMessage().getReceiver().iterator(); it.hasNext();) {
			names.add(((AgentIdentifier) it.next()).getName());
		}
		for (String name : names) {
			// agents are known by name@platform, as in AgentInfoModel
			AgentInfo info = agentModel.getAgentInfoByName(
					name.indexOf("@") == -1 ? name + "@" + message.getPlatformName() : name);
			if (info != null && (hard ? info.isHardDisabled() : !info.isSniffed())) {
				return false;
			}
		}
		return true;
	}

	private static void onEventThread(Runnable r) {
		// On the event thread the task runs inline, so nested calls such as removeAllMessages
		// calling refreshMessages run at once and in order. From any other thread the task is
		// queued, so addMessage returns before the message is kept.
		if (EventQueue.isDispatchThread()) {
			r.run();
		} else {
			EventQueue.invokeLater(r);
		}
	}

	/**
	 * The agents seen, with their message counts; ticking "Sniffed" or
	 * "Disabled" filters the messages shown. Selecting an agent shows its
	 * details.
	 */
	private class AgentFilter extends JTable implements AgentInfoModelChangedListener, PropertyChangeListener {

		/**
		 * The column order here matches the switch in getValueAt and the indexes used by the other
		 * methods of the model.
		 */
		private final String[] columns = { "Agent", "Sniffed", "Disabled", "Out", "In" };

		private final List<AgentInfo> agents = new ArrayList<AgentInfo>();

		private final AbstractTableModel model = new AbstractTableModel() {
			public int getRowCount() {
				return agents.size();
			}

			public int getColumnCount() {
				return columns.length;
			}

			@Override
			public String getColumnName(int column) {
				return columns[column];
			}

			@Override
			public Class<?> getColumnClass(int column) {
				// Column 0 is a String, columns 1 and 2 are Booleans shown as check boxes, and
				// columns 3 and 4 are Integer counts.
				return column == 0 ? String.class : column < 3 ? Boolean.class : Integer.class;
			}

			@Override
			public boolean isCellEditable(int row, int column) {
				// Only the two flags can be edited; setValueAt treats every column other than 1 as
				// "Disabled" and relies on this.
				return column == 1 || column == 2;
			}

			public Object getValueAt(int row, int column) {
				AgentInfo agent = agents.get(row);
				switch (column) {
				case 0:
					return agent.getName();
				case 1:
					return agent.isSniffed();
				case 2:
					return agent.isHardDisabled();
				case 3:
					return agent.getOutgoingMessages();
				default:
					return agent.getIncomingMessages();
				}
			}

			@Override
			public void setValueAt(Object value, int row, int column) {
				if (column == 1) {
					agents.get(row).setSniffed((Boolean) value);
				} else {
					agents.get(row).setHardDisabled((Boolean) value);
				}
				// Every tick replays all kept messages under the new flags.
				refreshMessages();
			}
		};

		AgentFilter() {
			setModel(model);
			getSelectionModel().addListSelectionListener(e -> {
				// Adjusting events and an empty selection (row -1) are ignored, so the details
				// update once for each real choice.
				if (!e.getValueIsAdjusting() && getSelectedRow() >= 0) {
					gui.selectAgentInfoForDetails(agents.get(getSelectedRow()));
				}
			});
		}

		public void newAgentInfo(AgentInfo agentInfo) {
			// Rows follow the order in which agents arrived. Listening to the agent's property
			// changes lets its counts and flags repaint when they change.
			agents.add(agentInfo);
			agentInfo.addPropertyChangeListener(this);
			model.fireTableRowsInserted(agents.size() - 1, agents.size() - 1);
		}

		public void propertyChange(PropertyChangeEvent evt) {
			// The row is found by looking up the event's source in the agents list.
			int row = agents.indexOf(evt.getSource());
			model.fireTableRowsUpdated(row, row);
		}
	}

	/** The details of the messages or the agent selected. */
	private static class Details extends JTextArea implements MessageDetailListener, AgentInfoDetailListener {

		Details() {
			setEditable(false);
		}

		public void showMessagesInDetail(Message[] messages) {
			StringBuilder text = new StringBuilder();
			for (Message m : messages) {
				// A blank line separates one message from the next.
				text.append(m).append("\n\n");
			}
			setText(text.toString());
		}

		public void showAgentInfoInDetail(AgentInfo agentInfo) {
			setText(agentInfo.toString());
		}

		public void reset() {
			setText("");
		}
	}
}
