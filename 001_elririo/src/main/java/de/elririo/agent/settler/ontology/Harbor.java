/*
 * Describes a harbor as a key-value tuple with two typed slots, a position and a resource type,
 * both keyed under the Settler context. TYPE, CONTEXT and TYPE_MAP are handed to the superclass
 * once, so that parsing and message conversion can check each slot's value against its declared
 * class. Instances come from the constructors, from SL1 text via fromString, or from an ACL
 * message via fromAclMessage.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

/**
 * SL1: ((cons Settler harbor-position Integer) (cons Settler harbor-type Resource))
 */
public class Harbor extends GenericKVT {

  public static final String TYPE = "harbor";
  public static final PairElement CONTEXT = new PairElement("Settler");
  public static final PairElement SLOT_HARBORPOSITION = new PairElement(CONTEXT, "harbor-position");
  public static final PairElement SLOT_HARBORTYPE = new PairElement(CONTEXT, "harbor-type");
  /**
   * Shared by every instance; maps each slot key to the class its value must have.
   */
  protected static final Hashtable TYPE_MAP = new Hashtable();
  static {
    TYPE_MAP.put(SLOT_HARBORPOSITION, java.lang.Integer.class);
    TYPE_MAP.put(SLOT_HARBORTYPE, Resource.class);
  }

  public Harbor() {
    super(TYPE, CONTEXT, TYPE_MAP);
  }

  public static Harbor fromString(String in) throws de.elririo.agent.repr.sl.ParseException {
    Harbor t = new Harbor();
    Sl1Parser parser = new Sl1Parser(in);
    parser.fillKeyValueTuple(t);
    return t;
  }

  public Harbor(Integer harborposition, Resource harbortype) {
    this();
    // The null check must come before the call: setHarborPosition takes an int, so passing a null
    // Integer would throw a NullPointerException on unboxing.
    if (harborposition != null) {
      setHarborPosition(harborposition);
    }
    if (harbortype != null) {
      setHarborType(harbortype);
    }
  }

  public void setHarborPosition(int val) {
    put(SLOT_HARBORPOSITION, new Integer(val));
  }
  public int getHarborPosition() {
    return ((Integer) get(SLOT_HARBORPOSITION)).intValue();
  }
  public void setHarborType(Resource val) {
    put(SLOT_HARBORTYPE, val);
  }
  public Resource getHarborType() {
    return (Resource) get(SLOT_HARBORTYPE);
  }

  public static Harbor fromAclMessage(AclMessage message) {
    Harbor slTemp = null;
    try {
      slTemp = (Harbor) Sl0Creator.getTypesafeResult(Harbor.class, message);
    } catch (Exception e) {
    }
    if (slTemp == null) {
      return (Harbor) Sl0Creator.getTypesafePredicate(Harbor.class, message);
    }
    return slTemp;
  }
}
