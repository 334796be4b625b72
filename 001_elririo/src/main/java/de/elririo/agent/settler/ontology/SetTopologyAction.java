/*
 * An action holding one board-topology slot in a key-value tuple, keyed by a PairElement in the
 * "Settler" context and typed Topology through the shared TYPE_MAP. It is created directly, from
 * SL text or from an ACL message. It is sent as an action request or as a result inform. All
 * instances share the static slot key and TYPE_MAP passed to the superclass.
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

public class SetTopologyAction 
extends GenericKVT
{

  public static final String TYPE = "set-topology-action";
  public static final PairElement CONTEXT = new PairElement("Settler");
  
  
  /**
   * The slot key joins the shared context with the name "board-topology"; the setter and getter
   * use this same key.
   */
  public static final PairElement SLOT_BOARDTOPOLOGY = new PairElement(CONTEXT, "board-topology");
  
  protected static final Hashtable TYPE_MAP = new Hashtable();

  static
  {				// static initializer
    // Declares Topology as the type of the only slot; this runs once at class initialisation,
    // before any constructor uses TYPE_MAP.
    TYPE_MAP.put(SLOT_BOARDTOPOLOGY, Topology.class);
    
  }				// end static initializer



  /**
   * Constructors
   */
  public SetTopologyAction()
  {
    super(TYPE,CONTEXT,TYPE_MAP);
  }
  
  public static SetTopologyAction fromString (String str)
  throws ParseException
  {
    SetTopologyAction instance = new SetTopologyAction();
    Sl1Parser parser = new Sl1Parser(str);
    parser.fillKeyValueTuple(instance);
    return instance;
  }

  
 

  
	public SetTopologyAction(Topology boardtopology) {
		this();
		// A null topology skips the setter, leaving the slot unset.
		if (boardtopology != null) {
 	       this.setBoardTopology(boardtopology); 
 	    } 
	}
	
	


  /**
   * Setter for slot: board-topology
   */
  public void setBoardTopology(Topology value)
  {
    this.put(SLOT_BOARDTOPOLOGY,value);
  }

  /**
   * Getter for slot: board-topology
   */

  
  public Topology getBoardTopology ()
  {
    // Plain cast: a value of another type in the slot throws ClassCastException.
    return (Topology) this.get(SLOT_BOARDTOPOLOGY);
  }
  


  /**
   * TypeSafe Conversion Methods
   */
  public static SetTopologyAction fromAclMessage(AclMessage message)
  {
    SetTopologyAction slTemp = null;

    // Result form first; if it throws or returns null, the message is decoded again through
    // getTypesafeAction, and that outcome is returned.
    try
    {
      slTemp = (SetTopologyAction) Sl0Creator.getTypesafeResult(SetTopologyAction.class, message);
    }
    catch (Exception ex)
    {
    }

    if (slTemp == null)
    {
      return (SetTopologyAction) Sl0Creator.getTypesafeAction(SetTopologyAction.class, message);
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
	    // The fixed string "no_op" accompanies this action; the message is a result inform, unlike
	    // the request built by toAclMessage.
	    return Sl0Creator.createResultInform(receiver,"no_op",this);
  }
}
