/*
 * Wraps a single Phase in a positional tuple of type "is-phase" and converts it between SL text
 * and ACL inform or query-if messages.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.GenericVT;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

public class IsPhase extends GenericVT
{
  public static final String TYPE = "is-phase";
  public static final int SLOT_PHASE = 0;

  public IsPhase()
  {
    super(TYPE);
  }

  public static IsPhase fromString(String str) throws ParseException {
    IsPhase ret = new IsPhase();
    Sl1Parser parser = new Sl1Parser(str);
    parser.fillValueTuple(ret);
    return ret;
  }
  
  public IsPhase(Phase PHASE)
  {
    this();
    // Passing null leaves slot 0 unset, because put is never called.
    if(PHASE != null)
      setPhase(PHASE);
  }

  public void setPhase(Phase value) {
    // Index 0 equals SLOT_PHASE, and the getter casts whatever sits there back to Phase.
    put(0, value);
  }

  public Phase getPhase() {
    return (Phase)get(0);
  }


  public static IsPhase predicateFromAclMessage(AclMessage message) {
    IsPhase ret = (IsPhase)Sl0Creator.getTypesafePredicate(IsPhase.class, message);
    return ret;
  }

  public AclMessage toSimpleInform(AgentIdentifier receiver) {
    return Sl0Creator.createSimpleInform(receiver, this);
  }

  public AclMessage toQueryIf(AgentIdentifier receiver) {
    return Sl0Creator.createQueryIf(receiver, this);
  }

  public static IsPhase fromAclMessage(AclMessage message) {
    IsPhase ret = null;
    try {
      // A message that cannot be read as a result, either because the call throws or because it
      // returns null, falls through to being read as a predicate.
      ret = (IsPhase) Sl0Creator.getTypesafeResult(IsPhase.class, message);
    }
    catch(Exception e) {}
    if(ret == null)
      return (IsPhase) Sl0Creator.getTypesafePredicate(IsPhase.class, message);
    else
      return ret;
  }

}
