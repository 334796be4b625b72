/*
 * Message content naming the game's winner, holding a single typed player slot on GenericKVT. It
 * is created and sent with the constructor and toAclMessage or toAclInform, and read back through
 * fromString or fromAclMessage.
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
 * Announces the winner of the game.
 */
public class AnnounceWinnerAction extends GenericKVT {
  /**
   * Frame name under which this content appears in SL.
   */
  public static final String TYPE  = "announce-winner-action";
  public static final PairElement CONTEXT  = new PairElement("Settler");
  public static final PairElement SLOT_PLAYER  = new PairElement(CONTEXT, "player");
  /**
   * Declares the one slot's value class for GenericKVT and is shared by all instances.
   */
  protected static final Hashtable TYPE_MAP  = new Hashtable();

  static {
    TYPE_MAP.put(SLOT_PLAYER,PlayerId.class);
  }

  /** no-argument constructor. Creates an empty object.
   */
  public AnnounceWinnerAction() {
    super(TYPE,CONTEXT,TYPE_MAP);
  }

  public static AnnounceWinnerAction fromString(String str) throws ParseException {
    // The type and slot map must exist before parsing, so an empty instance comes first.
    AnnounceWinnerAction instance = new AnnounceWinnerAction();
    Sl1Parser parser = new Sl1Parser(str);
    parser.fillKeyValueTuple(instance);
    return instance;
  }

  /** convenience constructor; null arguments leave their slots unset.
   */
  public AnnounceWinnerAction(PlayerId player) {
    this();
    // A null player yields an announcement with no player slot.
    if (player != null) setPlayer(player);
  }

  public void setPlayer(PlayerId value) {
    put(SLOT_PLAYER,value);
  }

  public PlayerId getPlayer() {
    return (PlayerId) get(SLOT_PLAYER);
  }

  /**
   * Convenience method for easier creation. Either calls
   * getTypesafeResult or getTypesafeAction.
   */
  public static AnnounceWinnerAction fromAclMessage(AclMessage message) {
    AnnounceWinnerAction slTemp=null;
    // The result read goes first with its exceptions swallowed. If it yields nothing, the action
    // read decides, and its exceptions propagate.
    try { slTemp = (AnnounceWinnerAction)Sl0Creator.getTypesafeResult(AnnounceWinnerAction.class,message); }catch (Exception e) {};
    if (slTemp == null) slTemp = (AnnounceWinnerAction)Sl0Creator.getTypesafeAction(AnnounceWinnerAction.class,message);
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
    // An inform with this object as the result of "no_op".
    return Sl0Creator.createResultInform(receiver,"no_op",this);
  }
}
