/*
 * Shared base for role definitions and agent interfaces. It reads a file through KnowledgeBase,
 * then pulls the parsed Relations subsection out of the root, so relations sit beside the sections
 * rather than among them. Validation runs each relation through the handler of its matching
 * descriptor, loads the other end through RoleFinder and the shared KnowledgeBaseLoader, and
 * records the outcome in the valid flag and the error holder. Renames and relation changes notify
 * listeners through fireKnowledgeBaseChanged.
 */
package de.elririo.agent.kbe.core;

import de.elririo.agent.kbe.view.EditorModel;
import de.elririo.agent.kbe.view.error.Error;
import de.elririo.agent.kbe.view.error.ErrorHolder;
import de.elririo.agent.modeller.mas.RoleFinder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A knowledge base of the agent model: a role definition or an agent interface. Its root section
 * is named after the role ("package.Name") and typed by getKnowledgeType; its relations to other
 * roles are kept apart in a <code>RelationSection</code>.
 */
public abstract class AgentModelKB extends KnowledgeBase {

	/**
	 * Never null once setKnowledge has run; the root is its parent, but it is not in the root's
	 * subsection list.
	 */
	private RelationSection relationSection;

	private boolean valid = false;

	/**
	 * An empty KB with only the root section.
	 */
	protected AgentModelKB(int kbType, String fullName, String knowledgeType) {
		super(kbType);
		setKnowledge(new KnowledgeSection(null, fullName, knowledgeType));
	}

	/**
	 * Reads the file; with validate, validate() runs right after.
	 */
	protected AgentModelKB(int kbType, File file, boolean validate, ErrorHolder errorHolder) throws IOException {
		super(kbType);
		// The holder has to be in place before read, because parsing in setSource already reports
		// its errors to it.
		if (errorHolder != null)
			setErrorHolder(errorHolder);
		read(file);
		if (validate)
			validate();
	}

	/**
	 * The type of the root section, e.g. "RoleDefinition".
	 */
	public abstract String getKnowledgeType();

	public abstract KnowledgeSection[] getPossibleSections();

	public abstract KBRelationDescriptor[] getPossibleRelations();

	/**
	 * Takes the relations section out of the parsed root, or starts an empty one.
	 */
	protected void setKnowledge(KnowledgeSection knowledge) {
		super.setKnowledge(knowledge);
		relationSection = null;
		// If the parser produced several Relations sections, each one is removed from the root and
		// the last one is kept.
		for (KnowledgeSection section : knowledge.getSubSectionsOfType(RelationSection.TYPE)) {
			try {
				knowledge.removeSubSection(section);
			} catch (Exception e) {
				logger.error(e);
			}
			relationSection = (RelationSection) section;
		}
		if (relationSection == null)
			relationSection = new RelationSection(knowledge);
		relationSection.setKnowledgeBase(this);
	}

	public RelationSection getRelationSection() {
		return relationSection;
	}

	/**
	 * The simple name: the root section's name after its last dot.
	 */
	public String getRoleName() {
		String name = knowledge.getName();
		// Example: "de.x.Seller" gives "Seller"; a name without a dot is returned whole, since
		// lastIndexOf gives -1 and the substring starts at 0.
		return name == null ? null : name.substring(name.lastIndexOf('.') + 1);
	}

	/**
	 * The package: the root section's name before its last dot, or "".
	 */
	public String getPackage() {
		String name = knowledge.getName();
		int dot = name == null ? -1 : name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(0, dot);
	}

	public void setRoleName(String roleName) {
		// Keeps the current package: with package "de.x" and roleName "Buyer" the root becomes
		// "de.x.Buyer".
		knowledge.setName(fullName(getPackage(), roleName));
		fireKnowledgeBaseChanged(knowledge);
	}

	protected static String fullName(String packageName, String name) {
		return (packageName == null || packageName.length() == 0) ? name : packageName + "." + name;
	}

	public void addRelation(KBRelation relation) {
		relationSection.addRelation(relation);
	}

	public void removeRelation(KBRelation relation) {
		relationSection.removeRelation(relation);
	}

	/**
	 * Valid after validate() found no parser error and no broken relation.
	 */
	public boolean isValid() {
		return valid;
	}

	/**
	 * Checks every relation against the KB it names, found in the editor's project, and files
	 * each problem in the error holder under KB_RELATION_CHECK_ID.
	 */
	public void validate() {
		// Old relation errors are dropped first, so repeated calls don't pile up duplicates;
		// errors from other creators stay.
		errorHolder.removeErrors(KBRelationHandler.KB_RELATION_CHECK_ID);
		// A KB whose text didn't parse, or that has parser errors in the holder, is invalid
		// whatever its relations say.
		boolean ok = !isErrorSection() && !errorHolder.hasErrorFromCreator(KBParser.PARSER);
		// Every relation is checked even after one fails, so all problems are reported at once.
		if (!isErrorSection()) {
			for (KBRelation relation : relationSection.getAllRelations()) {
				Error[] errors = checkRelation(relation);
				for (int i = 0; i < errors.length; i++)
					errorHolder.addError(errors[i]);
				ok &= errors.length == 0;
			}
		}
		valid = ok;
	}

	private Error[] checkRelation(KBRelation relation) {
		// A relation name that matches none of getPossibleRelations can't be given to a handler
		// and yields one error on the root section.
		KBRelationDescriptor descriptor = getDescriptor(relation.getName());
		if (descriptor == null) {
			return new Error[] { new Error(new Exception("Unknown Relation <" + relation.getName() + ">!"),
					knowledge, KBRelationHandler.KB_RELATION_CHECK_ID) };
		}
		return descriptor.getRelationHandler().checkRelationCorrect(descriptor, this,
				findKB(relation.getEndElementName(), descriptor.getEndKbType()), relation);
	}

	/**
	 * Looks the role up without validating it, so relations in a circle end here.
	 */
	private AgentModelKB findKB(String roleName, int endKbType) {
		List<File> notSearchList = new ArrayList<File>();
		if (sourceFile != null)
			notSearchList.add(sourceFile);
		File file = RoleFinder.getInstance().getDefinitionFile(EditorModel.getEditorProject(), roleName,
				notSearchList, false);
		// The loader caches by file, so this end KB is the same object any other KB naming it
		// gets; it is loaded with endKbType and not validated.
		return file == null ? null : (AgentModelKB) KnowledgeBaseLoader.getInstance().load(file, endKbType);
	}

	private KBRelationDescriptor getDescriptor(String relationName) {
		KBRelationDescriptor[] descriptors = getPossibleRelations();
		for (int i = 0; i < descriptors.length; i++) {
			if (descriptors[i].getName().equals(relationName))
				return descriptors[i];
		}
		return null;
	}

	/**
	 * Applies every relation, e.g. copies the sections and entries of an extended role that are
	 * missing here, then validates again.
	 */
	public void performRelationHandling() {
		for (KBRelation relation : relationSection.getAllRelations())
			performRelationHandling(relation);
		// Handlers may have changed sections, so validate runs afterwards to refresh valid and the
		// relation errors.
		validate();
	}

	public void performRelationHandling(KBRelation relation) {
		KBRelationDescriptor descriptor = getDescriptor(relation.getName());
		if (descriptor != null) {
			descriptor.getRelationHandler().handleRelation(descriptor, this, relation);
			fireKnowledgeBaseChanged(relation);
		}
	}

	/**
	 * The names of the entries of the sections of this type; a ServiceDescription value gives its
	 * own name.
	 */
	protected String[] getEntryNames(String sectionType) {
		List<String> names = new ArrayList<String>();
		for (KnowledgeSection section : knowledge.getSubSectionsOfType(sectionType)) {
			for (Entry entry : section.getEntries()) {
				Object value = entry.getValue();
				names.add(value instanceof de.elririo.agent.repr.acl.ServiceDescription
						? ((de.elririo.agent.repr.acl.ServiceDescription) value).getName() : entry.getName());
			}
		}
		return names.toArray(new String[names.size()]);
	}

}
