/*
 * Builds entries directly, without a file, and checks the value each one gets from its value
 * class, its argument types and its semicolon-separated value text.
 */
package de.elririo.agent.kbe.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

/**
 * How an entry builds its value from value class, argument types and constructor call.
 */
public class EntryTest {

	@Test
	public void listGetsOneTypedElementPerArgument() {
		// "7;;null;" yields three parts, each built by the argument type at its position: Integer
		// 7, an empty String, and null.
		Entry entry = new Entry("offers", "java.util.ArrayList", "7;;null;",
				Arrays.asList("java.lang.Integer", "java.lang.String", "java.lang.String"), null);

		assertEquals(Arrays.asList(7, "", null), entry.getValue());
		assertEquals("java.lang.Integer;java.lang.String;java.lang.String", entry.getArgTypesString());
	}

	@Test
	public void unknownClassLeavesNoValueUntilItIsMadeAgain() {
		Entry entry = new Entry("count", "no.such.Type", "5", Arrays.asList("long"), null);
		assertNull(entry.getValue());
		assertEquals(1, entry.getExceptions().length);

		// The new class takes effect only when makeValue runs, and success leaves getExceptions
		// null rather than an empty array.
		entry.setValueClass("java.lang.Long");
		entry.makeValue();
		assertEquals(5L, entry.getValue());
		assertNull(entry.getExceptions());
	}

}
