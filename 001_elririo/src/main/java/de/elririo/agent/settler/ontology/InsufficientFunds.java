/*
 * Models the insufficient-funds reason, a Reason subtype with a reason text, as an SL predicate
 * rather than an action. It is parsed from SL text by position with fillValueTuple, and sent as a
 * plain inform or a query-if. It is read from a message either directly as a predicate or, through
 * fromAclMessage, as a result first and a predicate second.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

public class InsufficientFunds extends Reason {
  public static final String TYPE = "insufficient-funds";

  public InsufficientFunds() {
    super(TYPE);
  }

  public static InsufficientFunds fromString(String str)
         throws ParseException {
    InsufficientFunds instance = new InsufficientFunds();
    Sl1Parser parser = new Sl1Parser(str);
    parser.fillValueTuple(instance);
    return instance;
  }

  /**
   * A null reason leaves the text unset instead of storing null.
   */
  public InsufficientFunds(String reason) {
    this();
    if (reason != null) {
      setReason(reason);
    }
  }

  /**
   * Reads the message only as a predicate, without the result attempt that fromAclMessage makes
   * first.
   */
  public static InsufficientFunds predicateFromAclMessage(AclMessage message) {
    InsufficientFunds slTemp = (InsufficientFunds) Sl0Creator.getTypesafePredicate(InsufficientFunds.class, message);
    return slTemp;
  }

  public AclMessage toSimpleInform(AgentIdentifier receiver) {
    return Sl0Creator.createSimpleInform(receiver, this);
  }

  public AclMessage toQueryIf(AgentIdentifier receiver) {
    return Sl0Creator.createQueryIf(receiver, this);
  }

  /**
   * If the result lookup throws or returns null, the predicate lookup runs, and any exception from
   * it reaches the caller.
   */
  public static InsufficientFunds fromAclMessage(AclMessage message) {
    InsufficientFunds slTemp = null;
    try {
      slTemp = (InsufficientFunds) Sl0Creator.getTypesafeResult(InsufficientFunds.class, message);
    } catch (Exception e) {
      // not a result; read it as a predicate below
    }
    if (slTemp == null) {
      return (InsufficientFunds) Sl0Creator.getTypesafePredicate(InsufficientFunds.class, message);
    } else {
      return slTemp;
    }
  }
}
