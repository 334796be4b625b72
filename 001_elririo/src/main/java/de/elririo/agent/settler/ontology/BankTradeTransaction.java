/*
 * Content of a trade with the bank: what the player gets, what the player gives and which player
 * it is, as typed slots on GenericKVT. Unlike the action contents, it has no sending helpers and
 * is read back as a result or a predicate, not as an action.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

/**
 * SL1: ((cons Settler incoming Resource) (cons Settler outgoing Resource) (cons Settler player PlayerId))
 */
public class BankTradeTransaction extends GenericKVT {

  /**
   * Frame name in SL.
   */
  public static final String TYPE = "bank-trade-transaction";
  public static final PairElement CONTEXT = new PairElement("Settler");
  public static final PairElement SLOT_INCOMING = new PairElement(CONTEXT, "incoming");
  public static final PairElement SLOT_OUTGOING = new PairElement(CONTEXT, "outgoing");
  public static final PairElement SLOT_PLAYER = new PairElement(CONTEXT, "player");
  /**
   * Shared slot-to-class map handed to GenericKVT.
   */
  protected static final Hashtable TYPE_MAP = new Hashtable();
  static {
    // Both resource slots are declared as the base class Resource, so any resource type can go in
    // them.
    TYPE_MAP.put(SLOT_INCOMING, Resource.class);
    TYPE_MAP.put(SLOT_OUTGOING, Resource.class);
    TYPE_MAP.put(SLOT_PLAYER, PlayerId.class);
  }

  public BankTradeTransaction() {
    super(TYPE, CONTEXT, TYPE_MAP);
  }

  /**
   * Starts from an empty instance, so type, context and type map exist before the parser fills
   * slots. ParseException passes to the caller.
   */
  public static BankTradeTransaction fromString(String in) throws de.elririo.agent.repr.sl.ParseException {
    BankTradeTransaction t = new BankTradeTransaction();
    Sl1Parser parser = new Sl1Parser(in);
    parser.fillKeyValueTuple(t);
    return t;
  }

  /**
   * Each null argument leaves its slot unset, so a partial transaction can be built and completed
   * later through the setters.
   */
  public BankTradeTransaction(Resource incoming, Resource outgoing, PlayerId player) {
    this();
    if (incoming != null) {
      setIncoming(incoming);
    }
    if (outgoing != null) {
      setOutgoing(outgoing);
    }
    if (player != null) {
      setPlayer(player);
    }
  }

  public void setIncoming(Resource val) {
    // Stores the resource in the incoming slot as it is, without a copy in this class.
    put(SLOT_INCOMING, val);
  }
  public Resource getIncoming() {
    return (Resource) get(SLOT_INCOMING);
  }
  public void setOutgoing(Resource val) {
    put(SLOT_OUTGOING, val);
  }
  public Resource getOutgoing() {
    return (Resource) get(SLOT_OUTGOING);
  }
  public void setPlayer(PlayerId val) {
    // Stores the trading player.
    put(SLOT_PLAYER, val);
  }
  public PlayerId getPlayer() {
    return (PlayerId) get(SLOT_PLAYER);
  }

  /**
   * The result read is tried first and its exceptions are swallowed. A failed or null result falls
   * back to a predicate read, whose exceptions propagate.
   */
  public static BankTradeTransaction fromAclMessage(AclMessage message) {
    BankTradeTransaction slTemp = null;
    try {
      slTemp = (BankTradeTransaction) Sl0Creator.getTypesafeResult(BankTradeTransaction.class, message);
    } catch (Exception e) {
    }
    if (slTemp == null) {
      return (BankTradeTransaction) Sl0Creator.getTypesafePredicate(BankTradeTransaction.class, message);
    }
    return slTemp;
  }
}
