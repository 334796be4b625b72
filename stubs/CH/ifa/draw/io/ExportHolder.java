/* Stands in for the host's drawing editor: the known export formats. */
package CH.ifa.draw.io;

import java.util.ArrayList;
import java.util.List;

import CH.ifa.draw.io.exportFormats.ExportFormatAbstract;

/**
 * Keeps the export formats the plug-ins add; the File menu offers them.
 */
public class ExportHolder {

	private final List<ExportFormatAbstract> fFormats = new ArrayList<ExportFormatAbstract>();

	public synchronized void addExportFormat(ExportFormatAbstract format) {
		fFormats.add(format);
	}

	public synchronized List<ExportFormatAbstract> allExportFormats() {
		return new ArrayList<ExportFormatAbstract>(fFormats);
	}
}
