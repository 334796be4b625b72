/*
 * Represents the hextile-in-water refusal reason for robber placement, passing TYPE to
 * PlaceRobberRefusedReason and holding a reason string in a positional value tuple. It can be
 * parsed from SL1 text, read from an ACL message, or sent out as an inform or a query-if.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

/**
 * SL1: (hextile-in-water String)
 */
public class HextileInWater extends PlaceRobberRefusedReason {

  public static final String TYPE = "hextile-in-water";

  public HextileInWater() {
    super(TYPE);
  }

  public static HextileInWater fromString(String in) throws de.elririo.agent.repr.sl.ParseException {
    HextileInWater t = new HextileInWater();
    Sl1Parser parser = new Sl1Parser(in);
    parser.fillValueTuple(t);
    return t;
  }

  /**
   * A null reason leaves the tuple without a reason value instead of storing null.
   */
  public HextileInWater(String reason) {
    this();
    if (reason != null) {
      setReason(reason);
    }
  }


  public static HextileInWater predicateFromAclMessage(AclMessage message) {
    // Reads only the predicate form, without first trying a result, and lets any exception reach
    // the caller.
    HextileInWater slTemp = (HextileInWater) Sl0Creator.getTypesafePredicate(HextileInWater.class, message);
    return slTemp;
  }

  public AclMessage toSimpleInform(AgentIdentifier receiver) {
    return Sl0Creator.createSimpleInform(receiver, this);
  }

  public AclMessage toQueryIf(AgentIdentifier receiver) {
    return Sl0Creator.createQueryIf(receiver, this);
  }

  public static HextileInWater fromAclMessage(AclMessage message) {
    HextileInWater slTemp = null;
    try {
      slTemp = (HextileInWater) Sl0Creator.getTypesafeResult(HextileInWater.class, message);
    } catch (Exception e) {
    }
    if (slTemp == null) {
      return (HextileInWater) Sl0Creator.getTypesafePredicate(HextileInWater.class, message);
    }
    return slTemp;
  }
}
