/*
 * Lets the player pick a hextile for the robber. actionPerformed registers this HextileFinder for
 * both clicks and motion on the hextile canvas. The two overrides give the finder what it needs:
 * getMarking builds the chip drawn on a hextile, and hextileClicked reacts to the choice. The
 * chosen hextile's model only enables the robber tab's victim list; no move is sent from here.
 */
package de.elririo.agent.settler.roles.player.gui;

import de.elririo.agent.settler.roles.board.gui1.BoardWrapper;
import de.elririo.agent.settler.roles.board.gui1.ChipPresentation;
import de.elririo.agent.settler.roles.board.gui1.HextilePresentation;
import de.elririo.agent.settler.roles.board.gui1.RobberChipPresentation;
import de.elririo.agent.settler.roles.player.gui.panels.RobberTab;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Clicking the triggering control arms mouse listening on the hextile canvas. The hextile under
 * the pointer shows the robber; a click picks it as the robber's new place and lets the robber
 * tab choose the victim.
 */
public class RobberListener extends HextileFinder implements ActionListener {
    private RobberTab robberTab;

    /**
     * The board is not changed here: the robber moves when the agent reports it.
     */
    public RobberListener(IslandWindow islandWindow, BoardWrapper board, RobberTab robberTab) {
        super(islandWindow);
        this.robberTab = robberTab;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        _islandWindow.getHextilesCanvas().addMouseListener(this);
        // Without motion events only clicks would arrive, and the robber chip could not follow the
        // pointer.
        _islandWindow.getHextilesCanvas().addMouseMotionListener(this);
    }

    @Override
    public void hextileClicked(HextilePresentation hextile) {
        // The inherited reset runs first, before control passes to the robber tab.
        reset();
        robberTab.enableVictimList(hextile.hextile());
    }

    @Override
    protected ChipPresentation getMarking(HextilePresentation hextile) {
        // A new chip is built on every call from the hextile's own marking, so the hextile's
        // presentation is never altered.
        return new RobberChipPresentation(hextile.getMarking());
    }
}
