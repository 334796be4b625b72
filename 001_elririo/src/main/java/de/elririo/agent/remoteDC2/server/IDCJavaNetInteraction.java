package de.elririo.agent.remoteDC2.server;

import de.elririo.agent.remoteDC2.interfaces.IRoleExchangeChannelSpecification;

import java.io.Serializable;
import java.util.Collection;

/**
 * For the KB this is where reading and writing will be done.
 * It can be used by both the channel and the simple (java)exchange element. Might be separated later...
 * 
 */
public interface IDCJavaNetInteraction {
	

	/**
	 * Creates a new Plan at the name location with the specified data
	 * @param name
	 * @param data
	 */
	void newPlan(String name, Serializable data);

	/**
	 * Creates a new Plan at the name location without Data
	 * @param name
	 */
	void newPlan(String name);

	/**
	 * Sets the Channels this DC knows at once
	 * @param ChannelInfo
	 */
	void setKnownChannels(Collection ChannelInfo);
	
	/**
	 * Adds the Channel to the channels known to this DC
	 * @param c
	 */
	public void addKnownChannel(IRoleExchangeChannelSpecification c);
	
	/**
	 * Removes the channel from the known channels
	 * @param c
	 */
	void removeKnownChannel(IRoleExchangeChannelSpecification c);
	
	/**
	 * reads Data from the location defined by name
	 * @param name
	 * @return
	 */
	Serializable readKB(String name);
	
	/**
	 * Dont know what it should do as modify not possible with MP
	 * @param name
	 * @param data
	 */
	// corresponds to modify element in ODRL?
	void modifyKB(String name, Serializable data);
	
	/**
	 * Whether some serializable is at that location
	 * @param name
	 * @return
	 */
	boolean existsKB(String name);
	
	/**
	 * Probably not needed
	 * @param name
	 */
	void removeKB(String name);
	
	/**
	 * Gets the Data at the name, potentially removing the Data for others
	 * @param name
	 * @return
	 */
	public Serializable extractKB(String name);

	/**
	 * Replaces the Data 
	 * @param name
	 * @param data
	 */
	void replaceKB(String name, Serializable data);

	/**
	 * Creates a new KB at name with the defined data
	 * @param name
	 * @param data
	 */
	public void newKB(String name, Serializable data);

	/**
	 * Sends a simple Message
	 * @param name
	 * @param data
	 */
	public void simpleDCExchange(String name, Serializable data);

	/**
	 * Writes the data onto the Message Board. 
	 * @param name
	 * @param data
	 * @return the id with which the answer example or null can be fetched later
	 */
	public int dcNewExchange(String name, Serializable data);

	/**
	 * Writes the data onto the MessageBoard to the Exchange with the ID
	 * @param name
	 * @param data
	 * @param exchangeID
	 */
	public void dcExchangeOutbound(String name, Serializable data, int exchangeID);
	
	/**
	 * returns the retrieved data from the exchange with that id/ null if no data
	 * @param name
	 * @param exchangeID
	 * @return
	 */
	public Serializable dcExchangeInbound(String name, int exchangeID); 

}
