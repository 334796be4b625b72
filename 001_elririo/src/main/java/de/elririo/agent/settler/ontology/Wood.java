/*
 * Models wood as a resource value in the Settler ontology, created empty, with an amount, from SL
 * text or from an ACL message, and typed by slots copied from Resource.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class Wood extends Resource {
  public static final String TYPE  = "wood";
  protected static final Hashtable TYPE_MAP  = new Hashtable();

  static {
    // Copies every slot type of Resource so Wood accepts the same slots; this runs once at class
    // load, before any Wood is built.
    TYPE_MAP.putAll(Resource.TYPE_MAP);
  }

  /** no-argument constructor. Creates an empty object.
   */
  public Wood() {
    super(TYPE,TYPE_MAP);
  }

  public static Wood fromString(String str) throws ParseException {
    Wood instance = new Wood();
    Sl1Parser parser = new Sl1Parser(str);
    parser.fillKeyValueTuple(instance);
    return instance;
  }

  /** convenience constructor with optional mandatory arguments.
   */
  public Wood(Integer amount) {
    this();
    if (amount != null) setAmount(amount);
  }


  
  /**
   * Convenience method for easier creation. Either calls
   * getTypesafeResult or getTypesafePredicate.
   */
  public static Wood fromAclMessage(AclMessage message) {
    Wood slTemp=null;
    // Any exception from the result lookup is dropped, so a null falls through to the predicate
    // lookup.
    try { slTemp = (Wood)Sl0Creator.getTypesafeResult(Wood.class,message); }catch (Exception e) {};
      if (slTemp == null) slTemp = (Wood)Sl0Creator.getTypesafePredicate(Wood.class,message);
      return slTemp;
  } 	
}
