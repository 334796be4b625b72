/*
 * Builds a composite node figure from other figures: its display box is the union of its
 * components' boxes, and it listens to each component to repaint and to drop components that are
 * removed. Optional ports, placed at relative positions in the box, give connectors, connection
 * handles and orange highlight markers. Without ports, every connector sits at the centre and
 * carries a null port id. write and read keep a fixed order: superclass data, then the components,
 * then the ports as strings. createNodeFigure copies the components and ports into a new figure
 * for another classifier.
 */
package net.cybero.rmt;

import CH.ifa.draw.DrawPlugin;
import CH.ifa.draw.application.DrawApplication;
import CH.ifa.draw.figures.GroupHandle;
import CH.ifa.draw.figures.TextFigure;
import CH.ifa.draw.framework.ConnectionFigure;
import CH.ifa.draw.framework.Connector;
import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureChangeEvent;
import CH.ifa.draw.framework.FigureChangeListener;
import CH.ifa.draw.framework.FigureEnumeration;
import CH.ifa.draw.framework.Handle;
import CH.ifa.draw.standard.ConnectionHandle;
import CH.ifa.draw.standard.FigureEnumerator;
import CH.ifa.draw.standard.MergedFigureEnumerator;
import CH.ifa.draw.standard.RelativeLocator;
import CH.ifa.draw.util.ColorMap;
import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

import de.elririo.agent.repr.sl.ParseException;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import net.cybero.rmt.ontology.Classifier;
import net.cybero.rmt.ontology.DefaultRelation;
import net.cybero.rmt.toolconfigurationmodel.ontology.Port;

import org.apache.log4j.Logger;

public class ComponentNodeFigure extends AbstractNodeFigure implements FigureChangeListener, PortConnectable, HighlightableNodeFigure {

	private static final long serialVersionUID = 5107840393250917807L;

	public static Logger logger = Logger.getLogger(ComponentNodeFigure.class);

	/**
	 * The child figures; while a figure is in this list, this figure is registered as its change
	 * listener, except briefly during basicMoveBy.
	 */
	protected Vector<Figure> components = new Vector<Figure>();
	/**
	 * When true, removing the last component asks this figure's own listener to remove it.
	 */
	protected boolean removeWhenEmpty = true;

	/**
	 * Null when no ports were given; read always replaces it with a list, which may be empty.
	 */
	private List<Port> ports = null;
	/**
	 * Prototype connection passed to each port's ConnectionHandle, so that dragging from a port
	 * creates this kind of relation line.
	 */
	private ConnectionFigure relConPrototype = new DefaultRelationConnection(new DefaultRelation() );

	public ComponentNodeFigure() {
		super();
		setFillColor(ColorMap.NONE);
		setFrameColor(ColorMap.NONE);
	}

	protected ComponentNodeFigure(Classifier n) {
		super(n);
		setFillColor(ColorMap.NONE);
		setFrameColor(ColorMap.NONE);
	}

	protected ComponentNodeFigure(Collection<Figure> figs, Classifier n) {
		super(n);
		setFillColor(ColorMap.NONE);
		setFrameColor(ColorMap.NONE);
		addComponents(figs);
	}

	protected ComponentNodeFigure(Collection<Figure> figs, List<Port> ps, Classifier n) {
		super(n);
		setFillColor(ColorMap.NONE);
		setFrameColor(ColorMap.NONE);
		addComponents(figs);
		this.ports = ps;
	}

	public Connector connectorAt(int x, int y) {
		// with known ports
		if (ports != null && ports.size() > 0) {
			Rectangle r = displayBox();
			// The point is turned into fractions of the box, the same relative units that port
			// locations use: for a box at x=100 with width 200, x=150 gives relX 0.25.
			double relX = ((double) (x - r.x)) / ((double) r.width);
			double relY = ((double) (y - r.y)) / ((double) r.height);
			// Reduce keeps the port nearer to the point; on a tie the strict comparison keeps the
			// later port.
			Port closest = ports.stream().reduce((p1, p2) -> relDst(p1.getLocationX(), p1.getLocationY(), relX, relY) < relDst(p2.getLocationX(), p2.getLocationY(), relX, relY) ? p1 : p2).orElse(null);
			return new PortConnector(this, new RelativeLocator(closest.getLocationX(), closest.getLocationY()),closest.getChannelId());
		}
		// otherwise generate pseudo portConnector with portId "null"
		return new PortConnector(this, RelativeLocator.center(), null);
	}

	@Override
	public PortConnector connectorAt(String portIdentifier) {
		// An unknown or null-matching id falls through to the centre connector below.
		Port port = getPort(portIdentifier);
		if (port != null) {
			return new PortConnector(this, new RelativeLocator(port.getLocationX(), port.getLocationY()),port.getChannelId());
		}
		// otherwise return default center portConnector with portId "null"
		return new PortConnector(this, RelativeLocator.center(), null);
	}

	private double relDst(double x1, double y1, double x2, double y2) {
		// Euclidean distance in relative box units, used only to compare ports.
		return Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
	}

	public Vector<Handle> handles() {
		Vector<Handle> handles = new Vector<Handle>();
		if (ports != null) {
			for (Port p : ports) {
				// One connection handle per port, drawn at the port's relative position.
				handles.addElement(new ConnectionHandle(this, new RelativeLocator(p.getLocationX(), p.getLocationY()), relConPrototype));
			}
		}
		// place handles on the top of the corners
		handles.addElement(new GroupHandle(this, RelativeLocator.northWest()));
		handles.addElement(new GroupHandle(this, RelativeLocator.northEast()));
		handles.addElement(new GroupHandle(this, RelativeLocator.southWest()));
		handles.addElement(new GroupHandle(this, RelativeLocator.southEast()));
		return handles;
	}

	private void addComponents(Collection<Figure> figs) {
		for (Figure f : figs) {
			if (f instanceof ConnectionFigure) {
				// Connection figures are left out of the component list and are not listened to.
				logger.warn("Net components with connection figures are currently not supported.");
			} else {
				components.add(f);
				f.addFigureChangeListener(this);
				// A text component takes the classifier's text, but only when that text is set and
				// non-empty; otherwise the figure keeps its own text.
				if (f instanceof TextFigure && getClassifier().getText() != null && !getClassifier().getText().isEmpty()) {
					((TextFigure) f).setText(getClassifier().getText());
				}
			}
		}
	}

	public boolean includes(Figure figure) {
		return getComponents().contains(figure);
	}

	@Override
	public void draw(Graphics g) {
		if (!isVisible()) {
			return;
		}

		Rectangle bounds = g.getClipBounds();
		if (bounds != null) {
			// The clip is grown by 5 pixels and each box by 1, so that figures at the edge of the
			// repaint area are still drawn.
			bounds.grow(5, 5);
		}

		// draw contained figures
		FigureEnumeration k = getComponentFigures();
		while (k.hasMoreElements()) {
			Figure figure = k.nextFigure();
			Rectangle box = figure.displayBox();
			box.grow(1, 1);
			// With no clip, every component is drawn.
			if (bounds == null || box.intersects(bounds)) {
				figure.draw(g);
			}
		}

		// draw highlights
		if (ports != null && ports.size() > 0) {
			// Only ports whose isHighlighted entry is set to true get a marker, which is a
			// 12-pixel orange circle centred on the port's point (hence the offset of 6).
			ports.stream().filter(port -> port.get("isHighlighted") != null && ((boolean) port.get("isHighlighted"))).forEach(port -> {
				RelativeLocator l = new RelativeLocator(port.getLocationX(), port.getLocationY());
				Point point = l.locate(this);
				g.setColor(Color.orange);
				g.fillOval(point.x - 6, point.y - 6, 12, 12);
				logger.debug("draw highlighted: " + " at point: " + point);
			});
		}
	}

	public void drawFrame(Graphics g) {
		Rectangle r = displayBox();
		Graphics2D g2 = (Graphics2D) g;
		Shape s = new Rectangle2D.Float(r.x, r.y, r.width, r.height);
		g2.draw(s);
	}

	public void drawBackground(Graphics g) {
		Rectangle r = displayBox();
		Graphics2D g2 = (Graphics2D) g;
		Shape s = new Rectangle2D.Float(r.x, r.y, r.width, r.height);
		g2.fill(s);
	}

	protected void basicMoveBy(int dx, int dy) {
		DrawingView view = getView();
		// Without a GUI view nothing is moved, because the selection is needed to decide which
		// components to move.
		if (view == null) {
			return;
		}

		// detach from the components so that moving them does not notify this figure
		for (Figure af : components) {
			af.removeFigureChangeListener(this);
		}

		Vector<Figure> selected = view.selection();
		// selected components are moved by the view itself,
		// so only move the unselected ones.
		for (Figure af : components) {
			if (!selected.contains(af)) {
				af.moveBy(dx, dy);
			}
		}

		for (Figure af : components) {
			// Listening is restored only after all moves, so that the components' own change
			// events from the move are not echoed back here.
			af.addFigureChangeListener(this);
		}
	}

	@Override
	public void basicDisplayBox(Point origin, Point corner) {
		// empty. Reason: the box is dynamically constructed from the box of its elements
	}

	/**
	 * Calculates the display box as the union of the components' boxes.
	 */
	public Rectangle displayBox() {
		// Start from the first component's box and grow it with each of the others; with no
		// components the result is an empty rectangle at the origin.
		Enumeration<Figure> k = components.elements();
		Rectangle r = new Rectangle();
		if (k.hasMoreElements()) {
			r = k.nextElement().displayBox();
		}
		while (k.hasMoreElements()) {
			r.add(k.nextElement().displayBox());
		}
		if (r == null) {
			return new Rectangle(0, 0);
		}
		return r;
	}

	public boolean isSelectable() {
		return true;
	}

	private DrawingView getView() {
		// The view is looked up from the plugin's GUI for its current drawing, and is null when
		// there is no GUI.
		DrawApplication gui = DrawPlugin.getGui();
		if (gui == null) {
			return null;
		}
		return gui.getView(gui.drawing());
	}

	public void write(StorableOutput dw) {
		super.write(dw);
		// Count first, so that read knows how many storables follow.
		dw.writeInt(components.size());
		Iterator<Figure> it = components.iterator();
		while (it.hasNext()) {
			Figure figure = it.next();
			dw.writeStorable(figure);
		}
		// persist ports
		dw.writeInt(ports == null ? 0 : ports.size());
		if (ports != null) {
			Iterator<Port> pIt = ports.iterator();
			while (pIt.hasNext()) {
				Port port = pIt.next();
				dw.writeString(port.toString());
			}
		}
	}

	public void read(StorableInput dr) throws IOException {
		super.read(dr);
		// The old components are replaced, not merged; each read component gets this figure as
		// listener, as in addComponents.
		components = new Vector<Figure>();
		int size = dr.readInt();
		if (size != 0) {
			for (int i = 1; i <= size; i++) {
				Figure figure = (Figure) dr.readStorable();
				components.add(figure);
				figure.addFigureChangeListener(this);
			}
		}
		// read ports
		ports = new Vector<Port>();
		int pSize = dr.readInt();
		if (pSize != 0) {
			for (int i = 1; i <= pSize; i++) {
				try {
					Port port = Port.fromString(dr.readString());
					ports.add(port);
				} catch (ParseException e) {
					// A malformed port string aborts reading as an IOException that wraps the
					// parse error.
					throw new IOException(e);
				}
			}
		}

	    Enumeration<String> attributeKeys = getAttributeKeys();
		boolean isFillColorSet = false;
		boolean isFrameColorSet = false;
		while (attributeKeys.hasMoreElements()) {
			String string = (String) attributeKeys.nextElement();
			if(string.equals("FillColor")) {
				isFillColorSet = true;
			}
			if(string.equals("FrameColor")) {
				isFrameColorSet = true;
			}
		}
		// Stored attributes win; only colours missing from the stream fall back to no colour, and
		// a missing frame colour also sets a dotted "1 2" line style.
		if(!isFillColorSet) {
			setFillColor(ColorMap.NONE);
		}
		if(!isFrameColorSet) {
			setFrameColor(ColorMap.NONE);
		    setAttribute("LineStyle","1 2");
		} 
	}

	public Vector<Figure> getComponents() {
		return components;
	}

	public boolean inspect(DrawingView view, boolean alternate) {
		// With the alternate flag the superclass handles inspection; otherwise inspecting selects
		// all of the components.
		if (alternate) {
			return super.inspect(view, alternate);
		}
		// if a flatten is not requested
		// just select the figures
		view.clearSelection();
		view.addToSelectionAll(components);
		return true;
	}

	// FigureChangeListener interface
	public void figureInvalidated(FigureChangeEvent e) {
		invalidate();
	}

	public void figureChanged(FigureChangeEvent e) {
		changed();
	}

	public void figureRemoved(FigureChangeEvent e) {
		// willChange and changed bracket the removal so that both the old and the new union box
		// are repainted.
		willChange();
		Figure removed = e.getFigure();
		components.remove(removed);
		// Asks for removal only when a listener exists to receive the request.
		if (removeWhenEmpty && components.isEmpty() && this.listener() != null) {
			this.listener().figureRequestRemove(new FigureChangeEvent(this));
		}
		changed();
	}

	public void figureRequestRemove(FigureChangeEvent e) {
		willChange();
		// Removes the requesting component without the empty-figure check that figureRemoved
		// makes.
		components.remove(e.getSource());
		changed();
	}

	public void figureRequestUpdate(FigureChangeEvent e) {
	}

	public void figureHandlesChanged(FigureChangeEvent e) {
	}

	/**
	 * Re-registers this figure as container of those components that are
	 * part of the current drawing.
	 * 
	 * @param s
	 *         Passed in by the deserialisation mechanism.
	 * @exception ClassNotFoundException If a serialized class cannot be found.
	 * @exception IOException If unable to complete the deserialisation.
	 */
	private void readObject(ObjectInputStream s) throws ClassNotFoundException, IOException {
		s.defaultReadObject();

		// Each component is compared with every figure of the current GUI drawing, and each equal
		// match gets this figure added as its container.
		Enumeration<Figure> k = components.elements();
		while (k.hasMoreElements()) {
			FigureEnumeration en = DrawPlugin.getGui().drawing().figures();
			Figure figure = (Figure) k.nextElement();

			while (en.hasMoreElements()) {
				Figure f = (Figure) en.nextElement();
				if (f.equals(figure)) {
					figure.addToContainer(this);
				}
			}
		}
	}

	public FigureEnumeration getFiguresWithDependencies() {
		// Merges the superclass's dependent figures with the components.
		return new MergedFigureEnumerator(super.getFiguresWithDependencies(), getComponentFigures());
	}

	private FigureEnumeration getComponentFigures() {
		return new FigureEnumerator(components);
	}

	public void updateListeners() {
		// Registers this figure as the container of every dependent figure, including all of its
		// components.
		FigureEnumeration fenum = getFiguresWithDependencies();
		while (fenum.hasMoreElements()) {
			Figure figure = fenum.nextFigure();
			figure.addToContainer(this);
		}
	}

	@Override
	public NodeFigure createNodeFigure(Classifier c) {
		// Each component and each port is cloned, so the new figure shares neither with this one;
		// the constructor then adds the new figure as listener to the copied components.
		List figs = getComponents().stream().map(f -> f.clone()).collect(Collectors.toList());
		List<Port> ps = ports == null ? null : ports.stream().map(p -> {
			try {
				return (Port) p.clone();
			} catch (Throwable e) {
				// Checked exceptions from cloning a port are rethrown unchanged, because a lambda
				// cannot declare them.
				throw sneakyThrow(e);
			}
		}).collect(Collectors.toList());
		figs.stream().forEach(f -> {
			((Figure) f).addToContainer(this);
		});
		return new ComponentNodeFigure(figs, ps, c);
	}

	public Port getPort(String portId) {
		if (ports == null) {
			return null;
		}
		// Returns the first port whose channel id equals portId; with no ports or no match the
		// result is null.
		return ports.stream().filter(p -> p.getChannelId().equals(portId)).findFirst().orElse(null);
	}

	@Override
	public void highlight(String portId) {
		Port port = getPort(portId);
		if (port != null) {
			// Sets the flag that draw reads, and invalidate asks for a repaint of this figure.
			port.put("isHighlighted", true);
			invalidate();
		} else {
			logger.warn("Could not find port with portId: " + portId + " to highlight.");
		}
	}

	/**
	 * Rethrows the given throwable unchanged, without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
