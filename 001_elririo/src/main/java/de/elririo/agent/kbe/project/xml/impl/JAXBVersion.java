/*
 * Holds the runtime version string; generated classes refer to this class through a static version
 * field.
 */
package de.elririo.agent.kbe.project.xml.impl;

public class JAXBVersion {

    public static final String version = "1.0.5";

}
