/*
 * Builds the development-card panel. A buy section sends a buy action through the GUI connection.
 * In the play section the player picks a card type from a list and, for monopoly and invention
 * cards, one or two resources from combo boxes. A selection listener shows only the resource
 * controls the chosen card needs. On play, the selected list text decides which action object is
 * built; stringToResource turns combo-box names into resource objects, and each action goes to its
 * matching method on the connection.
 */
package de.elririo.agent.settler.roles.player.gui.panels;

import de.elririo.agent.settler.ontology.Brick;
import de.elririo.agent.settler.ontology.BuyCardAction;
import de.elririo.agent.settler.ontology.Grain;
import de.elririo.agent.settler.ontology.InventionCard;
import de.elririo.agent.settler.ontology.KnightCard;
import de.elririo.agent.settler.ontology.MonopolyCard;
import de.elririo.agent.settler.ontology.Ore;
import de.elririo.agent.settler.ontology.PlayInventionCardAction;
import de.elririo.agent.settler.ontology.PlayKnightCardAction;
import de.elririo.agent.settler.ontology.PlayMonopolyCardAction;
import de.elririo.agent.settler.ontology.PlayPointCardAction;
import de.elririo.agent.settler.ontology.PlayRoadBuildCardAction;
import de.elririo.agent.settler.ontology.PointCard;
import de.elririo.agent.settler.ontology.Resource;
import de.elririo.agent.settler.ontology.Resources;
import de.elririo.agent.settler.ontology.ResourcesHelper;
import de.elririo.agent.settler.ontology.RoadBuildCard;
import de.elririo.agent.settler.ontology.Wood;
import de.elririo.agent.settler.ontology.Wool;
import de.elririo.agent.settler.roles.player.gui.IGuiConnection;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CardsTab extends JPanel {

    // GUI stuff
    private IGuiConnection con;

    // Some Labels, Buttons, CheckBoxes...
    private JButton jButton_BuyCard;
    private JButton jButton_PlayCard;

    private JLabel jLabel_Cards_Price;
    private JLabel jLabel_ChooseType;
    private JLabel jLabel_ChoseResource;

    /**
     * Resource pickers; the first serves both monopoly and invention cards, the second only
     * invention cards.
     */
    private JComboBox jComboBox_Resource1;
    private JComboBox jComboBox_Resource2;

    private JList jList_CardsType;
    private ListSelectionListener listListener;

    /**
     * Last card name read from the list. Both the selection listener and playCardActionPerformed
     * write it.
     */
    private String selectedCard;
    /**
     * Last resource names read from the combo boxes when a card was played.
     */
    private String selectedResource1;
    private String selectedResource2;
    /**
     * Resources built for the most recent invention play; replaced on each such play.
     */
    private Resources resources;


    public CardsTab(IGuiConnection con) {
        this.con = con;

        initComponents();
    }


    /**
     * Creates the controls before placing them. The list is preselected before its listener is
     * attached, because the listener dereferences combo boxes that do not exist yet at that point.
     */
    private void initComponents() {

        // Panel BuyCards
        JPanel buyCardsPanel = new JPanel();
        buyCardsPanel.setBorder(new TitledBorder("    Buy Development Cards"));
        GridBagLayout buyCardsPanel_Layout = new GridBagLayout();
        buyCardsPanel.setLayout(buyCardsPanel_Layout);

        // Panel PlayCards
        JPanel playCardsPanel = new JPanel();
        playCardsPanel.setBorder(new TitledBorder("    Play Development Cards"));
        GridBagLayout playCardsPanel_Layout = new GridBagLayout();
        playCardsPanel.setLayout(playCardsPanel_Layout);


        // Label Buy-Cards-Costs
        Resources developmentCardCosts = ResourcesHelper
                .getResourcesProperty("costs.developmentcard");
        String developmentCardCostsString = ResourcesHelper
                .resourcesToString(developmentCardCosts);
        this.jLabel_Cards_Price = new JLabel("Price: "
                + developmentCardCostsString);

        // JButton Buy-Card
        this.jButton_BuyCard = new JButton("  buy  ");
        this.jButton_BuyCard.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Each click sends a new BuyCardAction with no fields set.
                CardsTab.this.con.buyCard(new BuyCardAction());
            }
        });

        // Label hints
        this.jLabel_ChooseType = new JLabel("Choose  type of card:");
        this.jLabel_ChoseResource = new JLabel("Choose relevant resources:");

        // JList: Knight, Monopoly, Invention, Road Build, Point
        this.jList_CardsType = new JList();
        DefaultListModel jlistModel_CardsTyp = new DefaultListModel();

        // These five strings are also the exact values the listener and playCardActionPerformed
        // compare against, so renaming one here means changing those comparisons too.
        jlistModel_CardsTyp.addElement("Knight Card");
        jlistModel_CardsTyp.addElement("Monopoly Card");
        jlistModel_CardsTyp.addElement("Invention Card");
        jlistModel_CardsTyp.addElement("Road Build Card");
        jlistModel_CardsTyp.addElement("Point Card");

        this.jList_CardsType.setModel(jlistModel_CardsTyp);
        // Index 2 preselects Invention Card. No listener is attached yet, so no event fires, and
        // the combos start visible as components do by default, which matches what the invention
        // card needs.
        this.jList_CardsType.setSelectedIndex(2);


        this.listListener = new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {

                // Visibility changes only for events not flagged as adjusting; events fired while
                // the selection is still adjusting leave it as it is.
                if (!e.getValueIsAdjusting()) {

                    CardsTab.this.selectedCard = CardsTab.this.jList_CardsType
                            .getSelectedValue().toString();

                    // Knight, road-build and point cards take no resource, so both combos and
                    // their hint are hidden.
                    if ((CardsTab.this.selectedCard == "Knight Card")
                            | (CardsTab.this.selectedCard == "Road Build Card")
                            | (CardsTab.this.selectedCard == "Point Card")) {
                        CardsTab.this.jComboBox_Resource2.setVisible(false);
                        CardsTab.this.jComboBox_Resource1.setVisible(false);
                        CardsTab.this.jLabel_ChoseResource.setVisible(false);
                    }

                    // A monopoly card names one resource, so only the first combo is shown.
                    if (CardsTab.this.selectedCard == "Monopoly Card") {
                        CardsTab.this.jLabel_ChoseResource.setVisible(true);
                        CardsTab.this.jComboBox_Resource1.setVisible(true);
                        CardsTab.this.jComboBox_Resource2.setVisible(false);
                    }

                    // An invention card takes two resources, so both combos are shown.
                    if (CardsTab.this.selectedCard == "Invention Card") {
                        CardsTab.this.jLabel_ChoseResource.setVisible(true);
                        CardsTab.this.jComboBox_Resource1.setVisible(true);
                        CardsTab.this.jComboBox_Resource2.setVisible(true);
                    }
                }
            }
        };
        this.jList_CardsType.addListSelectionListener(this.listListener);


        // Combobox-Resources 1-2
        this.jComboBox_Resource1 = new JComboBox();
        DefaultComboBoxModel boxModel_Resource1 = new DefaultComboBoxModel();
        // Both combos list the same five names, which must match the strings stringToResource
        // checks.
        boxModel_Resource1.addElement("Wood");
        boxModel_Resource1.addElement("Brick");
        boxModel_Resource1.addElement("Wool");
        boxModel_Resource1.addElement("Ore");
        boxModel_Resource1.addElement("Grain");
        this.jComboBox_Resource1.setModel(boxModel_Resource1);
        // Index 0 makes Wood the default, so getSelectedItem has a value when a card is played.
        this.jComboBox_Resource1.setSelectedIndex(0);

        this.jComboBox_Resource2 = new JComboBox();
        DefaultComboBoxModel boxModel_Resource2 = new DefaultComboBoxModel();
        boxModel_Resource2.addElement("Wood");
        boxModel_Resource2.addElement("Brick");
        boxModel_Resource2.addElement("Wool");
        boxModel_Resource2.addElement("Ore");
        boxModel_Resource2.addElement("Grain");
        this.jComboBox_Resource2.setModel(boxModel_Resource2);
        this.jComboBox_Resource2.setSelectedIndex(0);


        // JButton Play-Card
        this.jButton_PlayCard = new JButton("Play");
        this.jButton_PlayCard.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                playCardActionPerformed();
            }
        });

        // empty, just for design
        JLabel jLabel_empty = new JLabel("   ");


        // LayoutHelper: BuyCardsPanel
        LayoutHelper.addComponent(buyCardsPanel, buyCardsPanel_Layout,
                this.jButton_BuyCard, 0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);
        LayoutHelper.addComponent(buyCardsPanel, buyCardsPanel_Layout,
                this.jLabel_Cards_Price, 1, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);

        // LayoutHelper: PlayCardPanel
        LayoutHelper.addComponent(playCardsPanel, playCardsPanel_Layout,
                this.jLabel_ChooseType, 0, 0, 2, 1, 0.9, 1.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);
        LayoutHelper.addComponent(playCardsPanel, playCardsPanel_Layout,
                this.jLabel_ChoseResource, 3, 0, 2, 1, 0.9, 1.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);

        LayoutHelper.addComponent(playCardsPanel, playCardsPanel_Layout,
                this.jList_CardsType, 0, 1, 2, 2, 0.1, 1.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);

        LayoutHelper.addComponent(playCardsPanel, playCardsPanel_Layout,
                this.jComboBox_Resource1, 3, 1, 2, 1, 0.1, 1.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);
        LayoutHelper.addComponent(playCardsPanel, playCardsPanel_Layout,
                this.jComboBox_Resource2, 3, 2, 2, 1, 0.1, 1.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);

        // The play button gets a width argument of 5, wider than any other control in this panel,
        // so it sits under the list and the combos.
        LayoutHelper.addComponent(playCardsPanel, playCardsPanel_Layout,
                this.jButton_PlayCard, 0, 3, 5, 1, 1.0, 1.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);
        // The spacer label takes the cell between the type hint and the resource hint.
        LayoutHelper.addComponent(playCardsPanel, playCardsPanel_Layout,
                jLabel_empty, 2, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);


        // Layout CardsTab
        GridBagLayout cardsTab_Layout = new GridBagLayout();
        this.setLayout(cardsTab_Layout);
        this.setBorder(new EtchedBorder());

        LayoutHelper.addComponent(this, cardsTab_Layout, buyCardsPanel, 0, 0,
                1, 1, 1.0, 1.0, GridBagConstraints.BOTH,
                GridBagConstraints.CENTER);
        LayoutHelper.addComponent(this, cardsTab_Layout, playCardsPanel, 0, 1,
                1, 4, 1.0, 1.0, GridBagConstraints.BOTH,
                GridBagConstraints.CENTER);

    }


    private void playCardActionPerformed() {


        // Index -1 means no card type is selected, and then the click does nothing.
        if (this.jList_CardsType.getSelectedIndex() != -1) {
            this.selectedCard = this.jList_CardsType.getSelectedValue()
                    .toString();

            // The checks are separate ifs, but a selected name can match only one of them.
            if (this.selectedCard == "Knight Card") {
                PlayKnightCardAction pkca = new PlayKnightCardAction();
                pkca.setCard(new KnightCard());
                this.con.playKnightCard(pkca);
            }

            if (this.selectedCard == "Monopoly Card") {
                this.selectedResource1 = this.jComboBox_Resource1
                        .getSelectedItem().toString();

                // Monopoly passes the first combo's resource with amount 1.
                playMonopolyCard(stringToResource(this.selectedResource1, 1));

            }

            if (this.selectedCard == "Road Build Card") {
                PlayRoadBuildCardAction prbca = new PlayRoadBuildCardAction();
                prbca.setCard(new RoadBuildCard());
                this.con.playRoadBuildCard(prbca);
            }

            if (this.selectedCard == "Invention Card") {
                this.selectedResource1 = this.jComboBox_Resource1
                        .getSelectedItem().toString();
                this.selectedResource2 = this.jComboBox_Resource2
                        .getSelectedItem().toString();

                // A fresh Resources object is built for each invention play and kept in the field.
                this.resources = new Resources();

                // two equal resources are combined into one resource of amount two
                if (this.selectedResource1.equals(this.selectedResource2)) {
                    // Example: Wool and Wool become a single Wool of amount 2.
                    this.resources.addContent(stringToResource(
                            this.selectedResource1, 2));
                    playInventionCard(this.resources);
                } else {
                    // Different names give two entries of amount 1 each; for example, Wool and Ore
                    // become Wool 1 and Ore 1.
                    this.resources.addContent(stringToResource(
                            this.selectedResource1, 1));
                    this.resources.addContent(stringToResource(
                            this.selectedResource2, 1));
                    playInventionCard(this.resources);
                }
            }

            if (this.selectedCard == "Point Card") {
                PlayPointCardAction ppca = new PlayPointCardAction();
                ppca.setCard(new PointCard());
                this.con.playPointCard(ppca);
            }

        }
    }

    /**
     * Wraps the resource and a new MonopolyCard in an action and sends it through the connection.
     */
    public void playMonopolyCard(Resource resource) {
        PlayMonopolyCardAction pmca = new PlayMonopolyCardAction();
        pmca.setResource(resource);
        pmca.setCard(new MonopolyCard());
        this.con.playMonopolyCard(pmca);
    }

    /**
     * Wraps the resources and a new InventionCard in an action and sends it through the
     * connection.
     */
    public void playInventionCard(Resources resources) {
        PlayInventionCardAction pica = new PlayInventionCardAction();
        pica.setCard(new InventionCard());
        pica.setResources(resources);

        this.con.playInventionCard(pica);
    }

    /**
     * Maps one of the five display names to its resource class with amount n; for example, Ore
     * with 2 gives new Ore(2). Any other string leaves the result null.
     */
    public Resource stringToResource(String resource_string, int n) {
        Resource resurce = null;

        if (resource_string == "Wood") {
            resurce = new Wood(n);
        } else if (resource_string == "Brick") {
            resurce = new Brick(n);
        } else if (resource_string == "Wool") {
            resurce = new Wool(n);
        } else if (resource_string == "Ore") {
            resurce = new Ore(n);
        } else if (resource_string == "Grain") {
            resurce = new Grain(n);
        }

        return resurce;
    }

    // Disable this JPanel...
    @Override
    public void setEnabled(boolean enabled) {
        // Also disables the list and both combos, so no card can be chosen or played while the
        // panel is off. Visibility set by the listener does not change.
        super.setEnabled(enabled);

        this.jButton_BuyCard.setEnabled(enabled);
        this.jButton_PlayCard.setEnabled(enabled);
        this.jComboBox_Resource1.setEnabled(enabled);
        this.jComboBox_Resource2.setEnabled(enabled);
        this.jList_CardsType.setEnabled(enabled);
    }

}
