/* Stands in for the host's GUI: the area that holds the palettes plug-ins add. */
package de.elririo.gui;

import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import CH.ifa.draw.framework.Tool;
import CH.ifa.draw.standard.ToolButton;
import CH.ifa.draw.util.Palette;
import CH.ifa.draw.util.PaletteListener;

/**
 * Shows the palettes of the plug-ins; its tool buttons choose the main
 * window's tool.
 */
public class PaletteHolder extends JPanel implements PaletteListener {

	private PaletteListener fListener;

	public PaletteHolder() {
		super(new FlowLayout(FlowLayout.LEADING, 2, 2));
	}

	/** Sets who is told when a tool button is chosen. */
	public void setPaletteListener(PaletteListener listener) {
		fListener = listener;
	}

	/** Shows the palette (on the event thread). */
	public void addPalette(final Palette palette) {
		SwingUtilities.invokeLater(() -> {
			add(palette);
			changed();
		});
	}

	/** Removes the palette (on the event thread). */
	public void removePalette(final Palette palette) {
		if (palette != null) {
			SwingUtilities.invokeLater(() -> {
				remove(palette);
				changed();
			});
		}
	}

	private void changed() {
		revalidate();
		repaint();
		java.awt.Window w = SwingUtilities.getWindowAncestor(this);
		if (w != null) {
			w.pack();
		}
	}

	public ToolButton createToolButton(String iconName, String toolName, Tool tool) {
		return new ToolButton(this, iconName, toolName, tool);
	}

	public void paletteUserSelected(ToolButton button, boolean doubleclick) {
		if (fListener != null) {
			fListener.paletteUserSelected(button, doubleclick);
		}
	}

	public void paletteUserOver(ToolButton button, boolean inside) {
		if (fListener != null) {
			fListener.paletteUserOver(button, inside);
		}
	}
}
