/*
 * Describes one board tile as a seven-slot key-value tuple in the Settler context. The slots are a
 * nested Harbor, a harbor position, a landscape string, a resource, an integer value, and x and y
 * coordinates. TYPE_MAP ties each slot to its value class, and the no-argument constructor hands
 * it to the superclass along with TYPE and CONTEXT. Tiles are built from optional constructor
 * arguments, parsed from SL1 text, or read from an ACL message by trying a result first and then a
 * predicate.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

/**
 * SL1: ((cons Settler harbor Harbor) (cons Settler harbor-position Integer) (cons Settler landscape String) (cons Settler resource Resource) (cons Settler value Integer) (cons Settler x Integer) (cons Settler y Integer))
 */
public class Hextile extends GenericKVT {

  public static final String TYPE = "hextile";
  public static final PairElement CONTEXT = new PairElement("Settler");
  /**
   * Holds a whole Harbor object, which carries its own harbor-position slot, apart from the
   * harbor-position slot of this tile.
   */
  public static final PairElement SLOT_HARBOR = new PairElement(CONTEXT, "harbor");
  public static final PairElement SLOT_HARBORPOSITION = new PairElement(CONTEXT, "harbor-position");
  public static final PairElement SLOT_LANDSCAPE = new PairElement(CONTEXT, "landscape");
  public static final PairElement SLOT_RESOURCE = new PairElement(CONTEXT, "resource");
  public static final PairElement SLOT_VALUE = new PairElement(CONTEXT, "value");
  public static final PairElement SLOT_X = new PairElement(CONTEXT, "x");
  public static final PairElement SLOT_Y = new PairElement(CONTEXT, "y");
  protected static final Hashtable TYPE_MAP = new Hashtable();
  static {
    TYPE_MAP.put(SLOT_HARBOR, Harbor.class);
    TYPE_MAP.put(SLOT_HARBORPOSITION, java.lang.Integer.class);
    TYPE_MAP.put(SLOT_LANDSCAPE, String.class);
    TYPE_MAP.put(SLOT_RESOURCE, Resource.class);
    TYPE_MAP.put(SLOT_VALUE, java.lang.Integer.class);
    TYPE_MAP.put(SLOT_X, java.lang.Integer.class);
    TYPE_MAP.put(SLOT_Y, java.lang.Integer.class);
  }

  public Hextile() {
    super(TYPE, CONTEXT, TYPE_MAP);
  }

  public static Hextile fromString(String in) throws de.elririo.agent.repr.sl.ParseException {
    Hextile t = new Hextile();
    Sl1Parser parser = new Sl1Parser(in);
    parser.fillKeyValueTuple(t);
    return t;
  }

  /**
   * The Integer parameters are boxed so that null can mean unset. Each null check must come before
   * its int setter, since unboxing a null Integer throws a NullPointerException.
   */
  public Hextile(Harbor harbor, Integer harborposition, String landscape, Resource resource, Integer value, Integer x, Integer y) {
    this();
    if (harbor != null) {
      setHarbor(harbor);
    }
    if (harborposition != null) {
      setHarborPosition(harborposition);
    }
    if (landscape != null) {
      setLandscape(landscape);
    }
    if (resource != null) {
      setResource(resource);
    }
    if (value != null) {
      setValue(value);
    }
    if (x != null) {
      setX(x);
    }
    if (y != null) {
      setY(y);
    }
  }

  public void setHarbor(Harbor val) {
    put(SLOT_HARBOR, val);
  }
  public Harbor getHarbor() {
    return (Harbor) get(SLOT_HARBOR);
  }
  public void setHarborPosition(int val) {
    put(SLOT_HARBORPOSITION, new Integer(val));
  }
  public int getHarborPosition() {
    // Expects the slot to hold an Integer, and getValue, getX and getY read their slots the same
    // way, so call them only after the matching slot has been set.
    return ((Integer) get(SLOT_HARBORPOSITION)).intValue();
  }
  public void setLandscape(String val) {
    put(SLOT_LANDSCAPE, val);
  }
  public String getLandscape() {
    return (String) get(SLOT_LANDSCAPE);
  }
  public void setResource(Resource val) {
    put(SLOT_RESOURCE, val);
  }
  public Resource getResource() {
    return (Resource) get(SLOT_RESOURCE);
  }
  public void setValue(int val) {
    put(SLOT_VALUE, new Integer(val));
  }
  public int getValue() {
    return ((Integer) get(SLOT_VALUE)).intValue();
  }
  public void setX(int val) {
    put(SLOT_X, new Integer(val));
  }
  public int getX() {
    return ((Integer) get(SLOT_X)).intValue();
  }
  public void setY(int val) {
    put(SLOT_Y, new Integer(val));
  }
  public int getY() {
    return ((Integer) get(SLOT_Y)).intValue();
  }

  public static Hextile fromAclMessage(AclMessage message) {
    Hextile slTemp = null;
    try {
      slTemp = (Hextile) Sl0Creator.getTypesafeResult(Hextile.class, message);
    } catch (Exception e) {
    }
    if (slTemp == null) {
      // An exception from the result reading is swallowed. The predicate reading is then returned
      // directly, and any exception it throws reaches the caller.
      return (Hextile) Sl0Creator.getTypesafePredicate(Hextile.class, message);
    }
    return slTemp;
  }
}
