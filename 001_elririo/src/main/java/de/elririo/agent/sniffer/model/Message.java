package de.elririo.agent.sniffer.model;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.MessageEnvelope;

import java.io.Serializable;

/**
 * This is the Interface for a Single Message Object.
 * Implemantaters of this interface should always return
 * the MessageEnvelope (the RenewMessage) an the AclMessage.
 * 
 *
 */
public interface Message extends Serializable {

	public AclMessage getAclMessage();
	
	public MessageEnvelope getEnvelope();
	
	/**
	 * AgentInfoModel appends this to agent names that have no "@".
	 */
	public String getPlatformName();
	
	public int getNumber();
	
	public String allFieldsToXML();
	
}
