/*
 * Describes a named, typed section that can hold nested sections and entries, so it can describe a
 * tree.
 */
package de.elririo.agent.kbe.core.parser.xml;

public interface SectionType
{


    public java.lang.String getName();

	public void setName(java.lang.String value);

    public java.util.List getSection();

    public java.util.List getEntry();

    public java.lang.String getType();

	public void setType(java.lang.String value);

}
