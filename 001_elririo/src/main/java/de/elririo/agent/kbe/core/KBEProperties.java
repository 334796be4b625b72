/*
 * Holds editor settings in a lazily created singleton backed by a Properties object read from
 * kbe.properties in the config directory given by KBETools. The typed getters parse the stored
 * string and fall back to the given default. The setters change only the copy in memory until
 * save() writes the whole set back to the same file.
 */
package de.elririo.agent.kbe.core;

import de.elririo.agent.kbe.tools.KBETools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import org.apache.log4j.Logger;

public class KBEProperties {

	public static Logger logger = Logger.getLogger(KBEProperties.class);

	private static final String PROPERTY_FILE_NAME = "kbe.properties";

	private static final String UNSET = "";

	private static Properties properties;

	private static KBEProperties kbeProperties;

	private static final String USER_DIR = System.getProperty("user.dir");

	private static final String FILE_SEPARATOR = System
			.getProperty("file.separator");

	private File propertyFile;

	/**
	 * Loading runs only while the shared properties field is still null. A missing or unreadable
	 * file is logged and leaves an empty Properties, so every getter then returns its default.
	 */
	private KBEProperties() {
		System.out.println("KBEProperties.KBEProperties : ");
		if (properties == null) {
			properties = new Properties();
			propertyFile = new File(KBETools.getConfigDir(),
					PROPERTY_FILE_NAME);
			try {
				FileInputStream inputStream = new FileInputStream(propertyFile);
				properties.load(inputStream);
				logger.info("Loading KBE Properties from: "
						+ inputStream.getFD().toString());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				logger.error("Couldn't find the PROPERTY FILE=" + propertyFile);

			} catch (IOException e) {
				logger.error("Couldn't read the PROPERTY FILE=" + propertyFile);
			}
		}
	}

	public static KBEProperties getInstance() {
		if (kbeProperties == null) {
			kbeProperties = new KBEProperties();
		}

		return kbeProperties;
	}

	/**
	 * A missing key turns the default into a string and parses it back. A stored "12" gives 12; a
	 * stored "abc" fails to parse, logs an error and returns defaultValue.
	 */
	public int getIntValue(String key, int defaultValue) {
		int retval = defaultValue;

		String value = properties.getProperty(key, Integer
				.toString(defaultValue));
		try {
			retval = Integer.parseInt(value);
		} catch (Exception e) {
			logger.error("Error reading property " + key + ", using default");
		}

		return retval;
	}
	
	public void setIntValue(String key, int value){
		properties.setProperty(key, String.valueOf(value));
	}

	public float getFloatValue(String key, float defaultValue) {
		float retval = defaultValue;

		String value = properties.getProperty(key, Float
				.toString(defaultValue));
		try {
			retval = Float.parseFloat(value);
		} catch (Exception e) {
			logger.error("Error reading property " + key + ", using default");
		}

		return retval;
	}
	
	public void setFloatValue(String key, float value){
		properties.setProperty(key, String.valueOf(value));
	}
	public String getStringValue(String key, String defaultValue) {
		String retval = properties.getProperty(key, defaultValue);
		return retval;
	}

	public void setStringValue(String key, String value) {
		properties.setProperty(key, value);
	}

	/**
	 * Overwrites propertyFile with every current entry; the stream is closed even when store
	 * throws.
	 */
	public void save() throws IOException {
		FileOutputStream outputStream = new FileOutputStream(propertyFile);
		try {
			properties.store(outputStream, "KBE Properties");
		} finally {
			outputStream.close();
		}
	}

}
