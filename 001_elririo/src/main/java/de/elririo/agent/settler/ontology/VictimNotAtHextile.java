package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

/**
 * Refusal reason identified only by its type name.
 */
public class VictimNotAtHextile extends PlaceRobberRefusedReason {
  public VictimNotAtHextile() {
    super(TYPE);
  }

  public static VictimNotAtHextile fromString(String str) throws ParseException {
    VictimNotAtHextile instance = new VictimNotAtHextile();
    Sl1Parser parser = new Sl1Parser(str);
    // Filled as a value tuple, unlike the key-value tuples the other classes here parse.
    parser.fillValueTuple(instance);
    return instance;
  }

  public static final String TYPE = "victim-not-at-hextile";

  /**
   * A null reason leaves the reason unset.
   */
  public VictimNotAtHextile(String reason) {
    this();
    if (reason != null) setReason(reason);
  }
  
  /** Returns a victim-not-at-hextile upon message.content.
   */  
  public static VictimNotAtHextile predicateFromAclMessage(AclMessage message) {
    VictimNotAtHextile slTemp = (VictimNotAtHextile) Sl0Creator.getTypesafePredicate(VictimNotAtHextile.class,message);
    return slTemp;
  }  
        
  /** Convenience method to handle a specific message as a simple inform
   */  
  public AclMessage toSimpleInform(AgentIdentifier receiver) {
    return Sl0Creator.createSimpleInform(receiver,this);
  }
  
  /**
   * Convenience method to handle a specific message as a query-if
   * message.
   */  
  public AclMessage toQueryIf(AgentIdentifier receiver) {
    return Sl0Creator.createQueryIf(receiver,this);
  }
  


  /**
   * Convenience method for easier creation. Either calls
   * getTypesafeResult or getTypesafePredicate.
   */
  public static VictimNotAtHextile fromAclMessage(AclMessage message) {
    VictimNotAtHextile slTemp=null;
    // If the result lookup throws or yields null, the content is read as a predicate; exceptions
    // from that fallback reach the caller.
    try { slTemp = (VictimNotAtHextile)Sl0Creator.getTypesafeResult(VictimNotAtHextile.class,message); }catch (Exception e) {};
      if (slTemp == null) slTemp = (VictimNotAtHextile)Sl0Creator.getTypesafePredicate(VictimNotAtHextile.class,message);
      return slTemp;
  } 
}
