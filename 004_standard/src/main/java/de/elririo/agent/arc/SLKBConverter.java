/*
 * Implements KBConverter for SL text in one parse followed by one loop over the tuple's keys,
 * which fills a Hashtable and a VTIndex; the index is added last. A parse failure is logged and
 * makes the whole result null, never a partial table.
 */
package de.elririo.agent.arc;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.common.KVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.common.VTIndex;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl1Parser;
import de.elririo.agent.standard.KBConverter;
import de.elririo.agent.standard.WBHelper;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Converts a knowledge base written as one SL tuple, e.g.
 * <code>(knowledge-base :greeting hello :ask (fipa-acl-message :performative request))</code>:
 * every slot gives name -> value, a message template gives message -> name and joins the
 * "protocols" index.
 */
public class SLKBConverter implements KBConverter {

	public static Logger logger = Logger.getLogger(SLKBConverter.class);

	/**
	 * Returns null when the text is no SL tuple.
	 */
	public Hashtable<Serializable, Object> convert(String src) {
		try {
			KVT knowledgeBase = new Sl1Parser(src).keyValueTuple();
			Hashtable<Serializable, Object> retval = new Hashtable<Serializable, Object>();
			VTIndex protocols = new VTIndex();
			// Keys are cast to PairElement and stored by their unqualified name, so two slots with
			// the same unqualified name share one table key and the one iterated later overwrites
			// the other.
			for (Iterator iter = knowledgeBase.keySet().iterator(); iter.hasNext();) {
				PairElement key = (PairElement) iter.next();
				Object value = knowledgeBase.get(key);
				if (value instanceof AclMessage) {
					protocols.add(value);
					retval.put((AclMessage) value, key.getUnqualified());
				} else if (value != null) {
					// Null values are skipped because Hashtable rejects null values.
					retval.put(key.getUnqualified(), value);
				}
			}
			// Put after the loop, so a slot that was stored under the same key as
			// WBHelper.PROTOCOLS is replaced by the index.
			retval.put(WBHelper.PROTOCOLS, protocols);
			return retval;
		} catch (ParseException e) {
			logger.error("Couldn't convert the SL KnowledgeBase!", e);
			return null;
		}
	}

}
