/* Stands in for the host's GUI: writes the shadow (simulation) form of net drawings. */
package de.elririo.gui;

import java.io.File;

import CH.ifa.draw.io.DrawingFileHelper;
import de.elririo.shadow.SyntaxException;

/**
 * Writes each net drawing to its file in the stand-in's shadow form: the
 * drawing as a storable.
 */
public class ShadowTranslator {

	/**
	 * Writes drawings[i] to files[i]; a drawing that cannot be written is a
	 * syntax error.
	 */
	public static void writeShadows(Object displayer, boolean compile, CPNDrawing[] drawings, File[] files)
			throws SyntaxException {
		for (int i = 0; i < drawings.length; i++) {
			if (!DrawingFileHelper.saveDrawing(drawings[i], files[i], null)) {
				throw new SyntaxException("Cannot write the shadow net of " + drawings[i].getName() + " to " + files[i]);
			}
		}
	}
}
