package de.elririo.agent.platform.event;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.MessageEnvelope;
import de.elririo.agent.repr.acl.ParseException;

import org.apache.log4j.Logger;

/**
 * This class holds informations on messages being uttered by Planet Agents.
 */
public class PlatformMessageEvent extends PlatformEvent {
    public static Logger logger = Logger.getLogger(PlatformMessageEvent.class);
    
    private MessageEnvelope envelope;
    private Object message;

    public PlatformMessageEvent(String service, String name, MessageEnvelope envelope, 
                               Object message) {
        super(service, name);
        this.envelope = envelope;
        this.message = message;
    }
    
    /**
     * Returns the envelope associated with this event.
     * @return the Envelope object
     */
    public MessageEnvelope getEnvelope() {
        return envelope;
    }
    
    /**
     * Returns the message associated with this event.
     * It is not known in which form a message might be carried by
     * a Planet implementation, therefore this method returns an object.
     * @return the message
     */
    public Object getMessage() {
        return message;
    }
    
    /**
     * Returns the AclMessage associated with this event.
     * An AclMessage is returned as a copy, a String is parsed as an
     * acl message; otherwise this will return null.
     * @return the AclMessage object
     */
    public AclMessage getAclMessage() {
     	// An AclMessage is returned as its clone. A String is parsed, and a parse failure is
     	// logged as a warning and gives null. Any other type, or a null message, also gives null.
     	AclMessage msg = null;
     	if(message instanceof AclMessage) {
                logger.debug("Message is AclMessage");
     	    msg = (AclMessage)((AclMessage)message).clone(); 
     	}
     	else if(message instanceof String) {
     	    logger.debug("Message is String");
            try {
                // Only ParseException is caught here; any other exception from parsing reaches the
                // caller.
                msg = new AclMessage((String)message);
                logger.debug("Message is ACL-String");
            } catch (ParseException e) {
            	logger.warn("not yet implemented: support for different message formats");
            }
     	}
     	return msg;
    }
}
