/*
 * Converts ACL messages and agent identifiers to and from strings for the converter chain. It
 * returns null for anything else so that the next converter can try.
 */
package de.elririo.agent.viewer.converter;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;

/**<p> Converts Objects to and from String. </p>
 */

public class AclStringConverter implements ObjectStringRenderer,
ObjectStringParser {

	@Override
	public Object parse(String s) {
		// Strings starting with "(agent-identifier" become an AgentIdentifier, and every other
		// string is tried as an AclMessage; any exception yields null.
		try {
			if (s.startsWith("(agent-identifier")) {
				return new AgentIdentifier(s);
			} else {
				return new AclMessage(s);
			}
		} catch (Exception ex) {
			return null;
		}
	}

	@Override
	public String getShortRepresentation(Object o) {
		if (o instanceof AclMessage) {
			AclMessage m = (AclMessage) o;
			// Example: performative inform, content rendered as x and a sender named a give
			// "(inform :content x :sender (... :name a) ...)". The content is rendered through the
			// whole renderer chain.
			StringBuilder sb = new StringBuilder("(");
			sb.append(m.getPerformative());
			if (m.getContent() != null) {
				sb.append(" :content ");
				sb.append(ObjectStringConverter
						.getRendererChain().
								getShortRepresentation(m.getContent()));
			}
			if (m.getSender() != null) {
				sb.append(" :sender (... :name ");
				sb.append(m.getSender().getName());
				sb.append(")");
			}
			sb.append(" ...)");
			return sb.toString();
		} else if (o instanceof AgentIdentifier) {
			return ((AgentIdentifier) o).toString();
		} else {
			return null;
		}
	}

	@Override
	public String getLongRepresentation(Object o) {
		if (o instanceof AclMessage) {
			return o.toString();
		} else if (o instanceof AgentIdentifier) {
			return ((AgentIdentifier) o).toString();
		} else {
			return null;
		}
	}

	@Override
	public String getEditRepresentation(Object o) {
		return getLongRepresentation(o);
	}

}
