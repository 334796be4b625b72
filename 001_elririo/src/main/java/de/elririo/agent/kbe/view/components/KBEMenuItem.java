/*
 * A JMenuItem that, in each constructor, sets the KBETools plain font at size 12 and a preferred
 * size of 160 by 35 pixels.
 */
package de.elririo.agent.kbe.view.components;

import de.elririo.agent.kbe.tools.KBETools;

import java.awt.Dimension;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;

@SuppressWarnings("serial")
public class KBEMenuItem extends JMenuItem {

	private final int FONT_SIZE = 12;
	/**
	 * Each item holds its own Dimension, so a layout that asks for the preferred size gets a width
	 * of 160 and a height of 35 pixels.
	 */
	private final Dimension dim = new Dimension(160, 35);
	
	public KBEMenuItem() {
		super();
		setFont(KBETools.getPlainFont(FONT_SIZE));
		this.setPreferredSize(dim);
	}

	public KBEMenuItem(Action a) {
		super(a);
		setFont(KBETools.getPlainFont(FONT_SIZE));
		this.setPreferredSize(dim);
	}

	public KBEMenuItem(Icon icon) {
		super(icon);
		setFont(KBETools.getPlainFont(FONT_SIZE));
		this.setPreferredSize(dim);
	}

	public KBEMenuItem(String text, Icon icon) {
		super(text, icon);
		setFont(KBETools.getPlainFont(FONT_SIZE));
		this.setPreferredSize(dim);
	}

	public KBEMenuItem(String s, int mnemonic) {
		super(s, mnemonic);
		setFont(KBETools.getPlainFont(FONT_SIZE));
		this.setPreferredSize(dim);
	}

	public KBEMenuItem(String s) {
		super(s);
		setFont(KBETools.getPlainFont(FONT_SIZE));
		this.setPreferredSize(dim);
	}
	

}
