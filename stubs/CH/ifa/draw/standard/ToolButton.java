/* Stands in for the host's drawing editor: a palette button that selects a tool. */
package CH.ifa.draw.standard;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

import CH.ifa.draw.framework.Tool;
import CH.ifa.draw.util.PaletteListener;

/**
 * A toggle button for a tool, showing the tool's icon (the image at the icon
 * name with ".gif" or ".png" on the class path) or else its name.
 */
public class ToolButton {

	private final Tool fTool;

	private final String fName;

	private final JToggleButton fButton;

	public ToolButton(final PaletteListener listener, String iconName, String name, Tool tool) {
		fTool = tool;
		fName = name;
		URL icon = null;
		for (String ext : new String[] { "", ".gif", ".png" }) {
			if (icon == null && iconName != null) {
				String path = iconName + ext;
				icon = ToolButton.class.getResource(path.startsWith("/") ? path : "/" + path);
			}
		}
		fButton = icon != null && !icon.getPath().endsWith("/") ? new JToggleButton(new ImageIcon(icon)) : new JToggleButton(name);
		fButton.setToolTipText(name);
		fButton.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				listener.paletteUserSelected(ToolButton.this, e.getClickCount() > 1);
			}

			public void mouseEntered(MouseEvent e) {
				listener.paletteUserOver(ToolButton.this, true);
			}

			public void mouseExited(MouseEvent e) {
				listener.paletteUserOver(ToolButton.this, false);
			}
		});
	}

	public Tool tool() {
		return fTool;
	}

	public String name() {
		return fName;
	}

	public JToggleButton button() {
		return fButton;
	}
}
