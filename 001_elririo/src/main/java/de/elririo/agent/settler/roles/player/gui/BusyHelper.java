package de.elririo.agent.settler.roles.player.gui;

import java.awt.Cursor;

/**
 * Helper class to ensure sane cursor handling.
 * Since setCursor(Cursor.defaultCursor) can only be used on the component where setCursor(Cursor.waitCursor) 
 * started, we need a local busyCounter, to keep track of the number of simultaneous displayed waitCursors.
 */
public class BusyHelper {
    /**
     * Shared by every window: the number of busy calls not yet matched by a done call.
     */
    static int busyCounter = 0;
    
	public static void busyMessage(IPlayerWindowGui gui) {
		busyCounter++;
		if (busyCounter > 0) {
			gui.setCursor(
				new Cursor(Cursor.WAIT_CURSOR) );
		}
	}
	
	public static void doneMessage(IPlayerWindowGui gui) {
		busyCounter--;
		// Clamping at zero keeps an unmatched done call from making the next busy call leave the
		// counter at zero, which would skip the wait cursor.
		if (busyCounter < 0) {
			busyCounter = 0;
		}
		if (busyCounter == 0) {
			gui.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}
}
