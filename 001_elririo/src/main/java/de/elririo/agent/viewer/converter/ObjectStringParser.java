/*
 * Single-method contract that each parser in the converter chain implements.
 */
package de.elririo.agent.viewer.converter;

/**<p> Parses well formed Object String Representations to Objects.
 * Returns null if parsing fails. </p>
 */

public interface ObjectStringParser {

	public Object parse(String s);
}
