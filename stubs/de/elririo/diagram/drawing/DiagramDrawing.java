/* Stand-in for the host's diagram plug-in: only the members this project calls. */
package de.elririo.diagram.drawing;

import CH.ifa.draw.standard.StandardDrawing;

/**
 * A drawing of a sequence diagram.
 */
public class DiagramDrawing extends StandardDrawing {
}
