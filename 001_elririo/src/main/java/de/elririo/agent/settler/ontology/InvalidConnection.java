/*
 * Models the invalid-connection reason, a BuildRefusedReason subtype carrying a reason text, as an
 * SL predicate. SL text is parsed by position with fillValueTuple rather than by key. The object
 * is sent as a simple inform or a query-if, and read from a message as a predicate only or, via
 * fromAclMessage, as a result with a predicate fallback.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

public class InvalidConnection extends BuildRefusedReason {
  public static final String TYPE = "invalid-connection";

  public InvalidConnection() {
    super(TYPE);
  }

  public static InvalidConnection fromString(String str)
         throws ParseException {
    InvalidConnection instance = new InvalidConnection();
    Sl1Parser parser = new Sl1Parser(str);
    parser.fillValueTuple(instance);
    return instance;
  }

  /**
   * Skips a null reason so the text stays unset.
   */
  public InvalidConnection(String reason) {
    this();
    if (reason != null) {
      setReason(reason);
    }
  }

  /**
   * Reads the message only as a predicate, skipping the result attempt made by fromAclMessage.
   */
  public static InvalidConnection predicateFromAclMessage(AclMessage message) {
    InvalidConnection slTemp = (InvalidConnection) Sl0Creator.getTypesafePredicate(InvalidConnection.class, message);
    return slTemp;
  }

  public AclMessage toSimpleInform(AgentIdentifier receiver) {
    return Sl0Creator.createSimpleInform(receiver, this);
  }

  public AclMessage toQueryIf(AgentIdentifier receiver) {
    return Sl0Creator.createQueryIf(receiver, this);
  }

  /**
   * A result lookup that throws is handled like a null result; the predicate lookup then runs, and
   * its exceptions reach the caller.
   */
  public static InvalidConnection fromAclMessage(AclMessage message) {
    InvalidConnection slTemp = null;
    try {
      slTemp = (InvalidConnection) Sl0Creator.getTypesafeResult(InvalidConnection.class, message);
    } catch (Exception e) {
      // not a result; read it as a predicate below
    }
    if (slTemp == null) {
      return (InvalidConnection) Sl0Creator.getTypesafePredicate(InvalidConnection.class, message);
    } else {
      return slTemp;
    }
  }
}
