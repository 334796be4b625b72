/*
 * Signals unparseable ACL text; callers pass the SL parser's message on.
 */
package de.elririo.agent.repr.acl;

/**
 * Text that is no ACL message, envelope or agent identifier.
 */
public class ParseException extends Exception {

	public ParseException(String message) {
		super(message);
	}
}
