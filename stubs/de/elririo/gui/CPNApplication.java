/* Stands in for the host's GUI: the main window of the net editor. */
package de.elririo.gui;

import java.rmi.RemoteException;
import java.util.Enumeration;

import CH.ifa.draw.application.DrawApplication;
import CH.ifa.draw.application.MenuManager;
import CH.ifa.draw.framework.Drawing;
import de.elririo.net.NetInstance;
import de.elririo.remote.NetInstanceAccessor;

/**
 * The drawing editor's main window with the plug-ins' palettes; it also
 * opens windows that show the marking of net instances.
 */
public class CPNApplication extends DrawApplication {

	public CPNApplication(String title, MenuManager menuManager, PaletteHolder paletteHolder) {
		super(title, menuManager);
		paletteHolder.setPaletteListener(this);
		fToolPanel.add(paletteHolder);
	}

	/**
	 * Opens (or brings to front) the window showing the instance's places
	 * with their tokens.
	 */
	public void openInstanceDrawing(NetInstanceAccessor accessor) {
		NetInstance instance;
		try {
			instance = accessor.getNetInstance();
		} catch (RemoteException e) {
			throw new IllegalStateException(e);
		}
		for (Enumeration<Drawing> e = drawings(); e.hasMoreElements();) {
			Drawing d = e.nextElement();
			if (d instanceof InstanceDrawing && ((InstanceDrawing) d).getInstance() == instance) {
				openDrawing(d);
				return;
			}
		}
		openDrawing(new InstanceDrawing(instance));
	}
}
