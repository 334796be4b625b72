/*
 * Binds the EntryType content to a root XML element, so a lone entry can be a whole document.
 */
package de.elririo.agent.kbe.core.parser.xml;

public interface Entry extends javax.xml.bind.Element, de.elririo.agent.kbe.core.parser.xml.EntryType
{


}
