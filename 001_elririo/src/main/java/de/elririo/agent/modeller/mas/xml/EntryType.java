package de.elririo.agent.modeller.mas.xml;

/**
 *
 * this class is part of the <code>de.elririo.agent.modeller.mas.xml</code> package.
 *
 */
public interface EntryType {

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
     * Returns the value of "Value" attribute. 
     * 
     * @return the value of "Value" attribute
     */
    java.lang.String getValue();

    /** 
     * Set the value of "Value" attribute. 
     * 
     * @param value the new value
     */
    void setValue( java.lang.String value );

    /** 
     * Returns the value of "ValueType" attribute. 
     * 
     * @return the value of "ValueType" attribute
     */
    java.lang.String getValueType();

    /** 
     * Set the value of "ValueType" attribute. 
     * 
     * @param value the new value
     */
    void setValueType( java.lang.String value );

    /**
     * Unlike the single-valued attributes above, argument types are a list with no setter. They
     * are changed through the returned list itself, and an entry may hold any number of them.
     */
    java.util.List getArgTypes();

    java.lang.String getComment();

    void setComment( java.lang.String value );

}
