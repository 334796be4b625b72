/* Stands in for the host's GUI: the drawing that shows the marking of a net instance. */
package de.elririo.gui;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.SwingUtilities;

import CH.ifa.draw.DrawPlugin;
import CH.ifa.draw.application.DrawApplication;
import CH.ifa.draw.figures.TextFigure;
import CH.ifa.draw.framework.Figure;
import de.elririo.net.NetInstance;
import de.elririo.net.Place;
import de.elririo.net.PlaceInstance;
import de.elririo.net.event.PlaceEvent;
import de.elririo.net.event.PlaceEventListener;
import de.elririo.net.event.TokenEvent;
import de.elririo.remote.ObjectAccessorImpl;

/**
 * Shows each place of a net instance, named, with the figures of its
 * tokens beside it (made by the registered figure creators, else the
 * token's text). It is rebuilt whenever the marking changes while it is
 * open.
 */
class InstanceDrawing extends CPNDrawing implements PlaceEventListener {

	private final transient NetInstance fInstance;

	InstanceDrawing(NetInstance instance) {
		fInstance = instance;
		setName(String.valueOf(instance));
		for (Place place : instance.getNet().places()) {
			instance.getInstance(place).addPlaceEventListener(this);
		}
		rebuild();
	}

	NetInstance getInstance() {
		return fInstance;
	}

	private void rebuild() {
		removeAll();
		int y = 10;
		for (Place place : fInstance.getNet().places()) {
			PlaceFigure pf = new PlaceFigure();
			Dimension d = PlaceFigure.defaultDimension();
			pf.displayBox(new Point(10, y), new Point(10 + d.width, y + d.height));
			add(pf);
			CPNTextFigure label = new CPNTextFigure(place.getName());
			label.displayBox(new Point(10 + d.width + 4, y + 4), new Point(10 + d.width + 4, y + 4));
			add(label);
			int x = Math.max(label.displayBox().x + label.displayBox().width + 16, 140);
			int rowHeight = d.height;
			PlaceInstance pi = fInstance.getInstance(place);
			for (Object token : new Vector<Object>(pi.getDistinctTokens())) {
				Figure tf = tokenFigure(token);
				Rectangle r = tf.displayBox();
				tf.moveBy(x - r.x, y - r.y);
				add(tf);
				x += r.width + 12;
				rowHeight = Math.max(rowHeight, r.height);
			}
			y += rowHeight + 16;
		}
		checkDamage();
	}

	private static Figure tokenFigure(Object token) {
		GuiPlugin gui = GuiPlugin.getCurrent();
		Figure f = gui == null ? null : gui.getFigureCreatorHolder().getTokenFigure(new ObjectAccessorImpl(token), false);
		return f != null ? f : new TextFigure(String.valueOf(token), true);
	}

	private void markingChanged() {
		SwingUtilities.invokeLater(() -> {
			DrawApplication app = DrawPlugin.getGui();
			if (app != null && app.getView(this) != null) {
				rebuild();
			} else {
				for (Place place : fInstance.getNet().places()) {
					fInstance.getInstance(place).removePlaceEventListener(this);
				}
			}
		});
	}

	public void markingChanged(PlaceEvent event) {
		markingChanged();
	}

	public void tokenAdded(TokenEvent event) {
		markingChanged();
	}

	public void tokenRemoved(TokenEvent event) {
		markingChanged();
	}

	public void tokenTested(TokenEvent event) {
	}

	public void tokenUntested(TokenEvent event) {
	}
}
