package net.cybero.rmt.stylesheet.ontology;

import de.elririo.agent.repr.common.KVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

import net.cybero.rmt.ontology.Classifier;

/**
 * Abstract base for styles. It adds three string slots, target-class, target-id and target-type,
 * to those of Classifier.
 */
public abstract class Style extends Classifier {


	public static final String ONTOLOGY_NAME = StylesheetModelOntology.ONTOLOGY_NAME;

	/** Slots */

	public static final PairElement SLOT_TARGETCLASS = new PairElement(CONTEXT, "target-class");
	public static final PairElement SLOT_TARGETID = new PairElement(CONTEXT, "target-id");
	public static final PairElement SLOT_TARGETTYPE = new PairElement(CONTEXT, "target-type");
	
	/** Types for slots of this class */
	protected static final Hashtable TYPE_MAP = new Hashtable();


	static {
		
		TYPE_MAP.put(SLOT_TARGETCLASS, String.class);
		TYPE_MAP.put(SLOT_TARGETID, String.class);
		TYPE_MAP.put(SLOT_TARGETTYPE, String.class);
		// Put last, so for an equal key the type from Classifier replaces the entry set above.
		TYPE_MAP.putAll(Classifier.TYPE_MAP);
	}

	/**
	 * Subclasses pass their own TYPE and TYPE_MAP, so the slot table covers their slots too.
	 */
	protected Style(String type, Hashtable typeMap) {

		super(type, typeMap);
	}

	/**
	 * STATIC factory method. Creates either a ClassifierStyle or a RelationStyle object from str.
	 */
	public static Style fromStyleString(String str) throws ParseException {

		// Unlike the subclasses' fromString, this lets the parser pick the concrete class from
		// str. Any Style subclass is accepted, not only the two named above.
		Style result;
		Sl1Parser parser = new Sl1Parser(str);
		KVT object = parser.keyValueTuple();
		// A parse result that is not a Style, including null, fails this check and is reported
		// with the full input string.
		if (object instanceof Style) {
			result = (Style) object;
		} else {
			throw new ParseException(
					"Could not parse string to "
							+ Style.class.getSimpleName() 
							+ ": String:\n" + str
					);
		}
		return result;
	}




	/**
	 * @param targetclass
	 */
	public void setTargetClass(String targetclass) {

		this.put(SLOT_TARGETCLASS, targetclass);
	}

	/**
	 * @param targetclass
	 * @return The modified Style object
	 */
	public Style isetTargetClass(String targetclass) {

		// Works on a deep copy, so the receiver keeps its target class. The result has the
		// receiver's runtime type, cast to Style.
		Style result = (Style) this.deepClone();
		result.put(SLOT_TARGETCLASS, targetclass);
		return result;
	}

	/**
	 * @return the targetclass
	 */
	public String getTargetClass() {

		return (String) this.get(SLOT_TARGETCLASS);
	}



	/**
	 * @param targetid
	 */
	public void setTargetId(String targetid) {

		this.put(SLOT_TARGETID, targetid);
	}

	/**
	 * @param targetid
	 * @return The modified Style object
	 */
	public Style isetTargetId(String targetid) {

		Style result = (Style) this.deepClone();
		result.put(SLOT_TARGETID, targetid);
		return result;
	}

	/**
	 * @return the targetid
	 */
	public String getTargetId() {

		return (String) this.get(SLOT_TARGETID);
	}



	/**
	 * @param targettype
	 */
	public void setTargetType(String targettype) {

		this.put(SLOT_TARGETTYPE, targettype);
	}

	/**
	 * @param targettype
	 * @return The modified Style object
	 */
	public Style isetTargetType(String targettype) {

		Style result = (Style) this.deepClone();
		result.put(SLOT_TARGETTYPE, targettype);
		return result;
	}

	/**
	 * @return the targettype
	 */
	public String getTargetType() {

		return (String) this.get(SLOT_TARGETTYPE);
	}




}
