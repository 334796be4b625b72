/* Stands in for the host's drawing editor: a figure other figures (e.g. texts) may belong to. */
package CH.ifa.draw.framework;

/**
 * Marks a figure that can be the parent of a text figure.
 */
public interface ParentFigure extends Figure {
}
