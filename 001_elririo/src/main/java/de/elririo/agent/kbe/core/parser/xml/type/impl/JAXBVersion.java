package de.elririo.agent.kbe.core.parser.xml.type.impl;

/**
 * <h1>JAXB Runtime Version Information</h1>
 */
public class JAXBVersion {

	public static final String version = "1.0.5";
}
