/*
 * An Entry whose value is a GenericKVT, together with its Swing view. initView stacks a header
 * showing the entry name above a KVTView of the value, or returns an empty panel when there is no
 * value.
 */
package de.elririo.agent.kbe.core;

import de.elririo.agent.kbe.view.components.KVTView;
import de.elririo.agent.repr.common.GenericKVT;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import info.clearthought.layout.TableLayout;

public class KVTEntry extends Entry {

	/**
	 * TableLayout treats sizes of 1 or more as pixels. That gives a single fill column with
	 * 3-pixel margins, and rows for a margin, the header at preferred height, a 5-pixel gap, the
	 * view filling the rest and a closing margin. So cells "1, 1" and "1, 3" hold the header and
	 * the view.
	 */
	private static final double[][] LAYOUT_SIZES = { { 3, TableLayout.FILL, 3 },
			{ 3, TableLayout.PREFERRED, 5, TableLayout.FILL, 3 } };

	public KVTEntry(String name, GenericKVT value, String comment, String text, int positonInText) {
		super(name, value,comment,text,positonInText);
	}

	public KVTEntry(String name, GenericKVT value, String comment, String text, int positionInText,Exception[] exception) {
		super(name, value,comment,text,positionInText,exception);
	}

	
	protected JPanel initView() {

		if (value != null) {
			JPanel retval = new JPanel(new TableLayout(LAYOUT_SIZES));

			KeywordPanel keywordPanel = new KeywordPanel();
			retval.add(keywordPanel, "1, 1");
			retval.add(new KVTView((GenericKVT) value,false), "1, 3");
			return retval;

		} else {
			JPanel retval = new JPanel();
			return retval;
		}
	}

	/**
	 * Shows the entry name twice: as a bold 14-point label in column 0, and in a read-only text
	 * field with the same font in column 2, with 10 pixels between them and spare width left to
	 * the last column.
	 */
	class KeywordPanel extends JPanel {

		private final double[][] LAYOUT = { { TableLayout.PREFERRED, 10,
				TableLayout.PREFERRED, TableLayout.FILL }, { 3,
				TableLayout.PREFERRED, 3 } };

		public KeywordPanel() {
			super();
			setLayout(new TableLayout(LAYOUT));

			JLabel keywordLabel = new JLabel(KVTEntry.this.name);

			Font font = keywordLabel.getFont().deriveFont(Font.BOLD, 14);
			keywordLabel.setFont(font);
			JTextField nameField = new JTextField();
			nameField.setEditable(false);
			nameField.setFont(font);
			nameField.setText(KVTEntry.this.name);

			add(keywordLabel, "0, 1");
			add(nameField, "2, 1");

		}

	}
}
