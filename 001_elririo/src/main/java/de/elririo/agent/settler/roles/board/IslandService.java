/*
 * Lists the island map names available as class path resources under one folder. It handles both a
 * folder inside a jar and a plain directory, keeping only .xml files that sit directly in the
 * folder. The names come back sorted and without the extension, and any failure is logged while
 * the names collected so far are kept.
 */
package de.elririo.agent.settler.roles.board;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.log4j.Logger;

/**
 * Lists the island maps shipped with the game in {@link #TEMPLATES}, on the class path or in the
 * plug-in's jar.
 */
public class IslandService {

	private static Logger logger = Logger.getLogger(IslandService.class);

	/** Resource folder of the island maps, read as &lt;name&gt;.xml. */
	public static final String TEMPLATES = "de/elririo/agent/settler/roles/board/islandTemplates/";

	/**
	 * The names of the shipped maps without ".xml", sorted; empty if none is found.
	 */
	public static String[] fileList() {
		SortedSet<String> names = new TreeSet<String>();
		try {
			// The class loader resolves the folder itself; null means the folder is not on the
			// class path.
			URL url = IslandService.class.getClassLoader().getResource(TEMPLATES);
			if (url == null) {
				logger.warn("No island maps at " + TEMPLATES);
			} else if ("jar".equals(url.getProtocol())) {
				// The whole jar is scanned, because entries are flat paths and only the prefix
				// ties them to the folder.
				JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
				for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();) {
					String name = e.nextElement().getName();
					if (name.startsWith(TEMPLATES) && name.endsWith(".xml")) {
						// The remainder still holds any subfolder path, which add then rejects.
						add(names, name.substring(TEMPLATES.length()));
					}
				}
			} else {
				// Any failure here, including the folder not being a directory, is caught below.
				for (String name : new File(url.toURI()).list()) {
					add(names, name);
				}
			}
		} catch (Exception e) {
			logger.error("Cannot list the island maps: " + e, e);
		}
		// The TreeSet makes the names sorted and unique.
		return names.toArray(new String[names.size()]);
	}

	private static void add(SortedSet<String> names, String file) {
		if (file.endsWith(".xml") && file.indexOf('/') < 0) {
			// Drops the four characters of ".xml": "island.xml" gives "island".
			names.add(file.substring(0, file.length() - 4));
		}
	}
}
