/*
 * A value tuple with frame action that holds the actor at position 0 and the action at position 1.
 * It is registered in VTFactory, so parsed action expressions come back as this class.
 */
package de.elririo.agent.repr.sl;

import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.GenericVT;
import de.elririo.agent.repr.common.KVT;

/**
 * An agent doing an action: <code>(action (agent-identifier ...) (frame ...))</code>.
 */
public class ActionExpression extends GenericVT {

	public static final String FRAME = "action";

	public ActionExpression() {
		super(FRAME);
	}

	public ActionExpression(AgentIdentifier actor, KVT action) {
		this();
		// put fixes the positions, so the printed node has the frame, actor and action as items 0
		// to 2, which is the shape Sl0Creator checks for.
		put(0, actor);
		put(1, action);
	}
}
