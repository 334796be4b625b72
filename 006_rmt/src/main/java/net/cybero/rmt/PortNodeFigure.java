package net.cybero.rmt;

import CH.ifa.draw.framework.ConnectionFigure;
import CH.ifa.draw.framework.Connector;
import CH.ifa.draw.framework.Handle;
import CH.ifa.draw.standard.ConnectionHandle;
import CH.ifa.draw.standard.RelativeLocator;

import java.awt.Rectangle;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Vector;

import net.cybero.rmt.ontology.Classifier;
import net.cybero.rmt.ontology.DefaultRelation;
import net.cybero.rmt.stylesheet.ontology.ClassifierStyle;
import net.cybero.rmt.toolconfigurationmodel.ontology.Port;

import org.apache.log4j.Logger;

/**
 * 
 * A {@link NodeFigure} that is displayed accordingly to the {@link ClassifierStyle}-figure in the stylesheet
 * that has a specific port at one or more locations, identified by a channel id.
 * a {@link DefaultRelation}-Figure can connect at this port and every other textual representation can refer
 * to this port using the channel id.
 *
 */
public class PortNodeFigure extends DefaultNodeFigure implements PortConnectable {

	private static final long serialVersionUID = -4925976186080220818L;
	public static Logger logger = Logger.getLogger(PortNodeFigure.class);
	/**
	 * Prototype connection handed to every port's ConnectionHandle in handles().
	 */
	private ConnectionFigure relConPrototype = new DefaultRelationConnection(new DefaultRelation());
	/**
	 * Port locations are fractions of the display box, as used by RelativeLocator, where 0.5/0.5
	 * is the center.
	 */
	private List<Port> _ports;
	
	/**
	 * constructor with just a {@link Classifier}
	 * @param n
	 */
	public PortNodeFigure(Classifier n, List<Port> ports) {
		super(n);
		this._ports = ports;
		logger.debug("ports: "+_ports);
	}

	/**
	 * contructor with a {@link Classifier} and a {@link ClassifierStyle}
	 * @param classifier
	 * @param style
	 */
	public PortNodeFigure(Classifier classifier, List<Port> ports, ClassifierStyle style) {
		super(classifier, style);
		this._ports = ports;
		logger.debug("ports: "+_ports);
	}
	
	/**
	 * this is a replacement function of {@link DefaultNodeFigure#connectorAt(int, int)} which calculates a RelativeLocator
	 * according to the location of the connection and the ports of this figure
	 */
	@Override
	public Connector connectorAt(int x, int y) {
		// With no ports, every connection attaches at the center with a null channel id.
		if(_ports != null && _ports.size() > 0) {
			// finds the closest port to the given location (x, y)
			
			Rectangle r = displayBox();
			
			// create relative coordinates for ports
			double relX = ((double)(x-r.x))/r.width;
			double relY = ((double)(y-r.y))/r.height;
			
			// find port with the nearest coordinates
			Port closest = _ports.stream().reduce((p1, p2) -> 
				relDst(p1.getLocationX(), p1.getLocationY(), relX, relY) < 
				relDst(p2.getLocationX(), p2.getLocationY(), relX, relY) ? p1 : p2).orElse(null);
				
			// return Port - Connector
			return new PortConnector(this, new RelativeLocator((double)closest.getLocationX(), (double)closest.getLocationY()), closest.getChannelId());

		} else
			// return default connector (midpoint)
			return new PortConnector(this,	RelativeLocator.center(), null);
	}

	/**
	 * calculates the Connector to the port with the given channel id as port identifier.
	 * @param portIdentifier
	 * @return
	 */
	@Override
	public PortConnector connectorAt(String portIdentifier) {
		// find position of port to portIdentifier
		Port port = _ports == null ? null : _ports.stream().filter(p -> p.getChannelId().equals(portIdentifier)).findFirst().orElse(null);
		if(port != null) {
			// return port
			return new PortConnector(this, new RelativeLocator((double)port.getLocationX(), (double)port.getLocationY()), port.getChannelId());
		} else
			// return default connector (midpoint)
			return new PortConnector(this,	RelativeLocator.center(), null);
	}
	
	/**
	 * distance helper method for the nearest port calculation
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 * @return
	 */
	private double relDst(double x1, double y1, double x2, double y2) {
		// Euclidean distance in relative box units.
		return Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
	}
	
	/**
	 * Enables the creation of connections using the specified ports.
	 */
	@Override
	public Vector<Handle> handles() {
		Vector<Handle> handles = new Vector<Handle>();
		// One connection handle per port, placed at the port location, so users start connections
		// from ports.
		if(_ports != null)
			for(Port p : _ports)
				handles.addElement(new ConnectionHandle(this, new RelativeLocator(p.getLocationX(), p.getLocationY()), relConPrototype));
		return handles;
	}
	
	@Override
	public NodeFigure clone() {
		@SuppressWarnings("unchecked")
		Class<? extends PortNodeFigure> cl = (Class<? extends PortNodeFigure>) this.getClass();

		try {
			if(getStyle() != null)
				return cl.getDeclaredConstructor(Classifier.class, List.class, getStyle().getClass()).newInstance((Classifier)getClassifier().clone(), this._ports, getStyle());
			else
				return cl.getDeclaredConstructor(Classifier.class, List.class).newInstance((Classifier)getClassifier().clone(), this._ports);
				
		} catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException
				| NoSuchMethodException | SecurityException e) {
			// On any reflection failure the method logs a warning and returns null.
			logger.warn("Could not clone "+cl+" because an error occured: "+e.getMessage());
		}
		
		return null;
	}
}
