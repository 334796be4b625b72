/*
 * Represents a Settler topology as a key-value tuple with three sequence slots: connections,
 * hextiles and nodes. Each slot is keyed by a PairElement constant under the shared "Settler"
 * context. Instances start empty and are filled from SL text through Sl1Parser, from an ACL
 * message through Sl0Creator, or from three optional sequences. Every slot has the same accessor
 * family: a setter, a getter, an iterator that is empty when the slot is unset, and add and remove
 * helpers. Each helper reads the current sequence, creates one if the slot is unset, changes it
 * and writes it back.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.common.VTSequence;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class Topology extends GenericKVT {

	public static final String TYPE = "topology";

	public static final PairElement CONTEXT = new PairElement("Settler");

	public static final PairElement SLOT_CONNECTIONS = new PairElement(
			CONTEXT, "connections");

	public static final PairElement SLOT_HEXTILES = new PairElement(CONTEXT,
			"hextiles");

	public static final PairElement SLOT_NODES = new PairElement(CONTEXT,
			"nodes");

	/**
	 * Filled once in the static block below and shared by every Topology, because it is static and
	 * passed unchanged to each superclass constructor call.
	 */
	protected static final Hashtable TYPE_MAP = new Hashtable();

	static {
		// aggregate slots map to the sequence type and its element type
		TYPE_MAP.put(SLOT_CONNECTIONS, new Class[] { VTSequence.class,
				Connection.class });
		TYPE_MAP.put(SLOT_HEXTILES, new Class[] { VTSequence.class,
				Hextile.class });
		TYPE_MAP.put(SLOT_NODES, new Class[] { VTSequence.class, Node.class });
	}

	public Topology() {
		super(TYPE, CONTEXT, TYPE_MAP);
	}

	/**
	 * Fills a freshly constructed, empty instance from SL text; a ParseException propagates to the
	 * caller, so no partly parsed instance is returned.
	 */
	public static Topology fromString(String str) throws ParseException {
		Topology instance = new Topology();
		Sl1Parser parser = new Sl1Parser(str);
		parser.fillKeyValueTuple(instance);
		return instance;
	}

	/**
	 * A null argument leaves its slot as the no-argument constructor left it instead of storing
	 * null, so any of the three sequences can be omitted.
	 */
	public Topology(VTSequence connections, VTSequence hextiles, VTSequence nodes) {
		this();
		if (connections != null)
			setConnections(connections);
		if (hextiles != null)
			setHextiles(hextiles);
		if (nodes != null)
			setNodes(nodes);
	}

	public void setConnections(VTSequence vals) {
		put(SLOT_CONNECTIONS, vals); // set all connectionss attribute
	}

	public VTSequence getAllConnections() {
		return (VTSequence) get(SLOT_CONNECTIONS); // get all connectionss attribute
	}

	/**
	 * A new empty Vector iterator is returned when the slot is unset, so callers can loop without
	 * a null check.
	 */
	public Iterator getAllConnectionsAsIterator() {
		VTSequence seq = getAllConnections();
		return seq == null ? new Vector().iterator() : seq.asList().iterator(); // get connections as iterator
	}

	/**
	 * If the slot is unset, the first add stores a one-element sequence. The write-back through
	 * setConnections makes the slot hold the sequence whether it was read or newly created.
	 */
	public void addConnections(Connection val) {
		VTSequence seq = getAllConnections();
		if (seq == null)
			seq = new VTSequence();
		seq.add(val);
		setConnections(seq); // add a connection to VTSequence
	}

	/**
	 * When the slot is unset this still stores an empty sequence, so getAllConnections afterwards
	 * returns a sequence rather than null.
	 */
	public void removeConnections(Connection val) {
		VTSequence seq = getAllConnections();
		if (seq == null)
			seq = new VTSequence();
		seq.remove(val);
		setConnections(seq); // remove a connection from VTSequence
	}

	/**
	 * Appends the elements of vals one at a time in iteration order, with no duplicate check here.
	 * For example, a slot holding 2 connections plus vals holding 3 ends with 5 entries. A null
	 * vals still writes the sequence back, possibly a new empty one.
	 */
	public void addAllConnections(VTSequence vals) {
		VTSequence seq = getAllConnections();
		if (seq == null)
			seq = new VTSequence();
		if (vals != null) {
			Iterator adIt = vals.asList().iterator();
			while (adIt.hasNext()) {
				seq.add(adIt.next());
			}
		}
		setConnections(seq); // add all connections to VTSequence
	}

	/**
	 * Calls remove once for each element of vals, including elements not present in the slot. A
	 * null vals leaves the contents unchanged but still writes the sequence back.
	 */
	public void removeAllConnections(VTSequence vals) {
		VTSequence seq = getAllConnections();
		if (seq == null)
			seq = new VTSequence();
		if (vals != null) {
			Iterator adIt = vals.asList().iterator();
			while (adIt.hasNext()) {
				seq.remove(adIt.next());
			}
		}
		setConnections(seq); // remove all connections from VTSequence
	}

	public void setHextiles(VTSequence vals) {
		put(SLOT_HEXTILES, vals); // set all hextiless attribute
	}

	public VTSequence getAllHextiles() {
		return (VTSequence) get(SLOT_HEXTILES); // get all hextiless attribute
	}

	/**
	 * Same empty-iterator fallback as getAllConnectionsAsIterator, applied to the hextiles slot.
	 */
	public Iterator getAllHextilesAsIterator() {
		VTSequence seq = getAllHextiles();
		return seq == null ? new Vector().iterator() : seq.asList().iterator(); // get hextiles as iterator
	}

	/**
	 * Same create-if-unset, change and write-back steps as the connection helpers, applied to the
	 * hextiles slot.
	 */
	public void addHextiles(Hextile val) {
		VTSequence seq = getAllHextiles();
		if (seq == null)
			seq = new VTSequence();
		seq.add(val);
		setHextiles(seq); // add a hextile to VTSequence
	}

	public void removeHextiles(Hextile val) {
		VTSequence seq = getAllHextiles();
		if (seq == null)
			seq = new VTSequence();
		seq.remove(val);
		setHextiles(seq); // remove a hextile from VTSequence
	}

	/**
	 * Same bulk append as addAllConnections; a null vals still leaves a sequence stored in the
	 * hextiles slot.
	 */
	public void addAllHextiles(VTSequence vals) {
		VTSequence seq = getAllHextiles();
		if (seq == null)
			seq = new VTSequence();
		if (vals != null) {
			Iterator adIt = vals.asList().iterator();
			while (adIt.hasNext()) {
				seq.add(adIt.next());
			}
		}
		setHextiles(seq); // add all hextiles to VTSequence
	}

	public void removeAllHextiles(VTSequence vals) {
		VTSequence seq = getAllHextiles();
		if (seq == null)
			seq = new VTSequence();
		if (vals != null) {
			Iterator adIt = vals.asList().iterator();
			while (adIt.hasNext()) {
				seq.remove(adIt.next());
			}
		}
		setHextiles(seq); // remove all hextiles from VTSequence
	}

	public void setNodes(VTSequence vals) {
		put(SLOT_NODES, vals); // set all nodess attribute
	}

	public VTSequence getAllNodes() {
		return (VTSequence) get(SLOT_NODES); // get all nodess attribute
	}

	/**
	 * Same empty-iterator fallback as the other two slots, applied to the nodes slot.
	 */
	public Iterator getAllNodesAsIterator() {
		VTSequence seq = getAllNodes();
		return seq == null ? new Vector().iterator() : seq.asList().iterator(); // get nodes as iterator
	}

	public void addNodes(Node val) {
		VTSequence seq = getAllNodes();
		if (seq == null)
			seq = new VTSequence();
		seq.add(val);
		setNodes(seq); // add a node to VTSequence
	}

	public void removeNodes(Node val) {
		VTSequence seq = getAllNodes();
		if (seq == null)
			seq = new VTSequence();
		seq.remove(val);
		setNodes(seq); // remove a node from VTSequence
	}

	/**
	 * Same bulk append as addAllConnections, applied to the nodes slot.
	 */
	public void addAllNodes(VTSequence vals) {
		VTSequence seq = getAllNodes();
		if (seq == null)
			seq = new VTSequence();
		if (vals != null) {
			Iterator adIt = vals.asList().iterator();
			while (adIt.hasNext()) {
				seq.add(adIt.next());
			}
		}
		setNodes(seq); // add all nodes to VTSequence
	}

	public void removeAllNodes(VTSequence vals) {
		VTSequence seq = getAllNodes();
		if (seq == null)
			seq = new VTSequence();
		if (vals != null) {
			Iterator adIt = vals.asList().iterator();
			while (adIt.hasNext()) {
				seq.remove(adIt.next());
			}
		}
		setNodes(seq); // remove all nodes from VTSequence
	}

	/**
	 * First tries to read the message as a result, discarding any exception. If that yields null,
	 * the predicate reading is returned as it comes back, which may itself be null.
	 */
	public static Topology fromAclMessage(AclMessage message) {

		Topology slTemp = null;
		try {
			slTemp = (Topology) Sl0Creator.getTypesafeResult(Topology.class,
					message);
		} catch (Exception ex) {
		}
		if (slTemp == null)
			return (Topology) Sl0Creator.getTypesafePredicate(Topology.class,
					message);
		else
			return (Topology) slTemp;
	}
}
