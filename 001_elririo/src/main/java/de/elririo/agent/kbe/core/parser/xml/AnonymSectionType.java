/*
 * Describes an unnamed section whose only content is a raw list of entries.
 */
package de.elririo.agent.kbe.core.parser.xml;

public interface AnonymSectionType
{


    public java.util.List getEntry();

}
