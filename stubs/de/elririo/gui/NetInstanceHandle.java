/* Stands in for the host's GUI: a click on it opens the window of a net instance. */
package de.elririo.gui;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import de.elririo.remote.NetInstanceAccessor;

/**
 * Opens the window of its net instance when clicked.
 */
public class NetInstanceHandle extends ClickHandle {

	private final NetInstanceAccessor fInstance;

	public NetInstanceHandle(Figure owner, Rectangle box, NetInstanceAccessor instance) {
		super(owner, Color.blue, null, relative(owner, box));
		fInstance = instance;
	}

	private static Rectangle relative(Figure owner, Rectangle box) {
		Rectangle o = owner.displayBox();
		return new Rectangle(box.x - o.x, box.y - o.y, box.width, box.height);
	}

	public void invokeStart(MouseEvent e, int x, int y, DrawingView view) {
		super.invokeStart(e, x, y, view);
		CPNApplication gui = GuiPlugin.getCurrent() == null ? null : GuiPlugin.getCurrent().getGui();
		if (gui != null) {
			gui.openInstanceDrawing(fInstance);
		}
		noChangesMade();
	}
}
