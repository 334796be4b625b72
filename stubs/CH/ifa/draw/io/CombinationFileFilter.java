/* Stands in for the host's drawing editor: accepts what any of its filters accepts. */
package CH.ifa.draw.io;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;

/**
 * A named union of simple file filters.
 */
public class CombinationFileFilter extends FileFilter {

	private final String fDescription;

	private final List<SimpleFileFilter> fFilters = new ArrayList<SimpleFileFilter>();

	public CombinationFileFilter(String description) {
		fDescription = description;
	}

	public void add(SimpleFileFilter filter) {
		if (!fFilters.contains(filter)) {
			fFilters.add(filter);
		}
	}

	public boolean accept(File f) {
		for (SimpleFileFilter filter : fFilters) {
			if (filter.accept(f)) {
				return true;
			}
		}
		return false;
	}

	public String getDescription() {
		return fDescription;
	}
}
