/*
 * Builds JAXB element objects from a knowledge base's sections and marshals them to indented XML
 * text. format chooses the root element by the KB's class. fillRole, createAnonymSection,
 * createSection and addEntries copy the section tree down to single entries through fillEntry, and
 * packageOf and simpleName split dotted section names back into package and name. JAXB errors are
 * logged and returned as an XML comment, never thrown, so callers always get a string.
 */
package de.elririo.agent.kbe.core.formatter;

import de.elririo.agent.kbe.core.AgentIntanceKB;
import de.elririo.agent.kbe.core.AgentInterfaceKB;
import de.elririo.agent.kbe.core.AgentModelKB;
import de.elririo.agent.kbe.core.Entry;
import de.elririo.agent.kbe.core.KnowledgeBase;
import de.elririo.agent.kbe.core.KnowledgeSection;
import de.elririo.agent.kbe.core.parser.xml.AgentInterface;
import de.elririo.agent.kbe.core.parser.xml.AgentRole;
import de.elririo.agent.kbe.core.parser.xml.AnonymSectionType;
import de.elririo.agent.kbe.core.parser.xml.EntryType;
import de.elririo.agent.kbe.core.parser.xml.ObjectFactory;
import de.elririo.agent.kbe.core.parser.xml.SectionType;
import de.elririo.agent.kbe.core.parser.xml.XmlKBHelper;

import java.io.StringWriter;
import java.util.List;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.apache.log4j.Logger;

/**
 * Writes a knowledge base as the XML the parsers read: a role definition as a Role document, an
 * agent interface as an AgentInterface document and an agent's KB as a KnowledgeBase document of
 * Roles.
 */
public class XMLFormatter implements KBFormatter {

	public static Logger logger = Logger.getLogger(XMLFormatter.class);

	/**
	 * Returns the error text as an XML comment when the objects can't be marshalled.
	 */
	public String format(KnowledgeBase knowledgeBase) {
		try {
			ObjectFactory factory = new ObjectFactory();
			Object document;
			KnowledgeSection knowledge = knowledgeBase.getKnowledge();
			String relatedTo = null;
			// Only agent model KBs carry a relation section, so relatedTo stays null for any other
			// KB; the instance branch below never uses it.
			if (knowledgeBase instanceof AgentModelKB)
				relatedTo = ((AgentModelKB) knowledgeBase).getRelationSection().getRelatedTo();
			if (knowledgeBase instanceof AgentInterfaceKB) {
				AgentInterface agentInterface = factory.createAgentInterface();
				agentInterface.setPackage(packageOf(knowledge.getName()));
				agentInterface.setName(simpleName(knowledge.getName()));
				agentInterface.setRelatedTo(relatedTo);
				// The section type serves as both name and type, as the parser names anonymous
				// sections after their element; if getSubSection gives null, createAnonymSection
				// returns null and the element stays unset.
				agentInterface.setServiceDescription(createAnonymSection(factory,
						knowledge.getSubSection(XmlKBHelper.SERVICE_DESCRIPTION, XmlKBHelper.SERVICE_DESCRIPTION)));
				document = agentInterface;
			} else if (knowledgeBase instanceof AgentIntanceKB) {
				de.elririo.agent.kbe.core.parser.xml.KnowledgeBase kb = factory.createKnowledgeBase();
				// Each role section becomes its own AgentRole inside one KnowledgeBase root, and
				// none of these roles gets a relatedTo.
				KnowledgeSection[] roles = ((AgentIntanceKB) knowledgeBase).getRoles();
				for (int i = 0; i < roles.length; i++) {
					AgentRole role = factory.createAgentRole();
					fillRole(factory, role, roles[i]);
					kb.getRole().add(role);
				}
				document = kb;
			} else {
				// Any other KB, a role definition included, is written as a single root made by
				// createRole rather than the createAgentRole used for nested roles.
				AgentRole role = factory.createRole();
				fillRole(factory, role, knowledge);
				role.setRelatedTo(relatedTo);
				document = role;
			}
			Marshaller marshaller = factory.createMarshaller();
			// Indents the output; by default JAXB writes the whole document on one line.
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			StringWriter writer = new StringWriter();
			marshaller.marshal(document, writer);
			return writer.toString();
		} catch (JAXBException e) {
			logger.error("Couldn't format the KnowledgeBase!", e);
			// On failure the returned string is a lone comment, not a document.
			return "<!-- " + e + " -->";
		}
	}

	/**
	 * The entry element alone.
	 */
	public String format(Entry entry) {
		try {
			ObjectFactory factory = new ObjectFactory();
			de.elririo.agent.kbe.core.parser.xml.Entry element = factory.createEntry();
			fillEntry(element, entry);
			StringWriter writer = new StringWriter();
			// Marshals with default properties, so unlike the whole-KB output the entry is not
			// indented.
			factory.createMarshaller().marshal(element, writer);
			return writer.toString();
		} catch (JAXBException e) {
			logger.error("Couldn't format the Entry!", e);
			return "<!-- " + e + " -->";
		}
	}

	private void fillRole(ObjectFactory factory, AgentRole role, KnowledgeSection roleSection) throws JAXBException {
		role.setPackage(packageOf(roleSection.getName()));
		role.setRoleName(simpleName(roleSection.getName()));
		// The array indices follow ROLE_SECTIONS, from 0 StateDescription to 4 RequiredServices.
		// Reordering that array without changing the setters below would write sections under the
		// wrong elements.
		AnonymSectionType[] sections = new AnonymSectionType[XmlKBHelper.ROLE_SECTIONS.length];
		for (int i = 0; i < sections.length; i++) {
			String type = XmlKBHelper.ROLE_SECTIONS[i];
			sections[i] = createAnonymSection(factory, roleSection.getSubSection(type, type));
		}
		role.setStateDescription(sections[0]);
		role.setProtocols(sections[1]);
		role.setIncomingMessages(sections[2]);
		role.setServiceDescription(sections[3]);
		role.setRequiredServices(sections[4]);
		// Only the first Extensions sub-section is written; any further ones are dropped.
		KnowledgeSection[] extensions = roleSection.getSubSectionsOfType(XmlKBHelper.EXTENSIONS);
		if (extensions.length > 0)
			role.setExtensions(createSection(factory, extensions[0]));
	}

	private AnonymSectionType createAnonymSection(ObjectFactory factory, KnowledgeSection section)
			throws JAXBException {
		// A missing section gives a missing element rather than an empty one.
		if (section == null)
			return null;
		AnonymSectionType retval = factory.createAnonymSectionType();
		addEntries(factory, retval.getEntry(), section);
		return retval;
	}

	/**
	 * Named sections keep their name and type and recurse through nested sections, the sub-section
	 * elements being built before this section's own entries.
	 */
	private SectionType createSection(ObjectFactory factory, KnowledgeSection section) throws JAXBException {
		SectionType retval = factory.createSectionType();
		retval.setName(section.getName());
		retval.setType(section.getType());
		KnowledgeSection[] subSections = section.getSubSections();
		for (int i = 0; i < subSections.length; i++)
			retval.getSection().add(createSection(factory, subSections[i]));
		addEntries(factory, retval.getEntry(), section);
		return retval;
	}

	private void addEntries(ObjectFactory factory, List list, KnowledgeSection section) throws JAXBException {
		Entry[] entries = section.getEntries();
		for (int i = 0; i < entries.length; i++) {
			EntryType entryType = factory.createEntryType();
			fillEntry(entryType, entries[i]);
			list.add(entryType);
		}
	}

	private void fillEntry(EntryType entryType, Entry entry) {
		entryType.setName(entry.getName());
		// A null constructor call is written as an empty value, so the value is always set, while
		// an empty comment is set as null and left out.
		entryType.setValue(entry.getConstructorCall() == null ? "" : entry.getConstructorCall());
		entryType.setValueType(entry.getValueClass());
		entryType.getArgTypes().addAll(entry.getArgTypes());
		String comment = entry.getComment();
		entryType.setComment(comment == null || comment.length() == 0 ? null : comment);
	}

	private static String packageOf(String fullName) {
		int dot = fullName.lastIndexOf('.');
		// A name without a dot has no package: "Seller" gives null, "shop.Seller" gives "shop".
		return dot < 0 ? null : fullName.substring(0, dot);
	}

	private static String simpleName(String fullName) {
		// lastIndexOf returns -1 when there is no dot, so the whole name is kept: "shop.Seller"
		// gives "Seller", and "Seller" stays "Seller".
		return fullName.substring(fullName.lastIndexOf('.') + 1);
	}

}
