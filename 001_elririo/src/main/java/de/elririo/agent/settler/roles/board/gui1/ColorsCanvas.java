/*
 * Paints a legend of the players reported to it, each as a box in the player's colour followed by
 * the name. Players fill a column from top to bottom, and a new column starts 160 pixels to the
 * right once the panel height is used up.
 */
package de.elririo.agent.settler.roles.board.gui1;

import de.elririo.agent.settler.ontology.PlayerId;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * The panel below the board: one coloured box with the name of each player met on the board, in
 * the order they were reported.
 */
public class ColorsCanvas extends JPanel {

	private static final long serialVersionUID = 1L;

	private static final int BOX = 14;

	private static final int ROW = 20;

	private static final int COLUMN = 160;

	/**
	 * Kept in report order; equality of PlayerId decides what counts as a duplicate.
	 */
	private final List<PlayerId> spieler = new ArrayList<PlayerId>();

	/**
	 * Reports a player; a player already shown is not added again.
	 */
	public void meldeNeuenSpieler(PlayerId player) {
		if (player != null && !spieler.contains(player)) {
			spieler.add(player);
			repaint();
		}
	}

	/**
	 * Shows the new player in the place of the old one, or adds it when the old one is not shown.
	 */
	public void renamePlayer(PlayerId oldPid, PlayerId newPid) {
		int i = spieler.indexOf(oldPid);
		if (i < 0) {
			meldeNeuenSpieler(newPid);
		} else {
			spieler.set(i, newPid);
			repaint();
		}
	}

	/** The players shown, in order. */
	public List<PlayerId> getPlayers() {
		// Returns the list itself, so callers see later changes.
		return spieler;
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Example: a height of 85 gives (85 - 5) / 20 = 4 rows per column, so the sixth player
		// (index 5) is drawn at x 170, y 25. A panel under 25 pixels high still gets one row.
		int perColumn = Math.max(1, (getHeight() - 5) / ROW);
		for (int i = 0; i < spieler.size(); i++) {
			PlayerId p = spieler.get(i);
			int x = 10 + (i / perColumn) * COLUMN;
			int y = 5 + (i % perColumn) * ROW;
			g.setColor(new Color(p.getColor()));
			g.fillRect(x, y, BOX, BOX);
			g.setColor(Color.black);
			g.drawRect(x, y, BOX, BOX);
			// The name's baseline sits 2 pixels above the bottom of the box, and a null name is
			// drawn as empty text.
			g.drawString(p.getName() == null ? "" : p.getName(), x + BOX + 6, y + BOX - 2);
		}
	}
}
