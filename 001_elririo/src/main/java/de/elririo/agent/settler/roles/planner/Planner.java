package de.elririo.agent.settler.roles.planner;

import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.settler.ontology.Account;
import de.elririo.agent.settler.ontology.Brick;
import de.elririo.agent.settler.ontology.Building;
import de.elririo.agent.settler.ontology.City;
import de.elririo.agent.settler.ontology.Connection;
import de.elririo.agent.settler.ontology.Grain;
import de.elririo.agent.settler.ontology.Hextile;
import de.elririo.agent.settler.ontology.InventionCard;
import de.elririo.agent.settler.ontology.IsLocatedAt;
import de.elririo.agent.settler.ontology.KnightCard;
import de.elririo.agent.settler.ontology.LargestArmyCard;
import de.elririo.agent.settler.ontology.LongestRoadCard;
import de.elririo.agent.settler.ontology.MonopolyCard;
import de.elririo.agent.settler.ontology.Node;
import de.elririo.agent.settler.ontology.Ore;
import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.ontology.PointCard;
import de.elririo.agent.settler.ontology.Reason;
import de.elririo.agent.settler.ontology.Resource;
import de.elririo.agent.settler.ontology.Resources;
import de.elririo.agent.settler.ontology.ResourcesHelper;
import de.elririo.agent.settler.ontology.Road;
import de.elririo.agent.settler.ontology.RoadBuildCard;
import de.elririo.agent.settler.ontology.Settlement;
import de.elririo.agent.settler.ontology.Topology;
import de.elririo.agent.settler.ontology.Wood;
import de.elririo.agent.settler.ontology.Wool;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Game planner for one settler agent. It keeps two board views: PlannerTopology, PlanCreater and
 * ValidationComponent for the initial placement plans, and a graph of Field objects addressed as
 * "x.y" for the string plans searched in the action phase. Every per-resource array here
 * (accountResources, income, costs, missing, harvest rows) uses the index order 0 ore, 1 grain, 2
 * wool, 3 wood, 4 brick.
 */
public class Planner {

    /**
     * Topology of the Board with some graph-manipulation.
     */
    private PlannerTopology plannerTopology;

    private PlanCreater planCreater;

    /**
     * An account, similar to the one used in the Board-Package.
     */
    private PlannerAccount account;

    private ValidationComponent valid;

    /**
     * A List of Plans as they were created in the planner.
     */
    private List<Plan> plans = new ArrayList<Plan>();

    private List<Plan> plansInit = new ArrayList<Plan>();

    private Hextile robberLocation;

    private boolean myTurn;

    private boolean initialBuildState;

    private PlayerId myPlayerId;

    private AgentIdentifier myAgentId;

    private int playPhase;

    private static final String HILL = "hill";
    private static final String MOUNTAIN = "mountain";
    private static final String FIELD = "field";
    private static final String FOREST = "forest";
    private static final String MEADOW = "meadow";
    private static final String WATER = "water";
    private static final String DESERT = "desert";

    private static final String SETTLEMENT = "settlement";
    private static final String ROAD = "road";
    private static final String CITY = "city";

    private int initialBuildPhase;

    /**
     * save all fields with there owners
     */
    private PlannerNodes occupiedFields;

    /**
     * Anzahl der Entwicklungskarten je Art
     */
    private int[] accountCards;
    /**
     * Boolean mit true, wenn Spieler die laengstere Strasse hat.
     */
    private boolean longestRoad;
    /**
     * Boolean mit true, wenn der Spieler das groesste Ritterheer hat.
     */
    private boolean largestArmy;

    private Vector plHextiles;
    private PlannerNodes plNodes;
    private int[] income;

    /*
     * Rohstoffbestand des Spielers
     *
     *  0 ist Erz [ore]
     *  1 ist Getreide [grain]
     *  2 ist Wolle [wool]
     *  3 ist Holz [wood]
     *  4 ist Lehm [brick]
     */
    private int[] accountResources;

    // alle Felder der Insel, auch die des Spielers
    private Fields fields;
    // alle noch freien Felder
    private Fields freeFields;
    // alle eigenen Felder
    private Fields myFields;

    // alle freien Felder, an die eine bereits besetzte Strasse grenzt
    private Fields availableFields;

    private int searchDepth;

    // Anzahl der Staedte die schon erbaut wurden
    private int citycount;
    // Anzahl der Siedlungen, die wir schon besitzen
    private int settlementcount;
    // derzeitige Strassenanzahl
    private int roadcount;

    // aktuelle Siegpunkte
    private int victoryPoints;

    /**
     * derzeitig verfolgte Strategie: 0: eigene Strategie, 1: Strategie eines Follow-Spielers, 2: ?, etc.
     */
    private int strategy;

    // derzeitig verfolgter Plan
    private String currentPlan;

    private String initialCurrentTown;

    private String[] nextStep;

    // flag, die gesetzt wird, wenn der Spieler seine EPs selber gesetzt haben will (default == false)
    private boolean forceflag;

    private Vector estimationParameters;

    private Vector hextiles;

    /**
     * Passes null arrays to the main constructor and then replaces them with zeroed arrays of
     * length 5.
     */
    public Planner(AgentIdentifier _myAgentId) {
        this(_myAgentId, null, null);

        int[] tempAcc = { 0, 0, 0, 0, 0 };
        int[] tempIn = { 0, 0, 0, 0, 0 };
        accountResources = tempAcc;
        income = tempIn;
        PlannerInfoWindow.out.println("PLANNER CREATED");
        PlannerInfoWindow.out.println("----------------------------------------------------------------");
    }

    public Planner(AgentIdentifier _myAgentId, int[] accountp, int[] inc) {
        // construct
        myAgentId = _myAgentId;
        hextiles = new Vector();
        occupiedFields = new PlannerNodes();
        fields = new Fields();
        freeFields = new Fields();
        availableFields = new Fields();
        myFields = new Fields();
        // save initial Account resources

        accountResources = accountp;
        // The given arrays are stored as they are, so later updates write into the caller's
        // arrays.
        income = inc;

        citycount = 0;
        settlementcount = 0;
        roadcount = 0;
        initialBuildPhase = 0;
        initialCurrentTown = null;

        // searchDepth is the number of fields in a plan, including the start field.
        searchDepth = 3;
        victoryPoints = 0;

        // Start mit eigener Strategie
        strategy = 0;
        currentPlan = null;

        nextStep = new String[2];

        forceflag = false;

        // Anfangs hat niemand die laengste Strasse bzw. das groesste Heer
        longestRoad = false;
        largestArmy = false;

        int[] tempAcountCard = { 0, 0, 0, 0, 0 };
        accountCards = tempAcountCard;

        // die Estimation-Parameter:
        //
        // 0: leangth_factor
        // 1: harvest_factors
        // 2: efficiency_factor_2;
        // 3: efficiency_factor_3;
        // 4: efficiency_factor_4;
        // 5: missing_factors;
        // 6: new_town_factor;
        // 7: new_city_factor;

        estimationParameters = new Vector();

        double[] lengthImportance = { 0.0 };
        estimationParameters.addElement(lengthImportance);

        // Six entries: five resource weights and the scarcity weight at index 5. With these
        // all-zero defaults every estimate is 0 until decideOnBestNextStep sets its own weights,
        // which it does unless setEstimationParameters has set forceflag.
        double[] harvestImportance = { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
        estimationParameters.addElement(harvestImportance);

        // Indices 2 to 4 are placeholders that estimatePlan never reads.
        estimationParameters.addElement("2");
        estimationParameters.addElement("3");
        estimationParameters.addElement("4");

        double[] missingImportance = { 0.0 };
        estimationParameters.addElement(missingImportance);

        // Indices 6 and 7 multiply estimates for plans ending with a settlement or a city.
        double[] endsWithTownImportance = { 1.0 };
        estimationParameters.addElement(endsWithTownImportance);
        double[] endsWithCityImportance = { 1.0 };
        estimationParameters.addElement(endsWithCityImportance);

    }

    /**
     * initialisiert die ganze Insel mit Hextiles, etc
     */
    public void createIsland(Topology topology) {

        PlannerInfoWindow.out.println("CREATE ISLAND");
        // Must run before updateAccount, setDynamicStructure and the plan methods, since those use
        // the objects created here.
        plannerTopology = new PlannerTopology(topology);
        account = new PlannerAccount();
        valid = new ValidationComponent(plannerTopology, account);
        planCreater = new PlanCreater(plannerTopology);
        Iterator<Hextile> hextilesIt = topology.getAllHextilesAsIterator();
        while (hextilesIt.hasNext()) {
            Hextile hex = hextilesIt.next();
            addHextile(hex.getX(), hex.getY() - 1, mapLandscapeToInt(hex.getLandscape()), hex.getValue(), 1);

        }

        // Copies every field into freeFields only after all hextiles are added, so each shared
        // field appears once.
        for (int z = 0; z < fields.getFields().size(); z++) {
            freeFields.insertField((Field) fields.getFields().elementAt(z));
        }

        PlannerInfoWindow.out.println("ISLAND CREATED");
        PlannerInfoWindow.out.println("----------------------------------------------------------------");
    }

    /**
     * Values 0 to 4 match the resource index order, so addHextile files a tile's yield under that
     * resource. 5, 6 and 7 stand for water, desert and any other landscape.
     */
    private int mapLandscapeToInt(String landscape) {
        if (landscape.equals(MOUNTAIN)) {
            return 0;
        } else if (landscape.equals(FIELD)) {
            return 1;
        } else if (landscape.equals(MEADOW)) {
            return 2;
        } else if (landscape.equals(FOREST)) {
            return 3;
        } else if (landscape.equals(HILL)) {
            return 4;
        } else if (landscape.equals(WATER)) {
            return 5;
        } else if (landscape.equals(DESERT)) {
            return 6;
        } else {
            return 7;
        }
    }

    /**
     * Methode zum Hinzufuegen eines Hextiles
     */
    private void addHextile(int x, int y, int resource, int dice, int amount) {

        Vector toConnect = new Vector();
        // dieses Hextile in Vektor Hextiles der Klasse einfuegen
        hextiles.addElement(new PlannerHextile(x, y, resource, dice));

        // jetzt Felder in HashMap einfuegen/erhoehen und in Vektor
        // toConnect packen

        // erst in x-Richtung dann in y-Richtung zaehlen

        Field tempField;
        Field tempField2; // benutze, um zu checken, ob Adresse schon belegt ist

        // The tile at (x,y+1) spans fields x.y to x.y+2 and x+1.y to x+1.y+2. An address shared
        // with an earlier hextile reuses the existing Field, so shared corners collect yields from
        // every adjacent tile.
        for (int z = y; z < y + 3; z++) {

            tempField = new Field("" + x + "." + z);

            if ((tempField2 = fields.insertField(tempField)) != null) {
                // wenn getau diese Adresse schon existiert, wird stattdessen diese zurueckgegeben
                tempField = (Field) tempField2;
            }

            tempField.addRess(resource, amount);
            toConnect.addElement(tempField);
        }

        // Indices 3 to 5 of toConnect hold column x+1. The checks below link 0-1, 1-2, 5-4, 4-3
        // and 2-5.
        for (int z = y; z < y + 3; z++) {
            tempField = new Field("" + (x + 1) + "." + z);

            if ((tempField2 = fields.insertField(tempField)) != null) {
                tempField = tempField2;
            }
            tempField.addRess(resource, amount);
            toConnect.addElement(tempField);
        }

        // jetzt die Verbindungen zwischen den neuen Feldern ziehen

        if (!((Field) toConnect.elementAt(0))
                        .isNeighbour("" + (x) + "." + (y + 1))) { // war das Feld noch nicht hinzugefuegt, darf einfach keine Verbindung
                                                                  // existieren
            ((Field) toConnect.elementAt(0)).setNeigh((Field) toConnect.elementAt(1));
            ((Field) toConnect.elementAt(1)).setNeigh((Field) toConnect.elementAt(0));
        }
        // Each link is made only if the edge is absent, because a neighbouring hextile may already
        // have linked the same pair of fields.
        if (!((Field) toConnect.elementAt(1))
                        .isNeighbour("" + (x) + "." + (y + 2))) { // war das Feld noch nicht hinzugefuegt, darf einfach keine Verbindung
                                                                  // existieren
            ((Field) toConnect.elementAt(1)).setNeigh((Field) toConnect.elementAt(2));
            ((Field) toConnect.elementAt(2)).setNeigh((Field) toConnect.elementAt(1));
        }
        if (!((Field) toConnect.elementAt(5))
                        .isNeighbour("" + (x + 1) + "." + (y + 1))) { // war das Feld noch nicht hinzugefuegt, darf einfach keine
                                                                      // Verbindung existieren
            ((Field) toConnect.elementAt(5)).setNeigh((Field) toConnect.elementAt(4));
            ((Field) toConnect.elementAt(4)).setNeigh((Field) toConnect.elementAt(5));
        }
        if (!((Field) toConnect.elementAt(4))
                        .isNeighbour("" + (x + 1) + "." + (y)) ) { // war das Feld noch nicht hinzugefuegt, darf einfach keine Verbindung
                                                                  // existieren
            ((Field) toConnect.elementAt(4)).setNeigh((Field) toConnect
                            .elementAt(3));
            ((Field) toConnect.elementAt(3)).setNeigh((Field) toConnect
                            .elementAt(4));
        }
        if (!((Field) toConnect.elementAt(2))
                        .isNeighbour("" + (x + 1) + "." + (y + 2)) 
                        ) { // war das Feld noch nicht hinzugefuegt, darf einfach keine Verbindung
                                                                      // existieren
            ((Field) toConnect.elementAt(2)).setNeigh((Field) toConnect.elementAt(5));
            ((Field) toConnect.elementAt(5)).setNeigh((Field) toConnect.elementAt(2));
        }
    }

    public void setDynamicStructure(IsLocatedAt ila) {

        // updateDS compares owners with myPlayerId, so setPlayerId has to be called first for own
        // buildings to be counted.
        plannerTopology.setOwnPlayerId(myPlayerId);
        plannerTopology.updateDynamicStructure(ila);

        if (ila.getBuilding() != null) {
            Building building = ila.getBuilding();
            if (building instanceof Settlement) {
                Node node = (Node) ila.getLocation();
                String fieldCoordsX = String.valueOf(node.getX());
                String fieldCoordsY = String.valueOf(node.getY());
                String coords_settlement = fieldCoordsX + "." + fieldCoordsY;
                updateDS(SETTLEMENT, coords_settlement, ila.getPlayer());
            }

            if (building instanceof Road) {
                Connection con = (Connection) ila.getLocation();
                String x1 = String.valueOf(con.getN1x());
                String y1 = String.valueOf(con.getN1y());
                String x2 = String.valueOf(con.getN2x());
                String y2 = String.valueOf(con.getN2y());
                // Same road key format that updateDS splits at "_".
                String coords_road = x1 + "." + y1 + "_" + x2 + "." + y2;
                updateDS(ROAD, coords_road, ila.getPlayer());
            }

            if (building instanceof City) {
                Node nodeCity = (Node) ila.getLocation();
                String x = String.valueOf(nodeCity.getX());
                String y = String.valueOf(nodeCity.getY());
                String coords_city = x + "." + y;
                updateDS(CITY, coords_city, ila.getPlayer());
            }

        }
        PlannerInfoWindow.out.println("----------------------------------------------------------------");

    }

    /**
     * Keeps the Field graph in step with board events. A building that is already recorded makes
     * it return early, so repeated notifications of the same building change nothing.
     */
    public void updateDS(String building, String coords, PlayerId playerId) {

        if (building.equals(ROAD)) {
            StringBuffer strB = new StringBuffer(coords);
            int f1Id = strB.indexOf("_");
            // The road key "x1.y1_x2.y2" is checked as the two-field plan "x1.y1 x2.y2", so a road
            // already present on that edge is skipped.
            if (!stillPossible(strB.substring(0, f1Id) + " "
                            + strB.substring(f1Id + 1))) {
                return;
            }
            Field temp = fields.getField(strB.substring(0, f1Id));
            Field temp2 = fields.getField(strB.substring(f1Id + 1));

            // Only the second endpoint of an own road becomes a start field for later plans.
            if (playerId.equals(myPlayerId)) {
                roadcount++;
                availableFields.insertField(temp2);
            }

            // The road is stored on both fields, with the key reversed for the second one.
            temp.buildRoad(coords, playerId);
            temp2.buildRoad(strB.substring(f1Id + 1) + "_"
                            + strB.substring(0, f1Id), playerId);

        }

        if (building.equals(SETTLEMENT)) {
            Field temp = fields.getField(coords);

            if (temp.getBuilt() > 0) {
                return;
            }

            // eigene Siedlung
            boolean ownerFlag = playerId.equals(myPlayerId);

            if (ownerFlag) {
                settlementcount++;

                myFields.insertField(temp);
                availableFields.insertField(temp);

                // getRess is indexed [resource][0..2]. An own settlement adds all three entries
                // per resource to income.
                int[][] additional = temp.getRess();
                for (int z = 0; z < 5; z++) {
                    income[z] = income[z] + additional[z][0]
                                    + additional[z][1] + additional[z][2];
                }

            }

            temp.buildFacility(building, playerId, ownerFlag);
            // wenn Siedlung gebaut wurde, Feld loeschen, d.h. als nicht
            // mehr frei kennzeichnen
            freeFields.deleteField(temp.getCoordsStr());

        }

        if (building.equals(CITY)) {
            Field temp = fields.getField(coords);
            if (temp.getBuilt() > 1) {
                return;
            }

            boolean ownerFlag = playerId.equals(myPlayerId);

            if (ownerFlag) {
                // A city replaces an own settlement, so the settlement count drops. Its yield is
                // added to income a second time, doubling that field's share.
                citycount++;
                settlementcount--;

                int[][] additional = temp.getRess();
                for (int z = 0; z < 5; z++) {
                    income[z] = income[z] + additional[z][0]
                                    + additional[z][1] + additional[z][2];
                }

            }

            temp.buildFacility(building, playerId, ownerFlag);
        }

    }

    public void haveTurn() {
        PlannerInfoWindow.out.println("**********************************************************************");
        PlannerInfoWindow.out.println("PLANNER HAS TURN");
    }

    public void setPhase(boolean b) {
        initialBuildState = b;
        if (initialBuildState) {
            PlannerInfoWindow.out.println("PHASE: Initial building");
        } else {
            PlannerInfoWindow.out.println("ACTIONPHASE");
        }
        PlannerInfoWindow.out.println("----------------------------------------------------------------");
    }

    public void doneTurn() {
        PlannerInfoWindow.out.println("PLANNER DONE TURN");
        PlannerInfoWindow.out.println("**********************************************************************");

    }

    public void setPlayerId(PlayerId plId) {
        myPlayerId = plId;

        PlannerInfoWindow.out.println("PLANNER'S NAME IS " + myPlayerId.getName());
        PlannerInfoWindow.out.println("----------------------------------------------------------------");

    }

    public void dice(int diceResult) {
        PlannerInfoWindow.out.println("THE DICE IS BEING ROLLED, RESULT: " + diceResult);
        PlannerInfoWindow.out.println("----------------------------------------------------------------");
    }

    public void setCurrentPlayer(PlayerId currentPlayer) {
        if (!currentPlayer.equals(myPlayerId)) {
            PlannerInfoWindow.out.println("CURRENT PLAYER: " + currentPlayer.getName());
            PlannerInfoWindow.out.println("----------------------------------------------------------------");
        }
    }

    public void notifyBuildSuccesful() {
        PlannerInfoWindow.out.println("BUILD WAS SUCCESFUL");
    }

    public void notifyBuildFailed(Reason reason) {
        String reasonStr = reason.getReason().toString();
        PlannerInfoWindow.out.println("BULD FAILED");
        PlannerInfoWindow.out.println("reason: " + reasonStr);
        PlannerInfoWindow.out.println("----------------------------------------------------------------");

    }

    public RobberStep setRobber() {
        PlannerInfoWindow.out.println("SETTING ROBBER");

        // just a first brainstorm how set robber should work
        int min = Integer.MAX_VALUE;
        int minIndex = 0;

        // search for minimal number of ressources to block
        for (int i = accountResources.length - 1; i > -1; i--) {
            if (accountResources[i] < min) {
                min = accountResources[i];
                minIndex = i;
            }
        }

        // now we create a plan that moves the robber
        PlannerInfoWindow.out.println("planCreater.planSetRobber " + minIndex);
        RobberStep robberStep = planCreater.planSetRobber(minIndex);

        PlannerInfoWindow.out.println("finished robber");
        return robberStep;
    }

    public void updateAccount(Account account) {
        this.account.updateAccount(account);

        // A zero in the update keeps the previous victory points.
        if (account.getVictoryPoints() != 0) {
            victoryPoints = Integer.valueOf(account.getVictoryPoints());
        }

        // Ressourcen des Spielers
        Resources res = account.getResources();

        if (res != null) {
            accountResources[3] = Integer.valueOf(ResourcesHelper.getWoodAmount(res));
            accountResources[4] = Integer.valueOf(ResourcesHelper.getBrickAmount(res));
            accountResources[2] = Integer.valueOf(ResourcesHelper.getWoolAmount(res));
            accountResources[1] = Integer.valueOf(ResourcesHelper.getGrainAmount(res));
            accountResources[0] = Integer.valueOf(ResourcesHelper.getOreAmount(res));
        }

        // Card counts are rebuilt from scratch on every update, but longestRoad and largestArmy
        // are only ever set to true here.
        int amountInventionCard = 0;
        int amountKnightCard = 0;
        int amountPointCard = 0;
        int amountRoadBuildCard = 0;
        int amountMonopolyCard = 0;

        // Entwicklungskarten des Spielers

        for (Object card : account.getAllCards()) {
            if (card instanceof KnightCard) {
                amountKnightCard++;
            } else if (card instanceof InventionCard) {
                amountInventionCard++;
            } else if (card instanceof MonopolyCard) {
                amountMonopolyCard++;
            } else if (card instanceof PointCard) {
                amountPointCard++;
            } else if (card instanceof RoadBuildCard) {
                amountRoadBuildCard++;
            } else if (card instanceof LongestRoadCard) {
                longestRoad = true;
            } else if (card instanceof LargestArmyCard) {
                largestArmy = true;
            }

        }

        // accountCards order: 0 knight, 1 invention, 2 monopoly, 3 point, 4 road build.
        accountCards[0] = amountKnightCard;
        accountCards[1] = amountInventionCard;
        accountCards[2] = amountMonopolyCard;
        accountCards[3] = amountPointCard;
        accountCards[4] = amountRoadBuildCard;

    }

    public void replanInitial() {

        if (plansInit.size() == 1) {

            Plan op = (Plan) plansInit.get(0);
            BuildStep oR = op.getStepRoad();
            Connection con = (Connection) oR.getLocation();

        }
    }

    /**
     * retrieves the first building step from the list of plans, returns it and removes it from the planlist.
     */
    public BuildStep planInitialStep(Building building) {

        // startintuitus
        playPhase = 0;

        PlannerInfoWindow.out.println("PLANNER ==> planInitialStep");

        BuildStep buildStep = new BuildStep();

        // When no initial plans are left, new ones are fetched, and the action-phase plan list is
        // replaced as well.
        if (plansInit.isEmpty()) {
            planCreater.planInit();
            plansInit = planCreater.getPlansInit();
            plans = planCreater.getPlans();
            PlannerInfoWindow.out.println("PLANNER ==> new plans created");
        }

        Plan p = (Plan) plansInit.get(0);

        // If the plan is not possible, an empty BuildStep is returned.
        if (valid.isPlanPossible(p, playPhase)) {
            if (building instanceof Settlement) {
                buildStep = p.getStepSettlement();
            }
            // A settlement request leaves the plan in place, and the following road request
            // removes it. Each initial plan therefore answers one settlement call and then one
            // road call.
            if (building instanceof Road) {
                buildStep = p.getStepRoad();
                plansInit.remove(0);
            }

            PlannerInfoWindow.out.println("PLANNER ==> plant");
            PlannerInfoWindow.out.println(buildStep.toString());
        }

        return buildStep;
    }

    /**
     * Berechnet die Parameter zu einem Vektor Parameter sind der Plan(String), Anzahl und Art der Karten des Harvestfeldes des Plans (3-dim
     * int-Feld), boolsche Variable die angibt ob der Plan eine laengere Strasse darstellt, boolsche Variable die angibt ob der Plan eine
     * Spezialkarte als Endergebnis hat, Kosten des Plans (int-Feld), fehlende Ressourcen des Spielers damit der Plan durchgefuehrt werden kann
     * sowie eine Variable, die angibt, ob der Plan mit einer Siedlung endet und eine Variable, die angibt, ob der Plan mit einer Stadt endet.
     */
    private Vector createPlanSignature(String p) {

        // Plan strings are space-separated tokens. The first token is a field "x.y", each further
        // coordinate is a road from the previous field, and an optional final "settlement" or
        // "city" builds on the last field. The lone string "card" is the development-card plan.
        Vector planSignatur = new Vector();
        StringBuffer strB = new StringBuffer(p);

        // ggf. action_cards noch einbauen, d.h. Eintrag in fields
        StringTokenizer strT = new StringTokenizer(p);
        int[][] harv = { { 0, 0, 0 }, { 0, 0, 0 }, { 0, 0, 0 }, { 0, 0, 0 }, { 0, 0, 0 } };
        boolean longerStreet = false;
        boolean card = false;
        int[] costs = { 0, 0, 0, 0, 0 };
        int[] missing = { 0, 0, 0, 0, 0 };
        boolean endTown = false;
        boolean endCity = false;

        if (p.equals("card")) {
            card = true;
            costs[0]++;
            costs[1]++;
            costs[2]++;

        }

        String temp;
        String remember = strT.nextToken();

        while (strT.hasMoreTokens()) {
            temp = strT.nextToken();
            if (temp.equals(SETTLEMENT) || temp.equals(CITY)) {
                // harv ends up as the yield table of the field the plan builds on. It stays all
                // zero for road-only plans.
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
                continue;
            }

            // Every coordinate after the first is a road and costs one wood and one brick.
            remember = temp;
            costs[3]++;
            costs[4]++;
        }

        // For example, "1.1 1.2 settlement" costs {0,1,1,2,2}. With stock {0,1,1,1,0} the missing
        // amounts are {0,0,0,1,2}.
        for (int z = 0; z < 5; z++) {
            if ((accountResources[z] - costs[z]) < 0) {
                missing[z] = 0 - (accountResources[z] - costs[z]);
            }
        }

        // Signature layout read by estimatePlan and printPlans: 0 plan, 1 yields, 2 longer street,
        // 3 card, 4 costs, 5 missing, 6 ends with settlement, 7 ends with city.
        planSignatur.addElement(p);
        planSignatur.addElement(harv);
        planSignatur.addElement(new Boolean(longerStreet));
        planSignatur.addElement(new Boolean(card));
        planSignatur.addElement(costs);
        planSignatur.addElement(missing);
        planSignatur.addElement(new Boolean(endTown));
        planSignatur.addElement(new Boolean(endCity));

        return planSignatur;
    }

    /**
     * Berechnet mit Hilfe der Parameter einen Schaetzwert fuer den Plan.
     */
    public double estimatePlan(Vector plsig, Vector param) {

        double estimation = 0;

        // The card plan always scores 0, so it can never beat the starting bestEstimation of 0 in
        // decideOnBestNextStep.
        if (((String) plsig.elementAt(0)).equals("card")) {
            return 0.0;
        }

        // Feld, das angibt, welche Ressourcen wir wie stark beruecksichtigen
        // wollen
        double[] hp = (double[]) param.elementAt(1);
        // Feld, das angibt wie hoch welche Ertraege sind
        int[][] h = (int[][]) plsig.elementAt(1);
        int gin = getGreatestIncome();

        // wir berechnen den Faktor fuer den Ertrag fuer den Plan
        // dabei wird der Ertrag eines Feldes mit den oben angegebenen
        // Parametern multipliziert
        for (int z = 0; z < 5; z++) {
            // Per resource, the yield is weighted by hp[z] and by a scarcity factor 1 +
            // ((gin+1)/(income[z]+1) - 1)/10 * hp[5]. For example, gin 4, income[z] 0 and hp[5]
            // 0.2 give 1 + 4/10*0.2 = 1.08, while the resource with the greatest income gets
            // exactly 1.
            estimation = estimation + h[z][0] * hp[z]
                            * (1 + (((gin + 1.0) / (income[z] + 1.0)) - 1)
                                            / 10 * hp[5]);
            // Each second or third yield entry adds its share and then multiplies the whole
            // running total by 0.9, including what earlier resources contributed. The order of the
            // loop therefore affects the result.
            if (h[z][1] > 0) {
                // Multiplikation des max. Ertrag mit Effizienz des Felds mit
                // effizienz-strafe wenn
                // mehr als 2, 3 Ertraege auf dem Feld
                estimation = (estimation + h[z][1] * hp[z]
                                * (1 + (((gin + 1.0) / (income[z] + 1.0)) - 1)
                                                / 10 * hp[5])) * 0.9;
            }
            if (h[z][2] > 0) {
                estimation = (estimation + h[z][2] * hp[z]
                                * (1 + (((gin + 1.0) / (income[z] + 1.0)) - 1)
                                                / 10 * hp[5])) * 0.9;
            }
        }

        // line_effizienz = Wert der Strasse
        // 2 Punkte fuer jede der letzten Strassen
        estimation = estimation * 2;

        // Multiplikation mit Wert des Plans:
        // zunaechst ist die Laenge des Plans egal

        // Klasse StringTokenizer verwaltet Plan als Elemente
        StringTokenizer strT = new StringTokenizer((String) plsig.elementAt(0));

        // Length factor 1 + (searchDepth - tokens)/10 * param[0][0]. With depth 3, "1.1 1.2
        // settlement" has 3 tokens and gets factor 1; a one-token plan gets 1 + 0.2*param[0][0].
        estimation = estimation * (1 + ((searchDepth - strT.countTokens() + 0.0) / 10)
                        * ((double[]) param.elementAt(0))[0]);

        // dann wird abgezogen, wie viele Ressourcen fehlen
        // jeder Rohstoff zaehlt gleich (zumindest am Anfang)
        double[] mp = (double[]) param.elementAt(5);
        int[] m = (int[]) plsig.elementAt(5);

        if (mp[0] > 0) {

            // Every missing resource counts the same. For example, 3 missing with mp[0] 1 scales
            // the estimate by 0.7, and 10 or more missing scales it to 0.
            double sum = (m[0] + m[1] + m[2] + m[3] + m[4]) * mp[0];
            sum = 10 - sum;

            if (sum < 0) {
                sum = 0;
            }

            estimation = estimation * sum / 10;
        }

        // schauen, ob der Plan mit Siedlung endet, falls es true ist:

        boolean endsWithTown = ((Boolean) plsig.elementAt(6)).booleanValue();
        if (endsWithTown) {
            estimation = estimation * (((double[]) param.elementAt(6)))[0];
        }

        boolean endsWithCity = ((Boolean) plsig.elementAt(7)).booleanValue();
        if (endsWithCity) {
            estimation = estimation * (((double[]) param.elementAt(7)))[0];
        }

        return estimation;
    }

    /**
     * Liefert den ersten Bauschritt des ersten Plans und entfernt den Plan, falls der Bau moeglich ist, sonst einen leeren Schritt.
     */
    public Step chooseProtocol() {

        Step returnStep = new Step();
        PlannerInfoWindow.out.println("PLANNER: chooseProtocol");

        if (plans.isEmpty()) {
            PlannerInfoWindow.out.println("plans are empty");
            return returnStep;
        }

        Plan p = plans.get(0);
        BuildStep bs = p.getStep(0);
        PlannerInfoWindow.out.println(bs.toString());

        // The plan is removed only once the account allows the build. Otherwise the same step is
        // offered again on the next call.
        if (account.isBuildPossible(bs.getBuilding())) {
            returnStep = bs;
            plans.remove(0);
        }

        PlannerInfoWindow.out.println("----------------------------------------------------------------");
        return returnStep;
    }

    /**
     * Computes the possibly best next step. Is enabled only if strategy == 0. If strategy !== 0, the method returns null.
     */
    // die ueberpruefung, ob was gebaut wurde, muss noch gemacht werden
    public String[] decideOnBestNextStep() {

        try {
            // Only strategy 0 plans here. Any exception during planning also ends in null.
            if (strategy != 0) {
                return null;
            }

            // nextStep is one shared array that is reused and returned on every call. A null in
            // nextStep[0] means no action was found.
            nextStep[0] = null;
            nextStep[1] = null;
            String compare = "";
            Vector plans = null;

            // entweder haben wir keinen Plan oder der Plan kann nicht mehr verwirklicht werden
            if (currentPlan == null || stillPossible(currentPlan) == false) {
                // Herausfinden, was am notwendigsten ist
                // Im Moment nur Strassenbau notwendig, d.h.

                // Parameter setzen, die versuchen moeglichst viel Strasse
                // vs. gute Plaetze zu bauen
                if (forceflag == false) {

                    double[] harvestImportance = { 1.0, 1.0, 0.7, 1.0, 1.0, 0.2 };
                    estimationParameters.setElementAt(harvestImportance, 1);
                    double[] missingImportance = { 1.0 };
                    estimationParameters.setElementAt(missingImportance, 5);
                    double[] endsWithCityImportance = { 1.0 };
                    estimationParameters.setElementAt(endsWithCityImportance, 7);
                }

                // Suchtiefe wird mit der Anzahl der gebauten Strassen herunter gesetzt
                while (((searchDepth - 1) > (15 - roadcount))) {
                    // Caps the depth at 16 - roadcount. For example, roadcount 14 lowers 3 to 2.
                    // The depth is never raised again here.
                    searchDepth--;
                }

                // Plaene erzeugen
                plans = createPlans(searchDepth);

                // den besten herausfinden

                int bestPlan = -1;
                double bestEstimation = 0.0;
                for (int z = 0; z < plans.size(); z++) {
                    if (estimatePlan(createPlanSignature((String) plans
                                    .elementAt(z)), estimationParameters) > bestEstimation) {
                        bestPlan = z;
                        bestEstimation = estimatePlan(
                        			createPlanSignature((String) plans.elementAt(z)),
                        			estimationParameters
                		);
                    }
                }

                // If no plan scored above 0, bestPlan is still -1. elementAt then throws and the
                // catch makes the method return null.
                currentPlan = (String) plans.elementAt(bestPlan);

                compare = new String(currentPlan);
            }
            // ein Plan existiert, schauen, ob was gemacht werden muss
            StringBuffer strB = new StringBuffer(currentPlan);
            StringTokenizer strT = new StringTokenizer(currentPlan);
            String nextStep_1 = strT.nextToken();
            String nextStep_2 = strT.nextToken();

            // A second token that is a keyword means the build happens on the first token's field,
            // and the plan is then finished.
            if (nextStep_2.equals(SETTLEMENT) || nextStep_2.equals(CITY)) {
                if (enoughRessources(nextStep_2)) {
                    currentPlan = null;
                    nextStep[0] = nextStep_2;
                    nextStep[1] = nextStep_1;
                } else {
                    int[] fourOne = possible_greedy_4_1(currentPlan);
                    if (fourOne[0] != -1) {// not super greedy
                        nextStep[0] = "trade_4_1";
                        nextStep[1] = fourOne[0] + "_" + fourOne[1];
                    }

                }

            } else {

                // erstmal nur Strassenbau
                if (enoughRessources(ROAD)) {
                    // The plan loses its first coordinate, so the next call continues from the far
                    // end of the road just requested.
                    currentPlan = strB.substring(strB.indexOf(" ") + 1);
                    nextStep[0] = "road";
                    nextStep[1] = nextStep_1 + "_" + nextStep_2;
                } else {
                    int[] fourOne = possible_greedy_4_1(currentPlan);
                    if (fourOne[0] != -1) {// greedystuff
                        nextStep[0] = "trade_4_1";
                        nextStep[1] = fourOne[0] + "_" + fourOne[1];
                    }

                }
            }
            // compare is set only when a new plan was chosen in this call. If that plan came back
            // unchanged (nothing built, only a trade or nothing), it is dropped so the next call
            // plans afresh.
            if (compare.equals(currentPlan)) {
                currentPlan = null;
            }

            return nextStep;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * berechnet aus dem mitgegebenen Plan und dem verfügbaren Account einen 4-1 Handel der moeglich ist
     *
     * @param plan
     *            der Plan
     * @return int[2], entweder {-1, -1}, wenn kein 4-1 Handel moeglich, oder int[0] = index des Überschuss, int[1] = index der ersten
     *         fehlenden Res.
     */
    private int[] possible_greedy_4_1(String plan) {

        StringTokenizer strT = new StringTokenizer(plan);
        strT.nextToken();
        String goal = strT.nextToken();
        // needed is taken from the second token. For a road plan that token is a coordinate, so
        // the road cost applies.
        int[] needed = { 0, 0, 0, 1, 1 }; // erstmal nur Strasse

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

        /** @todo aufpassen, dass wir nicht mehr brauchen als im Plan steht ?? nee, oder ?? s.o.
         */
        int[] missing = { 0, 0, 0, 0, 0 };
        int[] tempAccount = { 0, 0, 0, 0, 0 };

        int indexFirstMissing = -1;

        for (int z = 0; z < 5; z++) {
            if (accountResources[z] < needed[z]) {
                missing[z] = 0 - (accountResources[z] - needed[z]);
                tempAccount[z] = 0;
                if (indexFirstMissing == -1) {
                    indexFirstMissing = z;
                }
            } else {
                tempAccount[z] = (accountResources[z] - needed[z]);
            }
        }

        int indexFirstFour = -1;

        for (int z = 0; z < 5; z++) {
            // The loop keeps overwriting, so the highest-index resource with a surplus of at least
            // 4 after the plan's needs is the one offered.
            if (tempAccount[z] > 3) {
                indexFirstFour = z;
            }

        }

        // For example, stock {5,0,1,0,1} and a road plan: wood (3) is the first missing resource
        // and ore has a surplus of 5, giving {0,3}. If nothing is missing but a surplus exists,
        // the result is {surplus, -1}.
        int[] trade = { -1, -1 };

        if (indexFirstFour != -1) {
            trade[0] = indexFirstFour;
            trade[1] = indexFirstMissing;
        }

        return trade;
    }

    /**
     * prueft ob genug Ressourcen vorhanden sind, um das Building b zu bauen.
     *
     * @param b
     *            kann road, settlement, city oder card sein
     * @return <code>true</code>, wenn genug Rohstoffe vorhanden sind, sonst <code>false</code>
     */
    private boolean enoughRessources(String b) {

        // The thresholds match the costs used in createPlanSignature: road is wood and brick;
        // settlement is grain, wool, wood and brick; city is 3 ore and 2 grain; card is ore, grain
        // and wool.
        if (b.equals(ROAD)) {
            return accountResources[3] > 0 && accountResources[4] > 0;
        } else if (b.equals(SETTLEMENT)) {
            return accountResources[1] > 0 && accountResources[2] > 0
                            && accountResources[3] > 0
                            && accountResources[4] > 0;
        } else if (b.equals("city")) {
            return accountResources[0] > 2 && accountResources[1] > 1;
        } else if (b.equals("card")) {
            return accountResources[0] > 0 && accountResources[1] > 0
                            && accountResources[2] > 0;
        }
        return false;
    }

    /**
     * checkt ob der Plan noch moeglich ist, so dass nicht angefangene Plaene nochmal berechnet werden.
     *
     * @param stepStr
     *            der kommplette Plan zum Checken
     * @return <code>true</code>, wenn der Plan noch moeglich ist, sonst <code>false</code>
     */
    private boolean stillPossible(String stepStr) {

        StringTokenizer strT = new StringTokenizer(stepStr);
        Field tempField = null;
        String building;

        // Walks the plan field by field. It returns as soon as it reaches a keyword, and requires
        // every road token to be a neighbour with no road on that edge yet.
        if (stepStr.equals("card")) {
            return true;
        }

        String coords = (String) strT.nextToken();
        tempField = fields.getField(coords);

        while (strT.hasMoreTokens()) {
            // feld muss schon existieren

            // wenn auf dem feld schon was gebaut wurde, abbrechen, kann
            // nicht weitergehen
            if (tempField.getBuilt() < 0) {
                return false;
            }

            building = (String) strT.nextToken();
            // wenn gebaut wird, whr_inlichkeit abhaengig, ob schon
            // gebaut wurde etc
            if (building.equals(SETTLEMENT)) {
                return tempField.buildPossible();
            }
            // A city is possible only on a field whose built value is exactly 1.
            if (building.equals("city")) {
                return (tempField.getBuilt() == 1 ? true : false);
            }

            // ansonsten muss eine Strasse festgestellt werden, die nicht
            // besetzt sein darf

            int neighIndex = -1;
            // slow stupid version herausfinden zu welchem feld
            for (int z = 0; z < tempField.getNeighs().size(); z++) {
                if (((Field) tempField.getNeighs().elementAt(z)).getCoordsStr()
                                .equals(building)) {
                    neighIndex = z;
                }
            }

            // neighIndex points into getRoads(), whose slots follow the same order as getNeighs().
            if ((tempField.getRoads())[neighIndex] != null) {
                return false;
            } else {
                tempField = fields.getField(building);
            }
        }

        return true;
    }

    /**
     * Replaces the whole parameter vector, which must keep the index layout set up in the
     * constructor. From then on decideOnBestNextStep keeps these values instead of its own.
     */
    public void setEstimationParameters(Vector newEP) {
        estimationParameters = newEP;
        forceflag = true;
    }

    /**
     * Candidate plans start at every field in availableFields, and "card" is always the first
     * candidate.
     */
    public Vector createPlans(int depth) {

        Vector plans = new Vector();

        Vector fields = availableFields.getFields();

        // Overwrites searchDepth, which estimatePlan uses for its length factor, so calling this
        // from printPlans also changes later estimates.
        searchDepth = depth;

        plans.addElement("card");

        for (int z = 0; z < fields.size(); z++) {
            plans.addAll(plan(
                            ((Field) (fields).elementAt(z)).getCoordsStr(),
                            depth));
        }

        return plans;
    }

    /**
     * Depth-first extension of a plan string. depth counts fields including the start, so
     * createPlans(3) yields at most two roads. Every prefix with two or more tokens is itself kept
     * as a road-only plan.
     */
    private Vector plan(String upToNow, int depth) {

        // Recursion stops at depth 0 without adding anything, which is what bounds the plan
        // length.
        if (depth == 0) {
            return new Vector();
        }

        Vector tempPlans = new Vector();
        StringTokenizer strT = new StringTokenizer(upToNow);
        StringBuffer strB = new StringBuffer(upToNow);
        String thisCoords = null;

        // nur jeweils das letzte Feld ist relevant

        while (strT.hasMoreTokens()) {
            thisCoords = strT.nextToken();
        }

        strT = new StringTokenizer(upToNow);

        Field current = fields.getField(thisCoords);

        // am Ende des Plans kann auch eine Keyword stehen
        if (strT.countTokens() > 1) {
            tempPlans.addElement(upToNow);
        }

        // zuerst die Faelle auf der Stelle
        if ((strT.countTokens() == 1) && (current.getBuilt() == 1)) {
            // A city is offered only on the start field, only when it holds a settlement (built ==
            // 1), and only while fewer than 4 cities exist.
            if (citycount < 4) {
                tempPlans.addElement(upToNow + " " + CITY);
            }
        }

        // A settlement may end the plan at any field, as long as fewer than 5 settlements are
        // owned.
        if ((current.buildPossible()) && (settlementcount < 5)) {
            tempPlans.addElement(upToNow + " " + SETTLEMENT);
        }

        // jetzt muessen wir noch in das vorhandene Feld auch Strassen ergaenzen

        Vector neigh = current.getNeighs();
        String next;

        for (int z = 0; z < neigh.size(); z++) {
            if ((current.getRoads())[z] == null) {
                // Skips neighbours whose coordinates already occur in the plan string, so a plan
                // never revisits a field. It extends only from fields whose built value is not
                // negative.
                if (strB.indexOf((next = ((Field) neigh.elementAt(z)).getCoordsStr())) == -1) {
                    if (current.getBuilt() > -1) { // nur an freie Felder anbauen
                        // neuen Plan erst nach obenstehenden Anweisungen
                        // entwickeln
                        tempPlans.addAll(plan(new String(upToNow + " " + next),
                                        depth - 1));
                    }
                }
            }
        }

        return tempPlans;
    }

    /**
     * Methode, die alle Verbindungen ausgibt
     */
    public void printConnections() {

        Field tempField;
        for (int z = 0; z < (fields.getFields()).size(); z++) {

            tempField = (Field) (fields.getFields()).elementAt(z);

            Vector neighsTemp = tempField.getNeighs();
            PlannerInfoWindow.out.println(tempField.getCoordsStr() + "connects to : ");
            for (int u = 0; u < neighsTemp.size(); u++) {
                PlannerInfoWindow.out.println(((Field) (neighsTemp.elementAt(u)))
                                .getCoordsStr() + ", ");
            }
        }
    }

    /**
     * Methode, die alle Strassen ausgibt
     */
    public void printStreets() {

        Vector f = fields.getFields();
        Field tempField;

        for (int z = 0; z < f.size(); z++) {
            tempField = (Field) f.elementAt(z);

            for (int w = 0; w < 3; w++) {
                if ((tempField.getRoads())[w] != null) {
                    PlannerInfoWindow.out.println("road from " + tempField.getCoordsStr()
                                    + " to "
                                    + ((Field) tempField.getNeighs()
                                                    .elementAt(w)).getCoordsStr());
                }
            }
        }
    }

    /**
     * Methode, die alle Felder ausgibt
     */
    public void printFields() {
        Vector f = fields.getFields();

        for (int z = 0; z < f.size(); z++) {
            Field temp = (Field) f.elementAt(z);

            PlannerInfoWindow.out.println("Field " + temp.getCoordsStr());
        }

    }

    /**
     * Methode, die alle freien Felder ausgibt
     */
    public void printFreeFields() {
        Vector f = freeFields.getFields();

        for (int z = 0; z < f.size(); z++) {
            Field temp = (Field) f.elementAt(z);

            PlannerInfoWindow.out.println("free field " + temp.getCoordsStr());
        }
    }

    /**
     * Methode, die alle Felder, die wir besitzen, ausgibt
     */
    public void printMyFields() {
        Vector f = myFields.getFields();

        for (int z = 0; z < f.size(); z++) {
            Field temp = (Field) f.elementAt(z);

            PlannerInfoWindow.out.println("my field " + temp.getCoordsStr());
        }

    }

    /**
     * Methode, die den Account ausgibt.
     */
    public void printAccount() {

        // Account-Zustand ausgeben
        PlannerInfoWindow.out.print("current account-state: ");
        PlannerInfoWindow.out.print("ore: " + accountResources[0]);
        PlannerInfoWindow.out.print(", grain: " + accountResources[1]);
        PlannerInfoWindow.out.print(", wool: " + accountResources[2]);
        PlannerInfoWindow.out.print(", wood: " + accountResources[3]);
        PlannerInfoWindow.out.println(", brick: " + accountResources[4]);

        PlannerInfoWindow.out.println("victory points:" + victoryPoints);

        if (longestRoad == true) {
            PlannerInfoWindow.out.println("planner has longest road");
        }

        if (largestArmy == true) {
            PlannerInfoWindow.out.println("planner has largest army");
        }

    }

    /**
     * Liefert die createPlans()-Methode in eine Datei "plans.txt". Sowie die Parameter, ob ein Plan eine laengst. Strasse besitzt, Anzahl u.
     * Art der Erntekarten etc.
     */
    public void printPlans() {
        try {
            // Writes to plans.txt in the working directory. Any exception ends the dump without a
            // message.
            FileOutputStream outFile = new FileOutputStream("plans.txt");
            DataOutputStream out = new DataOutputStream(outFile);

            // Uses depth 3, which also resets searchDepth to 3.
            Vector p = createPlans(3);

            for (int z = 0; z < p.size(); z++) {
                Vector temp = createPlanSignature((String) p.elementAt(z));
                out.writeBytes("Plan : " + (String) temp.elementAt(0));
                out.write('\n');

                int[][] h = (int[][]) temp.elementAt(1);
                out.writeBytes("Ressourcen des Endfeldes --> erz : " + h[0][0]
                                + "," + h[0][1] + "," + h[0][2]);
                out.writeBytes(" getreide : " + h[1][0] + "," + h[1][1] + ","
                                + h[1][2]);
                out.writeBytes(" wolle : " + h[2][0] + "," + h[2][1] + ","
                                + h[2][2]);
                out.writeBytes(" holz : " + h[3][0] + "," + h[3][1] + ","
                                + h[3][2]);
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

                int[] c = (int[]) temp.elementAt(4);
                out.writeBytes("Kosten des Plans --> erz " + c[0]
                                + ", getreide " + c[1] + ", wolle " + c[2]
                                + ", holz " + c[3] + ", lehm " + c[4]);
                out.write('\n');

                c = (int[]) temp.elementAt(5);
                out.writeBytes("fehlende Ressourcen --> erz " + c[0]
                                + ", getreide " + c[1] + ", wolle " + c[2]
                                + ", holz " + c[3] + ", lehm " + c[4]);
                out.write('\n');

                Vector params = new Vector();
                double[] ltemp = { 0.0 };
                params.addElement(ltemp);
                double[] htemp = { 1.5, 1.3, 1.0, 1.0, 1.0, 0.0 };
                params.addElement(htemp);
                params.addElement("2");
                params.addElement("3");
                params.addElement("4");
                double[] mtemp = { 1.0 };
                params.addElement(mtemp);

                out.writeBytes("Bewertung des Plans : "
                                + estimatePlan(temp, params));
                out.write('\n');
                out.write('\n');
            }
        } catch (Exception e) {
        }
    }

    public PlayerId getPlayerId() {
        return myPlayerId;
    }

    public AgentIdentifier getAgentId() {
        return myAgentId;
    }

    public int[] getAccount() {
        return accountResources;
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
     * Returns 0 while there is no income, in which case every scarcity factor is 1.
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
     * Same index order as accountResources. Returns null outside 0 to 4.
     */
    private String getRessourceString(int i) {
        if (i == 0) {
            return "ore";
        } else if (i == 1) {
            return "grain";
        } else if (i == 2) {
            return "wool";
        } else if (i == 3) {
            return "wood";
        } else if (i == 4) {
            return "brick";
        } else {
            return null;
        }
    }

    /**
     * Same index order as accountResources. Returns null outside 0 to 4.
     */
    private Resource getResourceFromInt(int i) {
        if (i == 0) {
            Ore res = new Ore();
            return res;
        } else if (i == 1) {
            Grain res = new Grain();
            return res;
        } else if (i == 2) {
            Wool res = new Wool();
            return res;
        } else if (i == 3) {
            Wood res = new Wood();
            return res;
        } else if (i == 4) {
            Brick res = new Brick();
            return res;
        } else {
            return null;
        }
    }

}
