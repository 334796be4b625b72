/*
 * Card-playing action that uses only the card and player slots inherited from PlayCardAction. Like
 * the other card actions, it is built from its fields, from SL text or from an ACL message, and
 * Sl0Creator turns it back into an action request or a result inform.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class PlayPointCardAction extends PlayCardAction {

  // ==========================================
  // attributes
  // ==========================================

  public static final String TYPE = "play-point-card-action";

  /**
   * Gets only the inherited card and player entries, because no slot is added here.
   */
  protected static final Hashtable TYPE_MAP = new Hashtable();

  static {
    TYPE_MAP.putAll(PlayCardAction.TYPE_MAP);
  }

  // ==========================================
  // constructors
  // ==========================================

  public PlayPointCardAction() {
    super(TYPE, TYPE_MAP);
  }

  /**
   * Fills an empty instance from SL text; a ParseException goes to the caller.
   */
  public static PlayPointCardAction fromString(String value)
    throws ParseException
  {
    PlayPointCardAction result = new PlayPointCardAction();
    Sl1Parser parser = new Sl1Parser(value);
    parser.fillKeyValueTuple(result);
    return result;
  }

  /**
   * A null card or player leaves that slot unset.
   */
  public PlayPointCardAction(Card card, PlayerId player) {
    this();
    if (card != null) {
      this.setCard(card);
    }
    if (player != null) {
      this.setPlayer(player);
    }
  }

  // ==========================================
  // operations
  // ==========================================

  public static PlayPointCardAction fromAclMessage(AclMessage aclMessage) {
    PlayPointCardAction slTemp = null;
    // Failures of 'getTypesafeResult' are ignored; the action lookup below
    // is used instead
    try {
      slTemp =
        (PlayPointCardAction) Sl0Creator.getTypesafeResult(PlayPointCardAction.class,
                                                           aclMessage);
    } catch (Exception e) {
      // PASS
    }
    // Reached when the result lookup threw or gave null; this fallback's exceptions are not
    // caught.
    if (null == slTemp) {
      return (PlayPointCardAction) Sl0Creator.getTypesafeAction(PlayPointCardAction.class,
                                                                aclMessage);
    }
    return slTemp;
  }

  public AclMessage toAclMessage(AgentIdentifier receiver) {
    return Sl0Creator.createActionRequest(receiver, this);
  }

  /**
   * Builds a result inform for receiver from the fixed string "no_op" and this action.
   */
  public AclMessage toAclInform(AgentIdentifier receiver) {
    return Sl0Creator.createResultInform(receiver, "no_op", this);
  }

}
