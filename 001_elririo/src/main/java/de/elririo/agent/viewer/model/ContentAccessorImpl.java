/*
 * Exported remote base that keeps two parallel lists, labels and objects, which subclasses fill
 * through addObject; index i in both lists is the entry's blockID. Every read renders through the
 * converter's renderer chain. When the chain returns null, the read falls back to String.valueOf
 * of the object.
 */
package de.elririo.agent.viewer.model;

import de.elririo.agent.viewer.converter.ObjectStringConverter;
import de.elririo.agent.viewer.converter.ObjectStringRenderer;
import de.elririo.remote.SocketFactoryDeterminer;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * A snapshot of objects, each listed under a label (the place or net it was
 * taken from), rendered by the viewer's renderer chain.
 */
public abstract class ContentAccessorImpl extends UnicastRemoteObject implements ContentAccessor {

	/**
	 * Kept in step with _objects; both lists only grow, and only through addObject.
	 */
	private final List<String> _labels = new ArrayList<String>();

	private final List<Object> _objects = new ArrayList<Object>();

	protected ContentAccessorImpl() throws RemoteException {
		super(0, SocketFactoryDeterminer.getInstance(), SocketFactoryDeterminer.getInstance());
	}

	protected void addObject(String label, Object object) {
		_labels.add(label);
		_objects.add(object);
	}

	protected Object getObject(int blockID) {
		// An index outside the list throws IndexOutOfBoundsException.
		return _objects.get(blockID);
	}

	public Vector<String> getShortRepresentations() {
		Vector<String> result = new Vector<String>();
		ObjectStringRenderer r = ObjectStringConverter.getRendererChain();
		for (int i = 0; i < _objects.size(); i++) {
			// Each line reads "label: text". For example, place "p1" holding token 3, with no
			// renderer taking it, gives "p1: 3".
			result.add(_labels.get(i) + ": " + orString(r.getShortRepresentation(_objects.get(i)), _objects.get(i)));
		}
		return result;
	}

	public String getLongRepresentation(int blockID) {
		return orString(ObjectStringConverter.getRendererChain().getLongRepresentation(getObject(blockID)),
				getObject(blockID));
	}

	public String getEditRepresentation(int blockID) {
		return orString(ObjectStringConverter.getRendererChain().getEditRepresentation(getObject(blockID)),
				getObject(blockID));
	}

	/** The rendered text, or the object's own text if no renderer took it. */
	private static String orString(String rendered, Object o) {
		return rendered != null ? rendered : String.valueOf(o);
	}
}
