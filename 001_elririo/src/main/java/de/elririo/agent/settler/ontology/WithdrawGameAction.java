package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class WithdrawGameAction extends GenericKVT {
  public static final String TYPE  = "withdraw-game-action";
  public static final PairElement CONTEXT  = new PairElement("Settler");
  public static final PairElement SLOT_GAMEID  = new PairElement(CONTEXT, "game-id");
  protected static final Hashtable TYPE_MAP  = new Hashtable();

  static {
    // game-id holds a single Integer.
    TYPE_MAP.put(SLOT_GAMEID,Integer.class);
  }

  /** no-argument constructor. Creates an empty object.
   */
  public WithdrawGameAction() {
    super(TYPE,CONTEXT,TYPE_MAP);
  }

  public static WithdrawGameAction fromString(String str) throws ParseException {
    WithdrawGameAction instance = new WithdrawGameAction();
    Sl1Parser parser = new Sl1Parser(str);
    parser.fillKeyValueTuple(instance);
    return instance;
  }

  /** convenience constructor with optional mandatory arguments.
   */
  public WithdrawGameAction(Integer gameid) {
    this();
    // The null check guards the unboxing into setGameId(int), which would throw on null; null
    // leaves game-id unset.
    if (gameid != null) setGameId(gameid);
  }
  

  
  /**
   * Sets the single value for game-id.
   */
  public void setGameId(int value) {
    put(SLOT_GAMEID,new Integer(value));
  }
  
  
  /**
   * Retrieves the single value for game-id
   * @return Attribute with name game-id as int.
   */
  public int getGameId() {
    // game-id must have been set first, or there is no Integer to unbox.
    return ((Integer) get(SLOT_GAMEID)).intValue();
  }
  
  
  /**
   * Convenience method for easier creation. Either calls
   * getTypesafeResult or getTypesafeAction.
   */
  public static WithdrawGameAction fromAclMessage(AclMessage message) {
    WithdrawGameAction slTemp=null;
    // A failed or null result lookup falls back to reading the content as an action rather than a
    // predicate, matching the action request built by toAclMessage; errors from that fallback
    // reach the caller.
    try { slTemp = (WithdrawGameAction)Sl0Creator.getTypesafeResult(WithdrawGameAction.class,message); }catch (Exception e) {};
      if (slTemp == null) slTemp = (WithdrawGameAction)Sl0Creator.getTypesafeAction(WithdrawGameAction.class,message);
      return slTemp;
  } 
  
  /**
   * Convenience method to handle a specific message as an action
   * request.
   */
  public AclMessage toAclMessage(AgentIdentifier receiver) {
    return Sl0Creator.createActionRequest(receiver,this);
  }
  
  /**
   * Convenience method to handle a specific message as an inform
   * a result of no_op.
   */
  public AclMessage toAclInform(AgentIdentifier receiver) {
    // Wraps this action in a result inform whose result is no_op.
    return Sl0Creator.createResultInform(receiver,"no_op",this);
  }
  
}
