/*
 * Brick resource, using the slots and storage of Resource with its own SL type. It is built with
 * an optional amount, parsed from SL text, or read from a received message.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class Brick extends Resource {
  public static final String TYPE  = "brick";
  protected static final Hashtable TYPE_MAP  = new Hashtable();

  static {
    // Copies the slots of Resource, whose static initialiser has already run because a superclass
    // is initialised first. Brick therefore has exactly the Resource slots.
    TYPE_MAP.putAll(Resource.TYPE_MAP);
  }

  /** no-argument constructor. Creates an empty object.
   */
  public Brick() {
    // Passes the brick type and the copied map to Resource.
    super(TYPE,TYPE_MAP);
  }

  public static Brick fromString(String str) throws ParseException {
    // The parser fills an instance that already has its type; ParseException passes to the caller.
    Brick instance = new Brick();
    Sl1Parser parser = new Sl1Parser(str);
    parser.fillKeyValueTuple(instance);
    return instance;
  }

  /** convenience constructor with optional mandatory arguments.
   */
  public Brick(Integer amount) {
    this();
    // A null amount leaves the amount slot unset.
    if (amount != null) setAmount(amount);
  }


  
  /**
   * Convenience method for easier creation. Either calls
   * getTypesafeResult or getTypesafePredicate.
   */
  public static Brick fromAclMessage(AclMessage message) {
    Brick slTemp=null;
    // Exceptions from the result read are dropped.
    try { slTemp = (Brick)Sl0Creator.getTypesafeResult(Brick.class,message); }catch (Exception e) {};
      // Falls back to the predicate lookup when the result lookup throws or returns null.
      if (slTemp == null) slTemp = (Brick)Sl0Creator.getTypesafePredicate(Brick.class,message);
      return slTemp;
  } 	
}
