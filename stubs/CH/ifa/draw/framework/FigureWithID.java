/* Stands in for the host's drawing editor: a figure with a numeric id. */
package CH.ifa.draw.framework;

/**
 * A figure that carries an id, kept when the drawing is saved.
 */
public interface FigureWithID extends Figure {

	int getID();

	void setID(int id);
}
