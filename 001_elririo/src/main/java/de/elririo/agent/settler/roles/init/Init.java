package de.elririo.agent.settler.roles.init;

import de.elririo.agent.remoteDC2.interfaces.IRoleExchangeChannelSpecification;
import de.elririo.agent.repr.common.VTSet;

import java.io.Serializable;

/**
 * Defines remote channel for remote channel exchange between two {@code
 * Init-DevelopmentComponents}
 * 
 */
public enum Init implements IRoleExchangeChannelSpecification {

	/**
	 * Transfer field mapping to synchronize fields
	 */
	UPDATE_REMOTE_PLAYER_LIST("UpdateRemotePlayerList", VTSet.class),
	/**
	 * 	Receiving AidAndName from other Init role on the remote runtime
	 */
	UPDATE_PLAYER_NAME("UpdatePlayerName", AidAndName.class);

	private final String channelName;
	private Class<?> type;

	private Init(String channelName, Class<?> type) {
		this.channelName = channelName;
		this.type = type;
	}

	@Override
	public String toString() {
		// Yields the channel name rather than the enum constant name.
		return channelName;
	}

	/**
	 * Null is accepted only when type is null, which no constant here declares. Subclass instances
	 * of the declared type pass.
	 */
	public boolean isCompatible(Serializable o) {
		if (o == null && type != null) {
			return false;
		}
		if (type == null)
			return o == null;
		else
			return type.isAssignableFrom(o.getClass());
	}

}
