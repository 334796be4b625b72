/*
 * A single static helper that fills one GridBagConstraints from its arguments, sets it on the
 * layout and adds the component. The constraints take effect only if the container is actually
 * laid out by that same layout.
 */
package de.elririo.agent.settler.roles.player.gui.panels;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/**
 * Adds components to a container laid out by a {@link GridBagLayout}.
 */
public class LayoutHelper {

	/**
	 * Adds the component at cell (x,y), spanning w columns and h rows, with the given weights,
	 * fill and anchor.
	 */
	public static void addComponent(Container container, GridBagLayout layout, Component component,
			int x, int y, int w, int h, double weightx, double weighty, int fill, int anchor) {
		// A fresh object on each call stops settings from leaking between components; insets and
		// padding keep their defaults.
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = x;
		c.gridy = y;
		c.gridwidth = w;
		c.gridheight = h;
		c.weightx = weightx;
		c.weighty = weighty;
		c.fill = fill;
		c.anchor = anchor;
		layout.setConstraints(component, c);
		container.add(component);
	}
}
