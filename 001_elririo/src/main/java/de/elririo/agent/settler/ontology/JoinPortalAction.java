/*
 * Describes a "join-portal-action" key-value tuple whose single key, "playerinfo" in the Settler
 * context, holds a PlayerMapping rather than a bare PlayerId. It can be parsed from SL text, sent
 * as an action request, echoed in a result inform with the literal "no_op", or recovered from
 * either message form.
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

public class JoinPortalAction extends GenericKVT
{
  public static final String TYPE = "join-portal-action";
  public static final PairElement CONTEXT = new PairElement("Settler");

  public static final PairElement SLOT_PLAYERINFO = new PairElement(CONTEXT, "playerinfo");

  protected static final Hashtable TYPE_MAP = new Hashtable();

  static {
    // This is the only type entry, and getPlayerinfo casts the stored value to the same
    // PlayerMapping class.
    TYPE_MAP.put(SLOT_PLAYERINFO, PlayerMapping.class);
  }

  public JoinPortalAction()
  {
    super(TYPE, CONTEXT, TYPE_MAP);
  }

  public static JoinPortalAction fromString(String str) throws ParseException {
    JoinPortalAction ret = new JoinPortalAction();
    Sl1Parser parser = new Sl1Parser(str);
    parser.fillKeyValueTuple(ret);
    return ret;
  }
  
  public JoinPortalAction(PlayerMapping PLAYERINFO)
  {
    this();
    // Skips setPlayerinfo for null, so the key stays unset.
    if(PLAYERINFO != null)
      setPlayerinfo(PLAYERINFO);
  }

  public void setPlayerinfo(PlayerMapping value) {
    put(SLOT_PLAYERINFO, value);
  }

  public PlayerMapping getPlayerinfo() {
    return (PlayerMapping)get(SLOT_PLAYERINFO);
  }


  public static JoinPortalAction fromAclMessage(AclMessage message) {
    JoinPortalAction ret = null;
    try {
      // Exceptions from the result reading are discarded, and a null ret sends control on to
      // getTypesafeAction.
      ret = (JoinPortalAction) Sl0Creator.getTypesafeResult(JoinPortalAction.class, message);
    }
    catch(Exception e) {}
    if(ret == null)
      return (JoinPortalAction) Sl0Creator.getTypesafeAction(JoinPortalAction.class, message);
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
