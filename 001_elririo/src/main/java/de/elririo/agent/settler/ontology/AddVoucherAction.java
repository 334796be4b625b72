/*
 * Message content that hands a player a Voucher, with player and voucher as typed slots on
 * GenericKVT. It is built through the constructor or setters and sent with toAclMessage or
 * toAclInform. It is read back from SL text or from a received message.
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
 * Gives a player a voucher for free buildings.
 */
public class AddVoucherAction extends GenericKVT {
  /**
   * Frame name of this content in SL.
   */
  public static final String TYPE  = "add-voucher-action";
  public static final PairElement CONTEXT  = new PairElement("Settler");
  public static final PairElement SLOT_PLAYER  = new PairElement(CONTEXT, "player");
  public static final PairElement SLOT_VOUCHER  = new PairElement(CONTEXT, "voucher");
  /**
   * Slot-to-class map given to GenericKVT; one map is shared by all instances.
   */
  protected static final Hashtable TYPE_MAP  = new Hashtable();

  static {
    TYPE_MAP.put(SLOT_PLAYER,PlayerId.class);
    TYPE_MAP.put(SLOT_VOUCHER,Voucher.class);
  }

  /** no-argument constructor. Creates an empty object.
   */
  public AddVoucherAction() {
    super(TYPE,CONTEXT,TYPE_MAP);
  }

  public static AddVoucherAction fromString(String str) throws ParseException {
    // The parser fills an instance that already knows its type and slots; ParseException reaches
    // the caller.
    AddVoucherAction instance = new AddVoucherAction();
    Sl1Parser parser = new Sl1Parser(str);
    parser.fillKeyValueTuple(instance);
    return instance;
  }

  /** convenience constructor; null arguments leave their slots unset.
   */
  public AddVoucherAction(PlayerId player, Voucher voucher) {
    this();
    if (player != null) setPlayer(player);
    // A voucher of null leaves the slot unset, unlike calling setVoucher(null).
    if (voucher != null) setVoucher(voucher);
  }

  public void setPlayer(PlayerId value) {
    put(SLOT_PLAYER,value);
  }

  public PlayerId getPlayer() {
    return (PlayerId) get(SLOT_PLAYER);
  }

  public void setVoucher(Voucher value) {
    put(SLOT_VOUCHER,value);
  }

  public Voucher getVoucher() {
    // The cast assumes the slot holds a Voucher or nothing.
    return (Voucher) get(SLOT_VOUCHER);
  }

  /**
   * Convenience method for easier creation. Either calls
   * getTypesafeResult or getTypesafeAction.
   */
  public static AddVoucherAction fromAclMessage(AclMessage message) {
    AddVoucherAction slTemp=null;
    // Any exception from the result read is dropped. Only a null there leads to the action read,
    // which may throw.
    try { slTemp = (AddVoucherAction)Sl0Creator.getTypesafeResult(AddVoucherAction.class,message); }catch (Exception e) {};
    if (slTemp == null) slTemp = (AddVoucherAction)Sl0Creator.getTypesafeAction(AddVoucherAction.class,message);
    return slTemp;
  }

  /**
   * Convenience method to handle a specific message as an action
   * request.
   */
  public AclMessage toAclMessage(AgentIdentifier receiver) {
    // An action request to the receiver, carrying this object.
    return Sl0Creator.createActionRequest(receiver,this);
  }

  /**
   * Convenience method to handle a specific message as an inform
   * a result of no_op.
   */
  public AclMessage toAclInform(AgentIdentifier receiver) {
    // An inform reporting this object as the result of "no_op".
    return Sl0Creator.createResultInform(receiver,"no_op",this);
  }
}
