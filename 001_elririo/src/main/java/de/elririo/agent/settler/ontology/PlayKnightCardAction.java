/*
 * Card-playing action with no slots beyond the card and player inherited from PlayCardAction. It
 * can be built empty, from a card and a player, from SL text or from an ACL message. Sl0Creator
 * turns it back into an action request or a result inform.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class PlayKnightCardAction extends PlayCardAction {

  // ==========================================
  // attributes
  // ==========================================

  public static final String TYPE = "play-knight-card-action";

  /**
   * Holds only the copied card and player entries, since this action adds no slots of its own.
   */
  protected static final Hashtable TYPE_MAP = new Hashtable();

  static {
    TYPE_MAP.putAll(PlayCardAction.TYPE_MAP);
  }

  // ==========================================
  // constructors
  // ==========================================

  public PlayKnightCardAction() {
    super(TYPE, TYPE_MAP);
  }

  /**
   * Parses value into a fresh instance; a ParseException is not caught here.
   */
  public static PlayKnightCardAction fromString(String value)
    throws ParseException
  {
    PlayKnightCardAction result = new PlayKnightCardAction();
    Sl1Parser parser = new Sl1Parser(value);
    parser.fillKeyValueTuple(result);
    return result;
  }

  /**
   * Either argument may be null, and its slot is then left unset.
   */
  public PlayKnightCardAction(Card card, PlayerId player) {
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

  public static PlayKnightCardAction fromAclMessage(AclMessage aclMessage) {
    PlayKnightCardAction slTemp = null;
    // Failures of 'getTypesafeResult' are ignored; the action lookup below
    // is used instead
    try {
      slTemp =
        (PlayKnightCardAction) Sl0Creator.getTypesafeResult(PlayKnightCardAction.class,
                                                            aclMessage);
    } catch (Exception e) {
      // PASS
    }
    // The action lookup also runs when the first call returned null without throwing; its own
    // exceptions are not caught.
    if (null == slTemp) {
      return (PlayKnightCardAction) Sl0Creator.getTypesafeAction(PlayKnightCardAction.class,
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
