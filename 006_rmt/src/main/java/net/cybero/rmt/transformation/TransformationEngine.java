/*
 * Declares the single operation engines implement: transforming a given model drawing.
 */
package net.cybero.rmt.transformation;

import net.cybero.rmt.ModelDrawing;

public interface TransformationEngine {

	void transform(ModelDrawing modelDrawing);

}
