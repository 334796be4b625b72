/* Stands in for the host's drawing editor: a format drawings are imported from. */
package CH.ifa.draw.io.importFormats;

import java.net.URL;

import javax.swing.filechooser.FileFilter;

import CH.ifa.draw.framework.Drawing;

/**
 * A named import format with the filter of the files it reads.
 */
public abstract class ImportFormatAbstract {

	private final String fName;

	private final FileFilter fFileFilter;

	public ImportFormatAbstract(String name, FileFilter fileFilter) {
		fName = name;
		fFileFilter = fileFilter;
	}

	public String formatName() {
		return fName;
	}

	public FileFilter fileFilter() {
		return fFileFilter;
	}

	public abstract Drawing[] importFiles(URL[] paths) throws Exception;
}
