/* Stand-in for the host's diagram plug-in: only the members this project calls. */
package de.elririo.diagram;

import CH.ifa.draw.figures.RectangleFigure;

/**
 * A box of a sequence diagram that the next box of the same life line hangs
 * under.
 */
public abstract class TailFigure extends RectangleFigure {
}
