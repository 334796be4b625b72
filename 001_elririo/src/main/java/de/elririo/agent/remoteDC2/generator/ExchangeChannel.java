package de.elririo.agent.remoteDC2.generator;

import java.text.ParseException;

/**
 * Holds one parsed channel line. The return type stays "void" and the type stays null until their
 * setters run; only the channel name is checked.
 */
class ExchangeChannel {
	private String channelName;
	private String type = null;
	private String returnType = "void";

	public String getChannelName() {
		return channelName;
	}

	/**
	 * @param channelName the channel name, which must not contain spaces
	 * @throws ParseException if the name contains a space
	 */
	public void setChannelName(String channelName) throws ParseException {
		// Only a space is rejected. Tabs and other characters go straight into the generated
		// class, method and constant names.
		if (channelName.contains(" "))
			throw new ParseException("Illegal channelname: " + channelName, 0);
		this.channelName = channelName;
	}

	public String getType() {
		return type;
	}

	public void setType(String string) throws ParseException {
		type = string;
	}

	@Override
	public String toString() {
		return channelName + " " + type;
	}

	public String getReturnType() {
		return returnType;
	}

	public void setReturnType(String string) {
		returnType = string;
	}

}
