/*
 * Holds the version string that EntryTypeImpl refers to through its version field.
 */
package de.elririo.agent.kbe.core.parser.xml.impl;

public class JAXBVersion {


    /**
     * Version number
     */
    public final static String version = "1.0.5";

}
