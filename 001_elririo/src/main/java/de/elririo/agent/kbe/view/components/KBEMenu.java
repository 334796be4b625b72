/*
 * A JMenu that sets the KBETools plain font at size 14 in each constructor, two points larger than
 * the buttons and menu items.
 */
package de.elririo.agent.kbe.view.components;

import de.elririo.agent.kbe.tools.KBETools;

import javax.swing.Action;
import javax.swing.JMenu;

@SuppressWarnings("serial")
public class KBEMenu extends JMenu {

	private final int FONT_SIZE = 14;
	
	public KBEMenu() {
		super();
		setFont(KBETools.getPlainFont(FONT_SIZE));
	}

	public KBEMenu(Action a) {
		super(a);
		setFont(KBETools.getPlainFont(FONT_SIZE));
	}

	public KBEMenu(String s, boolean b) {
		super(s, b);
		setFont(KBETools.getPlainFont(FONT_SIZE));
	}

	public KBEMenu(String s) {
		super(s);
		setFont(KBETools.getPlainFont(FONT_SIZE));
	}
	
}
