/*
 * Parses key-value tuples by trying the SL1 grammar first, then SL0, and returns null only when
 * both throw ParseException.
 */
package de.elririo.agent.viewer.converter;

import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Parser;
import de.elririo.agent.repr.sl.Sl1Parser;

/**
 * Parses Representations of SL1, SL0 to KeyValueTuples.
 */

public class KVTStringParser implements ObjectStringParser {

	@Override
	public Object parse(String s) {
		try {
			return (new Sl1Parser(s)).keyValueTuple();
		} catch (ParseException e) {
			try {
				return (new Sl0Parser(s)).keyValueTuple();
			} catch (ParseException e1) {
				return null;
			}
		}
	}

}
