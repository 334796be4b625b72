/* Stands in for the host's GUI: the listener the drawing editor and GUI tell about menus and platforms. */
package de.elririo.util;

import javax.swing.JMenuItem;

/**
 * Told by the editor about registered menus and by the platform commands
 * about started and terminated platforms.
 */
public interface BinaryLoaderListener {

	void menuItemRegistered(String menuId, JMenuItem item);

	void startPlatformExecuted(Object startCommand, String platformName);

	void platformTerminated(String platformName, String platformService);

	void setTerminateApplicationCommand(Object terminateCommand, Object platform);

	void simulationTerminate();

	void resetSettlerGameAdjustment();

	void setIsOnlyLocalJavaPlaner(boolean value);
}
