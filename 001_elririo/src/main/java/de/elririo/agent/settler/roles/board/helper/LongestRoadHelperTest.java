/*
 * Tests LongestRoadHelper on hand-built boards. setUp creates three players and an empty
 * DynamicStructure and builds the helper over it. Each test then fills that same structure through
 * createInitialSetting and the add* helpers before it queries. The queries chain getRoads for one
 * player, getComponents on those roads, and getLongestRoadLength on the components.
 * calculateLongestRoadOwner is tested on its own as a static rule over a length map, a current
 * owner and a minimum length.
 */
package de.elririo.agent.settler.roles.board.helper;

import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.settler.SettlerPlugin;
import de.elririo.agent.settler.ontology.Connection;
import de.elririo.agent.settler.ontology.DynamicStructure;
import de.elririo.agent.settler.ontology.IsLocatedAt;
import de.elririo.agent.settler.ontology.Node;
import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.ontology.Road;
import de.elririo.agent.settler.ontology.Settlement;
import de.elririo.plugin.PluginProperties;

import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

import org.apache.log4j.Logger;

public class LongestRoadHelperTest extends TestCase
{

  LongestRoadHelper lrh;
  List<PlayerId> players;
  PlayerId pidX, pidY, pidZ;
  DynamicStructure ds;
  /**
   * Every road placed by the setup helpers, in placement order, so assertions can name roads by
   * index: createInitialSetting fills 0-12, addOneRoad adds 13, and addSecondRoad adds 14 when it
   * is called after addOneRoad.
   */
  List<IsLocatedAt> roads;

  private Logger logger = Logger.getLogger(LongestRoadHelperTest.class);

  public LongestRoadHelperTest(String arg0)
  {
    super(arg0);
  }

  @Override
  protected void setUp() throws Exception
  {
    super.setUp();

    // The instance is not kept; only its construction matters here.
    new SettlerPlugin(new PluginProperties(new URL("http://")));
    

    // Insertion order is X, Y, Z with colors 1, 2, 3, and this list is handed to the helper as its
    // player set.
    players = new LinkedList<PlayerId>();
    pidX = new PlayerId();
    pidX.setColor(1);
    players.add(pidX);
    pidY = new PlayerId();
    pidY.setColor(2);
    players.add(pidY);
    pidZ = new PlayerId();
    pidZ.setColor(3);
    players.add(pidZ);

    ds = new DynamicStructure();

    roads = new LinkedList<IsLocatedAt>();
    // The helper is built over the still empty structure, and the setup helpers add locations to
    // that same ds object later, so the tests rely on the helper reading ds at query time.
    lrh = new LongestRoadHelper(players, ds);
  }

  /**
   * Lays out four road chains on rows y=0 to 3, each with a settlement. X owns roads 0-3 on row 0
   * from x=0 to 4 and roads 11-12 on row 3 from x=2 to 4. Y owns roads 4-7 on row 1 from x=0 to 4
   * and roads 8-10 on row 2 from x=0 to 3. No rows touch, so each player starts with two separate
   * networks.
   */
  private void createInitialSetting()
  {
    IsLocatedAt ila;

    ila = new IsLocatedAt();
    ila.setBuilding(new Settlement());
    ila.setPlayer(pidX);
    Node n = new Node();
    n.setX(0);
    n.setY(0);
    ila.setLocation(n);
    ds.addOccupiedLocations(ila);
    // Road i links node (i,0) to (i+1,0), so consecutive roads share an endpoint and form one
    // straight chain.
    for (int i = 0; i < 4; i++) {
      ila = new IsLocatedAt();
      ila.setBuilding(new Road());
      ila.setPlayer(pidX);
      Connection c = new Connection();
      c.setN1x(i);
      c.setN2x(i + 1);
      c.setN1y(0);
      c.setN2y(0);
      ila.setLocation(c);
      ds.addOccupiedLocations(ila);
      roads.add(ila);
    }
    ila = new IsLocatedAt();
    ila.setBuilding(new Settlement());
    ila.setPlayer(pidY);
    n = new Node();
    n.setX(4);
    n.setY(1);
    ila.setLocation(n);
    ds.addOccupiedLocations(ila);
    for (int i = 0; i < 4; i++) {
      ila = new IsLocatedAt();
      ila.setBuilding(new Road());
      ila.setPlayer(pidY);
      Connection c = new Connection();
      c.setN1x(i);
      c.setN2x(i + 1);
      c.setN1y(1);
      c.setN2y(1);
      ila.setLocation(c);
      ds.addOccupiedLocations(ila);
      roads.add(ila);
    }
    ila = new IsLocatedAt();
    ila.setBuilding(new Settlement());
    ila.setPlayer(pidY);
    n = new Node();
    n.setX(0);
    n.setY(2);
    ila.setLocation(n);
    ds.addOccupiedLocations(ila);
    for (int i = 0; i < 3; i++) {
      ila = new IsLocatedAt();
      ila.setBuilding(new Road());
      ila.setPlayer(pidY);
      Connection c = new Connection();
      c.setN1x(i);
      c.setN2x(i + 1);
      c.setN1y(2);
      c.setN2y(2);
      ila.setLocation(c);
      ds.addOccupiedLocations(ila);
      roads.add(ila);
    }
    ila = new IsLocatedAt();
    ila.setBuilding(new Settlement());
    ila.setPlayer(pidX);
    n = new Node();
    n.setX(3);
    n.setY(3);
    ila.setLocation(n);
    ds.addOccupiedLocations(ila);
    for (int i = 2; i < 4; i++) {
      ila = new IsLocatedAt();
      ila.setBuilding(new Road());
      ila.setPlayer(pidX);
      Connection c = new Connection();
      c.setN1x(i);
      c.setN2x(i + 1);
      c.setN1y(3);
      c.setN2y(3);
      ila.setLocation(c);
      ds.addOccupiedLocations(ila);
      roads.add(ila);
    }
  }

  /**
   * Adds Y's vertical road (2,1)-(2,2) as index 13, which joins Y's row-1 and row-2 chains at x=2.
   */
  private void addOneRoad()
  {
    IsLocatedAt ila;

    ila = new IsLocatedAt();
    ila.setBuilding(new Road());
    ila.setPlayer(pidY);
    Connection c = new Connection();
    c.setN1x(2);
    c.setN2x(2);
    c.setN1y(1);
    c.setN2y(2);
    ila.setLocation(c);
    ds.addOccupiedLocations(ila);
    roads.add(ila);
  }

  /**
   * Adds X's road (2,0)-(2,1) as index 14, which reaches node (2,1), where addBuilding places an X
   * settlement.
   */
  private void addSecondRoad()
  {
    IsLocatedAt ila;

    ila = new IsLocatedAt();
    ila.setBuilding(new Road());
    ila.setPlayer(pidX);
    Connection c = new Connection();
    c.setN1x(2);
    c.setN2x(2);
    c.setN1y(0);
    c.setN2y(1);
    ila.setLocation(c);
    ds.addOccupiedLocations(ila);
    roads.add(ila);
  }

  /**
   * Places an X settlement on node (2,1), which is inside Y's row-1 chain and at the top of road
   * 13; the tests expect it to cut Y's network at that node.
   */
  private void addBuilding()
  {
    IsLocatedAt ila;

    ila = new IsLocatedAt();
    ila.setBuilding(new Settlement());
    ila.setPlayer(pidX);
    Node n = new Node();
    n.setX(2);
    n.setY(1);
    ila.setLocation(n);
    ds.addOccupiedLocations(ila);
  }

  /**
   * getRoads must return exactly one player's roads: X's six (0-3, 11, 12) and Y's seven (4-10),
   * with no settlements and no roads of the other player.
   */
  public void testGetRoads()
  {
    createInitialSetting();

    List<IsLocatedAt> roads_x = lrh.getRoads(pidX);
    assertTrue(roads_x.contains(roads.get(0)));
    assertTrue(roads_x.contains(roads.get(1)));
    assertTrue(roads_x.contains(roads.get(2)));
    assertTrue(roads_x.contains(roads.get(3)));
    assertTrue(roads_x.contains(roads.get(11)));
    assertTrue(roads_x.contains(roads.get(12)));
    assertEquals(6, roads_x.size());

    List<IsLocatedAt> roads_y = lrh.getRoads(pidY);
    assertTrue(roads_y.contains(roads.get(4)));
    assertTrue(roads_y.contains(roads.get(5)));
    assertTrue(roads_y.contains(roads.get(6)));
    assertTrue(roads_y.contains(roads.get(7)));
    assertTrue(roads_y.contains(roads.get(8)));
    assertTrue(roads_y.contains(roads.get(9)));
    assertTrue(roads_y.contains(roads.get(10)));
    assertEquals(7, roads_y.size());
  }

  public void testGetComponents1()
  {
    List<IsLocatedAt> component_x1, component_x2;
    List<IsLocatedAt> component_y1, component_y2;
    // set up testcase
    createInitialSetting();

    // getComponents returns components in no fixed order, so each one is picked by a road known to
    // belong to it.
    List<List<IsLocatedAt>> components_x = lrh.getComponents(lrh
        .getRoads(pidX));
    assertEquals(2, components_x.size());
    if (components_x.get(0).contains(roads.get(0)))
      component_x1 = components_x.get(0);
    else
      component_x1 = components_x.get(1);
    if (components_x.get(0).contains(roads.get(11)))
      component_x2 = components_x.get(0);
    else
      component_x2 = components_x.get(1);

    assertTrue(component_x1.contains(roads.get(0)));
    assertTrue(component_x1.contains(roads.get(1)));
    assertTrue(component_x1.contains(roads.get(2)));
    assertTrue(component_x1.contains(roads.get(3)));
    assertEquals(4, component_x1.size());
    assertTrue(component_x2.contains(roads.get(11)));
    assertTrue(component_x2.contains(roads.get(12)));
    assertEquals(2, component_x2.size());

    // y

    List<List<IsLocatedAt>> components_y = lrh.getComponents(lrh
        .getRoads(pidY));
    assertEquals(2, components_y.size());
    if (components_y.get(0).contains(roads.get(4)))
      component_y1 = components_y.get(0);
    else
      component_y1 = components_y.get(1);
    if (components_y.get(0).contains(roads.get(8)))
      component_y2 = components_y.get(0);
    else
      component_y2 = components_y.get(1);

    assertTrue(component_y1.contains(roads.get(4)));
    assertTrue(component_y1.contains(roads.get(5)));
    assertTrue(component_y1.contains(roads.get(6)));
    assertTrue(component_y1.contains(roads.get(7)));
    assertEquals(4, component_y1.size());
    assertTrue(component_y2.contains(roads.get(8)));
    assertTrue(component_y2.contains(roads.get(9)));
    assertTrue(component_y2.contains(roads.get(10)));
    assertEquals(3, component_y2.size());
  }

  /**
   * Road 13 joins Y's two chains, so all eight of Y's roads (4-10 and 13) must form a single
   * component.
   */
  public void testGetComponents2()
  {
    List<IsLocatedAt> component_y1;
    // set up testcase
    createInitialSetting();
    addOneRoad();

    List<List<IsLocatedAt>> components_y = lrh.getComponents(lrh
        .getRoads(pidY));
    assertEquals(1, components_y.size());
    component_y1 = components_y.get(0);

    assertTrue(component_y1.contains(roads.get(4)));
    assertTrue(component_y1.contains(roads.get(5)));
    assertTrue(component_y1.contains(roads.get(6)));
    assertTrue(component_y1.contains(roads.get(7)));
    assertTrue(component_y1.contains(roads.get(8)));
    assertTrue(component_y1.contains(roads.get(9)));
    assertTrue(component_y1.contains(roads.get(10)));
    assertTrue(component_y1.contains(roads.get(13)));
    assertEquals(8, component_y1.size());
  }

  /**
   * The X settlement on (2,1) splits Y's row-1 chain into roads 4-5 (x 0 to 2) and roads 6-7 (x 2
   * to 4), even though both pieces touch that node. Road 13 stays with the row-2 chain, which
   * gives three components. X's road 14 never appears because only Y's roads are passed in.
   */
  public void testGetComponents3()
  {
    List<IsLocatedAt> component_y1, component_y2, component_y3;
    // set up testcase
    createInitialSetting();
    addOneRoad();
    addSecondRoad();
    addBuilding();

    List<List<IsLocatedAt>> components_y = lrh.getComponents(lrh
        .getRoads(pidY));
    assertEquals(3, components_y.size());
    if (components_y.get(0).contains(roads.get(4)))
      component_y1 = components_y.get(0);
    else if (components_y.get(1).contains(roads.get(4)))
      component_y1 = components_y.get(1);
    else
      component_y1 = components_y.get(2);
    if (components_y.get(0).contains(roads.get(6)))
      component_y2 = components_y.get(0);
    else if (components_y.get(1).contains(roads.get(6)))
      component_y2 = components_y.get(1);
    else
      component_y2 = components_y.get(2);
    if (components_y.get(0).contains(roads.get(8)))
      component_y3 = components_y.get(0);
    else if (components_y.get(1).contains(roads.get(8)))
      component_y3 = components_y.get(1);
    else
      component_y3 = components_y.get(2);

    assertTrue(component_y1.contains(roads.get(4)));
    assertTrue(component_y1.contains(roads.get(5)));
    assertEquals(2, component_y1.size());
    assertTrue(component_y2.contains(roads.get(6)));
    assertTrue(component_y2.contains(roads.get(7)));
    assertEquals(2, component_y2.size());
    assertTrue(component_y3.contains(roads.get(8)));
    assertTrue(component_y3.contains(roads.get(9)));
    assertTrue(component_y3.contains(roads.get(10)));
    assertTrue(component_y3.contains(roads.get(13)));
    assertEquals(4, component_y3.size());
  }

  /**
   * The result is the best single component, not a sum: X's components of 4 and 2 roads give 4,
   * and Y's components of 4 and 3 give 4.
   */
  public void testGetLongestRoadLength1()
  {
    // set up testcase
    createInitialSetting();

    assertEquals(4,
        lrh.getLongestRoadLength(lrh.getComponents(lrh.getRoads(pidX))));
    assertEquals(4,
        lrh.getLongestRoadLength(lrh.getComponents(lrh.getRoads(pidY))));
  }

  /**
   * Y's best trail runs (0,2)-(1,2)-(2,2) for 2 roads, up road 13 to (2,1), then 2 roads along row
   * 1 in either direction, for 5. The spur to (3,2) and the other half of row 1 branch off this
   * trail, so the 8-road network scores 5, not 8.
   */
  public void testGetLongestRoadLength2()
  {
    // set up testcase
    createInitialSetting();
    addOneRoad();

    assertEquals(4,
        lrh.getLongestRoadLength(lrh.getComponents(lrh.getRoads(pidX))));
    assertEquals(5,
        lrh.getLongestRoadLength(lrh.getComponents(lrh.getRoads(pidY))));
  }

  /**
   * After the split, Y's best is (0,2)-(1,2)-(2,2)-(2,1) over road 13 for 3, and the row-1 pieces
   * score 2 each. X stays at 4 because its straight row-0 chain beats the branch over road 14
   * (2+1=3).
   */
  public void testGetLongestRoadLength3()
  {
    // set up testcase
    createInitialSetting();
    addOneRoad();
    addSecondRoad();
    addBuilding();

    assertEquals(4,
        lrh.getLongestRoadLength(lrh.getComponents(lrh.getRoads(pidX))));
    assertEquals(3,
        lrh.getLongestRoadLength(lrh.getComponents(lrh.getRoads(pidY))));
  }

  /**
   * Arguments are the length per player, the current owner and the minimum length. With no owner
   * and nobody reaching 5, there is no owner.
   */
  public void testCalculateLongestRoadOwnerNoOwner()
  {
    // the easy part comes first

    Map<PlayerId, Integer> lrlm = new HashMap<PlayerId, Integer>();
    lrlm.put(pidX, 4);
    lrlm.put(pidY, 4);
    lrlm.put(pidZ, 4);
    assertNull(LongestRoadHelper.calculateLongestRoadOwner(lrlm, null, 5));
  }

  /**
   * A single player who reaches the minimum with no current owner takes the title.
   */
  public void testCalculateLongestRoadOwnerFirstAtFive()
  {
    Map<PlayerId, Integer> lrlm = new HashMap<PlayerId, Integer>();
    lrlm.put(pidX, 4);
    lrlm.put(pidY, 5);
    lrlm.put(pidZ, 4);
    assertEquals(pidY,
        LongestRoadHelper.calculateLongestRoadOwner(lrlm, null, 5));
  }

  /**
   * Tie at 5 between X and the current owner Y: the owner keeps it.
   */
  public void testCalculateLongestRoadOwnerSecondAtFive()
  {
    // test = the more difficult part
    Map<PlayerId, Integer> lrlm = new HashMap<PlayerId, Integer>();
    lrlm.put(pidX, 5);
    lrlm.put(pidY, 5);
    lrlm.put(pidZ, 4);
    assertEquals(pidY,
        LongestRoadHelper.calculateLongestRoadOwner(lrlm, pidY, 5));
  }

  /**
   * Z's 6 is strictly longer than the owner Y's 5, so Z takes over.
   */
  public void testCalculateLongestRoadOwnerOvertake()
  {
    // test = the more difficult part
    Map<PlayerId, Integer> lrlm = new HashMap<PlayerId, Integer>();
    lrlm.put(pidX, 5);
    lrlm.put(pidY, 5);
    lrlm.put(pidZ, 6);
    assertEquals(pidZ,
        LongestRoadHelper.calculateLongestRoadOwner(lrlm, pidY, 5));
  }

  /**
   * The owner Z has fallen to 3, below the minimum, and X and Y tie at 5, so the result is nobody
   * rather than either of them.
   */
  public void testCalculateLongestRoadOwnerTie()
  {
    // test = the more difficult part
    Map<PlayerId, Integer> lrlm = new HashMap<PlayerId, Integer>();
    lrlm.put(pidX, 5);
    lrlm.put(pidY, 5);
    lrlm.put(pidZ, 3);
    assertNull(LongestRoadHelper.calculateLongestRoadOwner(lrlm, pidZ, 5));
  }

  /**
   * Parses a structure from text in which the five roads list their endpoints in mixed n1/n2
   * order. Together they form one chain (2,6)-(3,6)-(3,7)-(4,7)-(4,6)-(4,5) of exactly 5 roads,
   * meeting the minimum of 5.
   */
  public void testRealLife1() throws ParseException
  {
    String ds_s = "(dynamic-structure\n"
        + "  (sequence\n"
        + "    (is-located-at\n"
        + "      (settlement :dummy Dummy)\n"
        + "      (node\n"
        + "        :x 2\n"
        + "        :y 6)\n"
        + "      (player-id\n"
        + "        :color 16711680\n"
        + "        :name Gast))\n"
        + "    (is-located-at\n"
        + "      (road :dummy Dummy)\n"
        + "      (connection\n"
        + "        :n2x 3\n"
        + "        :n1x 2\n"
        + "        :n2y 6\n"
        + "        :n1y 6)\n"
        + "      (player-id\n"
        + "        :color 16711680\n"
        + "        :name Gast))\n"
        + "    (is-located-at\n"
        + "      (settlement :dummy Dummy)\n"
        + "      (node\n"
        + "        :x 4\n"
        + "        :y 5)\n"
        + "      (player-id\n"
        + "        :color 16711680\n"
        + "        :name Gast))\n"
        + "    (is-located-at\n"
        + "      (road :dummy Dummy)\n"
        + "      (connection\n"
        + "        :n2x 4\n"
        + "        :n1x 4\n"
        + "        :n1y 5\n"
        + "        :n2y 6)\n"
        + "      (player-id\n"
        + "        :color 16711680\n"
        + "        :name Gast))\n"
        + "    (is-located-at\n"
        + "      (road :dummy Dummy)\n"
        + "      (connection\n"
        + "        :n2x 4\n"
        + "        :n1x 4\n"
        + "        :n2y 6\n"
        + "        :n1y 7)\n"
        + "      (player-id\n"
        + "        :color 16711680\n"
        + "        :name Gast))\n"
        + "    (is-located-at\n"
        + "      (road :dummy Dummy)\n"
        + "      (connection\n"
        + "        :n2x 3\n"
        + "        :n1x 4\n"
        + "        :n1y 7\n"
        + "        :n2y 7)\n"
        + "      (player-id\n"
        + "        :color 16711680\n"
        + "        :name Gast))\n"
        + "    (is-located-at\n"
        + "      (road :dummy Dummy)\n"
        + "      (connection\n"
        + "        :n2x 3\n"
        + "        :n1x 3\n"
        + "        :n2y 7\n"
        + "        :n1y 6)\n"
        + "      (player-id\n"
        + "        :color 16711680\n"
        + "        :name Gast)))\n" + "  (hextile\n" + "    :x 0\n"
        + "    :y 0))";

    this.ds = DynamicStructure.fromString(ds_s);

    logger.info(ds);

    // The player list is replaced by one player parsed from text with the same color and name as
    // the entries in the structure, and the assertion expects that player back as owner.
    players.clear();
    players.add(
        PlayerId
            .fromString(
                "(player-id\n        :color 16711680\n        :name Gast)"));

    // The helper is rebuilt because this.ds now refers to the parsed structure, not the one the
    // setUp helper was built over.
    lrh =  new LongestRoadHelper(players, ds);

    // The owner is computed straight from the structure, with no current owner and a minimum of 5.
    assertEquals(players.get(0), lrh.getLongestRoadOwner(null, 5));

  }
}
