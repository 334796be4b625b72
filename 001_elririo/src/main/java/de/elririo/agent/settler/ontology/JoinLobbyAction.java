/*
 * Represents a "join-lobby-action" key-value tuple with one Settler-context key, "player", mapped
 * to PlayerId. Senders turn it into an action request, replies wrap it in a result inform, and
 * fromAclMessage accepts either shape.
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

public class JoinLobbyAction extends GenericKVT
{
  public static final String TYPE = "join-lobby-action";
  public static final PairElement CONTEXT = new PairElement("Settler");

  /**
   * The key combines the shared CONTEXT with the name "player", and both setPlayer and getPlayer
   * look up by this constant.
   */
  public static final PairElement SLOT_PLAYER = new PairElement(CONTEXT, "player");

  protected static final Hashtable TYPE_MAP = new Hashtable();

  static {
    TYPE_MAP.put(SLOT_PLAYER, PlayerId.class);
  }

  public JoinLobbyAction()
  {
    super(TYPE, CONTEXT, TYPE_MAP);
  }

  public static JoinLobbyAction fromString(String str) throws ParseException {
    JoinLobbyAction ret = new JoinLobbyAction();
    Sl1Parser parser = new Sl1Parser(str);
    parser.fillKeyValueTuple(ret);
    return ret;
  }
  
  public JoinLobbyAction(PlayerId PLAYER)
  {
    this();
    // A null player leaves the key unset; the slot is filled only through setPlayer.
    if(PLAYER != null)
      setPlayer(PLAYER);
  }

  public void setPlayer(PlayerId value) {
    put(SLOT_PLAYER, value);
  }

  public PlayerId getPlayer() {
    return (PlayerId)get(SLOT_PLAYER);
  }


  public static JoinLobbyAction fromAclMessage(AclMessage message) {
    JoinLobbyAction ret = null;
    try {
      // Errors from result parsing are ignored here; when nothing comes back, the message is
      // parsed as an action.
      ret = (JoinLobbyAction) Sl0Creator.getTypesafeResult(JoinLobbyAction.class, message);
    }
    catch(Exception e) {}
    if(ret == null)
      return (JoinLobbyAction) Sl0Creator.getTypesafeAction(JoinLobbyAction.class, message);
    else
      return ret;
  }

  public AclMessage toAclMessage(AgentIdentifier receiver) {
    return Sl0Creator.createActionRequest(receiver, this);
  }

  public AclMessage toAclInform(AgentIdentifier receiver) {
    return Sl0Creator.createResultInform(receiver, "no_op", this);
  }


}
