/* Stands in for the host's GUI: searches directories and jars for files. */
package de.elririo.util;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.swing.filechooser.FileFilter;

import org.apache.log4j.Logger;

/**
 * Finds the files below a directory, and the entries of the jars there,
 * that one of its filters accepts. Files are found as File objects, jar
 * entries as JarURLConnection objects.
 */
public class FileFinder {

	private static final Logger logger = Logger.getLogger(FileFinder.class);

	private final List<FileFilter> fFilters = new ArrayList<FileFilter>();

	public void addFileFilter(FileFilter filter) {
		fFilters.add(filter);
	}

	/**
	 * Searches in the background and tells the listener the results.
	 */
	public void search(final File dir, final FileFindListener listener) {
		Thread t = new Thread("FileFinder " + dir) {
			public void run() {
				Vector<Object> results = new Vector<Object>();
				search(dir, results);
				listener.fileSearchDone(results);
			}
		};
		t.setDaemon(true);
		t.start();
	}

	/**
	 * Searches and adds the results to the vector before it returns.
	 */
	public void search(File dir, Vector results) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				search(f, results);
			} else if (accepts(f)) {
				results.add(f);
			} else if (f.getName().endsWith(".jar")) {
				searchJar(f, results);
			}
		}
	}

	private void searchJar(File jar, Vector results) {
		try (JarFile jf = new JarFile(jar)) {
			for (Enumeration<JarEntry> e = jf.entries(); e.hasMoreElements();) {
				JarEntry entry = e.nextElement();
				if (!entry.isDirectory() && accepts(new File(entry.getName()))) {
					URL url = new URL("jar:" + jar.toURI() + "!/" + entry.getName());
					results.add((JarURLConnection) url.openConnection());
				}
			}
		} catch (IOException e) {
			logger.warn("Cannot search " + jar + ": " + e);
		}
	}

	private boolean accepts(File f) {
		for (FileFilter filter : fFilters) {
			if (filter.accept(f)) {
				return true;
			}
		}
		return false;
	}
}
