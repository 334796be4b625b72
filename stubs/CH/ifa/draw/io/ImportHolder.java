/* Stands in for the host's drawing editor: the known import formats. */
package CH.ifa.draw.io;

import java.util.ArrayList;
import java.util.List;

import CH.ifa.draw.io.importFormats.ImportFormatAbstract;

/**
 * Keeps the import formats the plug-ins add; the File menu offers them.
 */
public class ImportHolder {

	private final List<ImportFormatAbstract> fFormats = new ArrayList<ImportFormatAbstract>();

	public synchronized void addImportFormat(ImportFormatAbstract format) {
		fFormats.add(format);
	}

	public synchronized List<ImportFormatAbstract> allImportFormats() {
		return new ArrayList<ImportFormatAbstract>(fFormats);
	}
}
