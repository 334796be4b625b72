/* Stands in for the host's drawing editor: file choosers for drawings. */
package CH.ifa.draw;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import CH.ifa.draw.framework.DrawingTypeManager;
import CH.ifa.draw.io.CombinationFileFilter;
import CH.ifa.draw.io.SimpleFileFilter;

/**
 * Asks the user for files, starting in the directory last used.
 */
public class IOHelper {

	private File fLastPath = new File(System.getProperty("user.dir"));

	public File getLastPath() {
		return fLastPath;
	}

	public void setLastPath(File path) {
		fLastPath = path;
	}

	/**
	 * A filter for all drawing types known to the drawing type manager.
	 */
	public FileFilter getFileFilter() {
		CombinationFileFilter all = new CombinationFileFilter("All drawings");
		all.add(new SimpleFileFilter("draw", "Drawing (*.draw)"));
		for (String type : DrawingTypeManager.getInstance().getDrawingTypes()) {
			all.add(DrawingTypeManager.getInstance().getFilter(type));
		}
		return all;
	}

	/**
	 * The files the user chose to open, or null if cancelled.
	 */
	public File[] getLoadPath(Component parent, FileFilter filter, boolean multiple) {
		JFileChooser chooser = new JFileChooser(fLastPath);
		chooser.setMultiSelectionEnabled(multiple);
		if (filter != null) {
			chooser.setFileFilter(filter);
		}
		if (chooser.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION) {
			return null;
		}
		File[] files = multiple ? chooser.getSelectedFiles() : new File[] { chooser.getSelectedFile() };
		if (files.length > 0 && files[0] != null) {
			fLastPath = files[0].getParentFile();
		}
		return files;
	}

	/**
	 * The file the user chose to save to, with the filter's extension, or
	 * null if cancelled.
	 */
	public File getSavePath(Component parent, SimpleFileFilter filter, String name) {
		JFileChooser chooser = new JFileChooser(fLastPath);
		chooser.setFileFilter(filter);
		chooser.setSelectedFile(new File(fLastPath, name + "." + filter.getExtension()));
		if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION) {
			return null;
		}
		File f = chooser.getSelectedFile();
		if (!filter.accept(f)) {
			f = new File(f.getPath() + "." + filter.getExtension());
		}
		fLastPath = f.getParentFile();
		return f;
	}

}
