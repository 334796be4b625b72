/*
 * Identity parser: the text is returned unchanged as the parsed value.
 */
package de.elririo.agent.viewer.converter;

public class StringStringParser implements ObjectStringParser {
    public Object parse(String source) {
        return source;
    }
}
