/* Stands in for the host's drawing editor: a text field laid over a drawing view for editing. */
package CH.ifa.draw.util;

import java.awt.Container;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.JTextField;

/**
 * A text field shown over a container at a given place until the edit ends.
 */
public class FloatingTextField {

	private final JTextField fEditWidget = new JTextField(20);

	private Container fContainer;

	public void createOverlay(Container container, Rectangle box, Font font) {
		fContainer = container;
		if (font != null) {
			fEditWidget.setFont(font);
		}
		fEditWidget.setBounds(box.x, box.y, Math.max(box.width + 20, 80), Math.max(box.height + 4, 20));
		container.add(fEditWidget, 0);
		fEditWidget.requestFocus();
	}

	public void endOverlay() {
		if (fContainer != null) {
			fContainer.remove(fEditWidget);
			fContainer.repaint();
			fContainer = null;
		}
	}

	public String getText() {
		return fEditWidget.getText();
	}

	public void setText(String text) {
		fEditWidget.setText(text);
	}
}
