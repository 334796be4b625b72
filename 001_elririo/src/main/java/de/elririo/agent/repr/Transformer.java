package de.elririo.agent.repr;

import java.util.Iterator;
import java.util.Set;

/**
 * Converts message contents between named encodings.
 */
public interface Transformer {

	/**
	 * Returns the {@link Transformation}s this transformer offers.
	 */
	Iterator getAvailableTransformations();

	/**
	 * Returns the names of the encodings the given object is in; empty when none is known.
	 */
	Set queryEncoding(Object message);

	/**
	 * Converts the message from the source encoding into the destination encoding.
	 */
	Object transformEncoding(Object message, String sourceEncoding, String destEncoding)
		throws UnknownEncodingException, UnknownTransformationException, TransformationException;
}
