/*
 * Adds no behaviour: both constructors pass straight to Sl1Parser.
 */
package de.elririo.agent.repr.sl;

import java.io.InputStream;

/**
 * Reads SL0 text; SL0 being a subset of SL1, it reads as {@link Sl1Parser} does.
 */
public class Sl0Parser extends Sl1Parser {

	public Sl0Parser(String text) {
		super(text);
	}

	public Sl0Parser(InputStream in) {
		super(in);
	}
}
