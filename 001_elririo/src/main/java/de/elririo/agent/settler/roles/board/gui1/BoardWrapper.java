/*
 * Wraps a Structure for the board views and keeps them in step with its dynamic part. Every
 * building change is written into the structure first and then passed to each BuildListener in
 * registration order. Robber moves go to a single RobberPlacedListener, if one is set. A
 * BuildListener added late is first replayed the buildings already present, so it ends up with the
 * same picture as the earlier listeners. Selectable views are only collected here.
 */
package de.elririo.agent.settler.roles.board.gui1;

import de.elririo.agent.settler.ontology.DynamicStructure;
import de.elririo.agent.settler.ontology.DynamicStructureHelper;
import de.elririo.agent.settler.ontology.Hextile;
import de.elririo.agent.settler.ontology.IsLocatedAt;
import de.elririo.agent.settler.ontology.Node;
import de.elririo.agent.settler.ontology.PlaceRobberAction;

import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

import org.apache.log4j.Logger;

/**
 * The board a view shows: a {@link Structure} of topology and dynamic structure. Changes of the
 * buildings and of the robber go into the structure and on to the registered listeners.
 */
public class BoardWrapper {

	private static final Logger logger = Logger.getLogger(BoardWrapper.class);

	/**
	 * A view that marks hextiles.
	 */
	public interface Selectable {
		public void selectHextile(Hextile h);

		public void deselectHextile(Hextile h);
	}

	/** Whether the player's screen sounds a beep (on its turn, on a chat line "beep"). */
	public boolean beep = true;

	/** Whether the board is in its build phase. */
	public boolean bauphase = false;

	/**
	 * The structure is shared with the caller, and the hextile and node queries read its topology
	 * directly.
	 */
	private final Structure structure;

	private final List<BuildListener> buildListeners = new ArrayList<BuildListener>();

	private final List<Selectable> selectables = new ArrayList<Selectable>();

	/**
	 * At most one listener: a later setPlaceRobberListener replaces it, and null turns robber
	 * notices off.
	 */
	private RobberPlacedListener robberListener;

	public BoardWrapper(Structure structure) {
		this.structure = structure;
	}

	@SuppressWarnings("unchecked")
	public List<Hextile> getAllHextiles() {
		return structure.getTopology().getAllHextiles().asList();
	}

	@SuppressWarnings("unchecked")
	public Iterator<Hextile> getAllHextilesAsIterator() {
		return structure.getTopology().getAllHextilesAsIterator();
	}

	@SuppressWarnings("unchecked")
	public Iterator<Node> getAllNodesAsIterator() {
		return structure.getTopology().getAllNodesAsIterator();
	}

	/**
	 * Registers the listener and shows it the buildings already on the board.
	 */
	public void addBuildListener(BuildListener listener) {
		buildListeners.add(listener);
		// The replay lets a view that is registered after the game has started draw the existing
		// buildings.
		Iterator<?> it = structure.getDynamicStructure().getAllOccupiedLocationsAsIterator();
		while (it.hasNext()) {
			listener.buildEventPerformed((IsLocatedAt) it.next());
		}
	}

	public void addSelectable(Selectable selectable) {
		selectables.add(selectable);
	}

	/**
	 * Sets the one listener told where the robber moves.
	 */
	public void setPlaceRobberListener(RobberPlacedListener listener) {
		robberListener = listener;
	}

	/**
	 * Replaces the buildings and the robber location by those of the new dynamic structure.
	 */
	public void setDynamicStructure(DynamicStructure ds) {
		// The new structure is stored before any event goes out, so listeners that read the board
		// back see the new state.
		structure.setDynamicStructure(ds);
		Iterator<?> it = ds.getAllOccupiedLocationsAsIterator();
		while (it.hasNext()) {
			// Listeners get one event for each occupied location of the new structure.
			fireBuildEvent((IsLocatedAt) it.next());
		}
		// A structure without a robber location sends no robber notice.
		if (ds.getRobberLocation() != null && robberListener != null) {
			robberListener.placeRobber(ds.getRobberLocation());
		}
	}

	/**
	 * Adds one building; a city replaces the settlement at its node.
	 */
	public void setDynamicStructure(IsLocatedAt ila) {
		// The building is merged into the current dynamic structure before the listeners are told.
		DynamicStructureHelper.addIsLocatedAt(structure.getDynamicStructure(), ila);
		fireBuildEvent(ila);
	}

	public void setRobberLocation(Hextile hextile) {
		// The model is updated even when no listener is set.
		structure.getDynamicStructure().setRobberLocation(hextile);
		if (robberListener != null) {
			robberListener.placeRobber(hextile);
		}
	}

	public void setRobberLocation(PlaceRobberAction placeRobberAction) {
		setRobberLocation(placeRobberAction.getHextile());
	}

	public boolean isBauphase() {
		return bauphase;
	}

	/**
	 * Opens a window with the view of this board; without a display it only logs.
	 */
	public void showIslandPresentation(BoardPresentation presentation) {
		// Checked first, because creating a JFrame without a display throws HeadlessException.
		if (GraphicsEnvironment.isHeadless()) {
			logger.info("No display: the island is not shown.");
			return;
		}
		JFrame frame = new JFrame("Island");
		// Closing this window disposes only the window and does not end the program.
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.getContentPane().add(new JScrollPane(presentation));
		frame.pack();
		frame.setVisible(true);
	}

	private void fireBuildEvent(IsLocatedAt ila) {
		for (BuildListener listener : buildListeners) {
			listener.buildEventPerformed(ila);
		}
	}
}
