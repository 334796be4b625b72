package de.elririo.agent.kbe.view.components;

import de.elririo.agent.kbe.tools.KBETools;

import java.awt.Frame;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JLabel;

import info.clearthought.layout.TableLayout;

@SuppressWarnings("serial")
public class InfoDialog extends JDialog {
	
	/**
	 * Column widths and row heights of the grid; the image spans columns 1 to 2 and rows 1 to 2,
	 * and the label sits in column 3, row 2.
	 */
	private final static double[][] LAYOUT = 
		{ {5, 150, 5, TableLayout.PREFERRED, 5 },
		  {5, 150, 30, 5 }};
	
	private final static String ICON_FILE = "foto.jpg";
	private Icon imageIcon;
	
	public InfoDialog(Frame frame) {
		super(frame);
		setTitle("About");
		imageIcon = KBETools.getImageIcon(ICON_FILE);
		setLocationRelativeTo(frame);
		setSize(300,190);
		setResizable(false);
		getContentPane().setLayout(new TableLayout(LAYOUT));
		JLabel copyR = new JLabel("(C) Jane Roe & John Doe");
		JLabel imageL = new JLabel(imageIcon);
		getContentPane().add(imageL, "1, 1, 2, 2");
		getContentPane().add(copyR, "3, 2");
		// pack() recomputes the size from the preferred sizes, so the earlier setSize values do
		// not stay in effect.
		pack();
	}	
}
