/*
 * Renders an object three ways; each method returns null when the renderer cannot handle the
 * object.
 */
package de.elririo.agent.viewer.converter;

/**<p> A ObjectStringRenderer Renders given Objects to short, long and editable String representations. </p>
 */

public interface ObjectStringRenderer {

	public String getShortRepresentation(Object o);

	public String getLongRepresentation(Object o);

	public String getEditRepresentation(Object o);
}
