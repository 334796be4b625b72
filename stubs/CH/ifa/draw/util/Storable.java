/* Stands in for the host's drawing editor: objects that save and load through the storable streams. */
package CH.ifa.draw.util;

import java.io.IOException;

/**
 * An object that writes its state to a {@link StorableOutput} and reads it
 * back from a {@link StorableInput}. Implementations need a no-argument
 * constructor.
 */
public interface Storable {

	void write(StorableOutput dw);

	void read(StorableInput dr) throws IOException;
}
