/*
 * Turns agent-model knowledge bases into a Diagram. Both entry points collect knowledge bases by
 * file, loading each one by its extension as a role definition or an agent interface. convert then
 * works in two passes: first one DiagramElement per distinct knowledge name, then the relations
 * between those elements. Which sections and relations appear depends on the ModellerConfiguration
 * read once in the constructor. Unknown sections and relations are logged and left out, while
 * failures in loading or building propagate as exceptions.
 */
package de.elririo.agent.modeller.converter;

import de.elririo.agent.kbe.core.AgentInterfaceKB;
import de.elririo.agent.kbe.core.AgentModelKB;
import de.elririo.agent.kbe.core.Entry;
import de.elririo.agent.kbe.core.KBRelation;
import de.elririo.agent.kbe.core.KnowledgeSection;
import de.elririo.agent.kbe.core.RoleDefinitionKB;
import de.elririo.agent.kbe.tools.KBETools;
import de.elririo.agent.kbe.view.EditorModel;
import de.elririo.agent.modeller.configuration.DiagramSectionDescription;
import de.elririo.agent.modeller.configuration.ModellerConfiguration;
import de.elririo.agent.modeller.configuration.RelationDescription;
import de.elririo.agent.modeller.diagram.ClassifierEntry;
import de.elririo.agent.modeller.diagram.Diagram;
import de.elririo.agent.modeller.diagram.DiagramElement;
import de.elririo.agent.modeller.diagram.DiagramEntry;
import de.elririo.agent.modeller.diagram.DiagramSection;
import de.elririo.agent.modeller.diagram.Relation;
import de.elririo.agent.modeller.mas.Role;
import de.elririo.agent.modeller.mas.RoleFinder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Builds a diagram from role definitions (.ard) and agent interfaces (.aid): one element per
 * knowledge base, with the sections the modeller configuration knows, and the relations between
 * them that their relation handlers allow.
 */
public class ProjectToDiagramConverter {

	public static Logger logger = Logger.getLogger(ProjectToDiagramConverter.class);

	private static final String ROLE_CLASSIFIER = "AgentRole";

	private static final String INTERFACE_CLASSIFIER = "Interface";

	private final ModellerConfiguration configuration;

	public ProjectToDiagramConverter() throws Exception {
		configuration = ModellerConfiguration.getInstance();
	}

	/**
	 * A diagram of all roles and interfaces of the project.
	 */
	public Diagram convertProjectToDiagram(String projectName) throws Exception {
		// Every role that RoleFinder reports for the project is loaded from its definition file. A
		// file with any other extension makes load throw and aborts the whole diagram.
		Role[] roles = RoleFinder.getInstance().getAllRoles(projectName, null, new ArrayList<File>(), false);
		List<AgentModelKB> kbs = new ArrayList<AgentModelKB>();
		for (int i = 0; i < roles.length; i++)
			kbs.add(load(roles[i].getDefinitionFile()));
		return convert(kbs);
	}

	/**
	 * A diagram of the role or interface in the file and of those its relations name, as far as
	 * the editor's project holds them.
	 */
	public Diagram convertKnowledgeBaseFile(File file) throws Exception {
		AgentModelKB kb = load(file);
		List<AgentModelKB> kbs = new ArrayList<AgentModelKB>();
		kbs.add(kb);
		KBRelation[] relations = kb.getRelationSection().getAllRelations();
		for (int i = 0; i < relations.length; i++) {
			// Each relation's end element is looked up by name in the editor's project, and ends
			// that are not found are left out. The same end may be loaded more than once; convert
			// reduces that to one element.
			File endFile = RoleFinder.getInstance().getDefinitionFile(EditorModel.getEditorProject(),
					relations[i].getEndElementName(), new ArrayList<File>(), false);
			if (endFile != null)
				kbs.add(load(endFile));
		}
		return convert(kbs);
	}

	private AgentModelKB load(File file) throws Exception {
		String extension = KBETools.getExtension(file);
		// Only the extensions "ard" and "aid" are accepted; any other extension throws an
		// exception naming the file.
		if ("ard".equals(extension))
			return new RoleDefinitionKB(file, false);
		if ("aid".equals(extension))
			return new AgentInterfaceKB(file, false);
		throw new Exception(file.getName() + " is neither a role definition nor an agent interface!");
	}

	private Diagram convert(List<AgentModelKB> kbs) throws Exception {
		Diagram diagram = new Diagram();
		Map<String, DiagramElement> elements = new LinkedHashMap<String, DiagramElement>();
		// All elements exist before any relation is added, so a relation finds its end whatever
		// the load order. The first knowledge base with a given name wins, and later ones with
		// that name add no element.
		for (AgentModelKB kb : kbs) {
			String name = kb.getKnowledge().getName();
			if (!elements.containsKey(name)) {
				DiagramElement element = convertKB(kb);
				diagram.addDiagramElement(element);
				elements.put(name, element);
			}
		}
		// Relations of every knowledge base, duplicates included, are attached to the element
		// registered under that base's name.
		for (AgentModelKB kb : kbs) {
			KBRelation[] relations = kb.getRelationSection().getAllRelations();
			for (int i = 0; i < relations.length; i++)
				addRelation(relations[i], elements.get(kb.getKnowledge().getName()), elements);
		}
		return diagram;
	}

	/**
	 * The element of the knowledge base, with an entry of the configured entry class for each entry
	 * of a configured section.
	 */
	private DiagramElement convertKB(AgentModelKB kb) throws Exception {
		// Any knowledge base that is not a RoleDefinitionKB is treated as an interface.
		String classifier = kb instanceof RoleDefinitionKB ? ROLE_CLASSIFIER : INTERFACE_CLASSIFIER;
		DiagramElement element = new DiagramElement(new ClassifierEntry(classifier, kb.getKnowledge().getName()));
		KnowledgeSection[] sections = kb.getKnowledge().getSubSections();
		for (int i = 0; i < sections.length; i++) {
			// The configuration is asked by classifier and section type. A null description means
			// the section has no place in the diagram.
			DiagramSectionDescription description = configuration.getSectionDescription(classifier,
					sections[i].getType());
			if (description == null) {
				logger.info("The section " + sections[i].getType() + " of " + classifier + " isn't shown.");
				continue;
			}
			DiagramSection section = new DiagramSection(classifier, description.getName(),
					description.getEntryClass());
			element.addSection(section);
			Entry[] entries = sections[i].getEntries();
			for (int j = 0; j < entries.length; j++) {
				// The configured entry class needs a public constructor taking an Entry.
				// Reflection failures propagate and stop the conversion.
				DiagramEntry entry = (DiagramEntry) description.getEntryClass().getConstructor(Entry.class)
						.newInstance(entries[j]);
				// The diagram shows an entry as its section's entry class reads it, e.g. the name of
				// a service description; an entry with a value of another class is left out.
				Class valueClass = entry.getEntryValueClass();
				if (valueClass != null && entries[j].getValue() != null && !valueClass.isInstance(entries[j].getValue())) {
					logger.warn("The entry " + entries[j].getName() + " of " + element + " isn't a "
							+ valueClass.getName() + " and isn't shown.");
					continue;
				}
				element.addEntry(section, entry);
			}
		}
		return element;
	}

	/**
	 * Adds the relation if both its elements are in the diagram and its handler allows it.
	 */
	private void addRelation(KBRelation kbRelation, DiagramElement start, Map<String, DiagramElement> elements)
			throws Exception {
		String name = kbRelation.getName();
		// end is null when the end element is not in the diagram. No description then matches, and
		// the relation is logged as not shown.
		DiagramElement end = elements.get(kbRelation.getEndElementName());
		RelationDescription[] descriptions = configuration.getRelationDescriptions();
		for (int i = 0; i < descriptions.length; i++) {
			// The first description with the relation's name decides; later descriptions with the
			// same name are never consulted.
			if (descriptions[i].getName().equals(name) && end != null) {
				// The handler returns the relation, or null to refuse it. An accepted relation is
				// wired to both ends, so each element lists it.
				Relation relation = configuration.getRelationHandler(descriptions[i]).areRelated(start, end);
				if (relation == null) {
					logger.warn("The relation " + name + " from " + start + " to " + end + " is refused.");
					return;
				}
				relation.setStartElement(start);
				relation.setEndElement(end);
				start.addRelation(relation);
				end.addRelation(relation);
				return;
			}
		}
		logger.warn("The relation " + name + " from " + start + " to " + kbRelation.getEndElementName()
				+ " isn't shown.");
	}
}
