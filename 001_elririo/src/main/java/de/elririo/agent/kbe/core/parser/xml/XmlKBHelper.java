/*
 * Converts the JAXB objects of a parsed XML KB into the KnowledgeSection tree and builds the
 * helper sections the parsers need. createRoleSection and createInterfaceDefSection create a top
 * section named by package and name, then add one sub-section per present anonymous element
 * through addAnonymSection; for roles they also add the recursive Extensions tree through
 * createSection. Entries always pass through addEntries, which builds Entry objects and forwards
 * their construction errors to an optional ErrorHolder. createRelationsSection parses a relatedTo
 * string, and createErrorSection gives a placeholder section for a failed read.
 */
package de.elririo.agent.kbe.core.parser.xml;

import de.elririo.agent.kbe.core.Entry;
import de.elririo.agent.kbe.core.KBParser;
import de.elririo.agent.kbe.core.KBRelation;
import de.elririo.agent.kbe.core.KnowledgeSection;
import de.elririo.agent.kbe.core.RelationSection;
import de.elririo.agent.kbe.view.error.Error;
import de.elririo.agent.kbe.view.error.ErrorHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Turns the unmarshalled XML elements into knowledge sections. Each anonymous section element
 * (e.g. StateDescription) becomes a section whose name and type are the element name; the
 * Extensions element and its nested Section elements keep their name and type attributes.
 */
public class XmlKBHelper {

	/**
	 * The type given to every section built by createErrorSection.
	 */
	public static final String ERROR_SECTION_TYPE = "Error";

	public static final String STATE_DESCRIPTION = "StateDescription";
	public static final String PROTOCOLS = "Protocols";
	public static final String INCOMING_MESSAGES = "IncomingMessages";
	public static final String SERVICE_DESCRIPTION = "ServiceDescription";
	public static final String REQUIRED_SERVICES = "RequiredServices";
	public static final String EXTENSIONS = "Extensions";
	public static final String SECTION = "Section";

	/**
	 * The anonymous sections of a role, in the order they are written.
	 */
	public static final String[] ROLE_SECTIONS = { STATE_DESCRIPTION, PROTOCOLS, INCOMING_MESSAGES,
			SERVICE_DESCRIPTION, REQUIRED_SERVICES };

	public static KnowledgeSection createRoleSection(KnowledgeSection parent, AgentRole role, String type,
			ErrorHolder errorHolder) throws Exception {
		KnowledgeSection retval = new KnowledgeSection(parent, fullName(role.getPackage(), role.getRoleName()), type);
		// Listed in the same order as ROLE_SECTIONS, because the loop below pairs each element
		// with its section type by index; XMLFormatter relies on the same order.
		AnonymSectionType[] sections = { role.getStateDescription(), role.getProtocols(),
				role.getIncomingMessages(), role.getServiceDescription(), role.getRequiredServices() };
		for (int i = 0; i < sections.length; i++)
			addAnonymSection(retval, ROLE_SECTIONS[i], sections[i], errorHolder);
		// Extensions is optional; when the element has no type attribute, its section type
		// defaults to Extensions.
		if (role.getExtensions() != null)
			retval.addSubSection(createSection(retval, role.getExtensions(), EXTENSIONS, errorHolder));
		return retval;
	}

	public static KnowledgeSection createInterfaceDefSection(KnowledgeSection parent, AgentInterface agentInterface,
			String type, ErrorHolder errorHolder) throws Exception {
		KnowledgeSection retval = new KnowledgeSection(parent,
				fullName(agentInterface.getPackage(), agentInterface.getName()), type);
		addAnonymSection(retval, SERVICE_DESCRIPTION, agentInterface.getServiceDescription(), errorHolder);
		return retval;
	}

	/**
	 * Reads "InheritanceRelation=Seller;ImplementationRelation=ITrade"; an item without "=" is
	 * reported and skipped.
	 */
	public static KnowledgeSection createRelationsSection(KnowledgeSection parent, String relatedTo,
			ErrorHolder errorHolder) {
		RelationSection retval = new RelationSection(parent);
		// An empty string splits into a single empty item that is skipped silently, so "" yields a
		// relation section with no relations.
		String[] items = relatedTo.split(";");
		for (int i = 0; i < items.length; i++) {
			String item = items[i].trim();
			int eq = item.indexOf('=');
			// eq > 0 also rejects an item that starts with "=", so "=Seller" counts as malformed.
			// In "InheritanceRelation = Seller" both sides are trimmed, and the relation is built
			// with the parent's name and Seller.
			if (eq > 0) {
				retval.addRelation(new KBRelation(retval, item.substring(0, eq).trim(), parent.getName(),
						item.substring(eq + 1).trim()));
			} else if (item.length() > 0 && errorHolder != null) {
				errorHolder.addError(new Error(new Exception("Malformed relation \"" + item
						+ "\", expected <relation>=<role>"), parent, KBParser.PARSER));
			}
		}
		return retval;
	}

	/**
	 * A section named after the failure, standing in for the knowledge that couldn't be read.
	 */
	public static KnowledgeSection createErrorSection(Exception e) {
		String message = e.getMessage();
		// Falls back to the cause's message and then to toString, so the section always gets a
		// name: a wrapper with no message around one saying "bad file" gives a section named "bad
		// file".
		if (message == null && e.getCause() != null)
			message = e.getCause().getMessage();
		return new KnowledgeSection(null, message == null ? e.toString() : message, ERROR_SECTION_TYPE);
	}

	private static void addAnonymSection(KnowledgeSection parent, String type, AnonymSectionType sectionType,
			ErrorHolder errorHolder) throws Exception {
		// An absent element adds no sub-section, so a role read from XML may lack some of the five
		// sections.
		if (sectionType != null) {
			KnowledgeSection section = new KnowledgeSection(parent, type, type);
			addEntries(section, sectionType.getEntry(), errorHolder);
			parent.addSubSection(section);
		}
	}

	private static KnowledgeSection createSection(KnowledgeSection parent, SectionType sectionType,
			String defaultType, ErrorHolder errorHolder) throws Exception {
		// Nested sections without a type become Section; the top call passes Extensions instead.
		String type = sectionType.getType() == null ? defaultType : sectionType.getType();
		// Named sections are built with the extra true flag, which addAnonymSection never passes.
		KnowledgeSection retval = new KnowledgeSection(parent, sectionType.getName(), type, true);
		for (Iterator iter = sectionType.getSection().iterator(); iter.hasNext();)
			retval.addSubSection(createSection(retval, (SectionType) iter.next(), SECTION, errorHolder));
		addEntries(retval, sectionType.getEntry(), errorHolder);
		return retval;
	}

	/**
	 * An entry whose value can't be built is kept and reported.
	 */
	private static void addEntries(KnowledgeSection section, List entryTypes, ErrorHolder errorHolder) {
		for (Iterator iter = entryTypes.iterator(); iter.hasNext();) {
			EntryType entryType = (EntryType) iter.next();
			Entry entry = new Entry(entryType.getName(), entryType.getValueType(), entryType.getValue(),
					new ArrayList(entryType.getArgTypes()), entryType.getComment());
			section.addEntry(entry);
			Exception[] exceptions = entry.getExceptions();
			// The loop tolerates a null exception array and a missing holder; each exception
			// becomes one Error that points at its entry.
			for (int i = 0; exceptions != null && errorHolder != null && i < exceptions.length; i++)
				errorHolder.addError(new Error(exceptions[i], entry, KBParser.PARSER));
		}
	}

	private static String fullName(String packageName, String name) {
		// A null or empty package gives the bare name, and ("shop", "Seller") gives "shop.Seller",
		// which XMLFormatter's packageOf and simpleName split apart again.
		return (packageName == null || packageName.length() == 0) ? name : packageName + "." + name;
	}

}
