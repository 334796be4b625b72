/*
 * Ore resource, with the slots of Resource under the type "ore". It is created with an optional
 * amount, or read from SL text or a received message.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class Ore extends Resource {
  public static final String TYPE  = "ore";
  protected static final Hashtable TYPE_MAP  = new Hashtable();

  static {
    // Copies the slot map of Resource, which is already filled because the superclass is
    // initialised first.
    TYPE_MAP.putAll(Resource.TYPE_MAP);
  }

  /** no-argument constructor. Creates an empty object.
   */
  public Ore() {
    // Passes the ore type and the copied map to Resource.
    super(TYPE,TYPE_MAP);
  }

  public static Ore fromString(String str) throws ParseException {
    // The parser fills an already typed empty instance; a ParseException reaches the caller.
    Ore instance = new Ore();
    Sl1Parser parser = new Sl1Parser(str);
    parser.fillKeyValueTuple(instance);
    return instance;
  }

  /** convenience constructor with optional mandatory arguments.
   */
  public Ore(Integer amount) {
    this();
    // The amount slot is only set when an amount is given.
    if (amount != null) setAmount(amount);
  }


  
  /**
   * Convenience method for easier creation. Either calls
   * getTypesafeResult or getTypesafePredicate.
   */
  public static Ore fromAclMessage(AclMessage message) {
    Ore slTemp=null;
    // Any exception from the result read is swallowed before the fallback.
    try { slTemp = (Ore)Sl0Creator.getTypesafeResult(Ore.class,message); }catch (Exception e) {};
      // Falls back to the predicate lookup when the result lookup throws or returns null.
      if (slTemp == null) slTemp = (Ore)Sl0Creator.getTypesafePredicate(Ore.class,message);
      return slTemp;
  } 	
}
