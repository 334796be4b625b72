/*
 * Builds and drives one player's Swing window for a settlers-style board game: an island view with
 * a scale slider, a main panel with build, trade, robber and cards tabs, an account table, a
 * newest-first message list and a chat pane. The constructor only stores the board wrapper and
 * connection and creates the GameState. initGui must then be called with an IslandWindow before
 * any update method, because those methods use mainPanel, islandPanel, chatMessageWindow and
 * accountTableModel, which initGui creates. Game events then arrive through the notifier methods,
 * each of which writes into one or more of these widgets or into the board wrapper.
 */
package de.elririo.agent.settler.roles.player.gui;

import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.KVT;
import de.elririo.agent.repr.common.VT;
import de.elririo.agent.settler.ontology.Account;
import de.elririo.agent.settler.ontology.Brick;
import de.elririo.agent.settler.ontology.ChatMessage;
import de.elririo.agent.settler.ontology.Connection;
import de.elririo.agent.settler.ontology.DynamicStructure;
import de.elririo.agent.settler.ontology.Grain;
import de.elririo.agent.settler.ontology.Hextile;
import de.elririo.agent.settler.ontology.IsLocatedAt;
import de.elririo.agent.settler.ontology.Location;
import de.elririo.agent.settler.ontology.NewPlayer;
import de.elririo.agent.settler.ontology.Node;
import de.elririo.agent.settler.ontology.Ore;
import de.elririo.agent.settler.ontology.PlaceRobberAction;
import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.ontology.PlayerList;
import de.elririo.agent.settler.ontology.PlayerMapping;
import de.elririo.agent.settler.ontology.PlayerMappingHelper;
import de.elririo.agent.settler.ontology.Resources;
import de.elririo.agent.settler.ontology.ResourcesHelper;
import de.elririo.agent.settler.ontology.Settlement;
import de.elririo.agent.settler.ontology.Wood;
import de.elririo.agent.settler.ontology.Wool;
import de.elririo.agent.settler.roles.board.TopologyWrapperHelper;
import de.elririo.agent.settler.roles.board.XMLFileParser5;
import de.elririo.agent.settler.roles.board.gui1.BoardWrapper;
import de.elririo.agent.settler.roles.board.gui1.Structure;
import de.elririo.agent.settler.roles.player.PlayerMappingAndChatMessage;
import de.elririo.agent.settler.roles.player.gui.panels.MainPanel;
import de.elririo.agent.settler.roles.player.gui.renderer.PlayerListRenderer;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

public class PlayerWindowGUI extends JFrame implements GuiNotifier, IPlayerWindowGui {
	private static final long serialVersionUID = -2955403899812706344L;

	protected IslandWindow islandPanel;

	protected JList messageList;

	/**
	 * Entries are inserted at index 0 so the newest is on top. initGui replaces the model created
	 * in the constructor with a fresh one bound to messageList, so text inserted before initGui
	 * does not appear in the list.
	 */
	protected DefaultListModel messages;

	protected JTable accountList;

	protected JLabel gamePhase;

	protected MainPanel mainPanel;

	protected BoardWrapper boardWrapper;

	protected JSlider slider;

	private JScrollPane accountPanel;

	private JScrollPane messageScrollPane;

	private JSplitPane _mainSplitPane = null;

	private JSplitPane _leftSplitPane = null;

	private JSplitPane _rightSplitPane = null;

	private IGuiConnection con;

	/**
	 * Created once in the constructor with the connection and this window; robber placement
	 * requests are forwarded to it.
	 */
	private final GameState _gameState;

	private AccountTableModel accountTableModel;

	private static final Logger logger = Logger
			.getLogger(PlayerWindowGUI.class);

	private ChatMessageWindow chatMessageWindow;

	/**
	 * Returns the main panel.
	 */
	public MainPanel getMainPanel() {
		return mainPanel;
	}

	public PlayerWindowGUI(String windowTitle, BoardWrapper wrapper,
			IGuiConnection con) {
		// The title is read from the connection's player id, so con is dereferenced at once;
		// updateTitle rebuilds the same string when the player changes.
		super("Settler: " + con.getPlayerId().getName());
		this.boardWrapper = wrapper;
		this.con = con;
		messages = new DefaultListModel();
		_gameState = new GameState(con, this);

	}

	public GameState getGameState() {
		return _gameState;
	}

	public void initGui(IslandWindow id) {
		this.islandPanel = id;
		logger.debug("initGui started");

		JPanel upperleft = new JPanel(new BorderLayout());
		JPanel lowerright = new JPanel(new BorderLayout());
		JPanel upperright = new JPanel(new BorderLayout());

		// create, add a menubar and add the items of this menubar
		JMenuBar menubar = new JMenuBar();
		JMenu file = new JMenu("File");
		file.add(new JMenuItem("Save"));
		// getItemCount() - 1 addresses the item that was just added, so the action command and
		// listener land on "Save".
		file.getItem(file.getItemCount() - 1).setActionCommand("save");
		file.getItem(file.getItemCount() - 1).addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
					}
				});

		JMenu ret = new JMenu("Options");

		menubar.add(file);
		menubar.add(ret);

		JCheckBoxMenuItem jmi = new JCheckBoxMenuItem("Show Picture", false);
		jmi.setActionCommand("images-activ");

		// Both check boxes report to the island window through its ActionListener and are told
		// apart only by their action command strings.
		jmi.addActionListener(id);

		ret.add(jmi);

		JCheckBoxMenuItem jmi_coordinates = new JCheckBoxMenuItem(
				"Show coordinates", false);

		jmi_coordinates.setActionCommand("coordinats-activ");

		jmi_coordinates.addActionListener(id);

		ret.add(jmi_coordinates);

		this.setJMenuBar(menubar);

		islandPanel.setBorder(new TitledBorder("Island representation"));
		JScrollPane jScrollPane = new JScrollPane(islandPanel);

		upperleft.add(jScrollPane, BorderLayout.CENTER);

		// The vertical slider runs from 4 to 10 and starts at 4; setScale(4) makes the island's
		// initial scale match that starting value, and later moves reach the island through its
		// ChangeListener.
		slider = new JSlider(JSlider.VERTICAL, 4, 10, 4);
		slider.setMajorTickSpacing(1);
		slider.addChangeListener(id);
		this.islandPanel.setScale(4);

		slider.setName("scaler");

		upperleft.add(slider, BorderLayout.WEST);

		mainPanel = new MainPanel(con, boardWrapper, id);

		// splittet die linke seite waagrecht
		_leftSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, upperleft,
				mainPanel);
		_leftSplitPane.setContinuousLayout(true);

		accountList = new JTable();
		accountList.setColumnSelectionAllowed(false);

		accountPanel = new JScrollPane(accountList);

		accountPanel.setBorder(new TitledBorder("Your account in round 0"));
		upperright.add(accountPanel, BorderLayout.NORTH);

		accountTableModel = new AccountTableModel();
		accountList.setModel(accountTableModel);

		messages = new DefaultListModel();
		messageList = new JList(messages);
		messageList.setCellRenderer(new PlayerListRenderer());
		messageScrollPane = new JScrollPane(messageList);
		messageList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		messageScrollPane.setBorder(new TitledBorder("Incoming messages"));
		lowerright.add(messageScrollPane, BorderLayout.CENTER);

		// splittet die rechte seite waagrecht
		_rightSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
				upperright, lowerright);
		// Divider positions are fixed pixel offsets: 315 from the top on the right side and 860
		// from the left for the main split.
		_rightSplitPane.setDividerLocation(315);

		_mainSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
				_leftSplitPane, _rightSplitPane);
		_mainSplitPane.setDividerLocation(860);

		this.getContentPane().add(_mainSplitPane);

		// The frame first takes the full screen size so the left divider can be placed 430 pixels
		// above its bottom, for example at 650 on a 1080-pixel-high screen. pack() then resizes
		// the frame to the components' preferred sizes.
		this.setBounds(0, 0, (int) this.getToolkit().getScreenSize()
				.getWidth(), (int) this.getToolkit().getScreenSize()
				.getHeight());

		_leftSplitPane.setDividerLocation(this.getHeight() - 430);

		this.pack();

		// The four action tabs start enabled only when GameState.ENABLE_ALL_FOR_TESTING is set.
		mainPanel.getBuildTab().setEnabled(GameState.ENABLE_ALL_FOR_TESTING);
		mainPanel.getTradeTab().setEnabled(GameState.ENABLE_ALL_FOR_TESTING);
		mainPanel.getRobberTab().setEnabled(GameState.ENABLE_ALL_FOR_TESTING);
		mainPanel.getCardsTab().setEnabled(GameState.ENABLE_ALL_FOR_TESTING);

		// The chat window must exist before updatePlayerList below, which also pushes the player
		// list into it.
		chatMessageWindow = new ChatMessageWindow(this, con.getPlayerList());
		lowerright.add(chatMessageWindow, BorderLayout.SOUTH);

		updatePlayerList();
		getGameState().showInitMessage();

		// Channels are opened only after every widget has been built; a RemoteException is printed
		// and initGui still returns normally.
		try {
			con.initializeChannels();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the island window.
	 */
	public IslandWindow getIslandWindow() {
		return islandPanel;
	}

	public void showDiceResult(int erg) {
		// This is the only update method that tolerates being called before initGui; the dice
		// result is dropped if no island panel is set.
		if (islandPanel != null) {
			islandPanel.showDiceResult(erg);
		}
	}

	/**
	 * One PlayerList from the connection is fanned out to three views; the main panel receives it
	 * converted to a Vector of PlayerIds.
	 */
	public void updatePlayerList() {
		PlayerList pl = con.getPlayerList();
		Vector<PlayerId> pIdElements = PlayerMappingHelper
				.getPlayerListAsVector(pl);
		mainPanel.updatePlayerList(pIdElements);
		chatMessageWindow.updatePlayerList(pl);
		islandPanel.updatePlayerList(pl);
	}

	/**
	 * Refreshes all views first, then gives the island panel the old and new ids so it can handle
	 * the replacement of one player by another.
	 */
	public void updatePlayerList(PlayerId oldPid, PlayerId newPid) {
		updatePlayerList();
		PlayerList pl = con.getPlayerList();
		islandPanel.updatePlayerList(pl, oldPid, newPid);
	}

	public void updateRessources(Resources rohstoffe) {
		mainPanel.updateResources(rohstoffe);
	}

	/**
	 * Shows the given round in the title of the account panel.
	 */
	public void actualizeRound(long l) {
		((TitledBorder) accountPanel.getBorder()).setTitle("Your account in round "
						+ l);
		// Changing a TitledBorder's title does not trigger a repaint by itself, so the panel is
		// repainted explicitly.
		accountPanel.repaint();
	}

	/**
	 * Standalone demo: parses an island template, places one settlement for a player with color 1
	 * on the node that findNodes returns for 3 and 4, and shows the window.
	 */
	public static void main(String[] args) {
		TopologyWrapperHelper th = new TopologyWrapperHelper();
		XMLFileParser5 xml = new XMLFileParser5(
				"src/de/elririo/agent/settler/roles/board/inselTemplates/Wide.xml",
				th);
		xml.parse();
		PlayerId playerId = new PlayerId();
		playerId.setColor(1);
		PlayerId playerId2 = new PlayerId();
		playerId2.setColor(2);
		DynamicStructure dyn = new DynamicStructure();
		IsLocatedAt settlementLocation = new IsLocatedAt();
		settlementLocation.setLocation(TopologyWrapperHelper.findNodes(th
				.getTopology().getAllNodes().asList(), 3, 4));
		settlementLocation.setBuilding(new Settlement());
		settlementLocation.setPlayer(playerId);
		dyn.add(settlementLocation);
		BoardWrapper test = new BoardWrapper(new Structure(th.getTopology(),
				dyn));
		AgentIdentifier aid = new AgentIdentifier();
		aid.setName("TestPlayer");
		PlayerWindowGUI gui = new PlayerWindowGUI("TestPlayer", test, null);
		gui.initGui(new IslandWindow(test));
		gui.setVisible(true);
		gui.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	}

	/**
	 * A dummy exchanged player marks a fresh join. That join is shown highlighted unless the
	 * joiner is this client, followed by a full list refresh. Otherwise, the message names the
	 * replaced player, and the refresh passes the old and new ids. The title is updated in both
	 * cases because the local player id may have changed.
	 */
	public void registerPlayer(NewPlayer np) {
		PlayerId idNew = np.getNewPlayer().getPlayer();
		PlayerMapping exPlayer = np.getExchangedPlayer();
		PlayerId idEx = exPlayer.getPlayer();

		if (PlayerMappingHelper.isDummyPlayer(exPlayer)) {
			if (!con.getPlayerId().equals(idNew)) {
				showMessageHighlighted(idNew, idNew.getName() + " joined in");
			}
			updatePlayerList();
		} else {
			messages.insertElementAt(idNew.getName() + " joined in for "
									+ idEx.getName(), 0);
			updatePlayerList(idEx, idNew);
		}
		updateTitle();
	}

	/**
	 * Mirrors registerPlayer: a dummy replacement means the player simply left; otherwise the
	 * message names the successor. Either way the list is fully refreshed.
	 */
	public void unregisterPlayer(NewPlayer np) {
		PlayerId idEx = np.getExchangedPlayer().getPlayer();
		PlayerMapping newPlayer = np.getNewPlayer();
		if (PlayerMappingHelper.isDummyPlayer(newPlayer)) {
			messages.insertElementAt(idEx.getName() + " left", 0);
		} else {
			PlayerId idNew = newPlayer.getPlayer();
			messages.insertElementAt(idEx.getName()
					+ " left and  offered Exchange to " + idNew.getName(), 0);
		}
		updatePlayerList();
	}

	public void newIncomingPlayerExchangeOffer(NewPlayer np) {
		if (GameState.DEBUG) {
			messages.insertElementAt("New incoming player exchange offer", 0);
		}
	}

	public void newIncomingTradeOffer(TradeOfferWrapper offer) {
		if (GameState.DEBUG) {
			messages.insertElementAt("New incoming trade offer", 0);
		}
		mainPanel.getTradeTab().addNewTradeOffer(offer);
	}

	public void showAccount(Account account) {
		if (GameState.DEBUG) {
			String res = ResourcesHelper.resourcesToShortString(account
					.getResources());
			messages.insertElementAt(res, 0);
		}
		if (logger.isDebugEnabled()) {
			logger.debug(account);
		}

		// The table model becomes the source for the resource panel. Column 1 of rows 0 to 4 is
		// read back as wood, brick, wool, grain and ore. A row 2 value of "3" becomes Wool(3).
		// Each cell must be a String holding an integer, or the cast or parseInt throws.
		accountTableModel.updateAccount(account);

		Resources resources = new Resources();
		resources.addContent(new Wool(Integer.valueOf(Integer
				.parseInt((String) accountTableModel.getValueAt(2, 1)))));
		resources.addContent(new Wood(Integer.valueOf(Integer
				.parseInt((String) accountTableModel.getValueAt(0, 1)))));
		resources.addContent(new Grain(Integer.valueOf(Integer
				.parseInt((String) accountTableModel.getValueAt(3, 1)))));
		resources.addContent(new Ore(Integer.valueOf(Integer
				.parseInt((String) accountTableModel.getValueAt(4, 1)))));
		resources.addContent(new Brick(Integer.valueOf(Integer
				.parseInt((String) accountTableModel.getValueAt(1, 1)))));
		updateRessources(resources);

	}

	public void showMessage(VT data) {
		messages.insertElementAt(data.getFrame(), 0);
	}

	public void showMessage(KVT data) {
		messages.insertElementAt(data.getFrame(), 0);
	}

	public void showMessage(String data) {
		messages.insertElementAt(data, 0);
	}

	/**
	 * Highlighted entries are stored as a two-element list of text and PlayerId rather than a
	 * String, so PlayerListRenderer receives both kinds of entry in the same model.
	 */
	public void showMessageHighlighted(PlayerId pid, String data) {
		ArrayList<Object> insert = new ArrayList<Object>();
		insert.add(data);
		insert.add(pid);
		messages.insertElementAt(insert, 0);
	}

	public void updateDS(DynamicStructure data) {
		if (GameState.DEBUG) {
			messages.insertElementAt(data.getFrame(), 0);
		}
		boardWrapper.setDynamicStructure(data);
	}

	/**
	 * In debug mode, a node location is logged as the building frame plus "[x,y]" and a connection
	 * as "[x1,y1:x2,y2]". Other location types produce no message, but the structure is still
	 * applied to the board.
	 */
	public void updateDS(IsLocatedAt data) {
		if (GameState.DEBUG) {
			Location loc = data.getLocation();
			if (loc instanceof Node) {
				Node node = (Node) loc;
				messages.insertElementAt(data.getBuilding().getFrame() + "["
						+ node.getX() + "," + node.getY() + "]", 0);
			} else if (loc instanceof Connection) {
				// This local variable shadows the con field only inside this branch.
				Connection con = ((Connection) loc);
				messages.insertElementAt(data.getBuilding().getFrame() + "["
						+ con.getN1x() + "," + con.getN1y() + ":" + con.getN2x()
						+ "," + con.getN2y() + "]", 0);
			}
		}
		boardWrapper.setDynamicStructure(data);
	}

	public void showRequestPlaceRobber(PlaceRobberAction data) {
		if (GameState.DEBUG) {
			messages.insertElementAt(data.getFrame(), 0);
		}
		// A robber placement request is treated as the result of rolling a seven and handed to the
		// game state.
		_gameState.rolled7();
	}

	public void showRequestRobResources(String messageString) {
		if (GameState.DEBUG) {
			showMessage(messageString);
		}
	}

	public void receiveChatMessage(PlayerMappingAndChatMessage pmacm) {
		String message = pmacm.getCm().getMessageText();
		String senderName = pmacm.getPm().getPlayer().getName();
		int color = pmacm.getPm().getPlayer().getColor();
		// Only the exact text "beep" triggers the sound, and the message is still drawn in the
		// chat window afterwards.
		if (message.equals("beep")) {
			soundBeep();
		}
		chatMessageWindow.drawMessage(senderName, color, message);
	}

	public void broadcastMessage(ChatMessage chatMessage) {
		con.broadcastMessage(chatMessage);
	}
	
	public AgentIdentifier getOwnAid(){
		return con.getAid();
	}

	public void updateRobberLocation(Hextile hex) {
		boardWrapper.setRobberLocation(hex);
	}

	public void updateRobberLocation(PlaceRobberAction rl) {
		boardWrapper.setRobberLocation(rl);

	}

	public void updateTitle() {
		setTitle("Settler: " + con.getPlayerId().getName());
		validate();
	}

	public void soundBeep() {
		// The beep also depends on the board wrapper's beep flag, so a "beep" chat message can
		// arrive silently.
		if (boardWrapper.beep) {
			Toolkit.getDefaultToolkit().beep();
		}
	}

	/**
	 * Returns the MainPanel of this player window.
	 * 
	 * @return the main panel
	 */
	public MainPanel mainPanel() {
		return mainPanel;
	}
}
