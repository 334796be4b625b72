/*
 * Typed key-value tuple: three slots are keyed by PairElements in the inherited CONTEXT, TYPE_MAP
 * holds their expected classes, and the accessors use the inherited get and put. fromString
 * creates an empty instance and lets the SL parser fill its slots.
 */
package net.cybero.rmt.toolconfigurationmodel.ontology;

import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.common.VTSequence;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

import net.cybero.rmt.ontology.Classifier;

/**
 * Classifier of type "model-type-definition": the model name and file extension of a tool's
 * models, and the order of the tool buttons as a sequence of frame names.
 */
public class ModelTypeDefinition extends Classifier {

	public static final String TYPE = "model-type-definition";

	public static final String ONTOLOGY_NAME = ToolConfigurationModelOntology.ONTOLOGY_NAME;

	/**
	 * Slot keys are built in the inherited CONTEXT, so they share the classifier's context.
	 */
	public static final PairElement SLOT_MODELNAME = new PairElement(CONTEXT, "model-name");
	public static final PairElement SLOT_FILEEXTENSION = new PairElement(CONTEXT, "file-extension");
	public static final PairElement SLOT_TOOLSEQUENCE = new PairElement(CONTEXT, "tool-sequence");

	protected static final Hashtable TYPE_MAP = new Hashtable();

	static {
		TYPE_MAP.put(SLOT_MODELNAME, String.class);
		TYPE_MAP.put(SLOT_FILEEXTENSION, String.class);
		// Given as an array of VTSequence and String, unlike the single classes of the other two
		// slots.
		TYPE_MAP.put(SLOT_TOOLSEQUENCE, new Class[] {VTSequence.class, String.class});
		// Classifier's types are merged after this class's own, so a Classifier entry with the
		// same key replaces the one put above.
		TYPE_MAP.putAll(Classifier.TYPE_MAP);
	}

	public ModelTypeDefinition() {
		// Every instance shares the one static TYPE_MAP.
		super(TYPE, TYPE_MAP);
	}

	public static ModelTypeDefinition fromString(String source) throws ParseException {
		ModelTypeDefinition instance = new ModelTypeDefinition();
		Sl1Parser parser = new Sl1Parser(source);
		// Parser output goes into the new instance, so the result is always a ModelTypeDefinition.
		parser.fillKeyValueTuple(instance);
		return instance;
	}

	public void setModelName(String value) {
		put(SLOT_MODELNAME, value);
	}

	public String getModelName() {
		// The stored value is cast to String.
		return (String) get(SLOT_MODELNAME);
	}

	public void setFileExtension(String value) {
		put(SLOT_FILEEXTENSION, value);
	}

	public String getFileExtension() {
		return (String) get(SLOT_FILEEXTENSION);
	}

	public void setToolSequence(VTSequence vals) {
		// Replaces any earlier sequence in the slot as a whole.
		put(SLOT_TOOLSEQUENCE, vals);
	}

	/**
	 * Returns null when no tool sequence is set, so the tool buttons keep their creation order.
	 */
	public VTSequence getAllToolSequence() {
		return (VTSequence) get(SLOT_TOOLSEQUENCE);
	}
}
