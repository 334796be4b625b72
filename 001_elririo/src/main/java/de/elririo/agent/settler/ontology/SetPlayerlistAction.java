/*
 * An action holding one player-list slot in a key-value tuple, keyed by a PairElement in the
 * "Settler" context and typed PlayerList through the shared TYPE_MAP. Instances are built
 * directly, parsed from SL text or decoded from an ACL message. They go out as an action request
 * or as a result inform. The slot key and TYPE_MAP are static and handed to the superclass
 * constructor.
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

public class SetPlayerlistAction 
extends GenericKVT
{

  public static final String TYPE = "set-playerlist-action";
  public static final PairElement CONTEXT = new PairElement("Settler");
  
  
  /**
   * The slot key joins the shared context with the name "player-list"; the setter and getter must
   * use this same key.
   */
  public static final PairElement SLOT_PLAYERLIST = new PairElement(CONTEXT, "player-list");
  
  protected static final Hashtable TYPE_MAP = new Hashtable();

  static
  {				// static initializer
    // Maps the only slot to PlayerList at class initialisation, so the table is complete before
    // any instance is built.
    TYPE_MAP.put(SLOT_PLAYERLIST, PlayerList.class);
    
  }				// end static initializer



  /**
   * Constructors
   */
  public SetPlayerlistAction()
  {
    super(TYPE,CONTEXT,TYPE_MAP);
  }
  
  public static SetPlayerlistAction fromString (String str)
  throws ParseException
  {
    SetPlayerlistAction instance = new SetPlayerlistAction();
    Sl1Parser parser = new Sl1Parser(str);
    parser.fillKeyValueTuple(instance);
    return instance;
  }

  
  

  
	public SetPlayerlistAction(PlayerList playerlist) {
		this();
		// A null list skips the setter, so the slot stays unset.
		if (playerlist != null) {
 	       this.setPlayerList(playerlist); 
 	    } 
	}
	
	


  /**
   * Setter for slot: player-list
   */
  public void setPlayerList(PlayerList value)
  {
    this.put(SLOT_PLAYERLIST,value);
  }

  /**
   * Getter for slot: player-list
   */

  
  public PlayerList getPlayerList ()
  {
    // Plain cast: anything other than a PlayerList in the slot throws ClassCastException.
    return (PlayerList) this.get(SLOT_PLAYERLIST);
  }
  


  /**
   * TypeSafe Conversion Methods
   */
  public static SetPlayerlistAction fromAclMessage(AclMessage message)
  {
    SetPlayerlistAction slTemp = null;

    // Result form first; an exception or a null result falls back to getTypesafeAction, so the
    // message is read as an action payload.
    try
    {
      slTemp = (SetPlayerlistAction) Sl0Creator.getTypesafeResult(SetPlayerlistAction.class, message);
    }
    catch (Exception ex)
    {
    }

    if (slTemp == null)
    {
      return (SetPlayerlistAction) Sl0Creator.getTypesafeAction(SetPlayerlistAction.class, message);
    }
    else
    {
      return slTemp;
    }
  }

  public AclMessage toAclMessage(AgentIdentifier receiver)
  {
    return Sl0Creator.createActionRequest(receiver, this);
  }

  public AclMessage toAclInform(AgentIdentifier receiver)
  {
	    // Passes the fixed string "no_op" along with this action; the output is a result inform,
	    // not the request made by toAclMessage.
	    return Sl0Creator.createResultInform(receiver,"no_op",this);
  }
}
