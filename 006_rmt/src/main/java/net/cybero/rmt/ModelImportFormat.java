/*
 * Imports model files as drawings: each URL becomes a local file read by a fresh
 * ExportImportService, filling the result slot at the same index.
 */
package net.cybero.rmt;

import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.io.importFormats.ImportFormatAbstract;

import java.io.File;
import java.net.URL;

import javax.swing.filechooser.FileFilter;

public class ModelImportFormat extends ImportFormatAbstract {

	public ModelImportFormat(String name, FileFilter fileFilter) {
		super(name, fileFilter);
	}

	@Override
	public Drawing[] importFiles(URL[] paths) throws Exception {
		ExportImportService exportImportService = new ExportImportService();
		Drawing[] drawings = new Drawing[paths.length];
		for (int i = 0; i < paths.length; i++) {
			URL url = paths[i];
			// new File(URI) accepts only file URIs; any failure aborts the whole import.
			File inFile = new File(url.toURI());
			drawings[i] = exportImportService.importModel(inFile);
		}
		return drawings;
	}

}
