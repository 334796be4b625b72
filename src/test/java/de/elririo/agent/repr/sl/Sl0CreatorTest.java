/*
 * Checks Sl0Creator, which wraps ontology objects in ACL messages with SL content and reads them
 * back as typed values. Actions travel as request messages. Results travel as inform messages that
 * carry the action together with a result value. Predicates travel as query-if or inform messages.
 * Each typed getter returns null when the message holds no item of the asked class. The ontology
 * classes are registered once before any test, so parsed frames can be built as their ontology
 * classes.
 */
package de.elririo.agent.repr.sl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.settler.ontology.BuildAction;
import de.elririo.agent.settler.ontology.IsPhase;
import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.ontology.Road;
import de.elririo.agent.settler.ontology.SettlerOntology;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Messages built by Sl0Creator, sent as ACL text, and read back typed.
 */
public class Sl0CreatorTest {

	private static final AgentIdentifier BOARD = new AgentIdentifier("board@platform", null, null);
	private final BuildAction action = new BuildAction(new Road(), null, new PlayerId(255, "Alain"));

	@BeforeClass
	public static void register() {
		SettlerOntology.registerClasses();
	}

	@Test
	public void actionRequestComesBackAsEqualActionAndIsNoPredicate() throws Exception {
		// The request is rendered to ACL text and parsed into a new message, so the test checks
		// that the action survives the string form and not just the object held in memory.
		AclMessage sent = new AclMessage(action.toAclMessage(BOARD).toString());

		assertEquals("request", sent.getPerformative());
		assertEquals(action, Sl0Creator.getTypesafeAction(BuildAction.class, sent));
		// A request holds an action, so asking it for a predicate of the same class gives null
		// instead of an error.
		assertNull(Sl0Creator.getTypesafePredicate(BuildAction.class, sent));
	}

	@Test
	public void resultInformCarriesTheActionButNoResultOfItsType() {
		AclMessage inform = Sl0Creator.createResultInform(BOARD, "no_op", action);

		assertEquals(action, Sl0Creator.getTypesafeAction(BuildAction.class, inform));
		// The false argument makes the result optional. The inform's result is the string no_op,
		// not a BuildAction, so null comes back.
		assertNull(Sl0Creator.getTypesafeResult(BuildAction.class, inform, false));
		// Asking for the result as a String finds the value given to createResultInform.
		assertEquals("no_op", Sl0Creator.getTypesafeResult(String.class, inform));
	}

	@Test(expected = IllegalArgumentException.class)
	public void missingMandatoryResultThrows() {
		// Without the optional flag, a missing result of the asked type throws. A plain action
		// request carries no result at all.
		Sl0Creator.getTypesafeResult(BuildAction.class, action.toAclMessage(BOARD));
	}

	@Test
	public void informAndQueryCarryThePredicateOnly() {
		IsPhase predicate = new IsPhase();
		AclMessage query = predicate.toQueryIf(BOARD);

		assertEquals("query-if", query.getPerformative());
		assertEquals(predicate, IsPhase.predicateFromAclMessage(query));
		assertEquals(predicate, IsPhase.fromAclMessage(predicate.toSimpleInform(BOARD)));
		// A query-if carries only the predicate, so there is no action to find in it.
		assertNull(Sl0Creator.getTypesafeAction(IsPhase.class, query));
	}
}
