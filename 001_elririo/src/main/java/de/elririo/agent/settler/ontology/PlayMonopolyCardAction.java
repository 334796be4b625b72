/*
 * Card-playing action that adds one resource slot to the card and player slots of PlayCardAction.
 * Its type map, constructors, SL parsing and ACL conversions follow the same pattern as the other
 * card actions, with Sl0Creator building and reading the messages.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class PlayMonopolyCardAction extends PlayCardAction {

  // ==========================================
  // attributes
  // ==========================================

  public static final String TYPE = "play-monopoly-card-action";

  /**
   * Key built from the Settler context and the name "resource", the same pair of values
   * PlayInventionCardAction uses for its own SLOT_RESOURCE constant.
   */
  public static final PairElement SLOT_RESOURCE =
    new PairElement(CONTEXT, "resource");

  protected static final Hashtable TYPE_MAP = new Hashtable();

  static {
    // The class's own slot goes in first; the putAll below adds card and player, whose keys do not
    // collide with resource.
    TYPE_MAP.put(SLOT_RESOURCE, Resource.class);

    TYPE_MAP.putAll(PlayCardAction.TYPE_MAP);
  }

  // ==========================================
  // constructors
  // ==========================================

  public PlayMonopolyCardAction() {
    super(TYPE, TYPE_MAP);
  }

  /**
   * Fills a new instance from SL text through Sl1Parser; parse failures propagate as
   * ParseException.
   */
  public static PlayMonopolyCardAction fromString(String value)
    throws ParseException
  {
    PlayMonopolyCardAction result = new PlayMonopolyCardAction();
    Sl1Parser parser = new Sl1Parser(value);
    parser.fillKeyValueTuple(result);
    return result;
  }

  /**
   * Only non-null arguments are stored, so new PlayMonopolyCardAction(card, player, null) leaves
   * the resource slot unset.
   */
  public PlayMonopolyCardAction(Card card, PlayerId player, Resource resource) {
    this();
    if (card != null) {
      this.setCard(card);
    }
    if (player != null) {
      this.setPlayer(player);
    }
    if (resource != null) {
      this.setResource(resource);
    }
  }

  // ==========================================
  // operations
  // ==========================================

  public void setResource(Resource value) {
    super.put(SLOT_RESOURCE, value);
  }

  /**
   * The cast throws ClassCastException if the slot holds something other than a Resource.
   */
  public Resource getResource() {
    return (Resource) super.get(SLOT_RESOURCE);
  }

  public static PlayMonopolyCardAction fromAclMessage(AclMessage aclMessage) {
    PlayMonopolyCardAction slTemp = null;
    // Failures of 'getTypesafeResult' are ignored; the action lookup below
    // is used instead
    try {
      slTemp =
        (PlayMonopolyCardAction) Sl0Creator.getTypesafeResult(PlayMonopolyCardAction.class,
                                                              aclMessage);
    } catch (Exception e) {
      // PASS
    }
    // Reached when the result lookup threw or returned null.
    if (null == slTemp) {
      return (PlayMonopolyCardAction) Sl0Creator.getTypesafeAction(PlayMonopolyCardAction.class,
                                                                   aclMessage);
    }
    return slTemp;
  }

  public AclMessage toAclMessage(AgentIdentifier receiver) {
    return Sl0Creator.createActionRequest(receiver, this);
  }

  public AclMessage toAclInform(AgentIdentifier receiver) {
    return Sl0Creator.createResultInform(receiver, "no_op", this);
  }

}
