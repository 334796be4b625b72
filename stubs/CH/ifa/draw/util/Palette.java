/* Stands in for the host's drawing editor: a titled row of tool buttons. */
package CH.ifa.draw.util;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import CH.ifa.draw.standard.ToolButton;

/**
 * A named group of tool buttons that the palette holder shows.
 */
public class Palette extends JPanel {

	public Palette(String title) {
		super(new FlowLayout(FlowLayout.LEADING, 2, 2));
		setName(title);
		setBorder(BorderFactory.createTitledBorder(title));
	}

	public Palette(Component owner, String title) {
		this(title);
	}

	public void add(ToolButton button) {
		add(button.button());
	}
}
