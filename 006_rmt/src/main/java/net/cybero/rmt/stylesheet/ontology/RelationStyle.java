/*
 * Models a relation style: a Style whose key-value slots also hold the start and end arrow shapes,
 * background and line colours, and the line style of a relation. Each slot key is a PairElement,
 * and TYPE_MAP records the class expected for it. The constructors hand TYPE and TYPE_MAP to the
 * parent, so it knows both. Values go through the inherited put and get, either in place with setX
 * or on a copy with isetX. Instances come from the property constructor, from SL text or from an
 * ACL message.
 */
package net.cybero.rmt.stylesheet.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

import net.cybero.rmt.ontology.Position;

public class RelationStyle extends Style {


	public static final String TYPE = "relation-style";

	public static final String ONTOLOGY_NAME = StylesheetModelOntology.ONTOLOGY_NAME;

	/** Slots */

	public static final PairElement SLOT_ARROWEND = new PairElement(CONTEXT, "arrow-end");
	public static final PairElement SLOT_ARROWSTART = new PairElement(CONTEXT, "arrow-start");
	public static final PairElement SLOT_BACKGROUNDCOLOR = new PairElement(CONTEXT, "background-color");
	public static final PairElement SLOT_LINECOLOR = new PairElement(CONTEXT, "line-color");
	public static final PairElement SLOT_LINESTYLE = new PairElement(CONTEXT, "line-style");
	
	/** Types for slots of this class */
	protected static final Hashtable TYPE_MAP = new Hashtable();


	static {
		
		// Each slot key maps to the declared class of its value, the same class the matching
		// getter casts to.
		TYPE_MAP.put(SLOT_ARROWEND, ArrowShape.class);
		TYPE_MAP.put(SLOT_ARROWSTART, ArrowShape.class);
		TYPE_MAP.put(SLOT_BACKGROUNDCOLOR, Color.class);
		TYPE_MAP.put(SLOT_LINECOLOR, Color.class);
		TYPE_MAP.put(SLOT_LINESTYLE, LineStyle.class);
		// Style's map is merged after the own entries, so an equal key in it would replace an
		// entry above; Style's map already holds Classifier's, so all three levels end up here.
		TYPE_MAP.putAll(Style.TYPE_MAP);
	}

	/** Empty constructor */
	public RelationStyle() {

		// Every constructor funnels through here, so each instance carries the relation-style type
		// name and the merged slot map.
		super(TYPE, TYPE_MAP);
	}


	
	public static RelationStyle fromString(String str) throws ParseException {

		RelationStyle result = new RelationStyle();
		Sl1Parser parser = new Sl1Parser(str);
		// The parser writes into the empty instance created above, and that same instance is
		// returned; malformed text ends in ParseException instead of a partial object.
		parser.fillKeyValueTuple(result);

		return result;
	}




	/** Constructs a RelationStyle object out of the given properties */
	public RelationStyle(
				ArrowShape arrowend, 
				ArrowShape arrowstart, 
				Color backgroundcolor, 
				String id, 
				Color linecolor, 
				LineStyle linestyle, 
				Position position, 
				String targetclass, 
				String targetid, 
				String targettype, 
				String text) {
		// Must run first so the type name and slot map are in place before any setter writes a
		// slot.
		this();
		// Each null argument is skipped and its slot stays unset; e.g. passing only
		// backgroundcolor and id sets exactly those two slots.
		if (arrowend != null) {
			setArrowEnd(arrowend);
		}
		if (arrowstart != null) {
			setArrowStart(arrowstart);
		}
		if (backgroundcolor != null) {
			setBackgroundColor(backgroundcolor);
		}
		if (id != null) {
			setId(id);
		}
		if (linecolor != null) {
			setLineColor(linecolor);
		}
		if (linestyle != null) {
			setLineStyle(linestyle);
		}
		if (position != null) {
			setPosition(position);
		}
		if (targetclass != null) {
			setTargetClass(targetclass);
		}
		if (targetid != null) {
			setTargetId(targetid);
		}
		if (targettype != null) {
			setTargetType(targettype);
		}
		if (text != null) {
			setText(text);
		}
	}

	/**
	 * @param arrowend
	 */
	public void setArrowEnd(ArrowShape arrowend) {

		this.put(SLOT_ARROWEND, arrowend);
	}

	/**
	 * @param arrowend
	 * @return The modified RelationStyle object
	 */
	public RelationStyle isetArrowEnd(ArrowShape arrowend) {

		// Only the clone gets the new value; this object keeps its old slots, so callers can
		// derive variants without touching a shared style.
		RelationStyle result = (RelationStyle) this.deepClone();
		result.put(SLOT_ARROWEND, arrowend);
		return result;
	}

	/**
	 * @return the arrowend
	 */
	public ArrowShape getArrowEnd() {

		// Casts the stored value, so a slot holding some other type fails here with
		// ClassCastException.
		return (ArrowShape) this.get(SLOT_ARROWEND);
	}



	/**
	 * @param arrowstart
	 */
	public void setArrowStart(ArrowShape arrowstart) {

		this.put(SLOT_ARROWSTART, arrowstart);
	}

	/**
	 * @param arrowstart
	 * @return The modified RelationStyle object
	 */
	public RelationStyle isetArrowStart(ArrowShape arrowstart) {

		// As with the other iset methods, the receiver is left unchanged and the modified copy is
		// returned.
		RelationStyle result = (RelationStyle) this.deepClone();
		result.put(SLOT_ARROWSTART, arrowstart);
		return result;
	}

	/**
	 * @return the arrowstart
	 */
	public ArrowShape getArrowStart() {

		return (ArrowShape) this.get(SLOT_ARROWSTART);
	}



	/**
	 * @param backgroundcolor
	 */
	public void setBackgroundColor(Color backgroundcolor) {

		this.put(SLOT_BACKGROUNDCOLOR, backgroundcolor);
	}

	/**
	 * @param backgroundcolor
	 * @return The modified RelationStyle object
	 */
	public RelationStyle isetBackgroundColor(Color backgroundcolor) {

		RelationStyle result = (RelationStyle) this.deepClone();
		result.put(SLOT_BACKGROUNDCOLOR, backgroundcolor);
		return result;
	}

	/**
	 * @return the backgroundcolor
	 */
	public Color getBackgroundColor() {

		return (Color) this.get(SLOT_BACKGROUNDCOLOR);
	}



	/**
	 * @param linecolor
	 */
	public void setLineColor(Color linecolor) {

		this.put(SLOT_LINECOLOR, linecolor);
	}

	/**
	 * @param linecolor
	 * @return The modified RelationStyle object
	 */
	public RelationStyle isetLineColor(Color linecolor) {

		RelationStyle result = (RelationStyle) this.deepClone();
		result.put(SLOT_LINECOLOR, linecolor);
		return result;
	}

	/**
	 * @return the linecolor
	 */
	public Color getLineColor() {

		return (Color) this.get(SLOT_LINECOLOR);
	}



	/**
	 * @param linestyle
	 */
	public void setLineStyle(LineStyle linestyle) {

		this.put(SLOT_LINESTYLE, linestyle);
	}

	/**
	 * @param linestyle
	 * @return The modified RelationStyle object
	 */
	public RelationStyle isetLineStyle(LineStyle linestyle) {

		RelationStyle result = (RelationStyle) this.deepClone();
		result.put(SLOT_LINESTYLE, linestyle);
		return result;
	}

	/**
	 * @return the linestyle
	 */
	public LineStyle getLineStyle() {

		return (LineStyle) this.get(SLOT_LINESTYLE);
	}




	/** Constructs a RelationStyle object out of the given AclMessage */
	public static RelationStyle fromAclMessage(AclMessage message) {

		RelationStyle result = null;

		result = (RelationStyle) Sl0Creator.getTypesafeResult(RelationStyle.class, message, false);

		if (result == null)
			result = (RelationStyle) (Object) Sl0Creator.getTypesafePredicate(RelationStyle.class, message);

		return result;

	}
}
