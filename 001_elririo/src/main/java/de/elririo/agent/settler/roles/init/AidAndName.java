/*
 * Pairs an agent identifier with a player name in a serializable holder; both fields are public
 * and can be changed after construction.
 */
package de.elririo.agent.settler.roles.init;

import de.elririo.agent.repr.acl.AgentIdentifier;

import java.io.Serializable;

/**
 * The name of a player agent, as the Init role hands it on {@link Init#UPDATE_PLAYER_NAME}.
 */
public class AidAndName implements Serializable {

	private static final long serialVersionUID = 1L;

	public AgentIdentifier aid;

	public String name;

	public AidAndName(AgentIdentifier aid, String name) {
		this.aid = aid;
		this.name = name;
	}
}
