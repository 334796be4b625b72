/*
 * A DiagramModell with one change listener, which increments changes, is given a new Diagram.
 * Elements and entries are then added, including a duplicate of each that must be refused. The
 * test checks what was kept and how many notifications arrived.
 */
package de.elririo.agent.modeller.diagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import de.elririo.agent.kbe.core.Entry;
import de.elririo.agent.modeller.diagram.agent.StateDescriptionEntry;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * The rules of the diagram model the editor and the converters rely on.
 */
public class DiagramTest {

	/**
	 * An instance field, since JUnit creates a new instance per test and the count starts at 0.
	 */
	private int changes;

	@Test
	public void elementsAndEntriesAreUniqueAndChangesAreTold() throws Exception {
		DiagramModell modell = new DiagramModell();
		// Registered before the diagram is set, so notifications depend on the listener being
		// carried over to it.
		modell.addDiagramChangeListener(() -> changes++);
		Diagram diagram = new Diagram();
		// the listener moves to the new diagram
		modell.setDiagram(diagram);
		DiagramElement seller = new DiagramElement(new ClassifierEntry("AgentRole", "Seller"));
		diagram.addDiagramElement(seller);
		// one knowledge base file per classifier and name
		diagram.addDiagramElement(new DiagramElement(new ClassifierEntry("Interface", "Seller")));
		// The same classifier and name again is refused with DiagramException, although the same
		// name under Interface was accepted.
		try {
			diagram.addDiagramElement(new DiagramElement(new ClassifierEntry("AgentRole", "Seller")));
			fail("a second role Seller was added");
		} catch (DiagramException e) {
			// refused as it should be
		}
		// entries join the element's section of the same name, where an entry name is held once
		seller.addEntry(state(), entry("price", "10"));
		// Each state() call creates a new section object; the entry still joins the section
		// already held under that name.
		seller.addEntry(state(), entry("stock", "3"));
		try {
			// The refused value 12 must not replace the held 10.
			seller.addEntry(state(), entry("price", "12"));
			fail("a second price was added");
		} catch (DiagramException e) {
			// refused as it should be
		}
		// Three section objects were passed in, but only one section is kept because sections are
		// matched by name.
		assertEquals(1, seller.getDiagramSections().size());
		// Entries keep insertion order and print as "name = value". The refused adds were not
		// notified, which is why the total below is 5.
		assertEquals("[price = 10, stock = 3]", seller.getDiagramSections().get(0).getDiagramEntries().toString());
		// two elements, a section and two entries
		assertEquals(5, changes);
	}

	private static DiagramSection state() {
		return new DiagramSection("AgentRole", "StateDescription", StateDescriptionEntry.class);
	}

	private static StateDescriptionEntry entry(String name, String value) {
		return new StateDescriptionEntry(new Entry(name, "java.lang.String", value,
				new ArrayList(Arrays.asList("java.lang.String")), null));
	}
}
