/*
 * Holds one row of the player list: a name, nickname, integer color, player type and, for players
 * found remotely, their agent identifier.
 */
package de.elririo.agent.settler.roles.init.gui.models.gamestartgui;

import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.settler.roles.init.gui.models.gamestartgui.data.PlayerType;

public class PlayerListItem {
	private String name;
	private String nickName;
	private int color;
	private AgentIdentifier aid;
	private PlayerType playerType;

	/**
	 * Used for locally created players; aid is left null, which PlayerListModel.updateNickName
	 * relies on to skip these rows.
	 */
	public PlayerListItem(String name, String nickName, int color,
			PlayerType playerType) {
		super();
		this.name = name;
		this.nickName = nickName;
		this.color = color;
		this.aid = null;
		this.playerType = playerType;
	}

	/**
	 * Used for remote players: the type is fixed to REMOTE and nickName stays null until set, for
	 * example by updateNickName.
	 */
	public PlayerListItem(AgentIdentifier aid, int color, String name) {
		super();
		this.name = name;
		this.aid = aid;
		this.color = color;
		this.playerType = PlayerType.REMOTE;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public AgentIdentifier getAid() {
		return aid;
	}

	public void setAid(AgentIdentifier aid) {
		this.aid = aid;
	}

	public PlayerType getPlayerType() {
		return playerType;
	}

	public void setPlayerType(PlayerType playerType) {
		this.playerType = playerType;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

}
