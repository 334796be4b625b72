/* Stands in for the host's drawing editor: the known drawing types and their file filters. */
package CH.ifa.draw.framework;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

import CH.ifa.draw.io.SimpleFileFilter;

/**
 * Knows the file filter of each drawing class and creates drawings by class
 * name.
 */
public class DrawingTypeManager {

	private static final Logger logger = Logger.getLogger(DrawingTypeManager.class);

	private static final DrawingTypeManager INSTANCE = new DrawingTypeManager();

	private final Map<String, SimpleFileFilter> fFilters = new HashMap<String, SimpleFileFilter>();

	public static DrawingTypeManager getInstance() {
		return INSTANCE;
	}

	public synchronized void register(String drawingClassName, SimpleFileFilter filter) {
		fFilters.put(drawingClassName, filter);
	}

	public synchronized java.util.Set<String> getDrawingTypes() {
		return new java.util.TreeSet<String>(fFilters.keySet());
	}

	public synchronized SimpleFileFilter getFilter(String drawingClassName) {
		return fFilters.get(drawingClassName);
	}

	/**
	 * A new, empty drawing of the named class, or null if it cannot be made.
	 */
	public static Drawing getDrawingFromName(String drawingClassName) {
		try {
			return (Drawing) Class.forName(drawingClassName).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException | ClassCastException e) {
			logger.error("Cannot create drawing " + drawingClassName + ": " + e);
			return null;
		}
	}
}
