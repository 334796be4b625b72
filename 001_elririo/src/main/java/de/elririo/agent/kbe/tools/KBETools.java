package de.elririo.agent.kbe.tools;

import CH.ifa.draw.io.SimpleFileFilter;

import de.elririo.agent.kbe.core.KnowledgeBase;

import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

/**
 * Static helpers of the knowledge base editor: its settings directory, images, fonts, file
 * extensions and name checks.
 */
public class KBETools {

	public static Logger logger = Logger.getLogger(KBETools.class);

	private static final String RESOURCE_DIR = "/de/elririo/agent/kbe/";

	/**
	 * The settings the editor and the modeller read and write; the class path holds their first
	 * versions.
	 */
	private static final String[] CONFIG_FILES = { "kbe.properties", "Mapping.properties", "TypeMappings.xml",
			"AgentModeller.xml" };

	private static final Pattern NAME_PATTERN = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");

	private static File configDir;

	/**
	 * The directory .kbe in the user's home. Settings missing there are copied from the class path
	 * on the first call, so they can be changed and saved.
	 */
	public static File getConfigDir() {
		if (configDir == null) {
			File dir = new File(System.getProperty("user.home"), ".kbe");
			dir.mkdirs();
			for (int i = 0; i < CONFIG_FILES.length; i++) {
				File file = new File(dir, CONFIG_FILES[i]);
				InputStream in = KBETools.class.getResourceAsStream(RESOURCE_DIR + "config/" + CONFIG_FILES[i]);
				try {
					if (!file.exists() && in != null)
						Files.copy(in, file.toPath());
					if (in != null)
						in.close();
				} catch (IOException e) {
					logger.error("Couldn't copy the setting " + file, e);
				}
			}
			configDir = dir;
		}
		return configDir;
	}

	/**
	 * An image of the editor, or null when there is none of that name.
	 */
	public static ImageIcon getImageIcon(String name) {
		URL url = KBETools.class.getResource(RESOURCE_DIR + "images/" + name);
		if (url == null) {
			logger.warn("No image " + name);
			return null;
		}
		return new ImageIcon(url);
	}

	public static Font getPlainFont(int size) {
		return new Font("Dialog", Font.PLAIN, size);
	}

	/**
	 * The text after the last dot of the file name, e.g. "ard", or null without a dot.
	 */
	public static String getExtension(File file) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		return (dot < 0 || dot == name.length() - 1) ? null : name.substring(dot + 1);
	}

	/**
	 * 3 for "ard", 5 for "aid", otherwise -1.
	 */
	public static int getKBtypeForFileExtension(String extension) {
		if ("ard".equals(extension))
			return KnowledgeBase.TYPE_ROLE_DEFINITION;
		if ("aid".equals(extension))
			return KnowledgeBase.TYPE_AGENT_INTERFACE;
		return -1;
	}

	/**
	 * Splits at the delimiter; one closing delimiter is dropped, so "a;;b;" gives [a, "", b] and ""
	 * gives [""].
	 */
	public static String[] parseValues(String text, String delimiter) {
		if (text.endsWith(delimiter))
			text = text.substring(0, text.length() - delimiter.length());
		return text.split(Pattern.quote(delimiter), -1);
	}

	/**
	 * A name of a knowledge base must be a Java identifier, e.g. "Seller_2"; "2Seller", "my role"
	 * and "" are refused.
	 */
	public static void checkName(String name) throws Exception {
		if (!NAME_PATTERN.matcher(name).matches())
			throw new Exception("The name \"" + name
					+ "\" is not valid: use letters, digits and '_', starting with a letter or '_'.");
	}

	public static SimpleFileFilter getMADFileFilter() {
		return new SimpleFileFilter("mad", "Multi-Agent Diagram (*.mad)");
	}

	public static SimpleFileFilter getXMLFileFilter() {
		return new SimpleFileFilter("xml", "XML KnowledgeBase (*.xml)");
	}

}
