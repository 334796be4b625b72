/*
 * Ontology model class with no slots of its own. Its TYPE_MAP is a copy of Model's, taken once at
 * class initialisation, and fromString fills a new instance from SL text.
 */
package net.cybero.rmt.toolconfigurationmodel.ontology;

import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

import net.cybero.rmt.ontology.Model;

/**
 * Model of type "tool-configuration": its classifiers are a ModelTypeDefinition and the
 * ToolMappings of a modelling tool. It declares no slots itself, so its slots all come from Model.
 */
public class ToolConfiguration extends Model {

	public static final String TYPE = "tool-configuration";

	public static final String ONTOLOGY_NAME = ToolConfigurationModelOntology.ONTOLOGY_NAME;

	/** Types for slots of this class */
	protected static final Hashtable TYPE_MAP = new Hashtable();

	static {
		// Later changes to Model.TYPE_MAP are not seen here.
		TYPE_MAP.putAll(Model.TYPE_MAP);
	}

	/** Empty constructor */
	public ToolConfiguration() {
		super(TYPE, TYPE_MAP);
	}

	public static ToolConfiguration fromString(String str) throws ParseException {
		ToolConfiguration result = new ToolConfiguration();
		Sl1Parser parser = new Sl1Parser(str);
		// The parser fills the new instance, so the result keeps the class ToolConfiguration.
		parser.fillKeyValueTuple(result);
		return result;
	}
}
