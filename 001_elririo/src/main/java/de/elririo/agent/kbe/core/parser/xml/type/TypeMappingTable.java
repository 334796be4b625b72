/*
 * The root element type: a JAXB Element that carries the mapping table's entry list.
 */
package de.elririo.agent.kbe.core.parser.xml.type;

import javax.xml.bind.Element;

public interface TypeMappingTable extends Element, MappingTableType
{

}
