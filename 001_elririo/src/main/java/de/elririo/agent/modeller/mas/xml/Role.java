package de.elririo.agent.modeller.mas.xml;

/**
 *
 * <p>this class is part of the <code>de.elririo.agent.modeller.mas.xml</code> package.
 *
 */
public interface Role
        extends javax.xml.bind.Element, AgentRole {

}
