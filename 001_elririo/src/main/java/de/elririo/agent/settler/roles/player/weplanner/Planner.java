/*
 * Plans moves for one player of a settler-style board game. It keeps a graph of island corner
 * fields with their yields, roads and buildings, plus the player's resource account and income,
 * and picks the next build or 4:1 trade. createIsland builds the graph, build records every
 * player's roads and buildings, and harvest credits dice yields. To choose a step, createPlans and
 * plan list paths of field ids that may end in a building word, createPlanSignature prices each
 * path and estimatePlan scores it. The best path is kept in currentPlan and used up step by step:
 * island first, then initial settlement and road, then harvest and repeated step requests each
 * turn.
 */
package de.elririo.agent.settler.roles.player.weplanner;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.settler.ontology.Account;
import de.elririo.agent.settler.ontology.Brick;
import de.elririo.agent.settler.ontology.BuildAction;
import de.elririo.agent.settler.ontology.City;
import de.elririo.agent.settler.ontology.CommitExchangeAction;
import de.elririo.agent.settler.ontology.Connection;
import de.elririo.agent.settler.ontology.ExchangeTransaction;
import de.elririo.agent.settler.ontology.Grain;
import de.elririo.agent.settler.ontology.Hextile;
import de.elririo.agent.settler.ontology.IsLocatedAt;
import de.elririo.agent.settler.ontology.Location;
import de.elririo.agent.settler.ontology.Node;
import de.elririo.agent.settler.ontology.Ore;
import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.ontology.PlayerList;
import de.elririo.agent.settler.ontology.PlayerMapping;
import de.elririo.agent.settler.ontology.PlayerMappingHelper;
import de.elririo.agent.settler.ontology.Resource;
import de.elririo.agent.settler.ontology.Resources;
import de.elririo.agent.settler.ontology.ResourcesHelper;
import de.elririo.agent.settler.ontology.Road;
import de.elririo.agent.settler.ontology.RobResourcesAction;
import de.elririo.agent.settler.ontology.Settlement;
import de.elririo.agent.settler.ontology.Topology;
import de.elririo.agent.settler.ontology.Wood;
import de.elririo.agent.settler.ontology.Wool;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.log4j.Logger;

public class Planner {

  /**
   * Building words: they close plan strings and are compared against the frame name of incoming
   * ontology buildings in build(IsLocatedAt).
   */
  public static final String CITY = "city";
  public static final String SETTLEMENT = "settlement";
  public static final String ROAD = "road";

  /**
   * Slot indices into the five-entry account and income arrays; setAccount fills the slots as ore
   * 0, grain 1, wool 2, wood 3, brick 4, which these constants must match.
   */
  private static final int WOOD = 3;
  private static final int BRICK = 4;
  private static final int WOOL = 2;

  private static final int ORE = 0;
  private static final int GRAIN = 1;
  /**
   * Landscape codes for water and desert; they lie outside the five account slots.
   */
  private static final int WATER = 5;
  private static final int SAND = 6;

  private AgentIdentifier myId;
  private Fields fields;
  /**
   * Fields with no building on them, filled by createIsland(Topology) or by the caller; a field
   * leaves it when anyone builds a settlement there, and buildInitial draws settlement candidates
   * from it.
   */
  private Fields freeFields; // 0 built

  /**
   * Fields carrying one of this player's settlements or cities; harvest pays out only for these.
   */
  private Fields myFields; // feld.getBuilt() > 0 && feld.getOwn()
  /**
   * Starting points for plans: fields of own settlements plus the far end of every own road, as
   * added in build.
   */
  private Fields availableFields; // field.getBuilt() == 1 || field.getBuilt() == 2

  /**
   * One HoneyComb per tile with its dice number, origin and resource; harvest scans it for the
   * rolled number.
   */
  private Vector combs; // honeycombs of the island, used for harvesting
  /**
   * Layout read by estimatePlan: 0 length weight, 1 six weights (five resources plus income
   * balancing at index 5), 5 missing-resource weight, 6 and 7 multipliers for plans ending in a
   * settlement or a city.
   */
  private Vector estimationParameters; // the parameters which are used to
                                       // estimate plans
  private int[] account;
  /**
   * Largest number of fields in a generated path; createPlans overwrites it and estimatePlan uses
   * it as the reference length.
   */
  private int searchDepth;
  private int initialeBauphase;
  /**
   * Own building and road counts: a city upgrade moves one from towncount to citycount, and plan
   * stops offering cities at 4 and settlements at 5.
   */
  private int citycount;
  private int towncount;
  private int streetcount;
  /**
   * Per-resource yield of own buildings, the sum of each building's three yield slots; it feeds
   * the scarcity factor in estimatePlan.
   */
  private int[] income;
  /**
   * One point per own settlement and one per city upgrade; main stops its game at 8.
   */
  private int victoryPoints;
  private int strategy; // only strategy 0 is implemented

  /**
   * Remaining path of the chosen plan, e.g. "1.3 1.4 settlement"; a built road drops its first
   * token, and null forces a new search.
   */
  private String currentPlan;

  /**
   * Set by buildInitial when it picks the settlement; the following ROAD request only accepts
   * plans that start at this field.
   */
  private String initialCurrentTown; // to ensure connection of roads to
                                     // settlements in initial
  // construction phase

  private String[] nextStep;
  /**
   * Set by setEstimationParameters; while true, buildInitial and decideOnBestNextStep leave the
   * caller's weights in place instead of writing their own.
   */
  private boolean forceflag;
  private PlayerId myPid;
  /**
   * Turns the PlayerId of an incoming build into the AgentIdentifier that build(String, String,
   * AgentIdentifier) compares with myId.
   */
  private PlayerList playerList;
  private static Logger logger = Logger
    .getLogger(Planner.class);

  /**
   * Passes null arrays to the main constructor, then installs fresh zeroed five-slot account and
   * income arrays, which every accounting method indexes.
   */
  public Planner(PlayerMapping _myId, PlayerList pl) {
    this(_myId, null, null, pl);
    int[] tempAcc = { 0, 0, 0, 0, 0 };
    int[] tempIn = { 0, 0, 0, 0, 0 };
    account = tempAcc;
    income = tempIn;
  }

  /**
   * The account and income arrays are kept as given, so changeAccount, harvest and build write
   * into the caller's arrays. With the default weights below every plan scores zero until
   * buildInitial, decideOnBestNextStep or setEstimationParameters replaces the slots.
   */
  public Planner(PlayerMapping _myId, int[] accountp, int[] inc,
      PlayerList pl) {

    playerList = pl;
    myId = _myId.getAid();
    myPid = _myId.getPlayer();
    combs = new Vector();
    fields = new Fields();
    freeFields = new Fields();
    availableFields = new Fields();
    myFields = new Fields();
    account = accountp;
    income = inc;

    citycount = 0;
    towncount = 0;
    streetcount = 0;
    initialeBauphase = 0;
    initialCurrentTown = null;
    searchDepth = 3;
    victoryPoints = 0;
    strategy = 0;
    currentPlan = null;
    nextStep = new String[2];
    forceflag = false;
    estimationParameters = new Vector();
    double[] o;
    o = new double[1];
    o[0] = 0.0; // importance of lengthGain
    estimationParameters.addElement(o);
    o = new double[6];
    o[0] = 0.0; // importance of harvests in the different ressources
    o[1] = 0.0;
    o[2] = 0.0;
    o[3] = 0.0;
    o[4] = 0.0;
    o[5] = 0.0;
    estimationParameters.addElement(o);
    // estimatePlan never reads these three strings; they keep the missing-resource and end-bonus
    // weights at indices 5 to 7.
    estimationParameters.addElement("2"); // counter for medium outcome
    estimationParameters.addElement("3"); // counter for max outcome
    estimationParameters.addElement("4"); // counter for tiles
    o = new double[1];
    o[0] = 0.0; // importance of not having enough ressources
    estimationParameters.addElement(o);
    o = new double[1];
    o[0] = 1.0; // importance if plan ends with settlement
    estimationParameters.addElement(o);
    o = new double[1];
    o[0] = 1.0; // importance if plan ends with city
    estimationParameters.addElement(o);
  }

  public AgentIdentifier getId() {
    return myId;
  }

  public int[] getAccount() {
    return account;
  }

  public Fields getFields() {
    return fields;
  }

  public Fields getFreeFields() {
    return freeFields;
  }

  public Fields getAvailableFields() {
    return availableFields;
  }

  public Fields getMyFields() {
    return myFields;
  }

  public int getVictoryPoints() {
    return victoryPoints;
  }

  /**
   * Largest of the five income values, 0 when all are zero; estimatePlan measures each resource's
   * scarcity against it.
   */
  private int getGreatestIncome() {
    int temp = 0;
    for (int z = 0; z < 5; z++) {
      if (income[z] > temp) {
        temp = income[z];
      }
    }
    return temp;
  }

  /**
   * Resource display names for slots 0 to 4; any other index, including water and desert, gives
   * null.
   */
  private String getRessourceString(int i) {
    if (i == ORE) {
      return "Erz";
    }
    if (i == GRAIN) {
      return "Getreide";
    }
    if (i == WOOL) {
      return "Wolle";
    }
    if (i == WOOD) {
      return "Holz";
    }
    if (i == BRICK) {
      return "Lehm";
    }
    return null;
  }

  /**
   * Builds the ontology object for a slot with the given amount, used to fill exchange
   * transactions; other indices give null.
   */
  private Resource getResource(int i, int amount) {
    if (i == ORE) {
      return new Ore(Integer.valueOf(amount));
    }
    if (i == GRAIN) {
      return new Grain(Integer.valueOf(amount));
    }
    if (i == WOOL) {
      return new Wool(Integer.valueOf(amount));
    }
    if (i == WOOD) {
      return new Wood(Integer.valueOf(amount));
    }
    if (i == BRICK) {
      return new Brick(Integer.valueOf(amount));
    }
    return null;
  }

  /**
   * The vector must follow the layout described at the field. It is stored by reference, so later
   * edits the caller makes to the same vector take effect without another call. Setting forceflag
   * skips the built-in weight settings from now on.
   */
  public void setEstimationParameters(Vector newEP) {
    estimationParameters = newEP;
    forceflag = true;
  }

  /**
   * Reads every tile of the topology, logs it to insel.txt and adds it with addHoneyComb, lowering
   * the tile's y by one to get its first corner row. Only after all tiles are in does it copy
   * every field into freeFields, since shared corners exist once only when the whole loop is done.
   */
  public void createIsland(Topology insel) {
    Iterator combs = insel.getAllHextilesAsIterator();
    Hextile comb;

    // anfang logging
    DataOutputStream out = null;
    // If the log file cannot be opened, the exception is dropped and out stays null, so the loop
    // below just skips logging.
    try {
      FileOutputStream outFile = new FileOutputStream("insel.txt");
      out = new DataOutputStream(
        outFile);
    } catch (Exception e) {
    }
      while (combs.hasNext()) {
        comb = (Hextile) combs.next();
        int dice = comb.getValue();
        int amount = 0;
        // Yield per tile is the number of ways two dice reach its number: 6 gives 5, 8 gives 13 -
        // 8 = 5, 2 and 12 give 1, and 7 stays 0.
        if (dice < 7) {
          amount = dice - 1;
        }
        if (dice > 7) {
          amount = 13 - dice;
        }
        String ressname = comb.getLandscape();
        // A landscape not matched below keeps 0 and so counts as ore.
        int ress = 0;
        if ("forest".equals(ressname)) {
          ress = WOOD;
        } else if ("hill".equals(ressname)) {
          ress = BRICK;
        } else if ("meadow".equals(ressname)) {
          ress = WOOL;
        } else if ("mountain".equals(ressname)) {
          ress = ORE;
        } else if ("field".equals(ressname)) {
          ress = GRAIN;
        } else if ("water".equals(ressname)) {
          ress = WATER;
        } else if ("desert".equals(ressname)) {
          ress = SAND;
        }
        try {
          if (out != null) {
            out.writeBytes("Wabe : " + comb.getX() + "."
              + comb.getY() + "Feld : " + comb.getX()
              + "." + (comb.getY() - 1) + " ress :" + ress
              + " dice :" + dice);
            out.write('\n');
          }
        } catch (Exception e) {
        }
        // Example: a tile at 2.5 becomes a comb whose corners start at row 4.
        addHoneyComb(comb.getX(), comb.getY() - 1,
          ress, dice, amount);
      }
    // ende
    for (int z = 0; z < fields.getFields().size(); z++) {

      freeFields.insertField((Field) fields.getFields()
        .elementAt(z));
    }
  }

  /**
   * Fixed ten-tile test island whose amounts follow the same dice rule. Unlike the Topology
   * variant it leaves freeFields empty, so the caller must fill it, as main does.
   */
  public void createIsland() {
    addHoneyComb(0, 2, WOOD, 6, 5);
    addHoneyComb(0, 4, BRICK, 10, 3);
    addHoneyComb(0, 6, GRAIN, 3, 2);
    addHoneyComb(1, 1, ORE, 12, 1);
    addHoneyComb(1, 3, GRAIN, 11, 2);
    addHoneyComb(1, 5, WOOL, 4, 3);
    addHoneyComb(1, 7, BRICK, 8, 5);
    addHoneyComb(2, 2, WOOL, 9, 4);
    addHoneyComb(2, 4, ORE, 5, 4);
    addHoneyComb(2, 6, WOOD, 2, 1);
  }

  /**
   * Registers the tile and its six corner fields: columns x and x+1, each at rows y to y+2, named
   * "x.row". When insertField returns an existing field, that field is reused, so tiles sharing a
   * corner share one Field and addRess runs on it once per adjacent tile. Example: x 0, y 2 gives
   * 0.2, 0.3, 0.4, 1.2, 1.3, 1.4.
   */
  private void addHoneyComb(int x, int y, int ress, int d, int amount) {

    Vector toConnect = new Vector();
    Field tempF;
    Field tempF2;
    combs.addElement(new HoneyComb(d, x, y, ress));

    for (int z = y; z < y + 3; z++) {
      tempF = new Field("" + x + "." + z);
      if ((tempF2 = fields.insertField(tempF)) != null) {
        tempF = tempF2;
      }
      tempF.addRess(ress, amount);
      toConnect.addElement(tempF);
    }
    for (int z = y; z < y + 3; z++) {
      tempF = new Field("" + (x + 1) + "." + z);
      if ((tempF2 = fields.insertField(tempF)) != null) {
        tempF = tempF2;
      }
      tempF.addRess(ress, amount);
      toConnect.addElement(tempF);
    }
    // link adjacent corners unless they are already neighbours
    if (!((Field) toConnect.elementAt(0))
      .isNeighbour("" + x + "." + (y + 1))) {
      ((Field) toConnect.elementAt(0)).setNeigh((Field) toConnect
        .elementAt(1));
      ((Field) toConnect.elementAt(1)).setNeigh((Field) toConnect
        .elementAt(0));
    }
    // The ring runs through toConnect indices 0, 1, 2, 5, 4, 3 and back to 0, down column x,
    // across, up column x+1 and across. Each pair is checked first, so an edge already made by a
    // neighbouring tile is not linked twice.
    if (!((Field) toConnect.elementAt(1))
      .isNeighbour("" + x + "." + (y + 2))) {
      ((Field) toConnect.elementAt(1)).setNeigh((Field) toConnect
        .elementAt(2));
      ((Field) toConnect.elementAt(2)).setNeigh((Field) toConnect
        .elementAt(1));
    }
    if (!((Field) toConnect.elementAt(2)).isNeighbour("" + (x + 1)
      + "." + (y + 2))) {
      ((Field) toConnect.elementAt(2)).setNeigh((Field) toConnect
        .elementAt(5));
      ((Field) toConnect.elementAt(5)).setNeigh((Field) toConnect
        .elementAt(2));
    }
    if (!((Field) toConnect.elementAt(5)).isNeighbour("" + (x + 1)
      + "." + (y + 1))) {
      ((Field) toConnect.elementAt(5)).setNeigh((Field) toConnect
        .elementAt(4));
      ((Field) toConnect.elementAt(4)).setNeigh((Field) toConnect
        .elementAt(5));
    }
    if (!((Field) toConnect.elementAt(4))
      .isNeighbour("" + (x + 1) + "." + y)) {
      ((Field) toConnect.elementAt(4)).setNeigh((Field) toConnect
        .elementAt(3));
      ((Field) toConnect.elementAt(3)).setNeigh((Field) toConnect
        .elementAt(4));
    }
    if (!((Field) toConnect.elementAt(3)).isNeighbour("" + x + "."
      + y)) {
      ((Field) toConnect.elementAt(3)).setNeigh((Field) toConnect
        .elementAt(0));
      ((Field) toConnect.elementAt(0)).setNeigh((Field) toConnect
        .elementAt(3));
    }
  }

  public void setInitialeBauphase(int i) {
    initialeBauphase = i;
  }

  /**
   * Adds the first five entries of the delta to the account; negative entries pay costs. The
   * parameter shadows the income field, which stays untouched.
   */
  public void changeAccount(int[] income) {
    for (int z = 0; z < 5; z++) {
      account[z] = account[z] + income[z];
    }
  }

  /**
   * Replaces the local account with the one from the message. Every slot is cleared first, so a
   * resource absent from the message counts as zero, and a repeated frame keeps its last amount;
   * frames other than the five listed are ignored.
   */
  public synchronized void setAccount(Account accountInfo) {
    Iterator it = accountInfo.getResources()
      .getAllContentAsIterator();

    this.printAccount();

    for (int i = 0; i < account.length; i++) {
      account[i] = 0;
    }

    while (it.hasNext()) {
      Resource ressource = (Resource) it.next();
      int amount = ressource.getAmount();
      logger
        .info("======================================\nAccount "
          + ressource.getFrame() + " " + amount);
      if (ressource.getFrame().equals("ore")) {
        account[0] = amount;
        logger.info("ore" + amount);
      } else if (ressource.getFrame().equals("grain")) {
        account[1] = amount;
        logger.info("grain" + amount);
      } else if (ressource.getFrame().equals("wool")) {
        account[2] = amount;
        logger.info("wool" + amount);
      } else if (ressource.getFrame().equals("wood")) {
        account[3] = amount;
        logger.info("wood" + amount);
      } else if (ressource.getFrame().equals("brick")) {
        account[4] = amount;
        logger.info("brick" + amount);
      }
    }

    this.printAccount();

  }

  /**
   * Applies a 4:1 exchange to the local account only: four of slot toGo out, one of slot toCome
   * in; both must be 0 to 4.
   */
  public void trade_4_1(int toGo, int toCome) {
    int change[] = { 0, 0, 0, 0, 0 };
    change[toGo] = -4;
    change[toCome] = 1;
    changeAccount(change);
  }

  /**
   * Credits one dice roll. For every tile carrying the rolled number, each own field that is a
   * corner of that tile adds its built level to the tile's resource, so a higher level on the same
   * corner pays more. The tile amount from createIsland is not used here.
   */
  public void harvest(int dice) {
    int newHarvest[] = { 0, 0, 0, 0, 0 };
    for (int z = 0; z < combs.size(); z++) {

      HoneyComb hc = (HoneyComb) combs.elementAt(z);
      if (hc.getDice() == dice) {

        for (int u = 0; u < myFields.getFields().size(); u++) {
          if (hc.isFieldOf((Field) myFields.getFields()
            .elementAt(u))) {

            newHarvest[hc.getRessource()] = newHarvest[hc
              .getRessource()]
              + ((Field) myFields.getFields()
                .elementAt(u)).getBuilt();
          }
        }
      }
    }
    changeAccount(newHarvest);
  }

  /**
   * Method makeInitialStep. Used in the initial construction phase: request a "settlement" first, then a "road" starting
   * from that settlement.
   * 
   * @param type
   * @return String[] step; the step that's recommanded from the PlannHelper. This is also immediatly build into the planner's
   *         datastructure.
   */
  public String[] makeInitialStep(String type) {

    String[] step = buildInitial(type);

    logger.info(myId.getName() + " baue " + step[0] + " auf "
      + step[1]);

    // Recording the own settlement at once puts it into availableFields, which the following ROAD
    // request needs in order to find paths starting there.
    build(step[0], step[1], myId);
    return step;
  }

  /**
   * Same choice as makeInitialStep, wrapped in a BuildAction message under the protocol name
   * Player_build: a settlement id "x.y" becomes a Node, a road "x.y_x.y" a Connection. Any
   * exception is printed, the array comes back with whatever was filled in, and the local build is
   * then skipped.
   */
  public Object[] chooseProtocolInitial(String type) {
    Object[] thePlan = new Object[2];
    try {
      String[] step = buildInitial(type);
      logger.info(Planner.class.getName() + ":491: step = "
        + step[0] + " " + step[1]);

      thePlan[0] = "Player_build";
      if (step[0].equals(SETTLEMENT)) {
        Settlement s = new Settlement();
        Node loc = new Node();
        String[] step1 = step[1].split("\\.");
        logger.info(Planner.class.getName()
          + ":499: step1 = " + step1[0] + " " + step1[1]);
        loc.setX(new Integer(step1[0]));
        loc.setY(new Integer(step1[1]));

        thePlan[1] = (new BuildAction(s, loc, myPid))
          .toAclMessage(myId);
      } else {
        Road r = new Road();
        Connection loc = new Connection();
        String[] endPoints = step[1].split("_");
        String[] from = endPoints[0].split("\\.");
        String[] to = endPoints[1].split("\\.");
        loc.setN1x(new Integer(from[0]));
        loc.setN1y(new Integer(from[1]));
        loc.setN2x(new Integer(to[0]));
        loc.setN2y(new Integer(to[1]));

        thePlan[1] = (new BuildAction(r, loc, myPid))
          .toAclMessage(myId);
      }

      this.build(step[0], step[1], myId);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return thePlan;
  }

  /**
   * For a settlement, scores every free field as the one-step plan "id settlement" and takes the
   * highest positive score among those stillPossible accepts; the ore- and grain-heavy weights
   * apply unless forceflag is set. For a road, takes the best depth-3 plan from
   * initialCurrentTown. Only strategy 0 is handled; otherwise both entries stay null.
   */
  public String[] buildInitial(String type) {
    String[] step = new String[2];
    step[0] = null;
    step[1] = null;
    Vector townPossibilities;
    Vector townPlans;
    if (strategy == 0) {
      if (type.equals(SETTLEMENT)) {
        townPossibilities = freeFields.getFields();
        townPlans = new Vector();
        double o[];
        if (!forceflag) {
          o = new double[6]; // importance of ore grain tile
          o[0] = 2.0;
          o[1] = 1.7;
          o[2] = 0.7;
          o[3] = 1.0;
          o[4] = 1.0;
          o[5] = 1.0;
          estimationParameters.setElementAt(o, 1);
        }
        for (int z = 0; z < townPossibilities.size(); z++) {
          townPlans.addElement(((Field) townPossibilities
            .elementAt(z)).getId()
            + " " + SETTLEMENT);
        }
        double bestEstimation = 0.0;
        int bestPlan = -1;
        for (int z = 0; z < townPlans.size(); z++) {
          double currentEstimation;
          if ((currentEstimation = estimatePlan(
            createPlanSignature((String) townPlans
              .elementAt(z)), estimationParameters)) > bestEstimation) {

            if (stillPossible((String) townPlans.elementAt(z)) == true) {
              bestPlan = z;
              bestEstimation = currentEstimation;
            }
          }
        }
        step[0] = SETTLEMENT;
        // bestPlan stays -1 when no candidate scores above zero, so at least one free field must
        // have a positive score here.
        step[1] = ((Field) townPossibilities.elementAt(bestPlan))
          .getId();
        initialCurrentTown = step[1];
        return step;
      }
      if (type.equals(ROAD)) {
        Vector plans = createPlans(3);
        int bestPlan = -1;
        double bestEstimation = 0.0;
        // Road-only paths carry no yield and score zero, so with the strict greater-than a plan
        // ending in a settlement must win. The token-count test drops the one-token karte entry,
        // and plans with a city are refused.
        for (int z = 0; z < plans.size(); z++) {
          double currentEstimation;
          if
            (((currentEstimation = estimatePlan(
              createPlanSignature((String) plans
                .elementAt(z)),
              estimationParameters)) > bestEstimation)
            && ((new StringTokenizer((String) plans
              .elementAt(z)).nextToken())
              .equals(initialCurrentTown))
            && (((String) plans.elementAt(z))
              .indexOf(CITY) == -1)
              && ((new StringTokenizer((String) plans
                .elementAt(z))).countTokens() > 1))
            {
            bestPlan = z;
            bestEstimation = estimatePlan(
              createPlanSignature((String) plans
                .elementAt(z)),
              estimationParameters);
          }
        }
        // currentPlan keeps the whole path, including the edge returned now. Example: "1.3 1.4
        // settlement" gives road "1.3_1.4".
        currentPlan = (String) plans.elementAt(bestPlan);
        StringBuffer strB = new StringBuffer(currentPlan);
        StringTokenizer strT = new StringTokenizer(currentPlan);
        String nextStep_1 = strT.nextToken();
        String nextStep_2 = strT.nextToken();
        step[0] = ROAD;
        step[1] = nextStep_1 + "_" + nextStep_2;
        return step;
      }
    }
    return step;
  }

  /**
   * Method build. This is the Method the agent uses for communicating itself to the Planner. When it gets a build request from
   * the player, he just sends it over here. The planner is responsible for knowing whether the build is his own, and acting
   * accordingly. The planner himself ensures that nothing is build twice.
   * 
   * @param buildMessage
   */
  public void build(AclMessage buildMessage) {
    // Messages that do not parse as an IsLocatedAt are ignored.
    IsLocatedAt slbau;
    if ((slbau = IsLocatedAt.fromAclMessage(buildMessage)) != null) {
      build(slbau);
    }
  }

  /**
   * Turns the ontology location into the id strings used internally, a road as "n1x.n1y_n2x.n2y"
   * and a node as "x.y". The builder's PlayerId is mapped to its AgentIdentifier so the string
   * form can tell own builds from others'.
   */
  public void build(IsLocatedAt slbau) {
    Location loc = slbau.getLocation();
    if (slbau.getBuilding().getFrame().equals(ROAD)) {
      Connection con = (Connection) loc;
      build(ROAD, "" + con.getN1x() + "." + con.getN1y()
        + "_" + con.getN2x() + "." + con.getN2y(),
        PlayerMappingHelper.findAidForPlayerId(playerList,
          slbau.getPlayer()));
    }
    if (slbau.getBuilding().getFrame().equals(SETTLEMENT)) {
      Node n = (Node) loc;
      build(SETTLEMENT, n.getX() + "." + n.getY(),
        PlayerMappingHelper.findAidForPlayerId(playerList,
          slbau.getPlayer()));
    }
    if (slbau.getBuilding().getFrame().equals(CITY)) {
      Node n = (Node) loc;
      build(CITY, n.getX() + "." + n.getY(),
        PlayerMappingHelper.findAidForPlayerId(playerList,
          slbau.getPlayer()));
    }
  }

  /**
   * Method build. Records a building in the planner's datastructure.
   * 
   * @param building
   *          the kind of building: road, settlement or city.
   * @param id
   *          the field in the format x.y, for a road both fields as x.y_x.y.
   * @param a
   *          who is building.
   */
  public void build(String building, String id, AgentIdentifier a) {
    // Roads are split at the first underscore. stillPossible on the two-field path "from to"
    // rejects an edge that already has a road, or a from field with negative level, so a repeated
    // report is a no-op; the two ids must be neighbours.
    if (building.equals(ROAD)) {

      StringBuffer strB = new StringBuffer(id);
      int f1Id = strB.indexOf("_");

      if (!stillPossible(strB.substring(0, f1Id) + " "
        + strB.substring(f1Id + 1))) {
        return;
      } // hier reicht ein test auf das funktionierst da
      // strukturen im aufrufenden
      // planner

      Field temp = fields.getField(strB.substring(0, f1Id));
      Field temp2 = fields.getField(strB.substring(f1Id + 1));
      // Own roads move the frontier: the far end becomes a plan starting point.
      if (a.equals(myId)) {
        streetcount++;
        availableFields.insertField(temp2);
      }
      // Both ends store the road, each with its own orientation, e.g. "1.3_1.4" on 1.3 and
      // "1.4_1.3" on 1.4.
      temp.buildStreet(id, a);
      temp2.buildStreet(strB.substring(f1Id + 1) + "_"
        + strB.substring(0, f1Id), a);
    }
    if (building.equals(SETTLEMENT)) {

      Field temp = fields.getField(id);
      // Any existing building blocks a second settlement, so a duplicate report changes nothing.
      if (temp.getBuilt() > 0) {
        return;
      }
      boolean ownerFlag;
      if (ownerFlag = a.equals(myId)) {
        victoryPoints++;
        towncount++;
        myFields.insertField(temp);
        availableFields.insertField(temp);
        // Income grows by the field's three yield slots per resource, e.g. wood slots 5, 0, 0 add
        // 5 to wood income.
        int[][] additional = temp.getRess();
        for (int z = 0; z < 5; z++) {
          income[z] = income[z] + additional[z][0]
            + additional[z][1] + additional[z][2];
        }
      }
      temp.buildFacility(building, a, ownerFlag);
      // The field leaves freeFields whoever builds, so it is no longer offered as an initial
      // settlement site.
      freeFields.deleteField(temp.getId());
    }
    if (building.equals(CITY)) {
      Field temp = fields.getField(id);
      // A level above 1 means the upgrade already happened, so a repeated city report is ignored.
      if (temp.getBuilt() > 1) {
        return;
      }
      boolean ownerFlag;
      if (ownerFlag = a.equals(myId)) {
        victoryPoints++;
        citycount++;
        towncount--;
        // An upgrade adds the same yield again, doubling what the settlement contributed;
        // towncount drops because the settlement is replaced.
        int[][] additional = temp.getRess();
        for (int z = 0; z < 5; z++) {
          income[z] = income[z] + additional[z][0]
            + additional[z][1] + additional[z][2];
        }
      }
      temp.buildFacility(building, a, ownerFlag);
    }
  }

  /**
   * Offline variant of chooseProtocol: asks decideOnBestNextStep, pays the cost from the local
   * account and records the build at once. A null decision becomes a fresh two-null array so the
   * caller's loop ends, and a trade only adjusts the account. Costs: settlement one each of grain,
   * wool, wood and brick; city three ore and two grain; road one wood and one brick.
   */
  public String[] makeNextStep() {
    String[] step = decideOnBestNextStep();
    if (step == null) {
      return new String[2];
    }
    if (step[0] == null) {
      return step;
    }

    // Trade steps are encoded as "toGo_toCome" slot numbers, e.g. "3_0" is four wood for one ore.
    if (step[0].equals("trade_4_1")) {
      StringBuffer strB = new StringBuffer(step[1]);
      int index = strB.indexOf("_");
      int toGo = Integer.parseInt(strB.substring(0, index));
      int toCome = Integer.parseInt(strB.substring(index + 1));
      trade_4_1(toGo, toCome);
      return step;
    }
    int change[] = { 0, 0, 0, 0, 0 };
    if (step[0].equals(SETTLEMENT)) {
      change[GRAIN] = -1;
      change[WOOL] = -1;
      change[WOOD] = -1;
      change[BRICK] = -1;
    }
    if (step[0].equals(CITY)) {
      change[ORE] = -3;
      change[GRAIN] = -2;
    }
    if (step[0].equals(ROAD)) {
      change[WOOD] = -1;
      change[BRICK] = -1;
    }
    changeAccount(change);
    build(step[0], step[1], myId);
    return step;
  }

  /**
   * Agent variant: same decision and cost deduction, but the result is a protocol name plus an ACL
   * message, Trader_exchangeResource for a trade and Player_build for a building. It does not call
   * build, so the field model learns of the building only through a later build call. Both entries
   * are null when nothing is to be done.
   */
  public Object[] chooseProtocol() {
    Object[] thePlan = { null, null };

    String[] step = decideOnBestNextStep();
    logger.info(Planner.class.getName() + ":735: step = "
      + step);
    if (step == null)
      return thePlan;
    if (step[0] == null) {
      return thePlan;
    }

    if (step[0].equals("trade_4_1")) {
      StringBuffer strB = new StringBuffer(step[1]);
      int index = strB.indexOf("_");
      int toGo = Integer.parseInt(strB.substring(0, index));
      int toCome = Integer.parseInt(strB.substring(index + 1));

      int change[] = { 0, 0, 0, 0, 0 };
      change[toGo] = -4;
      change[toCome] = 1;
      changeAccount(change);

      thePlan[0] = "Trader_exchangeResource";
      // The exchange sends four units of toGo and asks for one of toCome.
      ExchangeTransaction et = new ExchangeTransaction();
      et.setOutgoing(getResource(toGo, 4));
      et.setIncoming(getResource(toCome, 1));
      CommitExchangeAction cea = new CommitExchangeAction(et);
      AclMessage acl = cea.toAclMessage(myId);
      thePlan[1] = acl;
      return thePlan;
    } else {

      thePlan[0] = "Player_build";
      if (step[0].equals(SETTLEMENT)) {

        int change[] = { 0, 0, 0, 0, 0 };
        change[GRAIN] = -1;
        change[WOOL] = -1;
        change[WOOD] = -1;
        change[BRICK] = -1;
        changeAccount(change);
        Settlement s = new Settlement();
        Node loc = new Node();
        String[] step1 = step[1].split("\\.");
        loc.setX(new Integer(step1[0]));
        loc.setY(new Integer(step1[1]));

        thePlan[1] = (new BuildAction(s, loc, myPid))
          .toAclMessage(myId);
      }
      if (step[0].equals(CITY)) {

        int change[] = { 0, 0, 0, 0, 0 };
        change[ORE] = -3;
        change[GRAIN] = -2;
        changeAccount(change);
        City c = new City();
        Node loc = new Node();
        String[] step1 = step[1].split("\\.");
        loc.setX(new Integer(step1[0]));
        loc.setY(new Integer(step1[1]));

        thePlan[1] = (new BuildAction(c, loc, myPid))
          .toAclMessage(myId);
      }
      if (step[0].equals(ROAD)) {
        int change[] = { 0, 0, 0, 0, 0 };
        change[WOOD] = -1;
        change[BRICK] = -1;
        changeAccount(change);
        Road r = new Road();
        Connection loc = new Connection();
        String[] endPoints = step[1].split("_");
        String[] from = endPoints[0].split("\\.");
        String[] to = endPoints[1].split("\\.");
        loc.setN1x(new Integer(from[0]));
        loc.setN1y(new Integer(from[1]));
        loc.setN2x(new Integer(to[0]));
        loc.setN2y(new Integer(to[1]));

        thePlan[1] = (new BuildAction(r, loc, myPid))
          .toAclMessage(myId);
      }
      return thePlan;
    }
  }

  /**
   * Method decideOnBestNextStep. This is the Main Block of this class. Simple use : after each harvest, ask for the next step
   * until its first entry is null. Then remember to harvest again.
   * 
   * @return String[] step; the step that's recommanded from the PlannHelper, or null if no step could be determined.
   */
  public String[] decideOnBestNextStep() {

    // The result is the shared nextStep array, reset at each call, so a caller must read it before
    // asking again. Steps are settlement or city with a field id, road with "from_to", or
    // trade_4_1 with "toGo_toCome"; both entries null means wait for the next harvest.
    try {
      if (strategy != 0) {
        return null;
      }
      nextStep[0] = null;
      nextStep[1] = null;
      StringBuffer strB;
      StringTokenizer strT;
      String nextStep_1;
      String nextStep_2;
      String compare = "";
      Vector plans = null;
      // A new search runs only when there is no plan or the board has made the old one impossible;
      // otherwise the kept path continues.
      if ((currentPlan == null) || !stillPossible(currentPlan)) {
        if (!forceflag) {
          double o[] = new double[6];
          o[0] = 1.0; // importance of ore tile
          o[1] = 1.0; // importance of grain tile
          o[2] = 0.7; // importance of wool tile
          o[3] = 1.0; // importance of wood tile
          o[4] = 1.0; // importance of brick tile
          o[5] = 1.0; // importance of income
          estimationParameters.setElementAt(o, 1);

          o = new double[1]; // importance if not enough ressource are
          // available
          o[0] = 1.0;
          estimationParameters.setElementAt(o, 5);
          o = new double[1]; // importance if plan ends with city
          o[0] = 1.0;
          estimationParameters.setElementAt(o, 7);

        }
        // Caps path length against the road budget: searchDepth - 1 roads may not exceed 15 -
        // streetcount, e.g. with 14 own roads a depth of 3 shrinks to 2.
        while (searchDepth - 1 > 15 - streetcount) {
          searchDepth--;
        }
        plans = createPlans(searchDepth);
        int bestPlan = -1;
        double bestEstimation = 0.0;
        // Picks the highest score above zero; karte and road-only paths score zero, so a building
        // plan must win. If none scores above zero, bestPlan stays -1, the lookup fails and the
        // catch below returns null.
        for (int z = 0; z < plans.size(); z++) {
          if (estimatePlan(createPlanSignature((String) plans
            .elementAt(z)), estimationParameters) > bestEstimation) {
            bestPlan = z;
            bestEstimation = estimatePlan(
              createPlanSignature((String) plans
                .elementAt(z)), estimationParameters);
          }
        }
        currentPlan = (String) plans.elementAt(bestPlan);
        // compare remembers a freshly chosen plan. If it ends this call unchanged, no building or
        // road was taken from it, and it is dropped so the next call searches again with the new
        // account.
        compare = new String(currentPlan);
      }

      strB = new StringBuffer(currentPlan);
      strT = new StringTokenizer(currentPlan);
      nextStep_1 = strT.nextToken();
      nextStep_2 = strT.nextToken();
      // The first token is the field the plan stands on. A building word second means build there
      // now; otherwise the second token is the next field and a road goes between them.
      if (nextStep_2.equals(SETTLEMENT)
        || nextStep_2.equals(CITY)) { // schau ob du

        if (enoughRessources(nextStep_2)) { // alles fuer ne stadt bauen
          // kannst
          currentPlan = null;
          nextStep[0] = nextStep_2;
          nextStep[1] = nextStep_1;
        } else {
          // Without enough resources, asks for one 4:1 trade toward the plan's goal; if none is
          // possible both entries stay null.
          int[] fourOne = possible_greedy_4_1(currentPlan);
          if (fourOne[0] != -1) {
            nextStep[0] = "trade_4_1";
            nextStep[1] = fourOne[0] + "_" + fourOne[1];
          }
        }
      } else {
        if (enoughRessources(ROAD)) {
          // Dropping the first token moves the plan to the new road end, e.g. "1.3 1.4 settlement"
          // becomes "1.4 settlement".
          currentPlan = strB.substring(strB.indexOf(" ") + 1);
          nextStep[0] = ROAD;
          nextStep[1] = nextStep_1 + "_" + nextStep_2;
        } else {
          int[] fourOne = possible_greedy_4_1(currentPlan);
          if (fourOne[0] != -1) {
            nextStep[0] = "trade_4_1";
            nextStep[1] = fourOne[0] + "_" + fourOne[1];
          }
        }
      }
      if (compare.equals(currentPlan)) {
        currentPlan = null;
      }

      return nextStep;
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Works out the goal's cost (road by default, or settlement, city, card), reserves it from the
   * account and proposes trading four of the highest slot with more than three spare for the first
   * short slot. Example: goal city, account 1,2,0,6,0 and cost 3,2,0,0,0; ore is first short and
   * wood has 6 spare, so the trade is 3 for 0. Gives -1, -1 when no slot has four spare.
   */
  private int[] possible_greedy_4_1(String plan) {
    StringTokenizer strT = new StringTokenizer(plan);
    strT.nextToken(); // ueberspringen
    String goal = strT.nextToken();
    int[] needed = { 0, 0, 0, 1, 1 };
    if (goal.equals(SETTLEMENT)) {
      int[] tempNeeded = { 0, 1, 1, 1, 1 };
      needed = tempNeeded;
    }
    if (goal.equals(CITY)) {
      int[] tempNeeded = { 3, 2, 0, 0, 0 };
      needed = tempNeeded;
    }
    if (goal.equals("card")) {
      int[] tempNeeded = { 1, 1, 1, 0, 0 };
      needed = tempNeeded;
    }
    int[] missing = { 0, 0, 0, 0, 0 };
    int[] tempAccount = { 0, 0, 0, 0, 0 };
    int indexFirstMissing = -1;
    for (int z = 0; z < 5; z++) {
      if (account[z] < needed[z]) {
        missing[z] = 0 - (account[z] - needed[z]);
        tempAccount[z] = 0;
        if (indexFirstMissing == -1)
          indexFirstMissing = z;
      } else {
        tempAccount[z] = account[z] - needed[z];
      }
    }
    int indexFirstFour = -1;
    for (int z = 0; z < 5; z++) {
      if (tempAccount[z] > 3) {
        indexFirstFour = z;
      }
    }
    int[] trade = { -1, -1 };

    if (indexFirstFour != -1) {
      trade[0] = indexFirstFour;
      trade[1] = indexFirstMissing;
    }
    return trade;
  }

  /**
   * Thresholds equal the build costs: road wood and brick; settlement one each of grain, wool,
   * wood and brick; city three ore and two grain; karte one each of ore, grain and wool. Anything
   * else gives false.
   */
  private boolean enoughRessources(String b) {

    if (b.equals(ROAD))
      return ((account[WOOD] > 0) && (account[BRICK] > 0));
    if (b.equals(SETTLEMENT))
      return ((account[GRAIN] > 0) && (account[WOOL] > 0))
        && ((account[WOOD] > 0) && (account[BRICK] > 0));
    if (b.equals(CITY))
      return (account[ORE] > 2) && (account[GRAIN] > 1);
    if (b.equals("karte"))
      return (account[ORE] > 0) && (account[GRAIN] > 0)
        && (account[2] > 0);
    return false;
  }

  /**
   * Walks a plan path against the current board. Each field left behind must not have a negative
   * level, each step needs an edge with no road yet, a closing settlement needs buildPossible, and
   * a closing city needs level 1. The karte plan and a single field pass, and consecutive ids must
   * be neighbours.
   */
  private boolean stillPossible(String p) {

    StringTokenizer strT = new StringTokenizer(p);
    Field tempF = null;
    if (p.equals("karte")) {
      return true;
    }
    String tempStr = strT.nextToken();

    tempF = fields.getField(tempStr);

    while (strT.hasMoreTokens()) {
      if (tempF.getBuilt() < 0) {
        return false;
      }
      tempStr = strT.nextToken();

      if (tempStr.equals(SETTLEMENT)) {
        return tempF.buildPossible();
      }
      if (tempStr.equals(CITY)) {
        return tempF.getBuilt() == 1;
      }
      int neighIndex = -1;

      // getRoads is indexed like getNeighs, so the neighbour's position gives the edge's road
      // slot.
      for (int z = 0; z < tempF.getNeighs().size(); z++) {
        if (((Field) tempF.getNeighs().elementAt(z)).getId()
          .equals(tempStr)) {
          neighIndex = z;
        }
      }
      if (tempF.getRoads()[neighIndex] != null) {
        return false;
      }
      tempF = fields.getField(tempStr);
    }
    return true;
  }

  /**
   * Lists candidate plans: the karte entry first, then every path grown by plan from each field in
   * availableFields. It overwrites searchDepth, which estimatePlan uses for its length term.
   */
  public Vector createPlans(int depth) {
    Vector plans = new Vector();
    Vector fields = availableFields.getFields();
    searchDepth = depth;
    plans.addElement("karte");
    for (int z = 0; z < fields.size(); z++) {
      plans
        .addAll(plan(((Field) fields.elementAt(z)).getId(), depth));
    }
    return plans;
  }

  /**
   * Depth-first growth of one path, depth counting the fields still allowed. Example from "1.3"
   * with depth 3: "1.3 city" if the field has level 1, then "1.3 1.4", "1.3 1.4 settlement", "1.3
   * 1.4 0.4" and so on, with at most two roads.
   */
  private Vector plan(String upToNow, int depth) {
    if (depth == 0)
      return new Vector();
    Vector tempPlans = new Vector();

    StringTokenizer strT = new StringTokenizer(upToNow);
    StringBuffer strB = new StringBuffer(upToNow);
    String thisId = null;

    while (strT.hasMoreTokens())
      thisId = strT.nextToken();
    strT = new StringTokenizer(upToNow);
    Field current = fields.getField(thisId);

    // A path with at least two fields is itself a plan, roads only.
    if (strT.countTokens() > 1)
      tempPlans.addElement(upToNow);
    // City upgrades are offered only on the starting field, when it has level 1 and fewer than
    // four own cities exist.
    if (strT.countTokens() == 1 && current.getBuilt() == 1
      && citycount < 4) {
      tempPlans.addElement(new StringBuilder().append(upToNow)
        .append(" ").append(CITY).toString());

    }
    if (current.buildPossible() && towncount < 5) {
      tempPlans.addElement(new StringBuilder().append(upToNow)
        .append(" ").append(SETTLEMENT).toString());

    }

    Vector neigh = current.getNeighs();
    for (int z = 0; z < neigh.size(); z++) {
      String next;
      // A neighbour is followed only over an edge without a road, when its id does not already
      // occur in the path string and the current field's level is not negative, so paths do not
      // revisit fields.
      if ((current.getRoads()[z] == null)
        && (strB.indexOf(next = ((Field) neigh.elementAt(z))
          .getId()) == -1) && current.getBuilt() > -1) {
        tempPlans.addAll(plan(new String(upToNow + " " + next),
          depth - 1));
      }
    }
    return tempPlans;
  }

  /**
   * Prices one plan as a vector: 0 plan string, 1 yield slots of the field a building goes on
   * (zero for a road-only path), 2 longer-street flag, 3 card flag, 4 costs, 5 missing, 6 ends
   * with settlement, 7 ends with city. Example: "1.3 1.4 settlement" with account 0,0,0,1,1 costs
   * 0,1,1,2,2 and lacks 0,1,1,1,1.
   */
  private Vector createPlanSignature(String p) {
    Vector sig = new Vector();
    StringBuffer strB = new StringBuffer(p);
    StringTokenizer strT = new StringTokenizer(p);
    int[][] harv = { { 0, 0, 0 }, { 0, 0, 0 }, { 0, 0, 0 },
                    { 0, 0, 0 }, { 0, 0, 0 } };
    boolean longerStreet = false; // startet der plan mit einer Strasse, und
                                  // vergroessert er damit
    // die gefundene
    boolean card = false;
    int[] costs = { 0, 0, 0, 0, 0 };
    int[] missing = { 0, 0, 0, 0, 0 };
    boolean endTown = false;
    boolean endCity = false;

    String temp;
    if (p.equals("karte")) {
      card = true;
      costs[0]++;
      costs[1]++;
      costs[2]++;
    }
    // remember tracks the last field id seen, so a building word takes its yield from the field
    // just before it.
    String remember = strT.nextToken();
    while (strT.hasMoreTokens()) {
      temp = strT.nextToken();
      if (temp.equals(SETTLEMENT) || temp.equals(CITY)) {
        harv = fields.getField(remember).getRess();

        if (temp.equals(SETTLEMENT)) {
          costs[1]++;
          costs[2]++;
          costs[3]++;
          costs[4]++;
          endTown = true;
        }
        if (temp.equals(CITY)) {
          costs[0] += 3;
          costs[1] += 2;
          endCity = true;
        }
      } else {
        remember = temp;
        costs[3]++;
        costs[4]++;
      }
    }
    // missing holds how far costs exceed the account per slot, and zero where the account covers
    // them.
    for (int z = 0; z < 5; z++) {
      if (account[z] - costs[z] < 0) {
        missing[z] = 0 - (account[z] - costs[z]);
      }
    }

    sig.addElement(p);
    sig.addElement(harv);
    sig.addElement(new Boolean(longerStreet));
    sig.addElement(new Boolean(card));
    sig.addElement(costs);
    sig.addElement(missing);
    sig.addElement(new Boolean(endTown));
    sig.addElement(new Boolean(endCity));
    return sig;
  }

  /**
   * Scores a signature; the karte plan scores 0. For each resource, the first yield slot adds
   * yield × weight × scarcity, where scarcity is 1 + ((top income + 1)/(own income + 1) - 1)/10 ×
   * weight[5]. A nonzero second or third slot adds its term, then discounts the whole running
   * total by 0.9. Example: top income 8, ore income 1, weight[5] 1 give scarcity 1 + (4.5 - 1)/10
   * = 1.35.
   */
  public double estimatePlan(Vector plsig, Vector param) {

    double estimation = 0.0;
    if (((String) plsig.elementAt(0)).equals("karte"))
      return estimation;
    double[] hp = (double[]) (double[]) param.elementAt(1);
    int[][] h = (int[][]) (int[][]) plsig.elementAt(1);

    int gin = getGreatestIncome();
    for (int z = 0; z < 5; z++) {
      estimation += h[z][0] * hp[z]
        * (1.0 + ((((double) gin + 1.0) / ((double) income[z] + 1.0) - 1.0) / 10.0)
          * hp[5]);

      if (h[z][1] > 0) {
        estimation = (estimation + h[z][1]
          * hp[z]
          * (1.0 + ((((double) gin + 1.0) / ((double) income[z] + 1.0) - 1.0) / 10.0)
            * hp[5])) * 0.9;
      }
      if (h[z][2] > 0) {
        estimation = (estimation + h[z][2]
          * hp[z]
          * (1.0 + ((((double) gin + 1.0) / ((double) income[z] + 1.0) - 1.0) / 10.0)
            * hp[5])) * 0.9;
      }
    }

    // Worked case: wood yield 5,0,0, weight 1 and all incomes 0 give 5, doubled here to 10.
    estimation *= 2.0;

    // bewertung der Laenge
    StringTokenizer strT = new StringTokenizer(
      (String) plsig.elementAt(0));
    // Length term: 1 + (searchDepth - token count)/10 × weight[0]. The building word counts as a
    // token, and weight 0 turns the term off.
    estimation *= 1.0
      + ((((double) searchDepth - strT.countTokens()) + 0.0) / 10.0)
      * ((double[]) (double[]) param.elementAt(0))[0];

    // bewertung der Sicherheit (Menge der noetigen Ressourcen)

    double[] mp = (double[]) (double[]) param.elementAt(5);
    int[] m = (int[]) (int[]) plsig.elementAt(5);
    // Lacking units times their weight are taken from 10, floored at 0, and the score is scaled by
    // that over 10. With weight 1 and 4 units lacking, 10 becomes 6; 10 or more units zero it.
    if (mp[0] > 0) {
      double sum = (m[0] + m[1] + m[2] + m[3] + m[4]) * mp[0];
      sum = 10 - sum;
      if (sum < 0) {
        sum = 0.0;
      }
      estimation = (estimation * sum) / 10.0;
    }
    boolean endsWithTown = ((Boolean) plsig.elementAt(6))
      .booleanValue();
    if (endsWithTown == true) {
      estimation *= ((double[]) (double[]) param.elementAt(6))[0]; //
      // bonus if endsWithTown is true
    }
    boolean endsWithCity = ((Boolean) plsig.elementAt(7))
      .booleanValue();
    if (endsWithCity == true) {
      estimation *= ((double[]) (double[]) param.elementAt(7))[0]; //
      // bonus if endsWithCity is true
    }
    return estimation;
  }

  // DEBUGGING IN CONSOLE
  public void printIncome() {
    logger.error("erz " + income[0] + ", getreide " + income[1]
      + ", wolle " + income[2] + ", holz " + income[3] + ", lehm "
      + income[4]);
    logger.info("");
  }

  /**
   * Logs each field with its neighbour ids, one log line per id.
   */
  public void printConnections() {
    for (int z = 0; z < fields.getFields().size(); z++) {
      Field tempField = (Field) fields.getFields().elementAt(z);
      Vector neighsTemp = tempField.getNeighs();

      logger.info(tempField.getId() + "connects to : ");
      for (int u = 0; u < neighsTemp.size(); u++) {
        logger.info(((Field) neighsTemp.elementAt(u)).getId()
          + ", ");
      }
      logger.info("");
    }
  }

  /**
   * Lists built edges by scanning three road slots per field, each paired with the neighbour at
   * the same index; an edge appears once from each end.
   */
  public void printStreets() {
    Vector f = fields.getFields();
    for (int z = 0; z < f.size(); z++) {
      Field temp = (Field) f.elementAt(z);
      for (int w = 0; w < 3; w++) {
        if (temp.getRoads()[w] != null) {
          logger
            .info("road from "
              + temp.getId()
              + " to "
              + ((Field) temp.getNeighs().elementAt(w))
                .getId());
        }
      }
    }
  }

  /**
   * Single-line form of printAccount, slots in index order.
   */
  public String getAccountString() {
    return new String("current account-state : " + "ore | "
      + account[0] + "  " + "grain | " + account[1] + "  "
      + "cotton | " + account[2] + "  " + "wood | " + account[3]
      + "  " + "brick | " + account[4] + "  ");
  }

  public void printAccount() {
    logger.info("current account-state : ");
    logger.info("ore | " + account[0] + "  ");
    logger.info("grain | " + account[1] + "  ");
    logger.info("cotton | " + account[2] + "  ");
    logger.info("wood | " + account[3] + "  ");
    logger.info("brick | " + account[4] + "  ");
    logger.info("");
  }

  /**
   * Writes every depth-3 plan's signature and score to plans.txt using its own weights.
   * createPlans resets searchDepth to 3 as a side effect, and any exception ends the dump
   * silently.
   */
  public void printPlans() {
    try {
      FileOutputStream outFile = new FileOutputStream("plans.txt");
      DataOutputStream out = new DataOutputStream(
        outFile);
      Vector p = createPlans(3);
      for (int z = 0; z < p.size(); z++) {
        Vector temp = createPlanSignature((String) p
          .elementAt(z));
        out.writeBytes("Plan : " + (String) temp.elementAt(0));
        out.write('\n');
        int[][] h = (int[][]) (int[][]) temp.elementAt(1);
        out.writeBytes("Ressourcen des Endfeldes --> erz : "
          + h[0][0] + "," + h[0][1] + "," + h[0][2]);
        out.writeBytes(" getreide : " + h[1][0] + "," + h[1][1]
          + "," + h[1][2]);
        out.writeBytes(" wolle : " + h[2][0] + "," + h[2][1]
          + "," + h[2][2]);
        out.writeBytes(" holz : " + h[3][0] + "," + h[3][1]
          + "," + h[3][2]);
        out.writeBytes(" lehm : " + h[4][0] + "," + h[4][1] + ","
          + h[4][2]);
        out.write('\n');
        out.writeBytes("laengere eigene Strasse : "
          + ((Boolean) temp.elementAt(2)).booleanValue());
        out.write('\n');
        out.writeBytes("Aktionskarte : "
          + ((Boolean) temp.elementAt(3)).booleanValue());
        out.write('\n');
        out.writeBytes("endet mit einer Siedlung : "
          + ((Boolean) temp.elementAt(6)).booleanValue());
        out.write('\n');
        out.writeBytes("endet mit einer Stadt : "
          + ((Boolean) temp.elementAt(7)).booleanValue());
        out.write('\n');

        int[] c = (int[]) (int[]) temp.elementAt(4);
        out.writeBytes("Kosten des Plans --> erz " + c[0]
          + ", getreide " + c[1] + ", wolle " + c[2] + ", holz "
          + c[3] + ", lehm " + c[4]);
        out.write('\n');
        c = (int[]) (int[]) temp.elementAt(5);
        out.writeBytes("fehlende Ressourcen --> erz " + c[0]
          + ", getreide " + c[1] + ", wolle " + c[2] + ", holz "
          + c[3] + ", lehm " + c[4]);
        out.write('\n');
        Vector params = new Vector();
        double[] ltemp = new double[1];
        ltemp[0] = 0.0;
        params.addElement(ltemp);
        double[] htemp = new double[6];
        htemp[0] = 1.5;
        htemp[1] = 1.3;
        htemp[2] = 1.0;
        htemp[3] = 1.0;
        htemp[4] = 1.0;
        htemp[5] = 0.0;
        params.addElement(htemp);
        params.addElement("2");
        params.addElement("3");
        params.addElement("4");
        double[] mtemp = new double[1];
        mtemp[0] = 1.0;
        params.addElement(mtemp);

        out.writeBytes("Bewertung des Plans : "
          + estimatePlan(temp, params));
        out.write('\n');
        out.write('\n');
      }
    } catch (Exception e) {
    }
  }

  /**
   * Chooses resources to discard for a RobResourcesAction. Units are taken one at a time from a
   * copy of the account in the order wool, brick, wood, grain, ore, until the amount is reached or
   * the copy is empty; the account itself is not changed. Example: amount 3 with ore 2, grain 0,
   * wool 1, wood 1, brick 0 gives one wool, one wood and one ore.
   */
  public Resources robResources(RobResourcesAction rra) {
    int amount = rra.getRichPlayer().getDiscardAmount();
    Resources result = new Resources();
    int[] ta = { 0, 0, 0, 0, 0 };

    // ta starts at zero, so the copy is taken whenever the amount is positive; with amount 0 the
    // result is empty.
    if ((ta[ORE] + ta[GRAIN] + ta[WOOL] + ta[WOOD] + ta[BRICK]) < amount) {
      for (int i = 0; i < account.length; i++) {
        ta[i] = account[i];
      }
    }

    while (amount > 0) {
      if (ta[WOOL] > 0) {
        ta[WOOL]--;
        amount--;
        result.addContent(new Wool(Integer.valueOf(1)));
      } else if (ta[BRICK] > 0) {
        ta[BRICK]--;
        amount--;
        result.addContent(new Brick(Integer.valueOf(1)));
      } else if (ta[WOOD] > 0) {
        ta[WOOD]--;
        amount--;
        result.addContent(new Wood(Integer.valueOf(1)));
      } else if (ta[GRAIN] > 0) {
        ta[GRAIN]--;
        amount--;
        result.addContent(new Grain(Integer.valueOf(1)));
      } else if (ta[ORE] > 0) {
        ta[ORE]--;
        amount--;
        result.addContent(new Ore(Integer.valueOf(1)));
      } else {
        break;
      }
    }
    ResourcesHelper.normalize(result);
    return result;
  }

  /**
   * Offline two-player run on the test island, each planner with its own weights. Players place
   * settlements and roads in the order me, you, you, me, each step mirrored into the other
   * planner, then play dice rounds logged to spiel.txt until one has 8 victory points.
   */
  public static void main(String[] args) {
    int[] account = { 0, 0, 0, 0, 0 };
    int[] income = { 0, 0, 0, 0, 0 };
    AgentIdentifier aId = new AgentIdentifier();
    aId.setName("me");
    AgentIdentifier aId2 = new AgentIdentifier();
    aId2.setName("you");
    PlayerId pid = new PlayerId("me");
    PlayerId pid2 = new PlayerId("you");
    PlayerList plist = new PlayerList();
    PlayerMapping pm = new PlayerMapping(aId, pid);
    PlayerMapping pm2 = new PlayerMapping(aId2, pid2);
    plist.addPlayerMapping(pm);
    plist.addPlayerMapping(pm2);
    Planner pl = new Planner(pm, plist);
    Planner pl2 = new Planner(pm2, plist);
    pl.createIsland();
    pl2.createIsland();
    // The no-argument createIsland leaves freeFields empty, so both planners are filled here; both
    // islands have the same fields.
    for (int z = 0; z < pl.getFields().getFields().size(); z++) {
      pl.getFreeFields().insertField((Field) pl.getFields().getFields().elementAt(z));
      pl2.getFreeFields().insertField((Field) pl2.getFields().getFields().elementAt(z));
    }

    Vector estimationParameters = new Vector(); // the parameters
                                                // which are
                                                // used to
                                                // estimate
                                                // plans
    double[] o;
    o = new double[1];
    o[0] = 0.0; // importance of lengthGain
    estimationParameters.addElement(o);
    o = new double[6];
    o[0] = 3.0; // importance of harvests in the different ressources
    o[1] = 2.0;
    o[2] = 1.0;
    o[3] = 1.0;
    o[4] = 1.0;
    o[5] = 1.0;
    estimationParameters.addElement(o);
    estimationParameters.addElement("2"); // counter for medium outcome
    estimationParameters.addElement("3"); // counter for max outcome
    estimationParameters.addElement("4"); // counter for tiles
    o = new double[1];
    o[0] = 1.0; // importance of not having enough ressources
    estimationParameters.addElement(o);
    o = new double[1];
    o[0] = 1.0; // importance if plan ends with settlement
    estimationParameters.addElement(o);
    o = new double[1];
    o[0] = 1.0; // importance if plan ends with city
    estimationParameters.addElement(o);
    pl.setEstimationParameters(estimationParameters);

    Vector estimationParameters2 = new Vector(); // the parameters
                                                 // which are
                                                 // used to
                                                 // estimate
                                                 // plans
    double[] ob;
    ob = new double[1];
    ob[0] = 0.0; // importance of lengthGain
    estimationParameters2.addElement(ob);
    ob = new double[6];
    ob[0] = 1.0; // importance of harvests in the different ressources
    ob[1] = 1.0;
    ob[2] = 1.0;
    ob[3] = 1.0;
    ob[4] = 1.0;
    ob[5] = 1.0;
    estimationParameters2.addElement(ob);
    estimationParameters2.addElement("2"); // counter for medium outcome
    estimationParameters2.addElement("3"); // counter for max outcome
    estimationParameters2.addElement("4"); // counter for tiles
    ob = new double[1];
    ob[0] = 1.0; // importance of not having enough ressources
    estimationParameters2.addElement(ob);
    ob = new double[1];
    ob[0] = 1.0; // importance if plan ends with settlement
    estimationParameters2.addElement(ob);
    ob = new double[1];
    ob[0] = 1.0; // importance if plan ends with city
    estimationParameters2.addElement(ob);
    pl2.setEstimationParameters(estimationParameters2);

    String[] s = pl.makeInitialStep(Planner.SETTLEMENT);
    // Mirroring with the builder's id lets the other planner mark the field and road without
    // counting them as its own.
    pl2.build(s[0], s[1], pl.getId());
    s = pl.makeInitialStep(Planner.ROAD);
    pl2.build(s[0], s[1], pl.getId());

    s = pl2.makeInitialStep(Planner.SETTLEMENT);
    pl.build(s[0], s[1], pl2.getId());
    s = pl2.makeInitialStep(Planner.ROAD);
    pl.build(s[0], s[1], pl2.getId());

    s = pl2.makeInitialStep(Planner.SETTLEMENT);
    pl.build(s[0], s[1], pl2.getId());
    s = pl2.makeInitialStep(Planner.ROAD);
    pl.build(s[0], s[1], pl2.getId());

    s = pl.makeInitialStep(Planner.SETTLEMENT);
    pl2.build(s[0], s[1], pl.getId());
    s = pl.makeInitialStep(Planner.ROAD);
    pl2.build(s[0], s[1], pl.getId());

    o = new double[6];
    o[0] = 1.0;
    o[1] = 1.0;
    o[2] = 1.0;
    o[3] = 1.0;
    o[4] = 1.0;
    o[5] = 1.0;
    // This vector is the one pl already holds, so replacing slot 6 changes pl's settlement-end
    // multiplier to entry 0 of the new array, 1.0. The call below only sets forceflag again.
    estimationParameters.setElementAt(o, 6);
    pl.setEstimationParameters(estimationParameters);

    pl.setInitialeBauphase(1);
    pl2.setInitialeBauphase(1);
    int runde = 0;
    int h = 0;
    Random r = new Random();
    try {
      FileOutputStream outFile = new FileOutputStream("spiel.txt");
      DataOutputStream out = new DataOutputStream(
        outFile);
      while (pl.getVictoryPoints() < 8 && pl2.getVictoryPoints() < 8)
      {
        out.writeBytes("runde : " + runde);
        out.write('\n');
        // Sum of two six-sided dice, 2 to 12; both planners harvest the same roll.
        h = (r.nextInt(6) + 1) + (r.nextInt(6) + 1);
        pl.harvest(h);
        pl2.harvest(h);
        out.writeBytes("Ernte : " + h);
        out.write('\n');
        account = pl.getAccount();
        out.writeBytes("konto von " + pl.getId().getName() + " : "
          + account[0] + " " + account[1] + " " + account[2]
          + " " + account[3] + " " + account[4]);
        out.write('\n');

        // Each player keeps taking steps until makeNextStep returns an empty step. Every step is
        // replayed into the opponent's model before the next request, since s is the planner's
        // shared step array.
        s = pl.makeNextStep();
        while (s[0] != null) {
          pl2.build(s[0], s[1], pl.getId());
          out.writeBytes("naechster Schritt : " + s[0] + " "
            + s[1]);
          out.write('\n');
          s = pl.makeNextStep();
        }
        out.writeBytes("Siegpunkte : " + pl.getVictoryPoints());
        out.write('\n');

        account = pl2.getAccount();
        out.writeBytes("konto von " + pl2.getId().getName() + " : "
          + account[0] + " " + account[1] + " " + account[2]
          + " " + account[3] + " " + account[4]);
        out.write('\n');

        s = pl2.makeNextStep();
        while (s[0] != null) {
          pl.build(s[0], s[1], pl2.getId());
          out.writeBytes("naechster Schritt : " + s[0] + " "
            + s[1]);
          out.write('\n');
          s = pl2.makeNextStep();
        }
        out.writeBytes("Siegpunkte : " + pl2.getVictoryPoints());
        out.write('\n');
        out.write('\n');
        runde++;
      }
      logger.info("benoetigte rundenzahl : " + runde);
      logger.info("Siegpunkte von " + pl.getId().getName()
        + " : " + pl.getVictoryPoints());
      logger.info("Siegpunkte von " + pl2.getId().getName()
        + " : " + pl2.getVictoryPoints());
    } catch (Exception e) {
      logger.info("" + e);
    }
  }
}
