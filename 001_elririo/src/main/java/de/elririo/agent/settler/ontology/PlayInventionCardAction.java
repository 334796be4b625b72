/*
 * Card-playing action that carries a resource slot and a resources slot on top of the card and
 * player slots inherited from PlayCardAction. Instances come from the no-argument constructor, the
 * slot-by-slot constructor, SL text through fromString, or an ACL message through fromAclMessage.
 * They go back out as an action request or a result inform built by Sl0Creator.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class PlayInventionCardAction extends PlayCardAction {

  // ==========================================
  // attributes
  // ==========================================

  public static final String TYPE = "play-invention-card-action";

  public static final PairElement SLOT_RESOURCE =
    new PairElement(CONTEXT, "resource");
  public static final PairElement SLOT_RESOURCES =
    new PairElement(CONTEXT, "resources");

  /**
   * Hides PlayCardAction.TYPE_MAP; this copy holds the resource, resources, card and player slots
   * and is the map the constructor hands to GenericKVT.
   */
  protected static final Hashtable TYPE_MAP = new Hashtable();

  static {
    TYPE_MAP.put(SLOT_RESOURCE, Resource.class);
    TYPE_MAP.put(SLOT_RESOURCES, Resources.class);

    // The superclass is initialized before this static block runs, so its map is already filled
    // here; putAll would replace any entry above that had the same key.
    TYPE_MAP.putAll(PlayCardAction.TYPE_MAP);
  }

  // ==========================================
  // constructors
  // ==========================================

  public PlayInventionCardAction() {
    super(TYPE, TYPE_MAP);
  }

  /**
   * Starts from an empty instance and lets the parser set its slots; a ParseException is not
   * caught and reaches the caller.
   */
  public static PlayInventionCardAction fromString(String value)
    throws ParseException
  {
    PlayInventionCardAction result = new PlayInventionCardAction();
    Sl1Parser parser = new Sl1Parser(value);
    parser.fillKeyValueTuple(result);
    return result;
  }

  /**
   * A null argument leaves its slot unset instead of storing null, so any subset of the four
   * values can be given.
   */
  public PlayInventionCardAction(Card card,
                                 PlayerId player,
                                 Resource resource,
                                 Resources resources)
  {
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
    if (resources != null) {
      this.setResources(resources);
    }
  }

  // ==========================================
  // operations
  // ==========================================

  public void setResource(Resource value) {
    super.put(SLOT_RESOURCE, value);
  }

  public Resource getResource() {
    return (Resource) super.get(SLOT_RESOURCE);
  }

  public void setResources(Resources value) {
    super.put(SLOT_RESOURCES, value);
  }

  public Resources getResources() {
    return (Resources) super.get(SLOT_RESOURCES);
  }

  public static PlayInventionCardAction fromAclMessage(AclMessage aclMessage) {
    PlayInventionCardAction slTemp = null;
    // Failures of 'getTypesafeResult' are ignored; the action lookup below
    // is used instead
    try {
      slTemp =
        (PlayInventionCardAction) Sl0Creator.getTypesafeResult(PlayInventionCardAction.class,
                                                               aclMessage);
    } catch (Exception e) {
      // PASS
    }
    // A null from the result lookup with no exception also falls through to the action lookup,
    // whose own failures are not caught here.
    if (null == slTemp) {
      return (PlayInventionCardAction) Sl0Creator.getTypesafeAction(PlayInventionCardAction.class,
                                                                    aclMessage);
    }
    return slTemp;
  }

  public AclMessage toAclMessage(AgentIdentifier receiver) {
    return Sl0Creator.createActionRequest(receiver, this);
  }

  /**
   * Passes the fixed string "no_op" together with this action to build a result inform addressed
   * to receiver.
   */
  public AclMessage toAclInform(AgentIdentifier receiver) {
    return Sl0Creator.createResultInform(receiver, "no_op", this);
  }

}
