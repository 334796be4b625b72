/*
 * Looks up each relation handler in ModellerConfiguration by relation name and asks
 * areRelated(start, end), which returns a new Relation or null. The returned relation is not
 * attached to either element. relate attaches it, as the editor would, so later checks such as the
 * circle test see it. On refusal, a handler files an Error in the editor's error holder under
 * RELATIONHANDLER_ERROR_STRING, and error() reads that Error back.
 */
package de.elririo.agent.modeller.diagram.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.elririo.agent.kbe.core.Entry;
import de.elririo.agent.kbe.view.EditorModel;
import de.elririo.agent.kbe.view.error.Error;
import de.elririo.agent.modeller.configuration.ModellerConfiguration;
import de.elririo.agent.modeller.configuration.RelationDescription;
import de.elririo.agent.modeller.diagram.ClassifierEntry;
import de.elririo.agent.modeller.diagram.DiagramElement;
import de.elririo.agent.modeller.diagram.DiagramSection;
import de.elririo.agent.modeller.diagram.Relation;
import de.elririo.agent.modeller.diagram.RelationHandler;
import de.elririo.agent.repr.acl.ServiceDescription;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The relation handlers of the modeller configuration: which relations they allow, and the error
 * each refusal files in the editor's error holder.
 */
public class RelationHandlersTest {

	@Test
	public void implementationOnlyFromRoleToInterface() throws Exception {
		DiagramElement seller = role("Seller");
		DiagramElement trade = face("Trade");
		// The relation is named after its description.
		Relation relation = handler("ImplementationRelation").areRelated(seller, trade);
		assertEquals("ImplementationRelation", relation.getName());
		// The reverse direction, from interface to role, is refused and returns null.
		assertNull(handler("ImplementationRelation").areRelated(trade, seller));
		// error() requires exactly one handler error to be held when it is called.
		assertEquals("The Implementation can't be created!", error());
	}

	@Test
	public void inheritanceRefusesCircles() throws Exception {
		DiagramElement seller = role("Seller");
		DiagramElement dealer = role("Dealer");
		RelationHandler handler = handler("InheritanceRelation");
		// Dealer extends Seller. Once attached, Seller extending Dealer would close a circle.
		relate(handler.areRelated(dealer, seller), dealer, seller);
		assertNull(handler.areRelated(seller, dealer));
		assertEquals("The inheritancegraph has a circle!", error());
		// an element never relates to itself
		assertNull(handler.areRelated(seller, seller));
	}

	@Test
	public void dependencyNeedsAServiceTheInterfaceOffers() throws Exception {
		DiagramElement buyer = role("Buyer");
		buyer.addEntry(new DiagramSection("AgentRole", "RequiredServices", ServiceDescriptionEntry.class), service("sell"));
		DiagramElement trade = face("Trade");
		trade.addEntry(new DiagramSection("Interface", "ServiceDescription", ServiceDescriptionEntry.class), service("sell"));
		DiagramElement rent = face("Rent");
		rent.addEntry(new DiagramSection("Interface", "ServiceDescription", ServiceDescriptionEntry.class), service("lend"));
		RelationHandler handler = handler("DependencyRelation");
		// Buyer requires sell and Trade offers sell, so the dependency is allowed.
		Relation relation = handler.areRelated(buyer, trade);
		relate(relation, buyer, trade);
		// The label names the matched service, the same text as the service's diagram
		// representation checked next.
		assertEquals("sell", relation.getLabel());
		assertEquals("sell", service("sell").makeDiagramRepresentationString());
		// Rent offers only lend, so Buyer's required sell is not met and the relation is refused.
		assertNull(handler.areRelated(buyer, rent));
		assertEquals("The dependency relation can't be created!", error());
	}

	/**
	 * A linear search over the configured descriptions. A missing name fails with a clear
	 * AssertionError instead of a later NullPointerException.
	 */
	private static RelationHandler handler(String name) throws Exception {
		ModellerConfiguration configuration = ModellerConfiguration.getInstance();
		for (RelationDescription description : configuration.getRelationDescriptions()) {
			if (description.getName().equals(name))
				return configuration.getRelationHandler(description);
		}
		throw new AssertionError("no relation " + name);
	}

	/** The message of the one error the handlers filed. */
	private static String error() {
		List<String> messages = new ArrayList<String>();
		for (Error e : EditorModel.getErrorHolder().getAllErrors()) {
			// Filtering by creator ignores errors filed by anything other than the handlers.
			if (RelationHandler.RELATIONHANDLER_ERROR_STRING.equals(e.getCreator()))
				messages.add(e.getException().getMessage());
		}
		// The collected messages are the failure text, so a wrong count shows every one of them.
		assertEquals(messages.toString(), 1, messages.size());
		return messages.get(0);
	}

	private static void relate(Relation relation, DiagramElement start, DiagramElement end) {
		// A refused relation fails here, before the setters would throw on null.
		assertTrue(relation != null);
		relation.setStartElement(start);
		relation.setEndElement(end);
		start.addRelation(relation);
		end.addRelation(relation);
	}

	private static DiagramElement role(String name) {
		return new DiagramElement(new ClassifierEntry("AgentRole", name));
	}

	private static DiagramElement face(String name) {
		return new DiagramElement(new ClassifierEntry("Interface", name));
	}

	/** A service as the entry dialog creates it: its name is the constructor's argument. */
	private static ServiceDescriptionEntry service(String name) {
		// One argument type, java.lang.String, matching the single name argument.
		List<String> argTypes = new ArrayList<String>(Arrays.asList(String.class.getName()));
		return new ServiceDescriptionEntry(new Entry(name, ServiceDescription.class.getName(), name, argTypes, null));
	}
}
