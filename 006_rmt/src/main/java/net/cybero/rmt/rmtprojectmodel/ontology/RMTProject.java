package net.cybero.rmt.rmtprojectmodel.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

import net.cybero.rmt.ontology.Classifier;
import net.cybero.rmt.ontology.Position;

/**
 * RMTProject is instance of Classifier, consisting of
 * several classifier-specific slots.<br>
 * Create instance from AclMessage by fromAclMessage() or String by fromString() method.
 */
public class RMTProject extends Classifier {
	
	/**
	 * Type of this KVT.
	 */
	public static final String TYPE = "r-m-t-project";
	
	/**
	 * Ontology name of this KVT (or KVT Slot).
	 */
	public static final String ONTOLOGY_NAME = "RMTProjectModel";

	/**
	 * PairElement representation of this KVT Slot add-to-netpath; to be used with tryGet().
	 */
	public static final PairElement SLOT_ADDTONETPATH = new PairElement(CONTEXT, "add-to-netpath");

	/**
	 * PairElement representation of this KVT Slot build-path; to be used with tryGet().
	 */
	public static final PairElement SLOT_BUILDPATH = new PairElement(CONTEXT, "build-path");

	/**
	 * PairElement representation of this KVT Slot name; to be used with tryGet().
	 */
	public static final PairElement SLOT_NAME = new PairElement(CONTEXT, "name");

	/**
	 * PairElement representation of this KVT Slot package-string; to be used with tryGet().
	 */
	public static final PairElement SLOT_PACKAGESTRING = new PairElement(CONTEXT, "package-string");
	
	/**
	 * PairElement representation of this KVT Slot renew-workspace; to be used with tryGet().
	 */
	public static final PairElement SLOT_RENEWWORKSPACE = new PairElement(CONTEXT, "renew-workspace");

	/**
	 * PairElement representation of this KVT Slot workspace; to be used with tryGet().
	 */
	public static final PairElement SLOT_WORKSPACE = new PairElement(CONTEXT, "workspace");

	/**
	 * Map of available namespaces of this KVT.
	 */
	protected static final Hashtable TYPE_MAP = new Hashtable();
	
	static {
		// The keys use CONTEXT inherited from Classifier; this class's ONTOLOGY_NAME is not part
		// of them.
		TYPE_MAP.put(SLOT_ADDTONETPATH, String.class);
		TYPE_MAP.put(SLOT_BUILDPATH, String.class);
		TYPE_MAP.put(SLOT_NAME, String.class);
		TYPE_MAP.put(SLOT_PACKAGESTRING, String.class);
		TYPE_MAP.put(SLOT_RENEWWORKSPACE, String.class);
		TYPE_MAP.put(SLOT_WORKSPACE, String.class);
		// This TYPE_MAP hides Classifier.TYPE_MAP, so the parent map must be named with its class.
		// Java initializes Classifier before this class, so its map is complete here, and merging
		// it lets the map passed to super cover the Classifier slots as well as these six.
		TYPE_MAP.putAll(Classifier.TYPE_MAP);
	}

	/**
	 * Default constructor.
	 */
	public RMTProject() {
		// Passes the merged map, so one instance carries both the six project slots and the slots
		// Classifier declares.
		super(TYPE, TYPE_MAP);
	}

	/**
	 * Create instance from String.
	 * 
	 * @param str - String from which to create the instance of RMTProject
	 * @return instance of RMTProject
	 */
	public static RMTProject fromString(String str) throws ParseException {
		RMTProject result = new RMTProject();
		Sl1Parser parser = new Sl1Parser(str);
		// The parser fills an RMTProject built here, so the result type is fixed by this method
		// rather than taken from the string.
		parser.fillKeyValueTuple(result);
		return result;
	}

	/**
	 * Constructor to provide initial instantiation with parameters.
	 * 
	 * @param addtonetpath - value of Slot add-to-netpath
	 * @param buildpath - value of Slot build-path
	 * @param id - value of Slot id
	 * @param name - value of Slot name
	 * @param packagestring - value of Slot package-string
	 * @param position - value of Slot position
	 * @param renewworkspace - value of Slot renew-workspace
	 * @param text - value of Slot text
	 * @param workspace - value of Slot workspace
	 */
	public RMTProject(String addtonetpath, String buildpath, String id, String name,
			String packagestring, Position position, String renewworkspace, String text, String workspace) {
		// Each null argument leaves its slot unset instead of storing null, so callers pass null
		// for any slot they do not want filled.
		this();
		if (addtonetpath != null) setAddToNetpath(addtonetpath);
		if (buildpath != null) setBuildPath(buildpath);
		if (id != null) setId(id);
		if (name != null) setName(name);
		if (packagestring != null) setPackageString(packagestring);
		// position is stored as a nested Position KVT, not as a String.
		if (position != null) setPosition(position);
		if (renewworkspace != null) setRenewWorkspace(renewworkspace);
		if (text != null) setText(text);
		if (workspace != null) setWorkspace(workspace);
	}

	/**
	 * Sets value of Slot add-to-netpath to the one provided as parameter.
	 * 
	 * @param addToNetpath - value of Slot add-to-netpath
	 */
	public void setAddToNetpath(String addToNetpath) {
		// The set methods change this instance in place, unlike the iset methods.
		put(SLOT_ADDTONETPATH, addToNetpath);
    }

	/**
	 * Facilities fluent interpretation of setAddToNetpath().
	 * 
	 * @param addToNetpath - value of Slot add-to-netpath
	 * @return a copy of this instance of RMTProject, with value of Slot add-to-netpath set
	 */
	public RMTProject isetAddToNetpath(String addToNetpath) {
		// Each iset method writes into a deep clone and returns it; this instance keeps its old
		// values, so iset calls can be chained without changing the source object.
		RMTProject result = (RMTProject) this.deepClone();
		result.put(SLOT_ADDTONETPATH, addToNetpath);
		return result;
	}
	
	/**
	 * Accesses the value of Slot add-to-netpath.
	 * 
	 * @return the value of Slot add-to-netpath
	 */
	public String getAddToNetpath() {
		return (String) get(SLOT_ADDTONETPATH);
	}

	/**
	 * Sets value of Slot buildPath to the one provided as parameter.
	 * 
	 * @param buildPath - value of Slot buildPath
	 */
	public void setBuildPath(String buildPath) {
		put(SLOT_BUILDPATH, buildPath);
    }

	/**
	 * Facilities fluent interpretation of setBuildPath().
	 * 
	 * @param buildPath - value of Slot buildPath
	 * @return a copy of this instance of RMTProject, with value of Slot buildPath set
	 */
	public RMTProject isetBuildPath(String buildPath) {
		RMTProject result = (RMTProject) this.deepClone();
		result.put(SLOT_BUILDPATH, buildPath);
		return result;
	}
	
	/**
	 * Accesses the value of Slot buildPath.
	 * 
	 * @return the value of Slot buildPath
	 */
	public String getBuildPath() {
		return (String) get(SLOT_BUILDPATH);
	}

	/**
	 * Sets value of Slot name to the one provided as parameter.
	 * 
	 * @param name - value of Slot name
	 */
	public void setName(String name) {
		put(SLOT_NAME, name);
    }

	/**
	 * Facilities fluent interpretation of setName().
	 * 
	 * @param name - value of Slot name
	 * @return a copy of this instance of RMTProject, with value of Slot name set
	 */
	public RMTProject isetName(String name) {
		RMTProject result = (RMTProject) this.deepClone();
		result.put(SLOT_NAME, name);
		return result;
	}
	
	/**
	 * Accesses the value of Slot name.
	 * 
	 * @return the value of Slot name
	 */
	public String getName() {
		return (String) get(SLOT_NAME);
	}

	/**
	 * Sets value of Slot packageString to the one provided as parameter.
	 * 
	 * @param packageString - value of Slot packageString
	 */
	public void setPackageString(String packageString) {
		put(SLOT_PACKAGESTRING, packageString);
    }

	/**
	 * Facilities fluent interpretation of setPackageString().
	 * 
	 * @param packageString - value of Slot packageString
	 * @return a copy of this instance of RMTProject, with value of Slot packageString set
	 */
	public RMTProject isetPackageString(String packageString) {
		RMTProject result = (RMTProject) this.deepClone();
		result.put(SLOT_PACKAGESTRING, packageString);
		return result;
	}
	
	/**
	 * Accesses the value of Slot packageString.
	 * 
	 * @return the value of Slot packageString
	 */
	public String getPackageString() {
		return (String) get(SLOT_PACKAGESTRING);
	}

	/**
	 * Sets value of Slot renewWorkspace to the one provided as parameter.
	 * 
	 * @param renewWorkspace - value of Slot renewWorkspace
	 */
	public void setRenewWorkspace(String renewWorkspace) {
		put(SLOT_RENEWWORKSPACE, renewWorkspace);
    }

	/**
	 * Facilities fluent interpretation of setRenewWorkspace().
	 * 
	 * @param renewWorkspace - value of Slot renewWorkspace
	 * @return a copy of this instance of RMTProject, with value of Slot renewWorkspace set
	 */
	public RMTProject isetRenewWorkspace(String renewWorkspace) {
		RMTProject result = (RMTProject) this.deepClone();
		result.put(SLOT_RENEWWORKSPACE, renewWorkspace);
		return result;
	}
	
	/**
	 * Accesses the value of Slot renewWorkspace.
	 * 
	 * @return the value of Slot renewWorkspace
	 */
	public String getRenewWorkspace() {
		return (String) get(SLOT_RENEWWORKSPACE);
	}

	/**
	 * Sets value of Slot workspace to the one provided as parameter.
	 * 
	 * @param workspace - value of Slot workspace
	 */
	public void setWorkspace(String workspace) {
		put(SLOT_WORKSPACE, workspace);
    }

	/**
	 * Facilities fluent interpretation of setWorkspace().
	 * 
	 * @param workspace - value of Slot workspace
	 * @return a copy of this instance of RMTProject, with value of Slot workspace set
	 */
	public RMTProject isetWorkspace(String workspace) {
		RMTProject result = (RMTProject) this.deepClone();
		result.put(SLOT_WORKSPACE, workspace);
		return result;
	}
	
	/**
	 * Accesses the value of Slot workspace.
	 * 
	 * @return the value of Slot workspace
	 */
	public String getWorkspace() {
		return (String) get(SLOT_WORKSPACE);
	}

	/**
	 * Creates instance of RMTProject from AclMessage.
	 * 
	 * @param aclm
	 * @return instance of RMTProject
	 */
	public static RMTProject fromAclMessage(AclMessage aclm) {
		RMTProject slTemp = null;
		// The predicate lookup below runs only when this result lookup gives null.
		slTemp = (RMTProject) Sl0Creator.getTypesafeResult(RMTProject.class, aclm, false);
		// Casting through Object lets the compiler accept whatever static type the predicate
		// lookup declares; a wrong runtime type still throws ClassCastException.
		if (slTemp == null) slTemp = (RMTProject) (Object) Sl0Creator.getTypesafePredicate(RMTProject.class, aclm);
		return slTemp;
	}
}
