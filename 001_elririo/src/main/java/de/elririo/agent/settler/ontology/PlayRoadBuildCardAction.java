/*
 * Card-playing action that adds two Connection-typed slots, connection1 and connection2, to
 * PlayCardAction's card and player slots. Values go in through the constructor, the setters or the
 * SL parser and come out through typed getters. fromAclMessage and the two to-methods convert
 * between instances and ACL messages via Sl0Creator.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class PlayRoadBuildCardAction extends PlayCardAction {

  // ==========================================
  // attributes
  // ==========================================

  public static final String TYPE = "play-road-build-card-action";

  public static final PairElement SLOT_CONNECTION1 =
    new PairElement(CONTEXT, "connection1");
  public static final PairElement SLOT_CONNECTION2 =
    new PairElement(CONTEXT, "connection2");

  protected static final Hashtable TYPE_MAP = new Hashtable();

  static {
    // Both slots map to Connection.class, so the two are told apart only by their key names.
    TYPE_MAP.put(SLOT_CONNECTION1, Connection.class);
    TYPE_MAP.put(SLOT_CONNECTION2, Connection.class);

    // Adding the inherited entries last gives a map of four slots: connection1, connection2, card
    // and player.
    TYPE_MAP.putAll(PlayCardAction.TYPE_MAP);
  }

  // ==========================================
  // constructors
  // ==========================================

  public PlayRoadBuildCardAction() {
    super(TYPE, TYPE_MAP);
  }

  /**
   * Lets the parser set the slots of a new instance; ParseException is passed on to the caller.
   */
  public static PlayRoadBuildCardAction fromString(String value)
    throws ParseException
  {
    PlayRoadBuildCardAction result = new PlayRoadBuildCardAction();
    Sl1Parser parser = new Sl1Parser(value);
    parser.fillKeyValueTuple(result);
    return result;
  }

  /**
   * Parameter order is card, connection1, connection2, player, unlike the card-then-player order
   * of the other card-action constructors; each null argument leaves its slot unset.
   */
  public PlayRoadBuildCardAction(Card card,
                                 Connection connection1,
                                 Connection connection2,
                                 PlayerId player)
  {
    this();
    if (card != null) {
      this.setCard(card);
    }
    if (connection1 != null) {
      this.setConnection1(connection1);
    }
    if (connection2 != null) {
      this.setConnection2(connection2);
    }
    if (player != null) {
      this.setPlayer(player);
    }
  }

  // ==========================================
  // operations
  // ==========================================

  public void setConnection1(Connection value) {
    super.put(SLOT_CONNECTION1, value);
  }

  public Connection getConnection1() {
    return (Connection) super.get(SLOT_CONNECTION1);
  }

  public void setConnection2(Connection value) {
    super.put(SLOT_CONNECTION2, value);
  }

  /**
   * The cast throws ClassCastException if a value of another type was stored under this key.
   */
  public Connection getConnection2() {
    return (Connection) super.get(SLOT_CONNECTION2);
  }

  public static PlayRoadBuildCardAction fromAclMessage(AclMessage aclMessage) {
    PlayRoadBuildCardAction slTemp = null;
    // Failures of 'getTypesafeResult' are ignored; the action lookup below
    // is used instead
    try {
      slTemp =
        (PlayRoadBuildCardAction) Sl0Creator.getTypesafeResult(PlayRoadBuildCardAction.class,
                                                               aclMessage);
    } catch (Exception e) {
      // PASS
    }
    // Runs when the result lookup threw or returned null; failures of this call are not caught.
    if (null == slTemp) {
      return (PlayRoadBuildCardAction) Sl0Creator.getTypesafeAction(PlayRoadBuildCardAction.class,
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
