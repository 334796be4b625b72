package net.cybero.rmt.rmtprojectmodel.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.common.VTSequence;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

import net.cybero.rmt.ontology.Model;

/**
 * A RMTProjectModel is instance of Model, consisting of
 * several Classifier Objects and Relation Objects, as well
 * as one RMTProject Object.<br>
 * Create instance from AclMessage by fromAclMessage() or String by fromString() method.
 */
public class RMTProjectModel extends Model {
	
	/**
	 * Type of this KVT.
	 */
	public static final String TYPE = "r-m-t-project-model";

	/**
	 * Ontology name of this KVT (or KVT Slot).
	 */
	public static final String ONTOLOGY_NAME = "RMTProjectModel";
	
	/**
	 * PairElement representation of this KVT Slot project; to be used with tryGet().
	 */
	public static final PairElement SLOT_PROJECT = new PairElement(CONTEXT, "project");

	/**
	 * Map of available namespaces of this KVT.
	 */
	protected static final Hashtable TYPE_MAP = new Hashtable();
	
	static {
		// The project slot holds a whole RMTProject KVT, so the project nests inside the model
		// rather than being referenced by a String.
		TYPE_MAP.put(SLOT_PROJECT, RMTProject.class);
		// This TYPE_MAP hides Model.TYPE_MAP. Model is initialized before this class, so its map
		// is complete here; merging it adds the slots Model declares to the project slot.
		TYPE_MAP.putAll(Model.TYPE_MAP);
	}

	/**
	 * Default constructor.
	 */
	public RMTProjectModel() {
		super(TYPE, TYPE_MAP);
	}

	/**
	 * Create instance from String.
	 * 
	 * @param str - String from which to create the instance of RMTProjectModel
	 * @return instance of RMTProjectModel
	 */
	public static RMTProjectModel fromString(String str) throws ParseException {
		RMTProjectModel result = new RMTProjectModel();
		Sl1Parser parser = new Sl1Parser(str);
		// The parser fills an RMTProjectModel built here, so the result type is fixed by this
		// method.
		parser.fillKeyValueTuple(result);
		return result;
	}

	/**
	 * Constructor to provide initial instantiation with parameters.
	 * 
	 * @param classifiers - value of Slot classifiers
	 * @param id - value of Slot id
	 * @param project - value of Slot project
	 * @param relations - value of Slot relations
	 */
	public RMTProjectModel(VTSequence classifiers, String id, RMTProject project, VTSequence relations) {
		// Null arguments leave their slots unset, so a model can be built without a project or
		// without either sequence.
		this();
		if (classifiers != null) setClassifiers(classifiers);
		if (id != null) setId(id);
		if (project != null) setProject(project);
		if (relations != null) setRelations(relations);
	}

	/**
	 * Sets value of Slot project to the one provided as parameter.
	 * 
	 * @param project - value of Slot project
	 */
	public void setProject(RMTProject project) {
		put(SLOT_PROJECT, project);
    }

	/**
	 * Facilities fluent interpretation of setProject().
	 * 
	 * @param project - RMTProject value of Slot project
	 * @return a copy of this instance of RMTProjectModel, with value of Slot project set
	 */
	public RMTProjectModel isetProject(RMTProject project) {
		// The new project goes into the clone; this model keeps its old project.
		RMTProjectModel result = (RMTProjectModel) this.deepClone();
		result.put(SLOT_PROJECT, project);
		return result;
	}
	
	/**
	 * Accesses the value of Slot project.
	 * 
	 * @return the RMTProject value of Slot project
	 */
	public RMTProject getProject() {
		return (RMTProject) get(SLOT_PROJECT);
	}

	/**
	 * Creates instance of RMTProjectModel from AclMessage.
	 * 
	 * @param aclm
	 * @return instance of RMTProjectModel
	 */
	public static RMTProjectModel fromAclMessage(AclMessage aclm) {
		RMTProjectModel slTemp = null;
		// The predicate lookup below runs only when this result lookup gives null; the cast
		// through Object there lets the compiler accept its declared type.
		slTemp = (RMTProjectModel) Sl0Creator.getTypesafeResult(RMTProjectModel.class, aclm, false);
		if (slTemp == null) slTemp = (RMTProjectModel) (Object) Sl0Creator.getTypesafePredicate(RMTProjectModel.class, aclm);
		return slTemp;
	}
}
