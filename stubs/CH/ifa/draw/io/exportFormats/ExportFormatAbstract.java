/* Stands in for the host's drawing editor: a format drawings are exported to. */
package CH.ifa.draw.io.exportFormats;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import CH.ifa.draw.framework.Drawing;

/**
 * A named export format with the filter of the files it writes.
 */
public abstract class ExportFormatAbstract {

	private final String fName;

	private final FileFilter fFileFilter;

	public ExportFormatAbstract(String name, FileFilter fileFilter) {
		fName = name;
		fFileFilter = fileFilter;
	}

	public String formatName() {
		return fName;
	}

	public FileFilter fileFilter() {
		return fFileFilter;
	}

	public abstract boolean canExportNto1();

	public abstract boolean canExportDrawing(Drawing drawing);

	public abstract File export(Drawing drawing, File path) throws Exception;

	public abstract File export(Drawing[] drawings, File path) throws Exception;
}
