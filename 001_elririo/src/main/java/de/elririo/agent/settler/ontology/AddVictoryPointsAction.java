/*
 * Message content that gives a player victory points, stored as key-value slots through
 * GenericKVT. A message is built with the constructor or setters and sent through toAclMessage or
 * toAclInform. It is read back through fromString or fromAclMessage.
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
 * Gives a player victory points.
 */
public class AddVictoryPointsAction extends GenericKVT {
  /**
   * Frame name of this content in SL.
   */
  public static final String TYPE  = "add-victory-points-action";
  public static final PairElement CONTEXT  = new PairElement("Settler");
  public static final PairElement SLOT_PLAYER  = new PairElement(CONTEXT, "player");
  public static final PairElement SLOT_VICTORYPOINTS  = new PairElement(CONTEXT, "victory-points");
  /**
   * Maps each slot to its value class and is passed to the GenericKVT constructor. It is static,
   * so every instance shares it.
   */
  protected static final Hashtable TYPE_MAP  = new Hashtable();

  static {
    TYPE_MAP.put(SLOT_PLAYER,PlayerId.class);
    TYPE_MAP.put(SLOT_VICTORYPOINTS,Integer.class);
  }

  /** no-argument constructor. Creates an empty object.
   */
  public AddVictoryPointsAction() {
    super(TYPE,CONTEXT,TYPE_MAP);
  }

  public static AddVictoryPointsAction fromString(String str) throws ParseException {
    // The empty instance supplies type, context and type map before the parser fills the slots; a
    // ParseException passes to the caller.
    AddVictoryPointsAction instance = new AddVictoryPointsAction();
    Sl1Parser parser = new Sl1Parser(str);
    parser.fillKeyValueTuple(instance);
    return instance;
  }

  /** convenience constructor; null arguments leave their slots unset.
   */
  public AddVictoryPointsAction(PlayerId player, Integer victorypoints) {
    this();
    if (player != null) setPlayer(player);
    if (victorypoints != null) setVictoryPoints(victorypoints);
  }

  public void setPlayer(PlayerId value) {
    put(SLOT_PLAYER,value);
  }

  public PlayerId getPlayer() {
    return (PlayerId) get(SLOT_PLAYER);
  }

  public void setVictoryPoints(int value) {
    // Boxed because the slots hold objects.
    put(SLOT_VICTORYPOINTS,new Integer(value));
  }

  public int getVictoryPoints() {
    // The unboxing assumes the slot was set to an Integer.
    return ((Integer) get(SLOT_VICTORYPOINTS)).intValue();
  }

  /**
   * Convenience method for easier creation. Either calls
   * getTypesafeResult or getTypesafeAction.
   */
  public static AddVictoryPointsAction fromAclMessage(AclMessage message) {
    AddVictoryPointsAction slTemp=null;
    // The result read comes first and any exception it throws is dropped. A null result falls back
    // to the action read, whose exceptions propagate.
    try { slTemp = (AddVictoryPointsAction)Sl0Creator.getTypesafeResult(AddVictoryPointsAction.class,message); }catch (Exception e) {};
    if (slTemp == null) slTemp = (AddVictoryPointsAction)Sl0Creator.getTypesafeAction(AddVictoryPointsAction.class,message);
    return slTemp;
  }

  /**
   * Convenience method to handle a specific message as an action
   * request.
   */
  public AclMessage toAclMessage(AgentIdentifier receiver) {
    // Sends this object as an action request to the receiver.
    return Sl0Creator.createActionRequest(receiver,this);
  }

  /**
   * Convenience method to handle a specific message as an inform
   * a result of no_op.
   */
  public AclMessage toAclInform(AgentIdentifier receiver) {
    // Wraps this object as the result of the action "no_op" in an inform.
    return Sl0Creator.createResultInform(receiver,"no_op",this);
  }
}
