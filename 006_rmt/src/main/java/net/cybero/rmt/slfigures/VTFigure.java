/*
 * Draws a value tuple as a light gray box that stacks its child figures vertically: first a head
 * with the tuple's frame in bold, then one child per element (a nested key-value or value tuple
 * figure, or editable value text). Every state change goes through buildFigure, which throws away
 * all children and recreates them from the tuple, the retraction flag and the text-mode flag, then
 * forces a relayout. In text mode the whole tuple becomes one editable SL text figure, and its
 * edits come back as a new tuple through notifyVTChanged. The handles let the user toggle the
 * representation, retract the figure and add attribute values built from the type requirements.
 */
package net.cybero.rmt.slfigures;

import CH.ifa.draw.figures.TextFigure;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureWithID;

import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.GenericMutable;
import de.elririo.agent.repr.common.GenericVT;
import de.elririo.agent.repr.common.KVT;
import de.elririo.agent.repr.common.VT;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl1Parser;
import de.elririo.shadow.SyntaxException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;
import java.util.stream.Collectors;

import net.cybero.rmt.RetractionHandle;
import net.cybero.rmt.ToggleRepresentationHandle;
import net.cybero.rmt.extras.RMTUtils;

import org.apache.log4j.Logger;

/**
 * VTFigure visualizes a value tuple.
 *
 */
public class VTFigure extends SLModelFigure implements FigureWithID, RetractableFigure, HierarchicalFigure {
	
	public static Logger logger = Logger.getLogger(VTFigure.class);
	
	/**
	 * Attribute key under which this figure's ID is stored.
	 */
	private static final String _idAttr = "FigureWithID";
	/**
	 * Retraction status.
	 */
	private boolean retracted = false;
	/**
	 * The represented value tuple.
	 */
	private GenericVT vt;
	/**
	 * Types from which the known attributes of this VT are computed.
	 */
	private Class[] _typeRequirements = null;
	/**
	 * Inset.
	 */
	private static final int INSET = 5;
	
	private TextFigure titleFigure;
	
	/**
	 * When true, the tuple is shown as one SL text figure instead of a head plus element children;
	 * retraction has no effect on the display then, and only the representation handle is offered.
	 */
	private boolean textMode = false;
	
	/**
	 * Builds the children at once, so vt must be non-null here; its frame and elements are read
	 * immediately.
	 */
	public VTFigure(GenericVT vt) {
		super();
		this.vt = vt;
		buildFigure();
	}

	/**
	 * The head gets a read-only three-space text figure, then the bold, read-only frame name, then
	 * another three-space text figure.
	 */
	protected void addHeadFigure() {
		TextFigure tf = new TextFigure("   ");
		tf.setReadOnly(true);
		HeadFigure hf = new HeadFigure(tf);
		
		HeadTextFigure htf = new HeadTextFigure(this, vt.getFrame());
		htf.setReadOnly(true);
		htf.setAttribute("FontStyle", Font.BOLD);
		hf.add(htf);		

		TextFigure tf2 = new TextFigure("   ");
		tf2.setReadOnly(true);
		hf.add(tf2);

		add(hf);
	}
	
	/**
	 * Calls willChange before removing the old children and changed after adding the new ones, so
	 * that a later edit is never shown on top of stale children.
	 */
	private void buildFigure() {
		willChange();
		removeAll();
		if (textMode) {
			VTTextFigure textFigure = new VTTextFigure(vt.toString());
			textFigure.setVTFigure(this);
			add(textFigure);
		} else {
			addHeadFigure();
			// An empty or retracted tuple shows only the head.
			if (vt.size() > 0 && !retracted) {
				for (Iterator it = vt.iterator(); it.hasNext(); ) {
					Object o = it.next();
					Figure valFigure;
					// Any element that is not a key-value or value tuple is shown through its
					// toString text, with this figure as its parent, so that edits come back
					// through notifyValueTextChanged.
					if (o instanceof GenericKVT) {
						valFigure = new KVTFigure((GenericKVT)o);
					} else if (o instanceof  GenericVT) {
						valFigure = new VTFigure((GenericVT)o);
					} else {
						valFigure = new ValueTextFigure(o.toString());
						((ValueTextFigure) valFigure).setParentFigure(this);
					}
					add(valFigure);
				}
			}
		}
		changed();
		moveBy(0, 0); // force layout
	}

	/**
	 * Places each child INSET from the left, with INSET between rows. The box is the widest child
	 * plus 2*INSET wide, and calcExtent's height plus 2*INSET tall. Example: children of 40x10 and
	 * 60x20 give an extent of 60x40 and a box of 70x50; the children start at y+5 and y+20.
	 */
	@Override
	protected void layout() {
		Dimension extent = calcExtent();
		fDisplayBox.width = extent.width + 2 * INSET;
		fDisplayBox.height = extent.height + 2 * INSET;
		Enumeration figenumeration = figures();
		Point location = fDisplayBox.getLocation();
		location.x += INSET;
		location.y += INSET;
		while (figenumeration.hasMoreElements()) {
			Figure figure = (Figure) figenumeration.nextElement();
			Dimension figureDim = figure.size();
			Point corner = new Point(location.x + figureDim.width, location.y + figureDim.height);
			figure.basicDisplayBox(location, corner);
			location.y += figureDim.height + INSET;
		}
	}

	/**
	 * True when the current size differs from what layout would compute from the children's
	 * present sizes.
	 */
	protected boolean needsLayout() {
		Dimension extent = calcExtent();
		return !size().equals(new Dimension(extent.width + 2 * INSET, extent.height + 2 * INSET));
	}
	
	/**
	 * Adds INSET after every child's height, including the last one, so the extent already holds
	 * the bottom gap.
	 */
	private Dimension calcExtent() {
		Enumeration<?> figenumeration = figures();
		Dimension extent = new Dimension(0, 0);
		while (figenumeration.hasMoreElements()) {
			Figure figure = (Figure) figenumeration.nextElement();
			Dimension figureDim = figure.size();
			extent.width = Math.max(extent.width, figureDim.width);
			extent.height += figureDim.height + INSET;
		}
		return extent;
	}

	public int getID() {
		return (int) getAttribute(_idAttr);
	}
	
	public void setID(int id) {
		setAttribute(_idAttr, id);
	}
	
	@Override
	public void toggleRetraction() {
		retracted = !retracted;
		buildFigure();
	}
	
	@Override
	public void draw(Graphics g) {
		drawBackground(g);
		super.draw(g);
	}
	
	/**
	 * Fills the whole display box before super.draw paints the children on top; the Graphics must
	 * be a Graphics2D.
	 */
	public void drawBackground(Graphics g) {
		Rectangle r = displayBox();
		Graphics2D g2 = (Graphics2D) g;
		Shape s = new Rectangle2D.Float( r.x, r.y, r.width, r.height );
		g2.setColor( Color.LIGHT_GRAY );
		g2.fill( s );
	  }
	
	/**
	 * The representation toggle is always added, 11 px in from the box width near the top. The
	 * retraction handle appears only in graphic mode. The add-attribute handle appears only when
	 * the figure is also not retracted, 9 px in from the box's width and height.
	 */
	@Override
	public Vector handles() {
		Vector handles = super.handles();
		int wi = RetractionHandle.getSize().width;
		int he = RetractionHandle.getSize().height;
		handles.addElement(new ToggleRepresentationHandle(this, new Rectangle(fDisplayBox.width - 11, 2, 9, 9)));
		if (!textMode) {
			handles.addElement(new RetractionHandle(this, new Rectangle(INSET, INSET + 2, wi, he), retracted));
			if (!retracted) {
				handles.addElement(new AddAttributeHandle(this, new Rectangle(fDisplayBox.width - 9, fDisplayBox.height - 9, 9, 9)));
			}
		}
		return handles;
	}
	
	/**
	 * Changes the tuple only if it contains oldText and newText is not empty. The new text is
	 * stored as a parsed key-value tuple if possible, otherwise as a parsed value tuple, otherwise
	 * as the plain string. In every case the figure is rebuilt, which also puts the old text back
	 * on screen after a rejected edit.
	 */
	@Override
	public void notifyValueTextChanged(String oldText, String newText) {
		if (vt.contains(oldText) && newText.length() > 0) {
			vt.remove(oldText);
			
    		GenericMutable newVal = null;
			
			// First try to parse as KVT
			try {
				Sl1Parser parser = new Sl1Parser(newText);
				newVal = (GenericMutable) parser.keyValueTuple();
			} catch (ParseException e) {
				// Not a KVT
			}
			// If KVT failed, try to parse as VT
			if (newVal == null) {
				try {
					// A second parser is made on the same text for the value-tuple attempt.
					Sl1Parser parser = new Sl1Parser(newText);
					newVal = (GenericMutable) parser.valueTuple();
				} catch (ParseException e) {
					// If neither VT nor KVT succeeded, the plain text is added below
				}
			}
			
			if (newVal == null) {
				vt.add(newText);
			} else {
				vt.add(newVal);
				logger.debug(vt + "\n" + vt.getClass());
			}
		}
		
		buildFigure();
	}
	
	/**
	 * Only VTFigureAttribute values are added to the tuple; the figure is rebuilt either way.
	 */
	@Override
	public void addAttribute(SLFigureAttribute attribute) {
		if (attribute instanceof VTFigureAttribute) {
			VTFigureAttribute vfa = (VTFigureAttribute)attribute;
			vt.add(vfa.getValue());
		} else {
			logger.error("Can not add attribute of incompatible type to VTFigure.");
		}
		buildFigure();
	}
	
	@Override
	public void toggleRepresentation() {
		textMode = !textMode;
		buildFigure();
	}
	
	/**
	 * Returns an empty set when no type requirements are set. An abstract type gives one attribute
	 * whose value is the set of attributes for its concrete subclasses. A concrete type gives one
	 * attribute holding a new instance made with its no-argument constructor. An instantiation
	 * failure ends the loop and returns what was gathered so far.
	 */
	@Override
	public Set<SLFigureAttribute> getKnownAttributes() {
		Set<SLFigureAttribute> attributes = new HashSet<>();
		if (_typeRequirements != null) {
			try {
				for (Class c : _typeRequirements) {
					if (Modifier.isAbstract(c.getModifiers())) {
						Set<KVT> concreteSubclasses = RMTUtils.getConcreteSubclasses(c);
						attributes.add(new VTFigureAttribute(concreteSubclasses.stream()
								.map(kvt -> new VTFigureAttribute(kvt))
								.collect(Collectors.toSet())));
					} else {
						attributes.add(new VTFigureAttribute(c.newInstance()));
					}
				}
			} catch (InstantiationException | IllegalAccessException e) {
				logger.error("Could not instatiate a potential value for this VT from its type requirements.");
				e.printStackTrace();
			}
		}
		return attributes;
	}

	/**
	 * Set the type requirements from which a figure attribute should be computed. According to
	 * these types, we offer a list of values as a new attribute value.
	 * @param classes
	 */
	public void setTypeRequirements(Class[] classes) {
		this._typeRequirements = classes;
	}
	
	@Override
	public void notifyFrameChanged(String newText) throws SyntaxException {
	}
	
	/**
	 * Called by the text-mode figure with the tuple parsed from its text; the argument must be a
	 * GenericVT.
	 */
	public void notifyVTChanged(VT vt) {
		this.vt = (GenericVT)vt;
		buildFigure();
	}

}
