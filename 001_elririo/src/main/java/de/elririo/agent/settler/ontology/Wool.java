/*
 * Models wool as a resource value in the Settler ontology; instances come from the constructors,
 * from SL text parsed into key-value slots, or from an ACL message.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class Wool extends Resource {
  public static final String TYPE  = "wool";
  protected static final Hashtable TYPE_MAP  = new Hashtable();

  static {
    TYPE_MAP.putAll(Resource.TYPE_MAP);
  }

  /** no-argument constructor. Creates an empty object.
   */
  public Wool() {
    super(TYPE,TYPE_MAP);
  }

  public static Wool fromString(String str) throws ParseException {
    Wool instance = new Wool();
    Sl1Parser parser = new Sl1Parser(str);
    parser.fillKeyValueTuple(instance);
    return instance;
  }

  /** convenience constructor with optional mandatory arguments.
   */
  public Wool(Integer amount) {
    this();
    // A null amount leaves the amount slot unset rather than failing.
    if (amount != null) setAmount(amount);
  }


  
  /**
   * Convenience method for easier creation. Either calls
   * getTypesafeResult or getTypesafePredicate.
   */
  public static Wool fromAclMessage(AclMessage message) {
    Wool slTemp=null;
    // Tries the message as a result first, swallowing any exception, and only reads it as a
    // predicate when that yields null.
    try { slTemp = (Wool)Sl0Creator.getTypesafeResult(Wool.class,message); }catch (Exception e) {};
      if (slTemp == null) slTemp = (Wool)Sl0Creator.getTypesafePredicate(Wool.class,message);
      return slTemp;
  } 	
}
