/*
 * Shared base for card-playing actions: it defines the card and player slots in the Settler
 * context, the value class each slot expects, and typed accessors built on GenericKVT's put and
 * get. Subclasses build their own type map by copying TYPE_MAP and adding their slots, then pass
 * that map with their type name to the protected constructor.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;

import java.util.Hashtable;

public abstract class PlayCardAction extends GenericKVT {

  // ==========================================
  // attributes
  // ==========================================

  public static final PairElement CONTEXT = new PairElement("Settler");
  public static final PairElement SLOT_CARD = new PairElement(CONTEXT, "card");
  public static final PairElement SLOT_PLAYER =
    new PairElement(CONTEXT, "player");

  /**
   * Maps each slot key to its value class; subclasses copy these entries into their own maps with
   * putAll rather than using this map directly.
   */
  protected static final Hashtable TYPE_MAP = new Hashtable();

  static {
    TYPE_MAP.put(SLOT_CARD, Card.class);
    TYPE_MAP.put(SLOT_PLAYER, PlayerId.class);
  }

  // ==========================================
  // constructors
  // ==========================================

  protected PlayCardAction(String specializedType, Hashtable typeMap) {
    // Every slot of a card action is keyed under the same Settler context passed here.
    super(specializedType, CONTEXT, typeMap);
  }

  // ==========================================
  // operations
  // ==========================================

  public void setCard(Card value) {
    super.put(SLOT_CARD, value);
  }

  public Card getCard() {
    return (Card) super.get(SLOT_CARD);
  }

  public void setPlayer(PlayerId value) {
    super.put(SLOT_PLAYER, value);
  }

  public PlayerId getPlayer() {
    return (PlayerId) super.get(SLOT_PLAYER);
  }

}
