/*
 * Represents an invention card as a PlayableCard whose slot table copies the parent's, giving it
 * the same slots under its own type name. It can be parsed from SL text by key, built with a dummy
 * value, or read from a message as a result or else as a predicate.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class InventionCard extends PlayableCard {
  public static final String TYPE = "invention-card";
  /**
   * Java initialises PlayableCard before this class, so whatever PlayableCard's static setup puts
   * into its table is present when putAll runs; entries added to that table later are not copied
   * here.
   */
  protected static final Hashtable TYPE_MAP = new Hashtable();
  static {
    TYPE_MAP.putAll(PlayableCard.TYPE_MAP);
  }

  public InventionCard() {
    super(TYPE, TYPE_MAP);
  }

  public static InventionCard fromString(String str)
         throws ParseException {
    InventionCard instance = new InventionCard();
    Sl1Parser parser = new Sl1Parser(str);
    parser.fillKeyValueTuple(instance);
    return instance;
  }

  /**
   * A null dummy leaves that slot unset.
   */
  public InventionCard(String dummy) {
    this();
    if (dummy != null) {
      setDummy(dummy);
    }
  }

  public static InventionCard fromAclMessage(AclMessage message) {
    InventionCard slTemp = null;
    try {
      slTemp = (InventionCard) Sl0Creator.getTypesafeResult(InventionCard.class, message);
    } catch (Exception e) {
      // not a result; read it as a predicate below
    }
    if (slTemp == null) {
      return (InventionCard) Sl0Creator.getTypesafePredicate(InventionCard.class, message);
    } else {
      return slTemp;
    }
  }
}
