/*
 * Action with no slots, built directly on GenericKVT rather than PlayCardAction, so it carries no
 * card or player. It can be created empty or from SL text, read from an ACL message, and turned
 * back into an action request or result inform through Sl0Creator.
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

public class PlaySevenAction extends GenericKVT {

  // ==========================================
  // attributes
  // ==========================================

  public static final String TYPE = "play-seven-action";

  /**
   * Declared here because this class does not inherit PlayCardAction.CONTEXT; it uses the same
   * Settler name.
   */
  public static final PairElement CONTEXT = new PairElement("Settler");

  /**
   * No entries are added in this class, so the type map given to GenericKVT is empty.
   */
  protected static final Hashtable TYPE_MAP = new Hashtable();

  // ==========================================
  // constructors
  // ==========================================

  public PlaySevenAction() {
    super(TYPE, CONTEXT, TYPE_MAP);
  }

  /**
   * The parser fills an instance whose map declares no slots; a ParseException is passed on.
   */
  public static PlaySevenAction fromString(String value) throws ParseException {
    PlaySevenAction result = new PlaySevenAction();
    Sl1Parser parser = new Sl1Parser(value);
    parser.fillKeyValueTuple(result);
    return result;
  }

  // ==========================================
  // operations
  // ==========================================

  public static PlaySevenAction fromAclMessage(AclMessage aclMessage) {
    PlaySevenAction slTemp = null;
    // Failures of 'getTypesafeResult' are ignored; the action lookup below
    // is used instead
    try {
      slTemp =
        (PlaySevenAction) Sl0Creator.getTypesafeResult(PlaySevenAction.class,
                                                       aclMessage);
    } catch (Exception e) {
      // PASS
    }
    // Reached when the result lookup threw or returned null.
    if (null == slTemp) {
      return (PlaySevenAction) Sl0Creator.getTypesafeAction(PlaySevenAction.class,
                                                            aclMessage);
    }
    return slTemp;
  }

  public AclMessage toAclMessage(AgentIdentifier receiver) {
    return Sl0Creator.createActionRequest(receiver, this);
  }

  /**
   * Builds a result inform for receiver from the fixed string "no_op" and this action.
   */
  public AclMessage toAclInform(AgentIdentifier receiver) {
    return Sl0Creator.createResultInform(receiver, "no_op", this);
  }

}
