/*
 * Holds a role name together with a list of default values.
 */
package de.elririo.agent.modeller.mas.xml;

public interface DefaultValuesType {

    java.lang.String getRoleName();

    void setRoleName( java.lang.String value );

    java.util.List getDefaultValue();

}
