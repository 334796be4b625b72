/*
 * Holds a three-slot positional tuple of type "is-located-at" (building, location, player) and
 * moves it between SL text and ACL messages through Sl1Parser and Sl0Creator. Build it with a
 * constructor or fromString, then wrap it as an inform or a query-if; on the receiving side
 * fromAclMessage unwraps it again.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.GenericVT;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

public class IsLocatedAt extends GenericVT
{
  public static final String TYPE = "is-located-at";
  /**
   * The slot indices match the literal positions the setters and getters below use: 0 is building,
   * 1 is location, 2 is player.
   */
  public static final int SLOT_BUILDING = 0;
  public static final int SLOT_LOCATION = 1;
  public static final int SLOT_PLAYER = 2;

  public IsLocatedAt()
  {
    super(TYPE);
  }

  public static IsLocatedAt fromString(String str) throws ParseException {
    IsLocatedAt ret = new IsLocatedAt();
    Sl1Parser parser = new Sl1Parser(str);
    parser.fillValueTuple(ret);
    return ret;
  }
  
  public IsLocatedAt(Building BUILDING,Location LOCATION,PlayerId PLAYER)
  {
    this();
    // A null argument skips its setter, so that slot stays as the no-arg constructor left it.
    if(BUILDING != null)
      setBuilding(BUILDING);
    if(LOCATION != null)
      setLocation(LOCATION);
    if(PLAYER != null)
      setPlayer(PLAYER);
  }

  public void setBuilding(Building value) {
    put(0, value);
  }

  public Building getBuilding() {
    return (Building)get(0);
  }

  public void setLocation(Location value) {
    put(1, value);
  }

  public Location getLocation() {
    return (Location)get(1);
  }

  public void setPlayer(PlayerId value) {
    put(2, value);
  }

  public PlayerId getPlayer() {
    return (PlayerId)get(2);
  }


  public static IsLocatedAt predicateFromAclMessage(AclMessage message) {
    IsLocatedAt ret = (IsLocatedAt)Sl0Creator.getTypesafePredicate(IsLocatedAt.class, message);
    return ret;
  }

  public AclMessage toSimpleInform(AgentIdentifier receiver) {
    return Sl0Creator.createSimpleInform(receiver, this);
  }

  public AclMessage toQueryIf(AgentIdentifier receiver) {
    return Sl0Creator.createQueryIf(receiver, this);
  }

  public static IsLocatedAt fromAclMessage(AclMessage message) {
    IsLocatedAt ret = null;
    try {
      // Any exception from reading the message as a result is swallowed, so ret stays null and the
      // predicate reading below is tried instead.
      ret = (IsLocatedAt) Sl0Creator.getTypesafeResult(IsLocatedAt.class, message);
    }
    catch(Exception e) {}
    if(ret == null)
      return (IsLocatedAt) Sl0Creator.getTypesafePredicate(IsLocatedAt.class, message);
    else
      return ret;
  }

}
