/*
 * A "largest-army-card" key-value tuple built on StatusCard with the same slots; it is readable
 * from SL text, or from an ACL message as a result or, failing that, as a predicate.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class LargestArmyCard extends StatusCard
{
  public static final String TYPE = "largest-army-card";

  protected static final Hashtable TYPE_MAP = new Hashtable();

  static {
    // Copying StatusCard's entries gives this subclass its own map with the same slots, and
    // StatusCard is initialized before this block runs.
    TYPE_MAP.putAll(StatusCard.TYPE_MAP);
  }

  public LargestArmyCard()
  {
    super(TYPE, TYPE_MAP);
  }

  public static LargestArmyCard fromString(String str) throws ParseException {
    LargestArmyCard ret = new LargestArmyCard();
    Sl1Parser parser = new Sl1Parser(str);
    parser.fillKeyValueTuple(ret);
    return ret;
  }
  
  public LargestArmyCard(String DUMMY)
  {
    this();
    // A null argument leaves the inherited dummy slot unset.
    if(DUMMY != null)
      setDummy(DUMMY);
  }


  public static LargestArmyCard fromAclMessage(AclMessage message) {
    LargestArmyCard ret = null;
    try {
      ret = (LargestArmyCard) Sl0Creator.getTypesafeResult(LargestArmyCard.class, message);
    }
    catch(Exception e) {}
    if(ret == null)
      return (LargestArmyCard) Sl0Creator.getTypesafePredicate(LargestArmyCard.class, message);
    else
      return ret;
  }


}
