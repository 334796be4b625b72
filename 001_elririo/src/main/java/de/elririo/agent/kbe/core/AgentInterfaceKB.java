/*
 * Specialises the agent model knowledge base for interface files of type 5, whose root section is
 * typed InterfaceDefinition. The only section it allows is a service description, and the only
 * relation it accepts is an InheritanceRelation from one interface to another, handled by an
 * ExtensionAndImplementationHandler built with false. getServiceNames reads the entries of the
 * service description sections through the shared lookup in AgentModelKB.
 */
package de.elririo.agent.kbe.core;

import de.elririo.agent.kbe.core.parser.xml.XmlKBHelper;
import de.elririo.agent.kbe.view.error.ErrorHolder;

import java.io.File;
import java.io.IOException;

/**
 * The definition of an agent interface (.aid): the services it offers. An interface may extend
 * one other interface.
 */
public class AgentInterfaceKB extends AgentModelKB {

	public static final String KNOWLEDGE_TYPE = "InterfaceDefinition";

	public AgentInterfaceKB(String fullName) {
		super(TYPE_AGENT_INTERFACE, fullName, KNOWLEDGE_TYPE);
	}

	public AgentInterfaceKB(File file, boolean validate) throws IOException {
		this(file, validate, null);
	}

	public AgentInterfaceKB(File file, boolean validate, ErrorHolder errorHolder) throws IOException {
		super(TYPE_AGENT_INTERFACE, file, validate, errorHolder);
	}

	/**
	 * A new interface with an empty service description.
	 */
	public static AgentInterfaceKB createNewAgentInterface(String packageName, String name) {
		AgentInterfaceKB retval = new AgentInterfaceKB(fullName(packageName, name));
		try {
			// Index 0 is the only possible section, the service description; if adding it fails,
			// the error is logged and the interface is returned without it.
			retval.getKnowledge().addSubSection(retval.getPossibleSections()[0]);
		} catch (Exception e) {
			logger.error(e);
		}
		return retval;
	}

	public String getKnowledgeType() {
		return KNOWLEDGE_TYPE;
	}

	public KnowledgeSection[] getPossibleSections() {
		return new KnowledgeSection[] { new KnowledgeSection(knowledge, XmlKBHelper.SERVICE_DESCRIPTION,
				XmlKBHelper.SERVICE_DESCRIPTION) };
	}

	public KBRelationDescriptor[] getPossibleRelations() {
		return new KBRelationDescriptor[] { new KBRelationDescriptor("InheritanceRelation", KBRelation.TYPE_UNIDERICTIONAL,
				TYPE_AGENT_INTERFACE, TYPE_AGENT_INTERFACE, false, new ExtensionAndImplementationHandler(false)) };
	}

	public String[] getServiceNames() {
		return getEntryNames(XmlKBHelper.SERVICE_DESCRIPTION);
	}

}
