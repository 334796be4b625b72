/*
 * Describes one entry: strings for name, value, value type and comment, plus a list of argument
 * types.
 */
package de.elririo.agent.kbe.core.parser.xml;

public interface EntryType
{


	public java.lang.String getName();

	public void setName(java.lang.String value);

	public java.lang.String getValue();

	public void setValue(java.lang.String value);

	public java.lang.String getValueType();

	public void setValueType(java.lang.String value);

    /**
     * Has no setter; callers get the list and cast its elements themselves.
     */
    public java.util.List getArgTypes();

	public java.lang.String getComment();

	public void setComment(java.lang.String value);

}
