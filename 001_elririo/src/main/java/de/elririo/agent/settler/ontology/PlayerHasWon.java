/*
 * Predicate that pairs a player with a winner flag, stored by position in a GenericVT value tuple
 * rather than under keyed slots. It is parsed from SL text with fillValueTuple and read from ACL
 * messages as a result or a predicate. Sl0Creator sends it as a simple inform or a query-if.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.GenericVT;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

public class PlayerHasWon extends GenericVT {

  public static final String TYPE = "player-has-won";

  /**
   * Positions in the value tuple: the player is element 0 and the winner flag is element 1.
   */
  public static final int SLOT_PLAYER = 0;
  public static final int SLOT_WINNER = 1;

  public PlayerHasWon() {
    super(TYPE);
  }

  public static PlayerHasWon fromString(String value) throws ParseException {
    PlayerHasWon result = new PlayerHasWon();
    Sl1Parser parser = new Sl1Parser(value);
    // Positional fill, which matches the index-based slots instead of the key-value form used by
    // the action classes.
    parser.fillValueTuple(result);
    return result;
  }

  /**
   * Takes a Boolean so that null can mean unset; setWinner then unboxes the value to a primitive.
   */
  public PlayerHasWon(PlayerId player, Boolean winner) {
    this();
    if (player != null) {
      this.setPlayer(player);
    }
    if (winner != null) {
      this.setWinner(winner);
    }
  }

  // ==========================================
  // operations
  // ==========================================

  public void setPlayer(PlayerId value) {
    super.put(SLOT_PLAYER, value);
  }

  public PlayerId getPlayer() {
    return (PlayerId) super.get(SLOT_PLAYER);
  }

  public void setWinner(boolean value) {
    super.put(SLOT_WINNER, new Boolean(value));
  }

  public boolean getWinner() {
    // If the winner slot holds null, the unboxing throws NullPointerException, so read it only
    // after a winner has been set.
    return ((Boolean) super.get(SLOT_WINNER)).booleanValue();
  }

  public static PlayerHasWon fromAclMessage(AclMessage aclMessage) {
    PlayerHasWon slTemp = null;
    // Failures of 'getTypesafeResult' are ignored; the predicate lookup below
    // is used instead
    try {
      slTemp =
        (PlayerHasWon) Sl0Creator.getTypesafeResult(PlayerHasWon.class,
                                                    aclMessage);
    } catch (Exception e) {
      // PASS
    }
    // Falls back to a predicate lookup, not an action lookup, when the result lookup threw or
    // returned null.
    if (null == slTemp) {
      return (PlayerHasWon) Sl0Creator.getTypesafePredicate(PlayerHasWon.class,
                                                            aclMessage);
    }
    return slTemp;
  }

  /**
   * Predicate lookup only: no result lookup is tried first, and nothing here catches its
   * exceptions.
   */
  public static PlayerHasWon predicateFromAclMessage(AclMessage aclMessage) {
    PlayerHasWon slTemp =
      (PlayerHasWon) Sl0Creator.getTypesafePredicate(PlayerHasWon.class,
                                                     aclMessage);
    return slTemp;
  }

  public AclMessage toSimpleInform(AgentIdentifier receiver) {
    return Sl0Creator.createSimpleInform(receiver, this);
  }

  public AclMessage toQueryIf(AgentIdentifier receiver) {
    return Sl0Creator.createQueryIf(receiver, this);
  }
}
