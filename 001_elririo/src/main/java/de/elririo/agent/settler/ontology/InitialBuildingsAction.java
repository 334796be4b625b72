/*
 * Represents the initial-buildings action as a key-value tuple without slots, so the empty
 * TYPE_MAP leaves only the type name and the "Settler" context to carry. It goes out as an action
 * request or a "no_op" result inform. It comes back through fromString, or through fromAclMessage,
 * which reads the result form before the action form.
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

public class InitialBuildingsAction extends GenericKVT {
  public static final String TYPE = "initial-buildings-action";
  public static final PairElement CONTEXT = new PairElement("Settler");
  /**
   * Left empty, so the tuple declares no slot types for fromString to fill.
   */
  protected static final Hashtable TYPE_MAP = new Hashtable();

  public InitialBuildingsAction() {
    super(TYPE, CONTEXT, TYPE_MAP);
  }

  public static InitialBuildingsAction fromString(String str)
         throws ParseException {
    InitialBuildingsAction instance = new InitialBuildingsAction();
    Sl1Parser parser = new Sl1Parser(str);
    parser.fillKeyValueTuple(instance);
    return instance;
  }

  /**
   * An exception from the result lookup counts the same as a null result. The action lookup then
   * runs, and its exceptions propagate.
   */
  public static InitialBuildingsAction fromAclMessage(AclMessage message) {
    InitialBuildingsAction slTemp = null;
    try {
      slTemp = (InitialBuildingsAction) Sl0Creator.getTypesafeResult(InitialBuildingsAction.class, message);
    } catch (Exception e) {
      // not a result; read it as an action below
    }
    if (slTemp == null) {
      return (InitialBuildingsAction) Sl0Creator.getTypesafeAction(InitialBuildingsAction.class, message);
    } else {
      return slTemp;
    }
  }

  public AclMessage toAclMessage(AgentIdentifier receiver) {
    return Sl0Creator.createActionRequest(receiver, this);
  }

  public AclMessage toAclInform(AgentIdentifier receiver) {
    return Sl0Creator.createResultInform(receiver, "no_op", this);
  }
}
