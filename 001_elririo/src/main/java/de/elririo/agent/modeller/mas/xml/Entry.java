package de.elririo.agent.modeller.mas.xml;

/**
 *
 * <p>this class is part of the <code>de.elririo.agent.modeller.mas.xml</code> package.
 *
 */
public interface Entry
        extends javax.xml.bind.Element, EntryType {

}
