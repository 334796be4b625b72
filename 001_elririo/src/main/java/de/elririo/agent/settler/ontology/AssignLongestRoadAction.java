/*
 * Message content for the longest road card, with two typed player slots on GenericKVT. The two
 * slots are independent, and the constructor skips null arguments, so either can be left unset. It
 * is sent through toAclMessage or toAclInform and read through fromString or fromAclMessage.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

/**
 * Assigns the longest road card; player1 and player2 are the two players concerned.
 */
public class AssignLongestRoadAction extends GenericKVT {
  /**
   * Frame name of this content in SL.
   */
  public static final String TYPE  = "assign-longest-road-action";
  public static final PairElement CONTEXT  = new PairElement("Settler");
  public static final PairElement SLOT_PLAYER1  = new PairElement(CONTEXT, "player1");
  public static final PairElement SLOT_PLAYER2  = new PairElement(CONTEXT, "player2");
  /**
   * Both slots map to PlayerId. The map is passed to GenericKVT and shared by all instances.
   */
  protected static final Hashtable TYPE_MAP  = new Hashtable();

  static {
    TYPE_MAP.put(SLOT_PLAYER1,PlayerId.class);
    TYPE_MAP.put(SLOT_PLAYER2,PlayerId.class);
  }

  /** no-argument constructor. Creates an empty object.
   */
  public AssignLongestRoadAction() {
    super(TYPE,CONTEXT,TYPE_MAP);
  }

  public static AssignLongestRoadAction fromString(String str) throws ParseException {
    // Parsing fills an empty instance whose type and slot map are already in place; errors surface
    // as ParseException.
    AssignLongestRoadAction instance = new AssignLongestRoadAction();
    Sl1Parser parser = new Sl1Parser(str);
    parser.fillKeyValueTuple(instance);
    return instance;
  }

  /** convenience constructor; null arguments leave their slots unset.
   */
  public AssignLongestRoadAction(PlayerId player1, PlayerId player2) {
    this();
    // Null arguments leave their slots unset, so one player can be given without the other.
    if (player1 != null) setPlayer1(player1);
    if (player2 != null) setPlayer2(player2);
  }

  public void setPlayer1(PlayerId value) {
    put(SLOT_PLAYER1,value);
  }

  public PlayerId getPlayer1() {
    // The cast assumes the slot holds a PlayerId or nothing.
    return (PlayerId) get(SLOT_PLAYER1);
  }

  public void setPlayer2(PlayerId value) {
    put(SLOT_PLAYER2,value);
  }

  public PlayerId getPlayer2() {
    return (PlayerId) get(SLOT_PLAYER2);
  }

  /**
   * Convenience method for easier creation. Either calls
   * getTypesafeResult or getTypesafeAction.
   */
  public static AssignLongestRoadAction fromAclMessage(AclMessage message) {
    AssignLongestRoadAction slTemp=null;
    // A thrown result read is ignored. A null result falls back to the action read, which may
    // throw.
    try { slTemp = (AssignLongestRoadAction)Sl0Creator.getTypesafeResult(AssignLongestRoadAction.class,message); }catch (Exception e) {};
    if (slTemp == null) slTemp = (AssignLongestRoadAction)Sl0Creator.getTypesafeAction(AssignLongestRoadAction.class,message);
    return slTemp;
  }

  /**
   * Convenience method to handle a specific message as an action
   * request.
   */
  public AclMessage toAclMessage(AgentIdentifier receiver) {
    // An action request to the receiver.
    return Sl0Creator.createActionRequest(receiver,this);
  }

  /**
   * Convenience method to handle a specific message as an inform
   * a result of no_op.
   */
  public AclMessage toAclInform(AgentIdentifier receiver) {
    // An inform stating this object as the result of "no_op".
    return Sl0Creator.createResultInform(receiver,"no_op",this);
  }
}
