/*
 * Export-format plugin that writes a single ModelDrawing to a file through ExportImportService.
 * Exporting several drawings into one file is not offered.
 */
package net.cybero.rmt;

import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.io.exportFormats.ExportFormatAbstract;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ModelExportFormat extends ExportFormatAbstract {

	public ModelExportFormat(String title, FileFilter fileFilter) {
		super(title, fileFilter);
	}

	@Override
	public boolean canExportNto1() {
		return false;
	}

	/**
	 * Returns the given path even when the write failed, because ExportImportService only logs its
	 * errors.
	 */
	@Override
	public File export(Drawing drawing, File path) throws Exception {
		ExportImportService exportImportService = new ExportImportService();
		exportImportService.exportModel(drawing, path);
		return path;
	}

	@Override
	public File export(Drawing[] drawings, File path) throws Exception {
		return null;
	}

	@Override
	public boolean canExportDrawing(Drawing drawing) {
		boolean result = drawing instanceof ModelDrawing;
		return result;
	}

}
