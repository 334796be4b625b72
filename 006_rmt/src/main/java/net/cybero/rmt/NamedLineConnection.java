package net.cybero.rmt;

import CH.ifa.draw.DrawPlugin;
import CH.ifa.draw.figures.LineConnection;
import CH.ifa.draw.figures.LineDecoration;
import CH.ifa.draw.figures.TextFigure;
import CH.ifa.draw.framework.ConnectionFigure;

/**
 * 
 * A connection that has a name and displays this name as a text figure attached to the line
 *
 */
public class NamedLineConnection extends LineConnection implements ConnectionFigure {

	private String name = "";
	/**
	 * The label is created lazily on the first updateConnection and only once, not in the
	 * constructor.
	 */
	private boolean nameFigureInitialized = false;

	public NamedLineConnection(String name) {
		this.name = name;
	}

	/**
	 * With this constructor the name stays "", so the label is empty.
	 */
	public NamedLineConnection(LineDecoration start, LineDecoration end, String lineStyle) {
		super(start, end, lineStyle);
	}

	@Override
	public void updateConnection() {
		super.updateConnection();

		if(!nameFigureInitialized) {

			TextFigure tf = new TextFigure(name);
			tf.setParent(this);

			addChild(tf);
			
			// The label goes into the drawing currently shown by the GUI.
			DrawPlugin.getGui().drawing().add(tf);

			nameFigureInitialized = true;
		}
	}
}
