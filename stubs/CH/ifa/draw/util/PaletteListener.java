/* Stands in for the host's drawing editor: told when a tool button is chosen. */
package CH.ifa.draw.util;

import CH.ifa.draw.standard.ToolButton;

/**
 * Receives the choices made on tool buttons.
 */
public interface PaletteListener {

	void paletteUserSelected(ToolButton button, boolean doubleclick);

	void paletteUserOver(ToolButton button, boolean inside);
}
