/*
 * Abstract Card subtype that passes its subclass's type name and map straight to Card's
 * constructor.
 */
package de.elririo.agent.settler.ontology;

import java.util.Hashtable;

public abstract class PlayableCard extends Card {

  // ==========================================
  // attributes
  // ==========================================

  protected static final Hashtable TYPE_MAP = new Hashtable();

  static {
    // Copies Card's slot entries so that subclass maps built from this one include them.
    TYPE_MAP.putAll(Card.TYPE_MAP);
  }

  // ==========================================
  // constructors
  // ==========================================

  protected PlayableCard(String specializedType, Hashtable typeMap) {
    super(specializedType, typeMap);
  }

}
