/*
 * An unnamed section whose only content is a list of entries.
 */
package de.elririo.agent.modeller.mas.xml;

public interface AnonymSectionType {

    java.util.List getEntry();

}
