/*
 * Parses XML text with the generated unmarshaller and flattens it into one Hashtable. XmlKBHelper
 * first turns the document into knowledge sections, one per role or a single interface section.
 * addEntries then walks each section tree recursively and writes every entry into the shared
 * table, collecting message templates in a VTIndex that is stored under WBHelper.PROTOCOLS at the
 * end. No ErrorHolder is passed, so build problems show up only as left-out entries and log lines.
 */
package de.elririo.agent.kbe.core.converter;

import de.elririo.agent.kbe.core.Entry;
import de.elririo.agent.kbe.core.KnowledgeSection;
import de.elririo.agent.kbe.core.RoleDefinitionKB;
import de.elririo.agent.kbe.core.AgentInterfaceKB;
import de.elririo.agent.kbe.core.parser.xml.AgentInterface;
import de.elririo.agent.kbe.core.parser.xml.AgentRole;
import de.elririo.agent.kbe.core.parser.xml.KnowledgeBase;
import de.elririo.agent.kbe.core.parser.xml.ObjectFactory;
import de.elririo.agent.kbe.core.parser.xml.XmlKBHelper;
import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.common.VTIndex;
import de.elririo.agent.standard.KBConverter;
import de.elririo.agent.standard.WBHelper;

import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Converts an XML knowledge base (a KnowledgeBase document of Roles, or a single Role or
 * AgentInterface) into an agent's table. Every entry of every section gives name -> value; an
 * entry whose value is an <code>AclMessage</code> is a protocol template instead and gives
 * message -> name, as the "protocol" lines of the text format do.
 */
public class XmlKBConverter implements KBConverter {

	public static Logger logger = Logger.getLogger(XmlKBConverter.class);

	/**
	 * Returns null when the text can't be read; entries whose value can't be built are left out.
	 */
	public Hashtable<Serializable, Object> convert(String src) {
		try {
			Object document = new ObjectFactory().createUnmarshaller().unmarshal(new StringReader(src));
			List<KnowledgeSection> sections = new ArrayList<KnowledgeSection>();
			if (document instanceof KnowledgeBase) {
				// Each Role of a KnowledgeBase document becomes its own top section with no
				// parent. All of them feed the same table, so an entry name used in two roles
				// keeps only the value added last.
				for (Iterator iter = ((KnowledgeBase) document).getRole().iterator(); iter.hasNext();)
					sections.add(XmlKBHelper.createRoleSection(null, (AgentRole) iter.next(),
							RoleDefinitionKB.KNOWLEDGE_TYPE, null));
			} else if (document instanceof AgentRole) {
				sections.add(XmlKBHelper.createRoleSection(null, (AgentRole) document, RoleDefinitionKB.KNOWLEDGE_TYPE,
						null));
			} else {
				// A document that is neither a KnowledgeBase nor a Role is cast to AgentInterface;
				// if it is anything else the cast throws and the catch below returns null.
				sections.add(XmlKBHelper.createInterfaceDefSection(null, (AgentInterface) document,
						AgentInterfaceKB.KNOWLEDGE_TYPE, null));
			}
			Hashtable<Serializable, Object> retval = new Hashtable<Serializable, Object>();
			VTIndex protocols = new VTIndex();
			for (KnowledgeSection section : sections)
				addEntries(section, retval, protocols);
			// Put after all sections, so the index is present even when no protocols were found,
			// and it replaces any entry that used the same key.
			retval.put(WBHelper.PROTOCOLS, protocols);
			return retval;
		} catch (Exception e) {
			logger.error("Couldn't convert the XML KnowledgeBase!", e);
			return null;
		}
	}

	private void addEntries(KnowledgeSection section, Hashtable<Serializable, Object> table, VTIndex protocols) {
		Entry[] entries = section.getEntries();
		for (int i = 0; i < entries.length; i++) {
			Object value = entries[i].getValue();
			// A template is keyed by the message itself and maps to the entry name: an entry
			// "request" holding message m adds m to the index and puts m -> "request".
			if (value instanceof AclMessage) {
				protocols.add(value);
				table.put((AclMessage) value, entries[i].getName());
			} else if (value != null) {
				table.put(entries[i].getName(), value);
			} else {
				logger.error("Left out the entry " + entries[i].getName() + ": its value couldn't be built.");
			}
		}
		// Sub-sections are visited after the section's own entries, so when a name is duplicated a
		// deeper entry overwrites one higher up.
		KnowledgeSection[] subSections = section.getSubSections();
		for (int i = 0; i < subSections.length; i++)
			addEntries(subSections[i], table, protocols);
	}

}
