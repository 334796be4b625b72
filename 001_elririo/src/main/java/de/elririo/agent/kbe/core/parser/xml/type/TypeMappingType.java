/*
 * One mapping entry, pairing a Java type name with a KB type name and a simple-type flag.
 */
package de.elririo.agent.kbe.core.parser.xml.type;

public interface TypeMappingType
{
    public boolean isSimpleType();
    public void setSimpleType(boolean value);
    public String getJavaType();
    public void setJavaType(String value);
    public String getKBType();
    public void setKBType(String value);
}
