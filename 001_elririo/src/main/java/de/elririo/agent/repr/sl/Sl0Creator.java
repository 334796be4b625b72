/*
 * Wraps content tuples into ACL messages as SL text and reads typed values back out by parsing
 * that text. Every create method goes through message, which prints the element inside an
 * SlContent, so the content is a list of one expression. The get methods go through elements,
 * which reparses the content into nodes, and through typed, which asks Sl1Parser.build for one
 * class. Any failure counts as no match, so the getters return the first expression that fits
 * instead of failing on the first that does not.
 */
package de.elririo.agent.repr.sl;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.GenericMutable;
import de.elririo.agent.repr.common.GenericVT;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Builds ACL messages with FIPA-SL0 content and reads typed objects back out of them.
 * <ul>
 * <li>action request: <code>((action receiver action))</code>, performative request;</li>
 * <li>result inform: <code>((result (action receiver action) result))</code>, inform;</li>
 * <li>simple inform and query-if: <code>(predicate)</code>.</li>
 * </ul>
 */
public class Sl0Creator {

	public static Logger logger = Logger.getLogger(Sl0Creator.class);

	/**
	 * Value of the language slot on every message built here.
	 */
	public static final String LANGUAGE = "fipa-sl0";
	private static final String RESULT = "result";

	public static AclMessage createActionRequest(AgentIdentifier receiver, GenericKVT action) {
		// The receiver appears twice: as the message's addressee and as the actor inside the
		// action expression.
		return message("request", receiver, new ActionExpression(receiver, action));
	}

	/**
	 * Informs the receiver of the result of an action it asked for.
	 */
	public static AclMessage createResultInform(AgentIdentifier receiver, String result, GenericKVT action) {
		GenericVT r = new GenericVT(RESULT);
		r.add(new ActionExpression(receiver, action));
		// The result string goes through SlFormat when printed; a word like ok stays bare, while
		// 42 or true is quoted so it reads back as a string.
		r.add(result);
		return message("inform", receiver, r);
	}

	public static AclMessage createSimpleInform(AgentIdentifier receiver, GenericMutable predicate) {
		return message("inform", receiver, predicate);
	}

	public static AclMessage createQueryIf(AgentIdentifier receiver, GenericMutable predicate) {
		return message("query-if", receiver, predicate);
	}

	/**
	 * The content is stored as SL text, so later changes to the element do not reach the message.
	 */
	private static AclMessage message(String performative, AgentIdentifier receiver, Object element) {
		// Printing the SlContent wraps the element in one more pair of parentheses, e.g. ((action
		// ...)). That is the list form that elements and Sl1Parser.content expect.
		AclMessage m = new AclMessage(performative, null, receiver, new SlContent(element).toString());
		m.put(AclMessage.KEY_LANGUAGE, LANGUAGE);
		return m;
	}

	/**
	 * Returns the action of the class from an action expression of the content, also one inside
	 * a result; null when there is none.
	 */
	public static Object getTypesafeAction(Class type, AclMessage message) {
		for (SlNode e : elements(message)) {
			// A result node has three items: the frame, the action expression and the value, so
			// item 1 is the action expression. Any other node is tested as an action expression
			// itself.
			SlNode a = RESULT.equals(e.frame()) && e.items.size() == 3 ? e.items.get(1) : e;
			if (ActionExpression.FRAME.equals(a.frame()) && a.items.size() == 3) {
				// Item 2 is the action, after the frame and the actor. An action that does not
				// read as the type lets the search go on to the next expression.
				Object o = typed(a.items.get(2), type);
				if (o != null) {
					return o;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the first content expression that reads as the class; null when there is none.
	 */
	public static Object getTypesafePredicate(Class type, AclMessage message) {
		for (SlNode e : elements(message)) {
			Object o = typed(e, type);
			if (o != null) {
				return o;
			}
		}
		return null;
	}

	/**
	 * Returns the result value of the class from <code>(result action value)</code>.
	 *
	 * @throws IllegalArgumentException when there is none
	 */
	public static Object getTypesafeResult(Class type, AclMessage message) {
		return getTypesafeResult(type, message, true);
	}

	/**
	 * Returns the result value of the class from <code>(result action value)</code>.
	 *
	 * @param mandatory whether a missing result is an error; if not, null is returned
	 * @throws IllegalArgumentException when there is none and it is mandatory
	 */
	public static Object getTypesafeResult(Class type, AclMessage message, boolean mandatory) {
		for (SlNode e : elements(message)) {
			// Only the value at item 2 is tested; expressions of any other shape are skipped
			// without error.
			if (RESULT.equals(e.frame()) && e.items.size() == 3) {
				Object o = typed(e.items.get(2), type);
				if (o != null) {
					return o;
				}
			}
		}
		if (mandatory) {
			// message can be null here, and then the text shows null as the content.
			throw new IllegalArgumentException("No result of type " + type.getName() + " in "
				+ (message == null ? null : message.getContent()));
		}
		return null;
	}

	private static Object typed(SlNode n, Class type) {
		try {
			Object o = Sl1Parser.build(n, new Class[] { type });
			// A ParseException, or a built value that is not an instance of the type, counts as no
			// match, so callers get null instead of an error.
			return type.isInstance(o) ? o : null;
		} catch (ParseException e) {
			logger.debug("Not a " + type.getName() + ": " + e.getMessage());
			return null;
		}
	}

	/**
	 * Returns the expressions of the message's content, SlContent or SL text; none when it has
	 * no readable content.
	 */
	private static List<SlNode> elements(AclMessage message) {
		List<SlNode> result = new ArrayList<SlNode>();
		Object content = message == null ? null : message.getContent();
		if (content != null) {
			try {
				SlNode n = SlNode.parse(content.toString());
				// Only a list whose frame() is null counts as content, as Sl1Parser.content also
				// requires; otherwise the result stays empty.
				if (n.items != null && n.frame() == null) {
					for (SlNode e : n.items) {
						// Atoms in the content list are skipped and only nested expressions are
						// kept, whereas Sl1Parser.content rejects them.
						if (e.items != null) {
							result.add(e);
						}
					}
				}
			} catch (ParseException e) {
				// Unreadable content gives an empty list, so the getters return null or, for a
				// mandatory result, throw IllegalArgumentException.
				logger.debug("Content is no SL: " + e.getMessage());
			}
		}
		return result;
	}
}
