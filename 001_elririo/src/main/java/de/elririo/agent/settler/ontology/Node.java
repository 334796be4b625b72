/*
 * Represents a board node as a typed slot map in the Settler context. Each slot key is a
 * PairElement, and TYPE_MAP tells the base class which class each slot holds; the products slot
 * maps to a VTSequence of Resource. Instances come from the no-arg constructor, the argument
 * constructor, fromString parsing or fromAclMessage extraction. All accessors read and write
 * through put and get on the slot map. The product helpers keep the products slot as one sequence,
 * create it on demand and store it back after each change.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Iterator;

public class Node extends Location { 
	public static final String TYPE = "node";
	public static final PairElement SLOT_HARBOR = new PairElement(CONTEXT, "harbor");
	public static final PairElement SLOT_HARBORX = new PairElement(CONTEXT, "harbor-x");
	public static final PairElement SLOT_HARBORY = new PairElement(CONTEXT, "harbor-y");
	public static final PairElement SLOT_PRODUCTS = new PairElement(CONTEXT, "products");
	public static final PairElement SLOT_X = new PairElement(CONTEXT, "x");
	public static final PairElement SLOT_Y = new PairElement(CONTEXT, "y");
	/**
	 * Shared by every Node and filled once in the static block below, before any constructor can
	 * run.
	 */
	protected static final java.util.Hashtable TYPE_MAP = new java.util.Hashtable();

	static {
		TYPE_MAP.put(SLOT_HARBOR, de.elririo.agent.settler.ontology.Harbor.class);
		TYPE_MAP.put(SLOT_HARBORX, Integer.class);
		TYPE_MAP.put(SLOT_HARBORY, Integer.class);
		TYPE_MAP.put(SLOT_PRODUCTS, new Class[] {de.elririo.agent.repr.common.VTSequence.class, de.elririo.agent.settler.ontology.Resource.class});
		TYPE_MAP.put(SLOT_X, Integer.class);
		TYPE_MAP.put(SLOT_Y, Integer.class);
		// Location's entries are copied in last, so if a key also appears above, the Location
		// entry replaces it.
		TYPE_MAP.putAll(de.elririo.agent.settler.ontology.Location.TYPE_MAP);
	}

	public Node() {
		super(TYPE, TYPE_MAP);
	}

	public static Node fromString(String str) throws ParseException {
		Node instance = new Node();
		Sl1Parser parser = new Sl1Parser(str);
		parser.fillKeyValueTuple(instance);
		return instance;
	}

	/**
	 * Only non-null arguments are stored, so a null argument leaves that slot unset rather than
	 * storing null.
	 */
	public Node(de.elririo.agent.settler.ontology.Harbor harbor, Integer harborx, Integer harbory, de.elririo.agent.repr.common.VTSequence products, Integer x, Integer y) {
		this();
		if (harbor != null) {
			setHarbor(harbor);
		}
		if (harborx != null) {
			setHarborX(harborx);
		}
		if (harbory != null) {
			setHarborY(harbory);
		}
		if (products != null) {
			setProducts(products);
		}
		if (x != null) {
			setX(x);
		}
		if (y != null) {
			setY(y);
		}
	}

	public void setHarbor(de.elririo.agent.settler.ontology.Harbor value) {
		put(SLOT_HARBOR, value);
	}

	public de.elririo.agent.settler.ontology.Harbor getHarbor() {
		return (de.elririo.agent.settler.ontology.Harbor) get(SLOT_HARBOR);
	}

	public void setHarborX(int value) {
		put(SLOT_HARBORX, new Integer(value));
	}

	/**
	 * Casts the slot to Integer and unboxes it; if the slot was never set and get yields null,
	 * intValue throws NullPointerException.
	 */
	public int getHarborX() {
		return ((Integer) get(SLOT_HARBORX)).intValue();
	}

	public void setHarborY(int value) {
		put(SLOT_HARBORY, new Integer(value));
	}

	public int getHarborY() {
		return ((Integer) get(SLOT_HARBORY)).intValue();
	}

	public void setProducts(de.elririo.agent.repr.common.VTSequence vals) {
		put(SLOT_PRODUCTS, vals);
	}

	public de.elririo.agent.repr.common.VTSequence getAllProducts() {
		return (de.elririo.agent.repr.common.VTSequence) get(SLOT_PRODUCTS);
	}

	/**
	 * Returns an empty iterator when no products slot exists, so callers can loop without a null
	 * check.
	 */
	public Iterator getAllProductsAsIterator() {
		de.elririo.agent.repr.common.VTSequence seq = getAllProducts();
		return seq == null ? new java.util.Vector().iterator() : seq.asList().iterator();
	}

	/**
	 * Creates the sequence on first use; storing it back through setProducts is what attaches a
	 * newly created sequence to the node.
	 */
	public void addProducts(de.elririo.agent.settler.ontology.Resource val) {
		de.elririo.agent.repr.common.VTSequence seq = getAllProducts();
		if (seq == null) seq = new de.elririo.agent.repr.common.VTSequence();
		seq.add(val);
		setProducts(seq);
	}

	/**
	 * Even when nothing was stored before, this writes an empty sequence, so afterwards
	 * getAllProducts returns an empty sequence instead of null.
	 */
	public void removeProducts(de.elririo.agent.settler.ontology.Resource val) {
		de.elririo.agent.repr.common.VTSequence seq = getAllProducts();
		if (seq == null) seq = new de.elririo.agent.repr.common.VTSequence();
		seq.remove(val);  
		setProducts(seq);
	}

	/**
	 * Appends each element of vals in iteration order; a null vals still stores the current or
	 * newly created empty sequence.
	 */
	public void addAllProducts(de.elririo.agent.repr.common.VTSequence vals) {
		de.elririo.agent.repr.common.VTSequence seq = getAllProducts();
		if (seq == null) seq = new de.elririo.agent.repr.common.VTSequence();
		if (vals != null) {
			Iterator adIt = vals.asList().iterator();
			while(adIt.hasNext()) {
				seq.add(adIt.next());
			}
		}
		setProducts(seq);
	}

	public void removeAllProducts(de.elririo.agent.repr.common.VTSequence vals) {
		de.elririo.agent.repr.common.VTSequence seq = getAllProducts();
		if (seq == null) seq = new de.elririo.agent.repr.common.VTSequence();
		if (vals != null) {
			Iterator adIt = vals.asList().iterator();
			while(adIt.hasNext()) {
				seq.remove(adIt.next());
			}
		}
		setProducts(seq);
	}

	public void setX(int value) {
		put(SLOT_X, new Integer(value));
	}

	public int getX() {
		return ((Integer) get(SLOT_X)).intValue();
	}

	public void setY(int value) {
		put(SLOT_Y, new Integer(value));
	}

	public int getY() {
		return ((Integer) get(SLOT_Y)).intValue();
	}

	/**
	 * Tries the message as a result first and discards any exception from that attempt. It falls
	 * back to reading a predicate when no result was obtained; exceptions from the fallback are
	 * not caught.
	 */
	public static Node fromAclMessage(AclMessage message) {
		Node slTemp = null;
		try {
			slTemp = (Node) Sl0Creator.getTypesafeResult(Node.class, message);
		} catch (Exception e) {
		}
		if (slTemp == null) {
			return (Node) Sl0Creator.getTypesafePredicate(Node.class, message);
		} else {
			return slTemp;
		}
	}
}
