package de.elririo.agent.sniffer.model;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.MessageEnvelope;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * This class is an implementation of the interface
 * {@link de.elririo.agent.sniffer.model.Message}. The main reason
 * for the existence of this class is the output of an XML-Fragment of 
 * all fields of the message (see {@link #allFieldsToXML()}).
 * This class internaly stores its fields in a <code>HashMap</code> and
 * exposes them as a <code>Map</code> to provide extensibility.
 * 
 *
 */
public class MessageImpl implements Map<String, Object>, Message {
	
	/**
	 * These values are the XML element names written on save and matched on load. Changing one
	 * leaves fields in existing archives unrecognised.
	 */
	public static final String ACL_Message = "AclMessage";
	public static final String ENVELOPE = "Envelope";
	public static final String PLATFORM_NAME = "PlattformName";
	public static final String MESSAGE_NUMBER = "Number";
	
	private Map<String, Object> entries = new HashMap<String, Object>();
	
	/**
	 * Instances come only from the two static factory methods.
	 */
	private MessageImpl() {}
	
	public static MessageImpl createNewMessageImpl(AclMessage aclMessage,
			MessageEnvelope envelope, String platformName) {
		MessageImpl message = new MessageImpl();
		message.setAclMessage(aclMessage);
		message.setEnvelope(envelope);
		message.setPlatformName(platformName);
		return message;
	}
	
	public String allFieldsToXML() {
		StringBuilder sb = new StringBuilder();
		sb.append("    <message>\n      ");
		
		// HashMap order makes the element order unspecified, and loading does not depend on it.
		for(String key : keySet()) {
			sb.append("      <"+key+">\n");
			// Every entry must be non-null here. Values are written as escaped text, and the
			// loader rebuilds AclMessage and MessageEnvelope from that text.
			sb.append(get(key).toString().replace("&", "&amp;").replace("<", "&lt;"));
			sb.append("\n      </"+key+">\n");
		}
		
		sb.append("\n    </message>\n");
		return sb.toString();
	}
	
	public static MessageImpl createEmptyMesageImlp() {
		return new MessageImpl();
	}
	
	public void setAclMessage(AclMessage aclMessage) {
		entries.put(ACL_Message, aclMessage);
	}
	
	public AclMessage getAclMessage() {
		return (AclMessage)entries.get(ACL_Message);
	}
	
	public void setEnvelope(MessageEnvelope envelope) {
		entries.put(ENVELOPE, envelope);
	}
	
	public int getNumber() {
		// This throws NullPointerException if no number was set. createNewMessageImpl does not set
		// one.
		return (Integer)entries.get(MESSAGE_NUMBER);
	}
	
	public void setNumber(int number) {
		entries.put(MESSAGE_NUMBER, new Integer(number));
	}
	
	public MessageEnvelope getEnvelope() {
		return (MessageEnvelope)entries.get(ENVELOPE);
	}
	
	public void setPlatformName(String platformName) {
		entries.put(PLATFORM_NAME, platformName);
	}
	
	public String getPlatformName() {
		return (String)entries.get(PLATFORM_NAME);
	}
	
	public String toString() {
		// This requires both the AclMessage and the envelope to be set.
		return "sniffed from Platform " + getPlatformName() + " the following Message:\n " + 
			getAclMessage().toString() +"\n with the following Envelope:\n" + getEnvelope().toString();
	}

	public int size() {
		return entries.size();
	}

	public boolean isEmpty() {
		return entries.isEmpty();
	}

	public boolean containsKey(Object key) {
		return entries.containsKey(key);
	}

	public boolean containsValue(Object value) {
		return entries.containsValue(value);
	}

	public Object get(Object key) {
		return entries.get(key);
	}

	/**
	 * Any key becomes an XML element name on save, so it must be a valid element name.
	 */
	public Object put(String key, Object value) {
		return entries.put(key, value);
	}

	public Object remove(Object key) {
		return entries.remove(key);
	}

	public void putAll(Map<? extends String, ? extends Object> map) {
		entries.putAll(map);
	}

	public void clear() {
		entries.clear();
	}

	public Set<String> keySet() {
		return entries.keySet();
	}

	public Collection<Object> values() {
		return entries.values();
	}

	public Set<java.util.Map.Entry<String, Object>> entrySet() {
		return entries.entrySet();
	}
	
}
