/*
 * Carries one Dice value as the single slot of an "is-result" positional tuple, which is parsed
 * from SL text or built directly and then turned into an ACL inform or query-if message.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.GenericVT;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

public class IsResult extends GenericVT
{
  public static final String TYPE = "is-result";
  public static final int SLOT_RESULT = 0;

  public IsResult()
  {
    super(TYPE);
  }

  public static IsResult fromString(String str) throws ParseException {
    IsResult ret = new IsResult();
    Sl1Parser parser = new Sl1Parser(str);
    parser.fillValueTuple(ret);
    return ret;
  }
  
  public IsResult(Dice RESULT)
  {
    this();
    // A null Dice is not stored, so slot 0 stays unset.
    if(RESULT != null)
      setResult(RESULT);
  }

  public void setResult(Dice value) {
    put(0, value);
  }

  public Dice getResult() {
    // If slot 0 holds anything other than a Dice, this cast throws ClassCastException.
    return (Dice)get(0);
  }


  public static IsResult predicateFromAclMessage(AclMessage message) {
    IsResult ret = (IsResult)Sl0Creator.getTypesafePredicate(IsResult.class, message);
    return ret;
  }

  public AclMessage toSimpleInform(AgentIdentifier receiver) {
    return Sl0Creator.createSimpleInform(receiver, this);
  }

  public AclMessage toQueryIf(AgentIdentifier receiver) {
    return Sl0Creator.createQueryIf(receiver, this);
  }

  public static IsResult fromAclMessage(AclMessage message) {
    IsResult ret = null;
    try {
      // The result reading is tried first; exceptions are dropped, and a null ret triggers the
      // predicate reading, whose outcome is returned as is.
      ret = (IsResult) Sl0Creator.getTypesafeResult(IsResult.class, message);
    }
    catch(Exception e) {}
    if(ret == null)
      return (IsResult) Sl0Creator.getTypesafePredicate(IsResult.class, message);
    else
      return ret;
  }

}
