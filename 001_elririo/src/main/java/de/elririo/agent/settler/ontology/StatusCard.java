/*
 * Abstract Card subclass that lets concrete status cards pass their own type name and slot map up
 * to Card.
 */
package de.elririo.agent.settler.ontology;

import java.util.Hashtable;

/**
 * Abstract base for status cards.
 */
public abstract class StatusCard extends  Card {

  protected static final Hashtable TYPE_MAP;

  static
  {
    TYPE_MAP = new Hashtable(); 
    TYPE_MAP.putAll(Card.TYPE_MAP);
  }

  protected StatusCard(
    String type, 
    Hashtable typeMap)
  {
    super(type, typeMap);
  }

}
