/*
 * Converts message content between an internal SL object form and the FIPA SL string form, both
 * named by the two encoding constants. queryEncoding reports which of these encodings an object is
 * in, and transformEncoding converts from that encoding to the other. Both directions are backed
 * by Sl1Parser on the string side and SlContent.toString on the object side.
 */
package de.elririo.agent.repr.sl;

import de.elririo.agent.repr.Transformation;
import de.elririo.agent.repr.TransformationException;
import de.elririo.agent.repr.Transformer;
import de.elririo.agent.repr.UnknownEncodingException;
import de.elririo.agent.repr.UnknownTransformationException;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.apache.log4j.Logger;

public class SlTransformer implements Transformer {

	public static Logger logger = Logger.getLogger(SlTransformer.class);

	public static String REPR_INTERNAL_SL = "x-de.elririo.agent.repr.sl";
	public static String REPR_FIPA_SL     = "fipa.sl.rep.string.std";


	/**
	 * Advertises exactly the two directions between the internal and FIPA SL encodings.
	 */
	public Iterator getAvailableTransformations() {
		Vector available = new Vector();
		available.add(new Transformation(REPR_INTERNAL_SL, REPR_FIPA_SL));
		available.add(new Transformation(REPR_FIPA_SL, REPR_INTERNAL_SL));
		return available.iterator();
	}

	public Set queryEncoding(Object message) {
		Set result = new HashSet();

		// Only SlContent objects and strings that parse are reported; any other object yields an
		// empty set.
		if (message instanceof SlContent) {
			result.add(REPR_INTERNAL_SL);
		} else if (message instanceof String) {
			String str = (String) message;
			str = str.trim();   //Jetzt ist der String getrimmt.
			logger.debug("method queryEncoding: trimmed String: " + str);
			
			//ist der String was anderes als sl, dann kann man sich den parser sparen
			if(str.startsWith("(") && str.endsWith(")")) {
				try {
					 logger.debug("method queryEncoding: Startparser");
					 Sl1Parser parser = new Sl1Parser((String) message);
					 // A successful parse is what marks the string as FIPA SL; a ParseException
					 // leaves the result empty.
					 parser.content();
					 result.add(REPR_FIPA_SL);
					 logger.debug("method queryEncoding: parser.content is SL: " + parser.content());
				}
				catch (ParseException e) {
					logger.debug("method queryEncoding: parser.content is not SL. Exception:", e);
				}
			}				
		}

		return result;
	}

	public Object transformEncoding(Object message,
									String sourceEncoding,
									String destEncoding)
		throws UnknownEncodingException, UnknownTransformationException, TransformationException {
		// The direction is chosen by the source encoding alone, compared case-insensitively;
		// destEncoding is not consulted.
		if (sourceEncoding.equalsIgnoreCase(REPR_INTERNAL_SL)) {
			if (message instanceof SlContent) {
				return message.toString();
			} else {
				throw new TransformationException("Content \"" + message + "\" is not in \"" + sourceEncoding + "\" encoding.");
			}
		} else if (sourceEncoding.equalsIgnoreCase(REPR_FIPA_SL)) {
			if (message instanceof String) {
				try {
					Sl1Parser parser = new Sl1Parser((String) message);
					SlContent result = parser.content();
					return result;
				}
				catch (ParseException e) {
					// Parse failures are rethrown wrapped as a TransformationException.
					throw new TransformationException(e);
				}
			} else {
				throw new TransformationException("Content \"" + message + "\" is not in \"" + sourceEncoding + "\" encoding.");
			}
		} else {
			throw new UnknownEncodingException(sourceEncoding);
		}
	}
}
