/*
 * Models a role definition knowledge base. The constructors pass the role type to AgentModelKB,
 * either with a name for a new, empty KB or with a file to read. getPossibleSections lists the
 * five fixed role sections from XmlKBHelper.ROLE_SECTIONS plus one Extensions section, and
 * createNewRoleDefinition adds each of them to a fresh KB. getPossibleRelations declares which
 * relations a role may have to other roles and to agent interfaces.
 */
package de.elririo.agent.kbe.core;

import de.elririo.agent.kbe.core.parser.xml.XmlKBHelper;
import de.elririo.agent.kbe.view.error.ErrorHolder;
import de.elririo.agent.repr.acl.AclMessage;

import java.io.File;
import java.io.IOException;

/**
 * The definition of a role (.ard): state description, protocols, incoming messages, services
 * offered and required, and named extension sections. A role may extend one role, implement
 * agent interfaces and depend on agent interfaces.
 */
public class RoleDefinitionKB extends AgentModelKB {

	/**
	 * Returned by getKnowledgeType, and passed by XmlKBConverter as the type of each role's top
	 * section.
	 */
	public static final String KNOWLEDGE_TYPE = "RoleDefinition";

	/**
	 * The value class of entries of the IncomingMessages section.
	 */
	public static final String INC_MESSAGES_ENTRY_VALUE_CLASS = AclMessage.class.getName();

	public RoleDefinitionKB(String fullName) {
		super(TYPE_ROLE_DEFINITION, fullName, KNOWLEDGE_TYPE);
	}

	public RoleDefinitionKB(File file, boolean validate) throws IOException {
		this(file, validate, null);
	}

	public RoleDefinitionKB(File file, boolean validate, ErrorHolder errorHolder) throws IOException {
		super(TYPE_ROLE_DEFINITION, file, validate, errorHolder);
	}

	/**
	 * A new role with all possible sections, still empty.
	 */
	public static RoleDefinitionKB createNewRoleDefinition(String packageName, String name) {
		RoleDefinitionKB retval = new RoleDefinitionKB(fullName(packageName, name));
		KnowledgeSection[] sections = retval.getPossibleSections();
		for (int i = 0; i < sections.length; i++) {
			try {
				// A section that can't be added is logged and skipped, so the returned role may
				// lack it rather than the call failing.
				retval.getKnowledge().addSubSection(sections[i]);
			} catch (Exception e) {
				logger.error(e);
			}
		}
		return retval;
	}

	public String getKnowledgeType() {
		return KNOWLEDGE_TYPE;
	}

	public KnowledgeSection[] getPossibleSections() {
		String[] types = XmlKBHelper.ROLE_SECTIONS;
		// One slot more than the fixed types, for Extensions; with the five role types the array
		// holds six sections, and Extensions sits at index 5.
		KnowledgeSection[] retval = new KnowledgeSection[types.length + 1];
		for (int i = 0; i < types.length; i++)
			retval[i] = new KnowledgeSection(knowledge, types[i], types[i]);
		// Unlike the fixed sections, this one gets the extra true flag, the same flag the parser
		// gives named Extensions sections.
		retval[types.length] = new KnowledgeSection(knowledge, XmlKBHelper.EXTENSIONS, XmlKBHelper.EXTENSIONS, true);
		return retval;
	}

	/**
	 * Inheritance from one role; implementation of, and dependency on, any number of agent
	 * interfaces. The names are those of the modeller's relations, so KBs converted from diagrams
	 * keep theirs.
	 */
	public KBRelationDescriptor[] getPossibleRelations() {
		// The fifth argument is false only for inheritance, the one relation the class comment
		// limits to a single target.
		return new KBRelationDescriptor[] {
				new KBRelationDescriptor("InheritanceRelation", KBRelation.TYPE_UNIDERICTIONAL, TYPE_ROLE_DEFINITION,
						TYPE_ROLE_DEFINITION, false, new ExtensionAndImplementationHandler(false)),
				new KBRelationDescriptor("ImplementationRelation", KBRelation.TYPE_UNIDERICTIONAL, TYPE_ROLE_DEFINITION,
						TYPE_AGENT_INTERFACE, true, new ExtensionAndImplementationHandler(false)),
				new KBRelationDescriptor("DependencyRelation", KBRelation.TYPE_UNIDERICTIONAL, TYPE_ROLE_DEFINITION,
						TYPE_AGENT_INTERFACE, true, new DependencyHandler()) };
	}

	public String[] getRequieredServicesNames() {
		return getEntryNames(XmlKBHelper.REQUIRED_SERVICES);
	}

}
