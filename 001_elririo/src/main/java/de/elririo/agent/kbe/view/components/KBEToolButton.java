/*
 * A KBEButton for toolbars. Only the Action constructor strips margin, text, border, focus and
 * opacity and registers the button as its own mouse-motion listener; the other constructors keep
 * plain KBEButton styling.
 */
package de.elririo.agent.kbe.view.components;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.Action;
import javax.swing.Icon;

/**
 * Schaltflächen ohne Umrandung/Rahmen
 *
 */
@SuppressWarnings("serial")
public class KBEToolButton extends KBEButton implements MouseMotionListener {

	public KBEToolButton() {
		super();
	}

	public KBEToolButton(Action a) {
		super(a);

		addMouseMotionListener(this);
		setMargin(new Insets(0, 0, 0, 0));
		// Clearing the text after super(a) leaves the Action's icon, if any, as the button's only
		// content.
		setText("");
		setBorderPainted(false);
		setFocusable(false);
		setOpaque(false);
		setBackground(new Color(0, 0, 0, 255));
	}

	public KBEToolButton(Icon icon) {
		super(icon);
	}

	public KBEToolButton(String text, Icon icon) {
		super(text, icon);
	}

	public KBEToolButton(String text) {
		super(text);
	}

	@Override
	public void mouseDragged(MouseEvent e) {
	}

	@Override
	public void mouseMoved(MouseEvent e) {
	}

}
