package net.cybero.rmt.layout;

import java.util.List;

import net.cybero.rmt.stylesheet.ontology.Style;

/**
 * Interface that marks a figure as layoutable. The layout of these
 * figures is controlled by a stylesheet.
 */
public interface LayoutableFigure
{

	/**
	 * Applies the <code>style</code> to the figure and performs an update. The
	 * style can be considered a set of diffs from some "default" style. Positive
	 * values attributes then override the existing value.
	 * 
	 * @param style
	 */
	void applyStyle(Style style);

	/**
	 * Compared for equality with a style's target id.
	 */
	String getId();

	String getModelTypeName();

	/**
	 * A style's target class matches if this list contains it.
	 */
	List<String> getClasses();
}
