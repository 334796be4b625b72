/*
 * Exposes the table's type mapping entries as an untyped List.
 */
package de.elririo.agent.kbe.core.parser.xml.type;

import java.util.List;

public interface MappingTableType
{
    public List getTypeMapping();
}
