/*
 * Runs one planning step on the shipped Small map and checks the text the planner writes to its
 * info window. The map is parsed from the island templates into a topology, and the planner gets a
 * player id and the island before planInitialStep writes its trace into the window's text area.
 * The window is held in the static field PlannerInfoWindow.out and is read on the event thread.
 */
package de.elririo.agent.settler.roles.planner;

import static de.elririo.agent.settler.roles.ScreensFixture.find;
import static de.elririo.agent.settler.roles.ScreensFixture.onEdt;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.settler.ontology.Node;
import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.ontology.Settlement;
import de.elririo.agent.settler.ontology.SettlerOntology;
import de.elririo.agent.settler.roles.board.IslandService;
import de.elririo.agent.settler.roles.board.TopologyWrapperHelper;
import de.elririo.agent.settler.roles.board.XMLFileParser5;

import java.awt.GraphicsEnvironment;

import javax.swing.JTextArea;

import org.junit.Test;

/**
 * The planner's info window shows what the planner logs while it plans on a shipped map.
 */
public class PlannerInfoWindowTest {

	@Test
	public void showsWhatThePlannerLogs() throws Exception {
		assumeFalse("the info window needs a display", GraphicsEnvironment.isHeadless());
		// Registers the ontology classes before the map is parsed or planned on.
		SettlerOntology.registerClasses();
		TopologyWrapperHelper helper = new TopologyWrapperHelper();
		new XMLFileParser5(getClass().getClassLoader().getResource(IslandService.TEMPLATES + "Small.xml")
				.toString(), helper).parse();
		Planner planner = new Planner(new AgentIdentifier("planner@p1", null, null));
		planner.setPlayerId(new PlayerId(1, "planner"));
		planner.createIsland(helper.getTopology());
		BuildStep step = planner.planInitialStep(new Settlement());

		// The window is shown by the planning call alone; the test never opens it.
		assertTrue(onEdt(() -> PlannerInfoWindow.out.isShowing()));
		JTextArea log = find(PlannerInfoWindow.out, JTextArea.class, t -> true);
		String text = onEdt(() -> log.getText());
		assertTrue(text, text.contains("PLANNER ==> planInitialStep"));
		Node node = (Node) step.getLocation();
		// The log names the chosen node as x.y, so the expected line is built from the step's own
		// location and does not depend on which node the planner picks.
		assertTrue(text, text.contains("1.Node: " + node.getX() + "." + node.getY()));
	}
}
