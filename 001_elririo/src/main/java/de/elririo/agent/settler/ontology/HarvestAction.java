/*
 * Wraps a single is-result slot as an action in the Settler context and converts it to and from
 * ACL messages. Unlike Harbor or Hextile, it falls back to reading an action when a message
 * carries no result. It can build both a request to perform the action and an inform carrying it
 * as a result.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

/**
 * SL1: ((cons Settler is-result IsResult))
 */
public class HarvestAction extends GenericKVT {

  public static final String TYPE = "harvest-action";
  public static final PairElement CONTEXT = new PairElement("Settler");
  public static final PairElement SLOT_ISRESULT = new PairElement(CONTEXT, "is-result");
  protected static final Hashtable TYPE_MAP = new Hashtable();
  static {
    TYPE_MAP.put(SLOT_ISRESULT, IsResult.class);
  }

  public HarvestAction() {
    super(TYPE, CONTEXT, TYPE_MAP);
  }

  public static HarvestAction fromString(String in) throws de.elririo.agent.repr.sl.ParseException {
    HarvestAction t = new HarvestAction();
    Sl1Parser parser = new Sl1Parser(in);
    parser.fillKeyValueTuple(t);
    return t;
  }

  public HarvestAction(IsResult isresult) {
    this();
    if (isresult != null) {
      setIsResult(isresult);
    }
  }

  public void setIsResult(IsResult val) {
    put(SLOT_ISRESULT, val);
  }
  public IsResult getIsResult() {
    return (IsResult) get(SLOT_ISRESULT);
  }

  public static HarvestAction fromAclMessage(AclMessage message) {
    HarvestAction slTemp = null;
    try {
      slTemp = (HarvestAction) Sl0Creator.getTypesafeResult(HarvestAction.class, message);
    } catch (Exception e) {
    }
    if (slTemp == null) {
      // When no result was obtained, the message content is read as an action of this type instead
      // of a predicate.
      return (HarvestAction) Sl0Creator.getTypesafeAction(HarvestAction.class, message);
    }
    return slTemp;
  }

  public AclMessage toAclMessage(AgentIdentifier receiver) {
    return Sl0Creator.createActionRequest(receiver, this);
  }

  public AclMessage toAclInform(AgentIdentifier receiver) {
    // Builds an inform that carries this object as a result, paired with the literal no_op passed
    // to createResultInform.
    return Sl0Creator.createResultInform(receiver, "no_op", this);
  }
}
