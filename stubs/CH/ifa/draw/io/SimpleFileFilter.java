/* Stands in for the host's drawing editor: accepts the files with one extension. */
package CH.ifa.draw.io;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts directories and the files that end with "." and its extension.
 */
public class SimpleFileFilter extends FileFilter {

	private String fExtension = "";

	private String fDescription = "";

	public SimpleFileFilter() {
	}

	public SimpleFileFilter(String extension, String description) {
		fExtension = extension;
		fDescription = description;
	}

	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith("." + fExtension.toLowerCase());
	}

	public String getExtension() {
		return fExtension;
	}

	public void setExtension(String extension) {
		fExtension = extension;
	}

	public String getDescription() {
		return fDescription;
	}

	public void setDescription(String description) {
		fDescription = description;
	}

	public boolean equals(Object o) {
		return o instanceof SimpleFileFilter && fExtension.equalsIgnoreCase(((SimpleFileFilter) o).fExtension);
	}

	public int hashCode() {
		return fExtension.toLowerCase().hashCode();
	}
}
