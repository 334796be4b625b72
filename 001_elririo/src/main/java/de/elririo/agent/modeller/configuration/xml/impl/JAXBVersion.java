package de.elririo.agent.modeller.configuration.xml.impl;

public class JAXBVersion {

    /**
     * The version of JAXB used to generate this code.
     */
    public static final String version = "1.0.5";

}
