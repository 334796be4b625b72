/*
 * Writes a model drawing to a file as text and reads one back, both through the shared
 * ModelFactory. Export serializes the drawing, encodes it as UTF-8 and overwrites the target file.
 */
package net.cybero.rmt;

import CH.ifa.draw.framework.Drawing;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;

import org.apache.log4j.Logger;

public class ExportImportService {

	public static Logger logger = Logger.getLogger(ExportImportService.class);
	
	public void exportModel(Drawing drawing, File outFile) {
		// The cast needs a ModelDrawing, and any other Drawing throws ClassCastException here.
		CharBuffer cb = CharBuffer.wrap(ModelFactory.getInstance().toString((ModelDrawing) drawing));
        ByteBuffer b = StandardCharsets.UTF_8.encode(cb);
        FileChannel channel = null;
        try {
            channel = new FileOutputStream(outFile, false).getChannel();
            channel.write(b);
            channel.close();
            logger.debug("Exported model: " + drawing.getName() + " to file: " + outFile);
        } catch (FileNotFoundException e) {
            logger.error("Last used sync file was not found.");
            e.printStackTrace();
        } catch (IOException e) {
            logger.error("Could not write to file.");
            e.printStackTrace();
        } finally {
        	if (channel != null)
				try {
					channel.close();
				} catch (IOException e) {
					logger.error("Could not close file: " + outFile);
					e.printStackTrace();
				}
        }
	}
	
	/**
	 * Parsing is left wholly to ModelFactory.fromFile.
	 */
	public Drawing importModel(File inFile) {
		return ModelFactory.getInstance().fromFile(inFile);
	}
}
