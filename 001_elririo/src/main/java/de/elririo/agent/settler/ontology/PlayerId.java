/*
 * Key-value tuple that names a player by an integer color and a string name in the Settler
 * context. It is built directly, parsed from SL text, or read from an ACL message, where a result
 * lookup is tried before a predicate lookup.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class PlayerId extends GenericKVT {

  // ==========================================
  // attributes
  // ==========================================

  public static final String TYPE = "player-id";

  public static final PairElement CONTEXT = new PairElement("Settler");

  public static final PairElement SLOT_COLOR =
    new PairElement(CONTEXT, "color");
  public static final PairElement SLOT_NAME = new PairElement(CONTEXT, "name");

  protected static final Hashtable TYPE_MAP = new Hashtable();

  static {
    // Color is stored as an Integer and name as a String; getColor unboxes the Integer.
    TYPE_MAP.put(SLOT_COLOR, Integer.class);
    TYPE_MAP.put(SLOT_NAME, String.class);
  }

  // ==========================================
  // constructors
  // ==========================================

  public PlayerId() {
    super(TYPE, CONTEXT, TYPE_MAP);
  }

  public static PlayerId fromString(String value) throws ParseException {
    PlayerId result = new PlayerId();
    Sl1Parser parser = new Sl1Parser(value);
    parser.fillKeyValueTuple(result);
    return result;
  }

  /**
   * Unlike the two-argument constructor, this one calls setName even when name is null.
   */
  public PlayerId(String name) {
    this();
    this.setName(name);
  }

  /**
   * Takes an Integer so that a null color leaves the slot unset; a non-null color is unboxed for
   * setColor.
   */
  public PlayerId(Integer color, String name) {
    this();
    if (color != null) {
      this.setColor(color.intValue());
    }
    if (name != null) {
      this.setName(name);
    }
  }

  // ==========================================
  // operations
  // ==========================================

  public void setColor(int value) {
    super.put(SLOT_COLOR, new Integer(value));
  }

  /**
   * If the slot holds null, intValue throws NullPointerException.
   */
  public int getColor() {
    return ((Integer) super.get(SLOT_COLOR)).intValue();
  }

  public void setName(String value) {
    super.put(SLOT_NAME, value);
  }

  public String getName() {
    return (String) super.get(SLOT_NAME);
  }

  public static PlayerId fromAclMessage(AclMessage aclMessage) {
    PlayerId slTemp = null;
    // Failures of 'getTypesafeResult' are ignored; the predicate lookup below
    // is used instead
    try {
      slTemp =
        (PlayerId) Sl0Creator.getTypesafeResult(PlayerId.class, aclMessage);
    } catch (Exception e) {
      // PASS
    }
    // Runs when the result lookup threw or returned null; exceptions from this predicate lookup
    // are not caught.
    if (null == slTemp) {
      return (PlayerId) Sl0Creator.getTypesafePredicate(PlayerId.class,
                                                        aclMessage);
    }
    return slTemp;
  }

}
