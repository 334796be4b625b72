package de.elririo.agent.settler.roles.planner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.VTSequence;
import de.elririo.agent.settler.ontology.Account;
import de.elririo.agent.settler.ontology.Connection;
import de.elririo.agent.settler.ontology.DynamicStructure;
import de.elririo.agent.settler.ontology.DynamicStructureHelper;
import de.elririo.agent.settler.ontology.IsLocatedAt;
import de.elririo.agent.settler.ontology.LocationHelper;
import de.elririo.agent.settler.ontology.Node;
import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.ontology.ResourcesHelper;
import de.elririo.agent.settler.ontology.Road;
import de.elririo.agent.settler.ontology.Settlement;
import de.elririo.agent.settler.ontology.SettlerOntology;
import de.elririo.agent.settler.ontology.Topology;
import de.elririo.agent.settler.roles.board.TopologyWrapperHelper;
import de.elririo.agent.settler.roles.board.XMLFileParser5;
import de.elririo.agent.settler.roles.board.XMLIslandConverter5;
import de.elririo.agent.settler.roles.board.helper.BoardHelper;
import de.elririo.agent.settler.roles.board.helper.TopologyHelper;

import java.awt.GraphicsEnvironment;
import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The planner on an island of one ore land (1,4) in water. It logs to a window, so it needs a
 * display.
 */
public class PlannerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Topology top;

	private DynamicStructure ds = DynamicStructureHelper.createDynamicStructure();

	private PlayerId me = new PlayerId(1, "planner");

	private PlayerId other = new PlayerId(2, "other");

	private Planner planner;

	@Before
	public void setUp() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		SettlerOntology.registerClasses();
		File file = new File(folder.getRoot(), "Tiny.xml");
		new XMLIslandConverter5().generateXML("--- ~~~ hz3 EOL ~~~ lez ~~~ EOL --- h30 ~~~ EOL EOM", file.getPath());
		TopologyWrapperHelper helper = new TopologyWrapperHelper();
		new XMLFileParser5(file.getPath(), helper).parse();
		top = helper.getTopology();
		planner = new Planner(new AgentIdentifier("planner@platform", null, null));
		planner.setPlayerId(me);
		planner.createIsland(top);
	}

	/**
	 * The initial settlement and the road from it pass the board's initial phase rules.
	 */
	@Test
	public void initialStepsAreLegal() {
		BuildStep settlement = planner.planInitialStep(new Settlement());
		IsLocatedAt ila = new IsLocatedAt(new Settlement(), settlement.getLocation(), me);
		assertNull(BoardHelper.mayBuild(ds, top, ila, true));
		DynamicStructureHelper.addIsLocatedAt(ds, ila);

		BuildStep road = planner.planInitialStep(new Road());
		assertTrue(road.getBuilding() instanceof Road);
		assertTrue(LocationHelper.isNodeAtConnection((Node) settlement.getLocation(), (Connection) road.getLocation()));
		assertNull(BoardHelper.mayBuild(ds, top, new IsLocatedAt(new Road(), road.getLocation(), me), true));
	}

	/**
	 * The next planned road is chosen once the account pays for it.
	 */
	@Test
	public void chooseProtocolWaitsForTheResources() {
		planner.planInitialStep(new Settlement());
		planner.planInitialStep(new Road());
		assertFalse(planner.chooseProtocol() instanceof BuildStep);

		planner.updateAccount(new Account(me, new VTSequence(), new VTSequence(),
				ResourcesHelper.createResources(1, 0, 0, 1, 0), 1, 2, null));
		Step step = planner.chooseProtocol();
		assertTrue(((BuildStep) step).getBuilding() instanceof Road);
	}

	/**
	 * The robber goes to the ore land where another player settled.
	 */
	@Test
	public void robberBlocksTheOreOfAnotherPlayer() {
		planner.planInitialStep(new Settlement());
		planner.setDynamicStructure(new IsLocatedAt(new Settlement(), new Node(null, null, null, null, 2, 4), other));
		RobberStep step = planner.setRobber();
		assertEquals(TopologyHelper.getHextile(top, 1, 4), step.getHextile());
		assertEquals(other, step.getPlId());
	}
}
