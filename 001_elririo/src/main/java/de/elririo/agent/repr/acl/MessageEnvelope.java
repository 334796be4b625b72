/*
 * Represents a FIPA transport envelope as a typed tuple of receivers, sender, ACL representation
 * name and date, read from SL text or filled through put. PlatformHelper.getReceivers reads its
 * :to slot as a sequence.
 */
package de.elririo.agent.repr.acl;

import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.common.VTSequence;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Date;
import java.util.Hashtable;

/**
 * FIPA transport envelope of a message: <code>(envelope :to (sequence aid ...) :from aid ...)</code>.
 */
public class MessageEnvelope extends GenericKVT {

	public static final String FRAME = "envelope";
	public static final PairElement CONTEXT = null;
	public static final PairElement KEY_TO = new PairElement(CONTEXT, "to");
	public static final PairElement KEY_FROM = new PairElement(CONTEXT, "from");
	public static final PairElement KEY_ACL_REPRESENTATION = new PairElement(CONTEXT, "acl-representation");
	public static final PairElement KEY_DATE = new PairElement(CONTEXT, "date");

	protected static final Hashtable TYPE_MAP = new Hashtable();

	static {
		// put checks only the first class, so :to must be a VTSequence; AgentIdentifier names the
		// kind of its elements.
		TYPE_MAP.put(KEY_TO, new Class[] { VTSequence.class, AgentIdentifier.class });
		TYPE_MAP.put(KEY_FROM, AgentIdentifier.class);
		TYPE_MAP.put(KEY_ACL_REPRESENTATION, String.class);
		// The date must be a java.util.Date object, not text.
		TYPE_MAP.put(KEY_DATE, Date.class);
	}

	public MessageEnvelope() {
		super(FRAME, CONTEXT, TYPE_MAP);
	}

	/**
	 * Reads the SL text of an envelope.
	 */
	public MessageEnvelope(String text) throws ParseException {
		this();
		try {
			// Parser errors become this package's ParseException with the same message.
			new Sl1Parser(text).fillKeyValueTuple(this);
		} catch (de.elririo.agent.repr.sl.ParseException e) {
			throw new ParseException(e.getMessage());
		}
	}
}
