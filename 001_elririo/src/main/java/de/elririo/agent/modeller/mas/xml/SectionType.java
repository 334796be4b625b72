package de.elririo.agent.modeller.mas.xml;

/**
 *
 * this class is part of the <code>de.elririo.agent.modeller.mas.xml</code> package.
 *
 */
public interface SectionType {

    /** 
     * Returns the value of "Name" attribute. 
     * 
     * @return the value of "Name" attribute
     */
    java.lang.String getName();

    /** 
     * Set the value of "Name" attribute. 
     * 
     * @param value the new value
     */
    void setName( java.lang.String value );

    /**
     * Nested sections, so a section can form a tree. There is no setter; change the returned list.
     */
    java.util.List getSection();

    /**
     * Entries held directly in this section.
     */
    java.util.List getEntry();

    /** 
     * Returns the value of "Type" attribute. 
     * 
     * @return the value of "Type" attribute
     */
    java.lang.String getType();

    /** 
     * Set the value of "Type" attribute. 
     * 
     * @param value the new value
     */
    void setType( java.lang.String value );

}
