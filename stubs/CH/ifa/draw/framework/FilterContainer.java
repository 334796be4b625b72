/* Stands in for the host's drawing editor: the file filters of a drawing type. */
package CH.ifa.draw.framework;

import java.util.HashSet;

import CH.ifa.draw.io.SimpleFileFilter;

/**
 * A drawing type's default filter and the filters it imports and exports.
 */
public class FilterContainer {

	private final SimpleFileFilter fDefault;

	private final HashSet<SimpleFileFilter> fImport = new HashSet<SimpleFileFilter>();

	private final HashSet<SimpleFileFilter> fExport = new HashSet<SimpleFileFilter>();

	public FilterContainer(SimpleFileFilter defaultFilter) {
		fDefault = defaultFilter;
		if (defaultFilter != null) {
			fImport.add(defaultFilter);
			fExport.add(defaultFilter);
		}
	}

	public SimpleFileFilter getDefaultFileFilter() {
		return fDefault;
	}

	public HashSet<SimpleFileFilter> getImportFileFilters() {
		return fImport;
	}

	public HashSet<SimpleFileFilter> getExportFileFilters() {
		return fExport;
	}
}
