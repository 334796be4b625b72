/*
 * Shows the island templates listed by IslandService.fileList() on the left, a scaled preview of
 * the selected one in the centre, and image and coordinate check boxes plus a scale slider below.
 * Selecting an entry stores its name in filename and calls setIslandView. That method parses the
 * template into a fresh Topology, wraps it in a new BoardPresentation and hooks the presentation
 * to the check boxes and slider. getTopology returns the topology of the island shown last, so
 * callers read it once the user has chosen.
 */
package de.elririo.agent.settler.roles.init.gui;

import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.settler.ontology.DynamicStructure;
import de.elririo.agent.settler.ontology.SettlerOntology;
import de.elririo.agent.settler.ontology.Topology;
import de.elririo.agent.settler.roles.board.IslandService;
import de.elririo.agent.settler.roles.board.TopologyWrapperHelper;
import de.elririo.agent.settler.roles.board.XMLFileParser5;
import de.elririo.agent.settler.roles.board.gui1.BoardPresentation;
import de.elririo.agent.settler.roles.board.gui1.BoardWrapper;
import de.elririo.agent.settler.roles.board.gui1.Structure;
import de.elririo.plugin.PluginManager;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Logger;

/**
 * Lets the user pick one of the available island templates and shows a preview of it.
 * 
 */
public class LoadNewIslandGUI extends JPanel {

	private boolean laden = false;

	private String filename;

	private JPanel inselAuswahl;

	private JPanel inselDarstellung;

	private JPanel inselDarstellungJPanel;

	private JPanel buttonPanel;

	private JFrame frame;

	/**
	 * Presentation of the island currently shown; it is replaced on every selection, and the
	 * slider listener always scales whichever one is current.
	 */
	private BoardPresentation bp;

	private JCheckBox bildVerleihen;

	private JCheckBox koordinatenAnzeigen;

	/**
	 * Topology parsed for the current selection and handed out by getTopology.
	 */
	private Topology top;

	private JSlider slider;

	public static Logger logger = Logger.getLogger(GenericKVT.class);

	public IslandService islandService;

	public PluginManager pluginManager = PluginManager.getInstance();

	public LoadNewIslandGUI(final JFrame frame, String startIslandFileName) {

		islandService = new IslandService();
		this.frame = frame;

		setLayout(new BorderLayout());
		inselAuswahl = new JPanel();
		inselDarstellungJPanel = new JPanel();
		buttonPanel = new JPanel();

		add(inselAuswahl, BorderLayout.WEST);
		add(inselDarstellungJPanel, BorderLayout.CENTER);
		add(buttonPanel, BorderLayout.SOUTH);

		// Builds centre, south and west in that order. The south panel creates the slider and
		// check boxes that the west list's first setIslandView call reads, so building west first
		// would hit null fields.
		initializeGUIComponents(startIslandFileName);
	}

	public boolean laden() {
		return laden;
	}

	private void initializeGUIComponents(String startIslandFileName) {

		// CENTER
		inselDarstellung = new JPanel();
		JScrollPane inselDarstellungPane = new JScrollPane(inselDarstellung);
		inselDarstellungPane.setPreferredSize(new Dimension(800, 500));
		inselDarstellungJPanel.add(inselDarstellungPane);

		// SOUTH
		JPanel buttonPanel1 = buttonPanel();
		buttonPanel.add(buttonPanel1);

		// WEST
		JScrollPane inselAuswahlPane = islandSelectionList(startIslandFileName);
		inselAuswahl.add(inselAuswahlPane);

	}

	private JScrollPane islandSelectionList(String startIslandFileName) {

		// Entries are template names without the .xml suffix, which setIslandView appends.
		final JList<String> inselListe = new JList<String>(IslandService
				.fileList());
		// Single selection, so getSelectedValue names exactly one template.
		inselListe.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		ListSelectionListener listSelectionListener = new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent listSelectionEvent) {

				// Skips the intermediate events of a click or drag, so the template is parsed once
				// per final selection.
				if (!listSelectionEvent.getValueIsAdjusting()) {
					JList<String> list = (JList<String>) listSelectionEvent
							.getSource();
					filename = list.getSelectedValue();
					setIslandView();

					// pack lets the frame resize to the new preview's preferred size.
					frame.pack();
					repaint();
				}
			}
		};

		inselListe.addListSelectionListener(listSelectionListener);

		JScrollPane inselnScrollPane = new JScrollPane(inselListe);
		inselnScrollPane.setMinimumSize(new Dimension(100, 50));
		inselnScrollPane.setPreferredSize(new Dimension(200, 500));
		inselnScrollPane.setName("Islands");

		// Selecting the start name also fires the listener above and loads that island. If the
		// name is not in the list, nothing is selected, but the assignment and load below still
		// show it.
		inselListe.setSelectedValue(startIslandFileName, true);
		filename = startIslandFileName;
		setIslandView();
		frame.pack();
		repaint();

		return inselnScrollPane;
	}

	private JPanel buttonPanel() {
		JPanel panelButtons = new JPanel();
		bildVerleihen = new JCheckBox("Show images");
		bildVerleihen.setSelected(false);
		// Both boxes stay disabled until setIslandView has a presentation to attach them to.
		bildVerleihen.setEnabled(false);
		bildVerleihen.setActionCommand("images-activ");

		koordinatenAnzeigen = new JCheckBox("Show coordinates");
		koordinatenAnzeigen.setSelected(false);
		koordinatenAnzeigen.setEnabled(false);
		koordinatenAnzeigen.setActionCommand("coordinats-activ");

		// Scale runs from 1 to 10 and starts at 4. setIslandView copies the current value into
		// each new presentation, so the chosen scale survives switching islands.
		slider = new JSlider(1, 10);
		slider.setMinorTickSpacing(1);
		slider.setMajorTickSpacing(10);
		slider.setValue(4);
		slider.setPaintTicks(true);

		slider.addChangeListener(new ChangeListener() {

			public void stateChanged(ChangeEvent e) {

				int value = ((JSlider) e.getSource()).getValue();
				// bp exists by the time the user can move the slider, because the constructor has
				// already run setIslandView for the start island.
				bp.setScale(value);
			}
		});
		panelButtons.add(bildVerleihen);
		panelButtons.add(koordinatenAnzeigen);
		panelButtons.add(slider);

		return panelButtons;
	}

	/**
	 * The template is read from the class path, where the list of IslandService.fileList() comes
	 * from: IslandService.TEMPLATES + "<filename>.xml", in the plug-in's jar or folder. The current slider value and
	 * check box states are applied to the new presentation, so the chosen view survives switching
	 * islands.
	 */
	private void setIslandView() {
		// Drops the previous preview before the new one is added.
		inselDarstellung.removeAll();
		top = new Topology();

		// Ontology classes are registered before parsing, which builds the topology inside
		// topHelper.
		SettlerOntology.registerClasses();
		TopologyWrapperHelper topHelper = new TopologyWrapperHelper();

		new XMLFileParser5(getClass().getClassLoader().getResource(
				IslandService.TEMPLATES + filename + ".xml").toString(), topHelper).parse();
		top = topHelper.getTopology();
		logger.debug(top.toString());

		// Pairs the parsed static topology with a new DynamicStructure.
		BoardWrapper tw = new BoardWrapper(new Structure(top,
				new DynamicStructure()));

		logger.debug("Initializing BP");
		bp = new BoardPresentation(tw);
		logger.debug("initialized BP");
		logger.debug("set visible");

		int scaleVal = slider.getValue();
		bp.setScale(scaleVal);

		inselDarstellung.add(bp);

		// Checkbox listeners
		bildVerleihen.addActionListener(bp);

		// A box that is already ticked is applied directly, since no action event fires for the
		// new presentation.
		if (bildVerleihen.isSelected()) {
			bp.setShowImage(true);
		}

		koordinatenAnzeigen.addActionListener(bp);
		if (koordinatenAnzeigen.isSelected()) {
			bp.setShowKoordinaten(true);
		}

		// From here on both boxes have a presentation listening to them.
		bildVerleihen.setEnabled(true);
		koordinatenAnzeigen.setEnabled(true);
	}

	public Topology getTopology() {
		return top;
	}

}
