/*
 * Declares slot-keyed access: values are stored under PairElement keys and can also be reached by
 * a slot's unqualified name.
 */
package de.elririo.agent.repr.common;

import java.util.Set;

/**
 * Key-value tuple <code>(frame :slot value ...)</code>.
 */
public interface KVT extends GenericMutable {

	Object put(PairElement key, Object value);

	/**
	 * Puts by unqualified slot name.
	 */
	Object put(String key, Object value);

	Object get(PairElement key);

	Object get(String key);

	Object remove(String key);

	Set keySet();

	int size();
}
