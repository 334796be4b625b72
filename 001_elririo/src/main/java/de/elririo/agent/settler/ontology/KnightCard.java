/*
 * A "knight-card" key-value tuple that adds no slots of its own to PlayableCard; it can be parsed
 * from SL text or recovered from an ACL message.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class KnightCard extends PlayableCard
{
  public static final String TYPE = "knight-card";

  protected static final Hashtable TYPE_MAP = new Hashtable();

  static {
    // Copies the entries that PlayableCard's map holds at this point; the superclass is
    // initialized first, so its static initialization has already run.
    TYPE_MAP.putAll(PlayableCard.TYPE_MAP);
  }

  public KnightCard()
  {
    super(TYPE, TYPE_MAP);
  }

  public static KnightCard fromString(String str) throws ParseException {
    KnightCard ret = new KnightCard();
    Sl1Parser parser = new Sl1Parser(str);
    parser.fillKeyValueTuple(ret);
    return ret;
  }
  
  public KnightCard(String DUMMY)
  {
    this();
    if(DUMMY != null)
      setDummy(DUMMY);
  }


  public static KnightCard fromAclMessage(AclMessage message) {
    KnightCard ret = null;
    try {
      // Unlike the action classes, the fallback after a failed or null result reading here is the
      // predicate reading.
      ret = (KnightCard) Sl0Creator.getTypesafeResult(KnightCard.class, message);
    }
    catch(Exception e) {}
    if(ret == null)
      return (KnightCard) Sl0Creator.getTypesafePredicate(KnightCard.class, message);
    else
      return ret;
  }


}
