/*
 * Abstract base for key-value location tuples; each subclass supplies its own type name and type
 * map, and all of them share the Settler context.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;

import java.util.Hashtable;

public abstract class Location extends GenericKVT
{
  public static final PairElement CONTEXT = new PairElement("Settler");

  protected static final Hashtable TYPE_MAP = new Hashtable();

  protected Location(String type, Hashtable typeMap)
  {
    super(type, CONTEXT, typeMap);
  }

}
