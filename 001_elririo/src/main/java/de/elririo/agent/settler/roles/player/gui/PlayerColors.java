/*
 * Holds, in one lazily created instance, a fixed set of eight named player colors and translates a
 * color value back to its name.
 */
package de.elririo.agent.settler.roles.player.gui;

import de.elririo.agent.settler.roles.init.gui.models.gamestartgui.PlayerColorListItem;

import java.util.Iterator;
import java.util.Vector;

public class PlayerColors {
    private static PlayerColors INSTANCE = null;

    private Vector<PlayerColorListItem> playerColors = new Vector<PlayerColorListItem>();

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static PlayerColors getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PlayerColors();
        }
        return INSTANCE;
    }

    // colors are plain RGB values without alpha
    private PlayerColors() {
        playerColors.add(new PlayerColorListItem("red", 0xFF0000));
        playerColors.add(new PlayerColorListItem("yellow", 0xFFCC00));
        playerColors.add(new PlayerColorListItem("blue", 0x0000FF));
        playerColors.add(new PlayerColorListItem("green", 0x00FF00));
        playerColors.add(new PlayerColorListItem("black", 0x000000));
        playerColors.add(new PlayerColorListItem("dark green", 0x336600));
        playerColors.add(new PlayerColorListItem("pink", 0xFF00CC));
        playerColors.add(new PlayerColorListItem("orange", 0xFF6600));
    }

    /**
     * Returns the live list, not a copy, so a caller's changes are seen by every user of the
     * instance.
     */
    public Vector<PlayerColorListItem> getPlayerColors() {
        return playerColors;
    }


    /**
     * Compares the whole int, so a value that also carries alpha bits does not match. For example,
     * 0x0000FF gives "blue", while an unlisted value gives the empty string.
     */
    public String getColorString(int color) {
        String result = "";
        Iterator<PlayerColorListItem> i = playerColors.iterator();
        while (i.hasNext()) {
            PlayerColorListItem playerColorListItem = i.next();
            if (playerColorListItem.getColor() == color) {
                result = playerColorListItem.getName();
                break;
            }
        }

        return result;
    }
}
