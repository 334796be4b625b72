/*
 * An action holding a single rich-player slot in a key-value tuple, keyed by a PairElement in the
 * "Settler" context and typed RichPlayer through TYPE_MAP. It can be built directly, parsed from
 * SL text or decoded from an ACL message. It is sent either as an action request or as a result
 * inform. The static slot key and TYPE_MAP are shared by every instance and handed to the
 * superclass constructor.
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

public class RobResourcesAction 
extends GenericKVT
{

  public static final String TYPE = "rob-resources-action";
  public static final PairElement CONTEXT = new PairElement("Settler");
  
  
  /**
   * The slot key joins the shared context with the name "rich-player"; the setter and getter both
   * use this same key.
   */
  public static final PairElement SLOT_RICHPLAYER = new PairElement(CONTEXT, "rich-player");
  
  protected static final Hashtable TYPE_MAP = new Hashtable();

  static
  {				// static initializer
    // Registers RichPlayer as the type of the only slot; this runs at class initialisation, before
    // any constructor passes TYPE_MAP up.
    TYPE_MAP.put(SLOT_RICHPLAYER, RichPlayer.class);
    
  }				// end static initializer



  /**
   * Constructors
   */
  public RobResourcesAction()
  {
    super(TYPE,CONTEXT,TYPE_MAP);
  }
  
  public static RobResourcesAction fromString (String str)
  throws ParseException
  {
    RobResourcesAction instance = new RobResourcesAction();
    Sl1Parser parser = new Sl1Parser(str);
    parser.fillKeyValueTuple(instance);
    return instance;
  }

  
 

  
	public RobResourcesAction(RichPlayer richplayer) {
		this();
		// A null player skips the setter, leaving the slot unset.
		if (richplayer != null) {
 	       this.setRichPlayer(richplayer); 
 	    } 
	}
	
	


  /**
   * Setter for slot: rich-player
   */
  public void setRichPlayer(RichPlayer value)
  {
    this.put(SLOT_RICHPLAYER,value);
  }

  /**
   * Getter for slot: rich-player
   */

  
  public RichPlayer getRichPlayer ()
  {
    // Plain cast: a value of another type in the slot throws ClassCastException.
    return (RichPlayer) this.get(SLOT_RICHPLAYER);
  }
  


  /**
   * TypeSafe Conversion Methods
   */
  public static RobResourcesAction fromAclMessage(AclMessage message)
  {
    RobResourcesAction slTemp = null;

    // Result form first. If that throws or yields null, the message is read through
    // getTypesafeAction, not getTypesafePredicate as the reason types in this package do.
    try
    {
      slTemp = (RobResourcesAction) Sl0Creator.getTypesafeResult(RobResourcesAction.class, message);
    }
    catch (Exception ex)
    {
    }

    if (slTemp == null)
    {
      return (RobResourcesAction) Sl0Creator.getTypesafeAction(RobResourcesAction.class, message);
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
	    // The fixed string "no_op" is passed together with this action, which the receiver gets
	    // wrapped as a result inform rather than a request.
	    return Sl0Creator.createResultInform(receiver,"no_op",this);
  }
}
