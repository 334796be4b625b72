/*
 * Gathers the board game tests kept beside the main sources into one JUnit suite, so they run with
 * the other tests: the resource helper, longest road helper and board helper tests.
 */
package de.elririo.agent.settler;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/**
 * Runs the board game's own tests, which live beside the code in src/main/java.
 */
@RunWith(Suite.class)
@Suite.SuiteClasses({
		de.elririo.agent.settler.ontology.ResourcesHelperTest.class,
		de.elririo.agent.settler.roles.board.helper.LongestRoadHelperTest.class,
		de.elririo.agent.settler.roles.board.test.BoardHelperTest.class })
public class OwnTests {
}
