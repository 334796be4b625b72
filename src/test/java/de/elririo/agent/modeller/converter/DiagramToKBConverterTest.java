/*
 * Builds a diagram in memory: an interface Trade offering sell, a role Seller implementing it, a
 * role Dealer extending Seller, and a Note. It converts the diagram and compares one description
 * string per resulting knowledge base. relate attaches each relation to both ends, as the editor
 * does. describe flattens a knowledge base to its type, name, sections with entries, and
 * related-to string.
 */
package de.elririo.agent.modeller.converter;

import static org.junit.Assert.assertEquals;

import de.elririo.agent.kbe.core.AgentModelKB;
import de.elririo.agent.kbe.core.Entry;
import de.elririo.agent.kbe.core.KnowledgeSection;
import de.elririo.agent.modeller.diagram.ClassifierEntry;
import de.elririo.agent.modeller.diagram.Diagram;
import de.elririo.agent.modeller.diagram.DiagramElement;
import de.elririo.agent.modeller.diagram.DiagramSection;
import de.elririo.agent.modeller.diagram.ImplementationRelation;
import de.elririo.agent.modeller.diagram.InheritanceRelation;
import de.elririo.agent.modeller.diagram.Relation;
import de.elririo.agent.modeller.diagram.agent.ServiceDescriptionEntry;
import de.elririo.agent.modeller.diagram.agent.StateDescriptionEntry;
import de.elririo.agent.repr.acl.ServiceDescription;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * A diagram becomes one knowledge base per role and interface: a role takes over the entries of
 * the interfaces it implements and of the roles it extends, its own entries first; each relation
 * is kept by the knowledge base of its start element. Interfaces come first; other classifiers are
 * left out.
 */
public class DiagramToKBConverterTest {

	@Test
	public void rolesTakeOverImplementedAndInheritedEntries() throws Exception {
		DiagramElement trade = element("Interface", "Trade");
		ServiceDescription sell = new ServiceDescription();
		sell.put(ServiceDescription.KEY_NAME, "sell");
		// This Entry carries the ServiceDescription object itself as its value, unlike the
		// string-built entries below.
		trade.addEntry(new DiagramSection("Interface", "ServiceDescription", ServiceDescriptionEntry.class),
				new ServiceDescriptionEntry(new Entry("sell", sell, null, null, -1)));
		DiagramElement seller = element("AgentRole", "Seller");
		seller.addEntry(state(), new StateDescriptionEntry(new Entry("price", "java.lang.Integer", "10", list("int"), null)));
		DiagramElement dealer = element("AgentRole", "Dealer");
		dealer.addEntry(state(), new StateDescriptionEntry(new Entry("price", "java.lang.Integer", "8", list("int"), null)));
		relate(new ImplementationRelation(Relation.TYPE_UNIDERICTIONAL, null), seller, trade);
		relate(new InheritanceRelation(Relation.TYPE_UNIDERICTIONAL, null), dealer, seller);
		Diagram diagram = new Diagram();
		// The interface is added third but is expected first, and the Note yields no knowledge
		// base at all.
		for (DiagramElement e : new DiagramElement[] { dealer, seller, trade, element("Note", "Remark") })
			diagram.addDiagramElement(e);

		ArrayList<String> kbs = new ArrayList<String>();
		for (AgentModelKB kb : new DiagramToKBConverter().convertDiagramToKB(diagram))
			kbs.add(describe(kb));
		// Dealer keeps its own price=8 and does not gain Seller's price=10. It gets sell through
		// Seller's implementation of Trade. Trade's relations are null because it is only ever an
		// end element.
		assertEquals(Arrays.asList("InterfaceDefinition Trade [ServiceDescription sell] relations null",
				"RoleDefinition Dealer [StateDescription price=8] [ServiceDescription sell] relations InheritanceRelation=Seller",
				"RoleDefinition Seller [StateDescription price=10] [ServiceDescription sell] relations ImplementationRelation=Trade"),
				kbs);
		// A null diagram gives an empty array, not an exception.
		assertEquals(0, new DiagramToKBConverter().convertDiagramToKB(null).length);
	}

	private static String describe(AgentModelKB kb) {
		StringBuilder b = new StringBuilder(kb.getKnowledgeType() + " " + kb.getKnowledge().getName());
		for (KnowledgeSection section : kb.getKnowledge().getSubSections()) {
			b.append(" [" + section.getType());
			for (Entry entry : section.getEntries())
				b.append(" " + entry.getName() + (entry.getValue() instanceof ServiceDescription ? "" : "=" + entry.getValue()));
			b.append("]");
		}
		// getRelatedTo is null for a base without relations and prints as "null".
		return b + " relations " + kb.getRelationSection().getRelatedTo();
	}

	/**
	 * Both ends learn the relation, so either element's relation list shows it.
	 */
	private static void relate(Relation relation, DiagramElement start, DiagramElement end) {
		relation.setStartElement(start);
		relation.setEndElement(end);
		start.addRelation(relation);
		end.addRelation(relation);
	}

	private static DiagramSection state() {
		return new DiagramSection("AgentRole", "StateDescription", StateDescriptionEntry.class);
	}

	private static DiagramElement element(String classifier, String name) {
		return new DiagramElement(new ClassifierEntry(classifier, name));
	}

	/**
	 * Entry takes a raw list of type names, hence the raw type.
	 */
	private static ArrayList list(String... items) {
		return new ArrayList(Arrays.asList(items));
	}
}
