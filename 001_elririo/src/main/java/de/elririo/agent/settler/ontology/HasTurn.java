/*
 * Expresses that a given player has the turn, as a positional value tuple with one entry rather
 * than a keyed tuple. It can be parsed from SL1 text, read from an ACL message, or sent out as an
 * inform or a query-if.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.GenericVT;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

/**
 * SL1: (has-turn playerid)
 */
public class HasTurn extends GenericVT {

  public static final String TYPE = "has-turn";
  /**
   * This is the player's index within the value tuple, not a key; fromString fills entries by
   * position through fillValueTuple.
   */
  public static final int SLOT_PLAYER = 0;

  public HasTurn() {
    super(TYPE);
  }

  public static HasTurn fromString(String in) throws de.elririo.agent.repr.sl.ParseException {
    HasTurn t = new HasTurn();
    Sl1Parser parser = new Sl1Parser(in);
    parser.fillValueTuple(t);
    return t;
  }

  public HasTurn(PlayerId player) {
    this();
    if (player != null) {
      setPlayer(player);
    }
  }

  public void setPlayer(PlayerId val) {
    put(SLOT_PLAYER, val);
  }
  public PlayerId getPlayer() {
    return (PlayerId) get(SLOT_PLAYER);
  }

  public static HasTurn predicateFromAclMessage(AclMessage message) {
    // Reads only the predicate form. Unlike fromAclMessage, it does not try a result first, and
    // any exception thrown here reaches the caller.
    HasTurn slTemp = (HasTurn) Sl0Creator.getTypesafePredicate(HasTurn.class, message);
    return slTemp;
  }

  public AclMessage toSimpleInform(AgentIdentifier receiver) {
    return Sl0Creator.createSimpleInform(receiver, this);
  }

  public AclMessage toQueryIf(AgentIdentifier receiver) {
    return Sl0Creator.createQueryIf(receiver, this);
  }

  public static HasTurn fromAclMessage(AclMessage message) {
    HasTurn slTemp = null;
    try {
      slTemp = (HasTurn) Sl0Creator.getTypesafeResult(HasTurn.class, message);
    } catch (Exception e) {
    }
    if (slTemp == null) {
      return (HasTurn) Sl0Creator.getTypesafePredicate(HasTurn.class, message);
    }
    return slTemp;
  }
}
