package de.elririo.agent.modeller.mas.xml.impl;

public class JAXBVersion {


    /**
     * The version of the runtime of modeller.mas.xml
     */
    public final static java.lang.String version = "1.0.5";
    
}
