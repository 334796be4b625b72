/*
 * Represents a FIPA ACL message as a typed key-value tuple whose slots are the message parameters,
 * all keyed without context. readFrame also accepts a performative word as the frame, so the short
 * form "(inform :sender ...)" reads like the tuple form, and toString prints back in that short
 * form. The type map keeps sender an AgentIdentifier, receiver and reply-to sets, content any
 * object and the rest strings.
 */
package de.elririo.agent.repr.acl;

import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.common.VTSet;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

/**
 * FIPA ACL message, a tuple of frame <code>fipa-acl-message</code>. Its text is the FIPA string
 * form <code>(performative :sender aid :receiver (set aid ...) :content "..." ...)</code>.
 */
public class AclMessage extends GenericKVT {

	public static final String FRAME = "fipa-acl-message";
	public static final PairElement CONTEXT = null;
	public static final PairElement KEY_PERFORMATIVE = new PairElement(CONTEXT, "performative");
	public static final PairElement KEY_SENDER = new PairElement(CONTEXT, "sender");
	public static final PairElement KEY_RECEIVER = new PairElement(CONTEXT, "receiver");
	public static final PairElement KEY_REPLY_TO = new PairElement(CONTEXT, "reply-to");
	public static final PairElement KEY_CONTENT = new PairElement(CONTEXT, "content");
	public static final PairElement KEY_LANGUAGE = new PairElement(CONTEXT, "language");
	public static final PairElement KEY_ENCODING = new PairElement(CONTEXT, "encoding");
	public static final PairElement KEY_ONTOLOGY = new PairElement(CONTEXT, "ontology");
	public static final PairElement KEY_PROTOCOL = new PairElement(CONTEXT, "protocol");
	public static final PairElement KEY_CONVERSATION_ID = new PairElement(CONTEXT, "conversation-id");
	public static final PairElement KEY_REPLY_WITH = new PairElement(CONTEXT, "reply-with");
	public static final PairElement KEY_IN_REPLY_TO = new PairElement(CONTEXT, "in-reply-to");
	public static final PairElement KEY_REPLY_BY = new PairElement(CONTEXT, "reply-by");

	private static final PairElement[] ALL_KEYS = { KEY_PERFORMATIVE, KEY_SENDER, KEY_RECEIVER,
		KEY_REPLY_TO, KEY_CONTENT, KEY_LANGUAGE, KEY_ENCODING, KEY_ONTOLOGY, KEY_PROTOCOL,
		KEY_CONVERSATION_ID, KEY_REPLY_WITH, KEY_IN_REPLY_TO, KEY_REPLY_BY };

	protected static final Hashtable TYPE_MAP = new Hashtable();

	static {
		// Every key starts out as a String slot, and the lines below then override the ones that
		// hold other types, so this loop must run first.
		for (PairElement k : ALL_KEYS) {
			TYPE_MAP.put(k, String.class);
		}
		TYPE_MAP.put(KEY_SENDER, AgentIdentifier.class);
		// GenericKVT.put checks only the first class, so a receiver slot must hold a VTSet;
		// AgentIdentifier names the kind of its elements.
		TYPE_MAP.put(KEY_RECEIVER, new Class[] { VTSet.class, AgentIdentifier.class });
		TYPE_MAP.put(KEY_REPLY_TO, new Class[] { VTSet.class, AgentIdentifier.class });
		TYPE_MAP.put(KEY_CONTENT, Object.class);
	}

	public AclMessage() {
		super(FRAME, CONTEXT, TYPE_MAP);
	}

	/**
	 * Reads the FIPA string form, or the tuple form <code>(fipa-acl-message :performative ...)</code>.
	 */
	public AclMessage(String text) throws ParseException {
		this();
		try {
			// The parser fills this tuple; its exception is rethrown as this package's
			// ParseException with the same message.
			new Sl1Parser(text).fillKeyValueTuple(this);
		} catch (de.elririo.agent.repr.sl.ParseException e) {
			throw new ParseException(e.getMessage());
		}
	}

	/**
	 * Sender and receiver may be null; the content is SL text or SlContent.
	 */
	public AclMessage(String performative, AgentIdentifier sender, AgentIdentifier receiver, Object content) {
		this();
		setPerformative(performative);
		// A null sender or content is not stored, because put with null removes the slot, so the
		// message then lacks it.
		setSender(sender);
		if (receiver != null) {
			addReceiver(receiver);
		}
		setContent(content);
	}

	/**
	 * Also takes a performative as frame, as the FIPA string form has it.
	 */
	public boolean readFrame(String frame) {
		// Case is ignored in the check, but the word is stored as written, so "INFORM" becomes the
		// performative "INFORM".
		if (CommunicativeActs.isKnown(frame)) {
			setPerformative(frame);
			return true;
		}
		return super.readFrame(frame);
	}

	/**
	 * Returns every key an ACL message can have.
	 */
	public PairElement[] getAllKeys() {
		// This is a copy, so callers cannot reorder or replace the shared key array.
		return ALL_KEYS.clone();
	}

	public String getPerformative() {
		return (String) get(KEY_PERFORMATIVE);
	}

	public void setPerformative(String performative) {
		put(KEY_PERFORMATIVE, performative);
	}

	public AgentIdentifier getSender() {
		return (AgentIdentifier) get(KEY_SENDER);
	}

	public void setSender(AgentIdentifier sender) {
		put(KEY_SENDER, sender);
	}

	/**
	 * Returns the receivers; an empty set when there are none.
	 */
	public VTSet getReceiver() {
		VTSet receivers = (VTSet) get(KEY_RECEIVER);
		// When no receiver is set, this is a fresh set that is not yet in the message; addReceiver
		// puts it back to store it.
		return receivers == null ? new VTSet() : receivers;
	}

	public void addReceiver(AgentIdentifier receiver) {
		VTSet receivers = getReceiver();
		receivers.add(receiver);
		put(KEY_RECEIVER, receivers);
	}

	public Object getContent() {
		return get(KEY_CONTENT);
	}

	public void setContent(Object content) {
		put(KEY_CONTENT, content);
	}

	/**
	 * Returns the FIPA string form; the tuple form while no performative is set.
	 */
	public String toString() {
		String performative = getPerformative();
		// The performative slot is printed as the frame and skipped among the slots, e.g.
		// performative "inform" with content set gives "(inform :content ...)".
		return performative == null ? super.toString() : print(performative, KEY_PERFORMATIVE);
	}
}
