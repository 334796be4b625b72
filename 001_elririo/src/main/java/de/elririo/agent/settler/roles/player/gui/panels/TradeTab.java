/*
 * Builds a Swing panel with two trading areas and turns clicks in them into calls on the
 * IGuiConnection passed to the constructor. The upper row picks a quote, a resource to give and
 * one to receive, and sends an ExchangeTransaction. The lower grid reads offered and demanded
 * amounts from spinners plus a chosen recipient and sends a TradeOffer. Incoming offers arrive
 * through addNewTradeOffer, are held in _openTradeOffers and copied into the offer list model by
 * updateOfferList. Accepting or rejecting passes the selected wrapper to the connection and drops
 * it locally, and setEnabled toggles the controls and refreshes both lists from the connection.
 */
package de.elririo.agent.settler.roles.player.gui.panels;

import de.elririo.agent.settler.ontology.Brick;
import de.elririo.agent.settler.ontology.ExchangeTransaction;
import de.elririo.agent.settler.ontology.Grain;
import de.elririo.agent.settler.ontology.Ore;
import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.ontology.PlayerList;
import de.elririo.agent.settler.ontology.PlayerMapping;
import de.elririo.agent.settler.ontology.Resource;
import de.elririo.agent.settler.ontology.Resources;
import de.elririo.agent.settler.ontology.ResourcesHelper;
import de.elririo.agent.settler.ontology.TradeOffer;
import de.elririo.agent.settler.ontology.Wood;
import de.elririo.agent.settler.ontology.Wool;
import de.elririo.agent.settler.roles.player.gui.GameState;
import de.elririo.agent.settler.roles.player.gui.IGuiConnection;
import de.elririo.agent.settler.roles.player.gui.PlayerIdWrapper;
import de.elririo.agent.settler.roles.player.gui.PlayerMappingWrapper;
import de.elririo.agent.settler.roles.player.gui.TradeOfferWrapper;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.LinkedList;

import javax.imageio.ImageIO;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

/**
 * Panel which contains AWT-elements for trading with the bank and with other players.
 *
 */
public class TradeTab extends JPanel {

	private static final long serialVersionUID = -3128621859608796695L;
	
	/**
	 * Resource handed to the bank. Its selected index, not its text, drives the first switch in
	 * jButton_BankTradeActionPerformed, so the entry order in boxModel_Xtimes must match the cases
	 * there.
	 */
	private JComboBox jComboBox_bankTradedResource;
    /**
     * Resource received from the bank. It is decoded by index with the same mapping as the traded
     * resource, against the entry order in boxModel_TradeFor.
     */
    private JComboBox jComboBox_bankTradeReceivedResource;
    /**
     * Holds the quote as a string such as "4". jButton_BankTradeActionPerformed parses the
     * selected item with Integer.parseInt, so every entry must be an integer literal.
     */
    private javax.swing.JComboBox jComboBox_bankTradeQuote;
    /**
     * Models behind the three bank-trade combo boxes. They are filled once in initComponents, and
     * no method in this class changes them afterwards.
     */
    private javax.swing.DefaultComboBoxModel boxModel_Xtimes;
    private javax.swing.DefaultComboBoxModel boxModel_TradeFor;
    private javax.swing.DefaultComboBoxModel boxModel_Quote;
    //AWT Präsentation
    /** Liste der Empfänger, also der verfügbaren Mitspieler*/
    private javax.swing.JList jList_Recipients;
    /** Liste der aktuell eingegangenen Angebote */
    private javax.swing.JList jList_Offers;
    /** Model, auf dem die Liste der Empfänger basiert */
    private DefaultListModel _recipientModel = new DefaultListModel();
    /** Model auf dem die Liste der aktuellen Angebote beruht */
    private DefaultListModel _offerModel = new DefaultListModel(); 
    
    //Angebot Definieren
    private JSpinner jSpinner_offerOre;

    /**
     * Offer and demand spinners, one pair per resource plus an arbitrary pair. Each uses a
     * SpinnerNumberModel built from ints, so getValue yields an Integer, which the casts in
     * jButton_SendTradeActionPerformed rely on.
     */
    private JSpinner jSpinner_offerGrain;
    private JSpinner jSpinner_offerWood;
    private JSpinner jSpinner_offerBrick;
    private JSpinner jSpinner_offerWool;
    private JSpinner jSpinner_offerArbitrary;
    private JSpinner jSpinner_lookingForOre;
    private JSpinner jSpinner_lookingForGrain;
    private JSpinner jSpinner_lookingForWood;
    private JSpinner jSpinner_lookingForBrick;
    private JSpinner jSpinner_lookingForWool;
    private JSpinner jSpinner_lookingForArbitrary;
    /**
     * Buttons created in initComponents. setEnabled switches all of them together, while the
     * bank-trade and end-phase buttons also have their own setters that a later setEnabled call
     * overrides.
     */
    private JButton jButton_BankTrade;
    private JButton jButton_ResetOfferList;
    private JButton jButton_ResetDemandList;
    private JButton jButton_Send;
    private JButton jButton_Accept;
    private JButton jButton_Reject;
    private JButton jButton_EndTradePhase;

    /** Schnittstellenklasse zur Spielwelt*/
    private IGuiConnection _connection;
    
    /** Liste der aktuellen Angebote */
    private LinkedList<TradeOfferWrapper> _openTradeOffers = new LinkedList<TradeOfferWrapper>();
    
    /**
     * A single log4j logger is shared by all instances. It records a send without recipient, a
     * failed send and each outgoing bank trade.
     */
    private static Logger logger = Logger.getLogger(TradeTab.class);

    /** Creates a new TradeTab */
    public TradeTab(IGuiConnection con) {
    	// The connection is stored before the components are built. Every action handler,
    	// updateRecipientList and therefore setEnabled reach the game through it, so it must not
    	// be null once the tab is used.
    	_connection = con;
        initComponents();
    }

    /**
     * Aktualisiert die Liste mit den Teilnehmern, die Angebote empfangen dürfen
     */
    public void updateRecipientList() {
    	// The recipient model is cleared and refilled on each call, so the list mirrors the
    	// connection's current player list rather than accumulating entries.
    	PlayerList playerList = _connection.getPlayerList();
        _recipientModel.clear();
        PlayerId pId = _connection.getPlayerId();
        java.util.Iterator<PlayerMapping> it = playerList.getAllPlayerMappingAsIterator();
        while (it.hasNext()) {
        	PlayerMapping pM = it.next();
            // The local player is skipped by reference comparison (!=) with the object returned by
            // getPlayerId, not by equals.
            if (pM.getPlayer() != pId) {
                // Mappings are wrapped so the recipient renderer can cast each value back to
                // PlayerMappingWrapper.
                _recipientModel.addElement(new PlayerMappingWrapper(pM));
            }
        }
        
        // The same model object is set again and the list repainted, so the refilled contents are
        // drawn immediately.
        jList_Recipients.setModel(_recipientModel);
        jList_Recipients.repaint();
    }

    /**
     * Aktualisiert die Angebotsliste
     */
    public void updateOfferList() {

        // _openTradeOffers is the source and the display model only a copy. Any change must go to
        // _openTradeOffers and then through this method. For example, three open offers with one
        // removed leave two rows.
        _offerModel.clear();
        if (_openTradeOffers != null) {
            for (TradeOfferWrapper offer : _openTradeOffers) {
                _offerModel.addElement(offer);
            }
            jList_Offers.setModel(_offerModel);
            jList_Offers.repaint();
        }
    }

    /**
     * Fügt der Liste der offenen Handelsangebote ein neues Angebot hinzu
     * @param offer neues Handelsangebot
     */
    public void addNewTradeOffer(TradeOfferWrapper offer) {
        // prüfe ob das Angebot schon in der Liste der offenen Angebote existiert:
        if (!_openTradeOffers.contains(offer)) {
            // Duplicates are judged by TradeOfferWrapper.equals via contains. A repeated offer
            // leaves both list and display unchanged, while a new one is appended, so offers
            // appear in arrival order.
            _openTradeOffers.add(offer);

            //Liste neu initialisieren und Darstellung aktualisieren
            updateOfferList();
        }
    }
    
    /**
     * Initialisiert die AWT Komponenten, auf denen die Handelssicht basiert
     */
    private void initComponents() {
        // TradeXFor1Panel: Elemente die zum Wechsel x beliebiger Ressourcen eines Typs für eine bestimmte
        // noetig sind(Default: 4 für 1).

        JPanel tradeXfor1Panel = new JPanel();

        // Upper area for exchanging several units of one resource for one unit of another with the
        // bank.
        tradeXfor1Panel.setBorder(new TitledBorder("Trade X for 1"));

        //Layout Verwaltung des TradeXFor1Panels
        GridBagLayout TradeXFor1Panel_Layout = new GridBagLayout();
        tradeXfor1Panel.setLayout(TradeXFor1Panel_Layout);

        // anzahl der Rohstoffe, für die geHandelt werden soll.
        //TODO Spinner nutzen statt ComboBox
        jComboBox_bankTradeQuote = new javax.swing.JComboBox();

        /*
         * Spieler, Bank können 4 Rohstoffe eines zum Tausch verlangen. Diese werden gegen einen beliebigen Rohstoff
         * getauscht
         */
        boxModel_Quote = new javax.swing.DefaultComboBoxModel();
        // Quotes are listed from highest to lowest, so index 0 selects 4 as the default when the
        // panel opens.
        boxModel_Quote.addElement("4");
        boxModel_Quote.addElement("3");
        boxModel_Quote.addElement("2");

        jComboBox_bankTradeQuote.setModel(boxModel_Quote);
        // The selection is set before the listener is attached. This prevents it from triggering
        // jButtonTradeUpdateToolTip, which would dereference jButton_BankTrade before that button
        // exists.
        jComboBox_bankTradeQuote.setSelectedIndex(0);

        // Each of the three combo boxes refreshes the trade button's tooltip on change, so the
        // tooltip follows the current selection.
        jComboBox_bankTradeQuote.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    jButtonTradeUpdateToolTip();
                }
            });

        // The row's components are added in sentence order, so with the labels they read like "4
        // units Wood for 1 unit Grain".
        LayoutHelper.addComponent(tradeXfor1Panel, TradeXFor1Panel_Layout, jComboBox_bankTradeQuote, 0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);

        JLabel jLabel_Xmal = new JLabel("units");

        LayoutHelper.addComponent(tradeXfor1Panel, TradeXFor1Panel_Layout, jLabel_Xmal, 1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NONE,
                GridBagConstraints.CENTER);

        //ComboBox zur Auswahl der zu tauschenden Ressource

        jComboBox_bankTradedResource = new JComboBox();
        boxModel_Xtimes = new javax.swing.DefaultComboBoxModel();
        // Entry order matters. Indexes 0 to 3 map to Wood, Brick, Wool and Ore in
        // jButton_BankTradeActionPerformed, and index 4 falls to the default branch that keeps
        // Grain.
        boxModel_Xtimes.addElement("Wood");
        boxModel_Xtimes.addElement("Brick");
        boxModel_Xtimes.addElement("Wool");
        boxModel_Xtimes.addElement("Ore");
        boxModel_Xtimes.addElement("Grain");

        jComboBox_bankTradedResource.setModel(boxModel_Xtimes);
        // Same rule as for the quote: the initial selection is set while no listener exists yet.
        jComboBox_bankTradedResource.setSelectedIndex(0);

        jComboBox_bankTradedResource.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    jButtonTradeUpdateToolTip();
                }
            });

        LayoutHelper.addComponent(tradeXfor1Panel, TradeXFor1Panel_Layout, jComboBox_bankTradedResource, 2, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);

        JLabel jLabel_TradeFor = new JLabel("for 1 unit");

        LayoutHelper.addComponent(tradeXfor1Panel, TradeXFor1Panel_Layout, jLabel_TradeFor, 3, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NONE, GridBagConstraints.CENTER);

        //ComboBox für die zu emfangende Ressource
        jComboBox_bankTradeReceivedResource = new JComboBox();
        boxModel_TradeFor = new javax.swing.DefaultComboBoxModel();
        // Must list resources in the same order as boxModel_Xtimes, since both are decoded by the
        // same index-to-resource mapping.
        boxModel_TradeFor.addElement("Wood");
        boxModel_TradeFor.addElement("Brick");
        boxModel_TradeFor.addElement("Wool");
        boxModel_TradeFor.addElement("Ore");
        boxModel_TradeFor.addElement("Grain");

        jComboBox_bankTradeReceivedResource.setModel(boxModel_TradeFor);
        jComboBox_bankTradeReceivedResource.setSelectedIndex(0);

        jComboBox_bankTradeReceivedResource.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    jButtonTradeUpdateToolTip();
                }
            });

        LayoutHelper.addComponent(tradeXfor1Panel, TradeXFor1Panel_Layout, jComboBox_bankTradeReceivedResource, 4, 0, 1, 1, 1.0,
                1.0, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);

        jButton_BankTrade = new JButton("trade");
        // The bank trade is sent only on this button press; changing the combo boxes alone only
        // updates the tooltip.
        jButton_BankTrade.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    jButton_BankTradeActionPerformed();
                }
            });

        // Runs here, after the button and all three combo boxes exist, to give the button its
        // first tooltip. With the defaults (4, Wood, Wood) it reads "Trade 4 Wood for 1 Wood".
        jButtonTradeUpdateToolTip();

        LayoutHelper.addComponent(tradeXfor1Panel, TradeXFor1Panel_Layout, jButton_BankTrade, 5, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);

        // Panel zum Angebotehandel mit den Mitspielern

        JPanel playerTradePanel = new JPanel();

        // Lower area holding offer and demand spinners per resource, reset buttons, the recipient
        // list with its send button, and the incoming offers with accept and reject.
        playerTradePanel.setBorder(new TitledBorder("Player Trade"));

        //Layout Verwaltung des PlayerPanels
        GridBagLayout playerPanel_Layout = new GridBagLayout();
        playerTradePanel.setLayout(playerPanel_Layout);

        JLabel jLabel_Offer = new JLabel("Offer");

        LayoutHelper.addComponent(playerTradePanel, playerPanel_Layout, jLabel_Offer, 1, 0, 1, 1, 0.1, 1.0, GridBagConstraints.NONE,
                GridBagConstraints.CENTER);

        JLabel jLabel_Demand = new JLabel("Demand");

        LayoutHelper.addComponent(playerTradePanel, playerPanel_Layout, jLabel_Demand, 2, 0, 1, 1, 0.1, 1.0, GridBagConstraints.NONE,
                GridBagConstraints.CENTER);

        //Jeweils zwei Spinner für Holz, Ziegel, Wolle, Erz und Getreide, mit deren Hilfe man die jeweiligen für den Handel
        //benötigten Mengen an Rohstoff einstellen kann.

        //Holz
        JLabel jLabel_Wood = new JLabel("Wood :");

        LayoutHelper.addComponent(playerTradePanel, playerPanel_Layout, jLabel_Wood, 0, 1, 1, 1, 0.1, 1.0, GridBagConstraints.NONE,
                GridBagConstraints.EAST);

        // Every spinner uses the same bounds: start 0, minimum 0, maximum 10000, step 1. Negative
        // amounts cannot be entered, and the reset methods return to the minimum.
        jSpinner_offerWood = new JSpinner(new javax.swing.SpinnerNumberModel(0, 0, 10000, 1));
        jSpinner_offerWood.setToolTipText("Amount of wood you do offer.");

        LayoutHelper.addComponent(playerTradePanel, playerPanel_Layout, jSpinner_offerWood, 1, 1, 1, 1, 0.1, 1.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);

        jSpinner_lookingForWood = new JSpinner(new javax.swing.SpinnerNumberModel(0, 0, 10000, 1));

        LayoutHelper.addComponent(playerTradePanel, playerPanel_Layout, jSpinner_lookingForWood, 2, 1, 1, 1, 0.1, 1.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);

        //Brick
        JLabel jLabel_Brick = new JLabel("Brick :");

        LayoutHelper.addComponent(playerTradePanel, playerPanel_Layout, jLabel_Brick, 0, 2, 1, 1, 0.1, 1.0, GridBagConstraints.NONE,
                GridBagConstraints.EAST);

        jSpinner_offerBrick = new JSpinner(new javax.swing.SpinnerNumberModel(0, 0, 10000, 1));
        jSpinner_offerBrick.setToolTipText("Amount of brick you do offer.");

        LayoutHelper.addComponent(playerTradePanel, playerPanel_Layout, jSpinner_offerBrick, 1, 2, 1, 1, 0.1, 1.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);

        jSpinner_lookingForBrick = new JSpinner(new javax.swing.SpinnerNumberModel(0, 0, 10000, 1));

        LayoutHelper.addComponent(playerTradePanel, playerPanel_Layout, jSpinner_lookingForBrick, 2, 2, 1, 1, 0.1, 1.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);

        //Wolle
        JLabel jLabel_Wolle = new JLabel("Wool :");

        LayoutHelper.addComponent(playerTradePanel, playerPanel_Layout, jLabel_Wolle, 0, 3, 1, 1, 0.1, 1.0, GridBagConstraints.NONE,
                GridBagConstraints.EAST);

        
        jSpinner_offerWool = new JSpinner(new javax.swing.SpinnerNumberModel(0, 0, 10000, 1));
        jSpinner_offerWool.setToolTipText("Amount of wool you do offer.");
        

        LayoutHelper.addComponent(playerTradePanel, playerPanel_Layout, jSpinner_offerWool, 1, 3, 1, 1, 0.1, 1.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);

        jSpinner_lookingForWool = new JSpinner(new javax.swing.SpinnerNumberModel(0, 0, 10000, 1));

        LayoutHelper.addComponent(playerTradePanel, playerPanel_Layout, jSpinner_lookingForWool, 2, 3, 1, 1, 0.1, 1.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);

        //Ore
        JLabel jLabel_Ore = new JLabel("Ore :");

        LayoutHelper.addComponent(playerTradePanel, playerPanel_Layout, jLabel_Ore, 0, 4, 1, 1, 0.1, 1.0, GridBagConstraints.NONE,
                GridBagConstraints.EAST);

        jSpinner_offerOre = new JSpinner(new javax.swing.SpinnerNumberModel(0, 0, 10000, 1));
        jSpinner_offerOre.setToolTipText("Amount of ore you do offer.");

        LayoutHelper.addComponent(playerTradePanel, playerPanel_Layout, jSpinner_offerOre, 1, 4, 1, 1, 0.1, 1.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);

        jSpinner_lookingForOre = new JSpinner(new javax.swing.SpinnerNumberModel(0, 0, 10000, 1));

        LayoutHelper.addComponent(playerTradePanel, playerPanel_Layout, jSpinner_lookingForOre, 2, 4, 1, 1, 0.1, 1.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);

        //Grain
        JLabel jLabel_Grain = new JLabel("Grain :");

        LayoutHelper.addComponent(playerTradePanel, playerPanel_Layout, jLabel_Grain, 0, 5, 1, 1, 0.1, 1.0, GridBagConstraints.NONE,
                GridBagConstraints.EAST);

        jSpinner_offerGrain = new JSpinner(new javax.swing.SpinnerNumberModel(0, 0, 10000, 1));
        jSpinner_offerGrain.setToolTipText("Amount of grain you do offer.");

        LayoutHelper.addComponent(playerTradePanel, playerPanel_Layout, jSpinner_offerGrain, 1, 5, 1, 1, 0.1, 1.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);

        jSpinner_lookingForGrain = new JSpinner(new javax.swing.SpinnerNumberModel(0, 0, 10000, 1));

        LayoutHelper.addComponent(playerTradePanel, playerPanel_Layout, jSpinner_lookingForGrain, 2, 5, 1, 1, 0.1, 1.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);

        // Spinner für "Arbitrary"
        JLabel jLabel_Arbitrary = new JLabel("Arbitrary :");

        LayoutHelper.addComponent(playerTradePanel, playerPanel_Layout, jLabel_Arbitrary, 0, 6, 1, 1, 0.1, 1.0, GridBagConstraints.NONE,
                GridBagConstraints.EAST);

        jSpinner_offerArbitrary = new JSpinner(new javax.swing.SpinnerNumberModel(0, 0, 10000, 1));
        jSpinner_offerArbitrary.setToolTipText("Amount of arbitrary resources you do offer.");

        LayoutHelper.addComponent(playerTradePanel, playerPanel_Layout, jSpinner_offerArbitrary, 1, 6, 1, 1, 0.1, 1.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);

        jSpinner_lookingForArbitrary = new JSpinner(new javax.swing.SpinnerNumberModel(0, 0, 10000, 1));

        LayoutHelper.addComponent(playerTradePanel, playerPanel_Layout, jSpinner_lookingForArbitrary, 2, 6, 1, 1, 0.1, 1.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);

        //Buttons zum Zurücksetzen der Angebots-/Nachfragelisten
        JLabel jLabel_Reset = new JLabel("Reset :");

        LayoutHelper.addComponent(playerTradePanel, playerPanel_Layout, jLabel_Reset, 0, 7, 1, 1, 0.1, 1.0, GridBagConstraints.NONE,
                GridBagConstraints.EAST);

        jButton_ResetOfferList = new JButton("Offer");
        jButton_ResetOfferList.setToolTipText("Resets the amounts of current offer.");
        // Clears only the offer column and sends nothing.
        jButton_ResetOfferList.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    jButton_ResetOfferActionPerformed();
                }
            });

        LayoutHelper.addComponent(playerTradePanel, playerPanel_Layout, jButton_ResetOfferList, 1, 7, 1, 1, 0.1, 1.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);

        jButton_ResetDemandList = new JButton("Demand");
        jButton_ResetDemandList.setToolTipText("Resets the amounts of the current demand.");
        // Clears only the demand column, leaving the offered amounts in place.
        jButton_ResetDemandList.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    jButton_ResetDemandActionPerformed();
                }
            });

        LayoutHelper.addComponent(playerTradePanel, playerPanel_Layout, jButton_ResetDemandList, 2, 7, 1, 1, 0.1, 1.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);

        // Liste der Empfänger, kann beliebig oft angeklickt werden
        JLabel jLabel_Recipients = new JLabel("Recipients");

        LayoutHelper.addComponent(playerTradePanel, playerPanel_Layout, jLabel_Recipients, 4, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NONE, GridBagConstraints.CENTER);

        // The list keeps JList's default selection mode, but sending reads getSelectedValue, which
        // returns only the first selected recipient.
        jList_Recipients = new javax.swing.JList();
        jList_Recipients.setToolTipText("Choose one or more recipients for your offer.");

        JScrollPane recipients_ScrollPane = new JScrollPane(jList_Recipients);

        LayoutHelper.addComponent(playerTradePanel, playerPanel_Layout, recipients_ScrollPane, 4, 1, 1, 6, 1.0, 1.0,
                GridBagConstraints.BOTH, GridBagConstraints.CENTER);

        //renderer für Liste mit den Teilnehmern
        jList_Recipients.setCellRenderer(new javax.swing.ListCellRenderer() {

                // Casts every value to PlayerMappingWrapper, so only such wrappers may be put into
                // _recipientModel.
                public java.awt.Component getListCellRendererComponent(javax.swing.JList list, Object value, int index,
                                                                       boolean isSelected, boolean hasFocus) {
                    PlayerMapping playerMapping = ((PlayerMappingWrapper) value).getPlayerMapping();
                    JLabel label = new JLabel();

                    if (isSelected) {
                        label.setBackground(java.awt.SystemColor.LIGHT_GRAY);
                        label.setForeground(java.awt.SystemColor.textHighlightText);
                    } else {
                        label.setBackground(java.awt.Color.WHITE);
                        label.setForeground(java.awt.SystemColor.textText);
                    }

                    int color = playerMapping.getPlayer().getColor();

                    label.setText(new PlayerIdWrapper(playerMapping.getPlayer()).toString());
                    // The player's colour, an RGB int, replaces the foreground chosen above, so
                    // selection is shown only by the background change.
                    label.setForeground(new Color(color));

                    // A JLabel paints its background only when opaque. Without this, selected and
                    // unselected rows would look the same.
                    label.setOpaque(true);

                    return label;
                }
            });

        jButton_Send = new JButton("   Send Offer   ");
        jButton_Send.setToolTipText("Sends the current offer to the selected Player");
        // Builds and sends one offer from the current spinner values and the first selected
        // recipient, then clears the spinners.
        jButton_Send.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    jButton_SendTradeActionPerformed();
                }
            });

        LayoutHelper.addComponent(playerTradePanel, playerPanel_Layout, jButton_Send, 4, 8, 1, 1, 1.0, 1.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);

        //AWT-Elemente für eingegangene Angebote
        JLabel jLabel_Eingegangene_Angebote = new JLabel("Incoming offers");

        LayoutHelper.addComponent(playerTradePanel, playerPanel_Layout, jLabel_Eingegangene_Angebote, 5, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NONE, GridBagConstraints.CENTER);

        jList_Offers = new javax.swing.JList();
        // Single selection, so accept and reject always act on at most one offer.
        jList_Offers.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jList_Offers.setCellRenderer(new javax.swing.ListCellRenderer() {

                public java.awt.Component getListCellRendererComponent(javax.swing.JList list, Object value, int index,
                                                                       boolean isSelected, boolean hasFocus) {
                    // Each entry must be a TradeOfferWrapper. Its text comes from toString and its
                    // colour from the offering player, with the same override of the selection
                    // foreground as in the recipient renderer.
                    TradeOfferWrapper tradeOfferWrapper = (TradeOfferWrapper) value;
                    PlayerId playerId = tradeOfferWrapper.get_tradeOffer().getPlayer();
                    JLabel label = new JLabel();

                    if (isSelected) {
                        label.setBackground(java.awt.SystemColor.LIGHT_GRAY);
                        label.setForeground(java.awt.SystemColor.textHighlightText);
                    } else {
                        label.setBackground(java.awt.Color.WHITE);
                        label.setForeground(java.awt.SystemColor.textText);
                    }

                    int color = playerId.getColor();

                    label.setText(tradeOfferWrapper.toString());
                    label.setForeground(new Color(color));

                    label.setOpaque(true);

                    return label;
                }
            });
        
        // initialisiere Angebotsliste
        updateOfferList();

        // The list is filled once before being placed in its scroll pane. At construction
        // _openTradeOffers is still empty, so the list starts empty.
        JScrollPane angebote_ScrollPane = new JScrollPane(jList_Offers);

        LayoutHelper.addComponent(playerTradePanel, playerPanel_Layout, angebote_ScrollPane, 5, 1, 1, 6, 1.0, 1.0, GridBagConstraints.BOTH,
                GridBagConstraints.CENTER);

        jButton_Accept = new JButton("accept offer");
        jButton_Accept.setToolTipText("accept selected offer");
        // Accept and reject both remove the chosen offer from the local list after informing the
        // connection.
        jButton_Accept.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    jButton_AcceptActionPerformed();
                }
            });

        LayoutHelper.addComponent(playerTradePanel, playerPanel_Layout, jButton_Accept, 5, 7, 1, 1, 1.0, 1.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);

        jButton_Reject = new JButton("reject offer");
        jButton_Reject.setToolTipText("rejects the selected offers");
        jButton_Reject.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    jButton_RejectActionPerformed();
                }
            });

        LayoutHelper.addComponent(playerTradePanel, playerPanel_Layout, jButton_Reject, 5, 8, 1, 1, 1.0, 1.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);

        // Verwaltete Elemente kommen in den TradeTab

        GridBagLayout tradeTab_Layout = new GridBagLayout();
        setLayout(tradeTab_Layout);
        setBorder(new EtchedBorder());

        LayoutHelper.addComponent(this, tradeTab_Layout, tradeXfor1Panel, 0, 0, 1, 1, 0.9, 0.1, GridBagConstraints.BOTH,
                GridBagConstraints.CENTER);

        LayoutHelper.addComponent(this, tradeTab_Layout, playerTradePanel, 0, 1, 1, 1, 0.9, 0.9, GridBagConstraints.BOTH,
                GridBagConstraints.CENTER);

        // Button "END TRADE PHASE" mit gif phase_ende.gif

        jButton_EndTradePhase = new JButton("");

        try {
        	// The icon is loaded through the class loader by a package path, so the GIF must lie
        	// in this package on the classpath.
        	URL url = this.getClass().getClassLoader().getResource("de/elririo/agent/settler/roles/player/gui/panels/phase_ende.gif");
            // If the resource is missing, getResource returns null and ImageIO.read throws
            // IllegalArgumentException, which lands in the catch below.
            javax.swing.ImageIcon jButton_EndTradePhase_Icon = new javax.swing.ImageIcon(ImageIO.read(url));
            jButton_EndTradePhase.setIcon(jButton_EndTradePhase_Icon);
        } catch (Exception e) {
            // Any failure while loading the icon leaves the button showing the text "End Turn"
            // instead of an image.
            jButton_EndTradePhase.setText("End Turn");
        }

        // Ending the phase goes through the connection's game state, not through this panel's own
        // lists.
        jButton_EndTradePhase.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    jButton_TradePhaseEndActionPerformed();
                }
            });

        LayoutHelper.addComponent(this, tradeTab_Layout, jButton_EndTradePhase, 1, 0, 1, 2, 0.1, 1.0, GridBagConstraints.BOTH,
                GridBagConstraints.CENTER);
    }//END INITCOMPONENT

    /**
     * Aktualisiert den Tooltipp des Bank-Trade-Buttons (enthägt Informationen bzgl. des anstehenden Handels)
     */
    private void jButtonTradeUpdateToolTip() {
        // The text is built from the three current selections. For example, quote 3 with Ore and
        // Brick gives "Trade 3 Ore for 1 Brick". getSelectedItem must not be null, which holds
        // while each model keeps a selection.
        jButton_BankTrade.setToolTipText("Trade " + jComboBox_bankTradeQuote.getSelectedItem().toString() + " " +
                                         jComboBox_bankTradedResource.getSelectedItem().toString() + " for 1 " +
                                         jComboBox_bankTradeReceivedResource.getSelectedItem().toString());
    }

    /**
     * Setzt den "Bank-Trade"-Button auf enabled/disbaled
     * @param enabled
     */
    public void setEnabledBankTradeButton(boolean enabled) {
        // Affects only the bank button; a later call to setEnabled overwrites this state.
        jButton_BankTrade.setEnabled(enabled);
    }

    /**
     * Setzt alle AWT-Elemente auf enabled (falls es sich gerade um den Tradephase handelt)
     * bzw. auf disabled (falls nicht)
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Besides the panel itself, only the listed buttons and lists are switched. The combo
        // boxes and spinners are not in the list and keep their state.
        super.setEnabled(enabled);
        jButton_ResetOfferList.setEnabled(enabled);
        jButton_ResetDemandList.setEnabled(enabled);
        jButton_Send.setEnabled(enabled);
        jButton_Accept.setEnabled(enabled);
        jButton_Reject.setEnabled(enabled);
        jList_Recipients.setEnabled(enabled);
        jList_Offers.setEnabled(enabled);
        jButton_EndTradePhase.setEnabled(enabled);
        jButton_BankTrade.setEnabled(enabled);
        // Both lists are refreshed on every call, so each enable or disable also asks the
        // connection for the player list and the own id.
        updateOfferList();
        updateRecipientList();
    }

    /**
     * Zurücksetzen des Angebotsspinners
     */
    private void resetOfferSpinners() {
        // Sets every offer spinner, the arbitrary one included, back to 0.
        jSpinner_offerWool.setValue(0);
        jSpinner_offerWood.setValue(0);
        jSpinner_offerOre.setValue(0);
        jSpinner_offerGrain.setValue(0);
        jSpinner_offerBrick.setValue(0);
        jSpinner_offerArbitrary.setValue(0);
    }
    
    /**
     * Zurücksetzen des Nachfragesspinners
     */
    private void resetDemandSpinners() {
        // Demand counterpart of resetOfferSpinners, also called after each send.
        jSpinner_lookingForWool.setValue(0);
        jSpinner_lookingForWood.setValue(0);
        jSpinner_lookingForOre.setValue(0);
        jSpinner_lookingForGrain.setValue(0);
        jSpinner_lookingForBrick.setValue(0);
        jSpinner_lookingForArbitrary.setValue(0);
    }
    
    /**
     * Sendet ein neues Spielerangebot
     */
    private void jButton_SendTradeActionPerformed() {

        PlayerId tradePartner;

        // Punkt 1: Wir bauen uns das Angebot zusammen:
        Resources ownResources;
        Resources partnersResources;

        tradePartner = new PlayerId();

        //bekomme den Partner (aus der Liste)
        if (jList_Recipients.getSelectedValue() == null) {
        	// Without a selected recipient nothing is built or sent, and the spinners keep their
        	// values, unlike after a send.
        	logger.info("No recipient selected, no offer has been sent");
        	return;
        }
        // Only the first selected recipient receives the offer, even if several are selected.
        tradePartner = ((PlayerMappingWrapper) jList_Recipients.getSelectedValue()).getPlayerMapping().getPlayer();

        //Erstellen der Ressourcen, die wir schenken bzw. bekommen wollen entsprechend unserer Eingabe im Gui
        ownResources = ResourcesHelper.createResources(((Integer) jSpinner_offerWood.getValue()).intValue(),((Integer) jSpinner_offerWool.getValue()).intValue(), ((Integer) jSpinner_offerGrain.getValue()).intValue(), ((Integer) jSpinner_offerBrick.getValue()).intValue(), ((Integer) jSpinner_offerOre.getValue()).intValue());
        // Amounts are passed in the order wood, wool, grain, brick, ore, which differs from the
        // row order on screen. Offering 2 wood for 1 ore gives createResources(2,0,0,0,0) and
        // createResources(0,0,0,0,1).
        partnersResources = ResourcesHelper.createResources(((Integer) jSpinner_lookingForWood.getValue()).intValue(), ((Integer) jSpinner_lookingForWool.getValue()).intValue(), ((Integer) jSpinner_lookingForGrain.getValue()).intValue(), ((Integer) jSpinner_lookingForBrick.getValue()).intValue(), ((Integer) jSpinner_lookingForOre.getValue()).intValue());

        //sende das Angebot an den ausgewählten Partner
        try {
            // The offer carries what is given, what is asked for and the chosen partner.
            // newTradeOffer may throw RemoteException.
            TradeOffer to = new TradeOffer();
            to.setOfferedResources(ownResources);
            to.setRequestedResources(partnersResources);
            to.setParticipant(tradePartner);
            _connection.newTradeOffer(to);
        } catch (RemoteException e) {
        	// A failed send is only logged. The spinners are still reset below, so the entered
        	// amounts are lost.
        	logger.info("Error on sending a new TradeOffer.");
        	e.printStackTrace();
        }
        // Punkt 2: Wir "resetten" die Auswahlfenster
        resetOfferSpinners();
        resetDemandSpinners();
    }

    /**
     * Setzt die Angebotsspinner auf 0
     */
    private void jButton_ResetOfferActionPerformed() {
        resetOfferSpinners();
    }

    /**
     * Setzt die Nachfragespinner auf 0
     */
    private void jButton_ResetDemandActionPerformed() {
        resetDemandSpinners();
    }

    /**
     * Actionperformed tradephase-Button bzw. 'End Turn-Button' : Tradephase beenden.
     */
    private void jButton_TradePhaseEndActionPerformed() {
        // The end button is set to the GameState.ENABLE_ALL_FOR_TESTING flag before the game state
        // is asked to end the turn.
        setEnabledEndTurnButton(GameState.ENABLE_ALL_FOR_TESTING);
        _connection.getGameState().endTurn();
    }
    
    /**
     * Lehnt das gewählte Handelsangebot ab
     */
    private void jButton_RejectActionPerformed() {

        // Index -1 means no selection, and the click is then ignored.
        if (jList_Offers.getSelectedIndex() != -1) {
            TradeOfferWrapper selectedTrade = (TradeOfferWrapper) jList_Offers.getSelectedValue();

            // The connection is told first; only after this call returns is the offer removed
            // locally.
            _connection.declineTradeOffer(selectedTrade);

            // Das gewählte Angebot wird aus der Liste der offenen Angebote entfernt.
            LinkedList<TradeOfferWrapper> tempOpenTradeOffers = new LinkedList<TradeOfferWrapper>(_openTradeOffers);
            // The list is rebuilt keeping every wrapper except the selected one, compared by
            // reference. This works because the display model holds the very objects stored in
            // _openTradeOffers.
            _openTradeOffers.clear();
            for (TradeOfferWrapper tow : tempOpenTradeOffers) {
                if (selectedTrade != tow) {
                    _openTradeOffers.add(tow);
                }
            }

            //Liste neu initialisieren und aktualisieren
            updateOfferList();
        }
    }

    /**
     * Akzeptiert gewählte Handelsangebote.
     */
    private void jButton_AcceptActionPerformed() {

        if (jList_Offers.getSelectedIndex() != -1) {
            TradeOfferWrapper selectedTrade = (TradeOfferWrapper) jList_Offers.getSelectedValue();

            // acceptOfferAction receives the same wrapper object that is shown in the list.
            _connection.acceptOfferAction(selectedTrade);

            // Das gewählte Angebot wird aus der Liste der offenen Angebote entfernt.
            LinkedList<TradeOfferWrapper> tempOpenTradeOffers = new LinkedList<TradeOfferWrapper>(_openTradeOffers);
            // Same removal as in the reject handler. With offers A, B, C and B selected, the list
            // becomes A, C.
            _openTradeOffers.clear();
            for (TradeOfferWrapper tow : tempOpenTradeOffers) {
                if (selectedTrade != tow) {
                    _openTradeOffers.add(tow);
                }
            }

            //Liste neu initialisieren und aktualisieren
            updateOfferList();
        }
    }

    /**
     * Methode für den Banktrade: Ausführen der Tauschoperation.
     */
    private void jButton_BankTradeActionPerformed() {

        // Both resources start as Grain so that the default branches of the switches leave Grain
        // in place for index 4.
        ExchangeTransaction et = new ExchangeTransaction();
        Resource incomingResource = new Grain();
        Resource outgoingResource = new Grain();

        // Index 4 (Grain) reaches default and keeps the Grain created above.
        switch (jComboBox_bankTradedResource.getSelectedIndex()) {
        case 0:
            outgoingResource = new Wood();
            break;
        case 1:
            outgoingResource = new Brick();
            break;
        case 2:
            outgoingResource = new Wool();
            break;
        case 3:
            outgoingResource = new Ore();
            break;
        default:
            break;
	}

        // Decoded with the same index mapping as the outgoing resource; choosing the same resource
        // on both sides is not prevented here.
        switch (jComboBox_bankTradeReceivedResource.getSelectedIndex()) {
        case 0:
            incomingResource = new Wood();
            break;
        case 1:
            incomingResource = new Brick();
            break;
        case 2:
            incomingResource = new Wool();
            break;
        case 3:
            incomingResource = new Ore();
            break;
        default:
            break;
	}

        // Only the outgoing side carries the quote, so selecting "3" gives 3 units. The incoming
        // side is fixed at 1 unit below.
        outgoingResource.setAmount(Integer.parseInt(jComboBox_bankTradeQuote.getSelectedItem().toString()));

        logger.info(TradeTab.class.getName() + ": Trading outgoing: " + outgoingResource.toString() + "(" + outgoingResource.getAmount() + ")");
        incomingResource.setAmount(1);

        et.setIncoming(incomingResource);
        et.setOutgoing(outgoingResource);

        // neuer Bank-Trade
        _connection.newBankTrade(et);
    }

    /**
     * Setzt den Status des tradephase-buttons.
     *
     * @param enabled : true/auf eingeschaltet setzen, false/auf ausgeschaltet setzen den Button 
     */
    public void setEnabledEndTurnButton(boolean enabled) {
        // This button is also set by jButton_TradePhaseEndActionPerformed and setEnabled;
        // whichever runs last decides its state.
        jButton_EndTradePhase.setEnabled(enabled);
    } // end set enable end
}
