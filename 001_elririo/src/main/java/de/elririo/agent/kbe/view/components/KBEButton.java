/*
 * A JButton that sets the shared plain font from KBETools at size 12 in each constructor, so every
 * button gets the same font however it is built.
 */
package de.elririo.agent.kbe.view.components;

import de.elririo.agent.kbe.tools.KBETools;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

@SuppressWarnings("serial")
public class KBEButton extends JButton {

	private final int FONT_SIZE = 12;
	
	public KBEButton() {
		super();
		setFont(KBETools.getPlainFont(FONT_SIZE));
	}

	public KBEButton(Action a) {
		super(a);
		setFont(KBETools.getPlainFont(FONT_SIZE));
	}

	public KBEButton(Icon icon) {
		super(icon);
		setFont(KBETools.getPlainFont(FONT_SIZE));
	}

	public KBEButton(String text, Icon icon) {
		super(text, icon);
		setFont(KBETools.getPlainFont(FONT_SIZE));
	}

	public KBEButton(String text) {
		super(text);
		setFont(KBETools.getPlainFont(FONT_SIZE));
	}

}
