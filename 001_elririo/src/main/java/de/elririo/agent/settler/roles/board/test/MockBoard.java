/*
 * Builds one test board, shared by all callers, from the first island template that
 * IslandService.fileList names, with an empty dynamic structure.
 */
package de.elririo.agent.settler.roles.board.test;

import de.elririo.agent.settler.ontology.DynamicStructureHelper;
import de.elririo.agent.settler.ontology.SettlerOntology;
import de.elririo.agent.settler.roles.board.IslandService;
import de.elririo.agent.settler.roles.board.TopologyWrapperHelper;
import de.elririo.agent.settler.roles.board.XMLFileParser5;
import de.elririo.agent.settler.roles.board.gui1.Structure;

/**
 * A board for tests: the first shipped island map with an empty dynamic structure.
 */
public class MockBoard {

	private static MockBoard instance;

	private final Structure board;

	private MockBoard() {
		// The ontology classes are registered before any ontology object is built.
		SettlerOntology.registerClasses();
		TopologyWrapperHelper helper = new TopologyWrapperHelper();
		// The class path resource is passed as a URL string, which XMLFileParser5 opens as a URL.
		new XMLFileParser5(MockBoard.class.getClassLoader()
				.getResource(IslandService.TEMPLATES + IslandService.fileList()[0] + ".xml").toString(), helper).parse();
		board = new Structure(helper.getTopology(), DynamicStructureHelper.createDynamicStructure());
	}

	/**
	 * Synchronized, so concurrent first calls build only one board.
	 */
	public static synchronized MockBoard getInstance() {
		if (instance == null) {
			instance = new MockBoard();
		}
		return instance;
	}

	public Structure getBoard() {
		return board;
	}
}
